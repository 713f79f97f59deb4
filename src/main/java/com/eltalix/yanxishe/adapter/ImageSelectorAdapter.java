/*
 * Shows a four-column grid of square image cells for picking pictures, each filled from a local
 * file path or from a network thumbnail, depending on the item's type. The constructor sizes every
 * cell once from the screen width. getView reuses inflated rows through a ViewHolder and stores
 * the row position on the cell layout. One shared click listener reads that position back and
 * hands the matching Image to the OnImageClicked callback, if one has been set.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.local.Image;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;

import java.util.List;

/**
 * 图片选择器适配器
 *
 */
public class ImageSelectorAdapter extends BaseAdapter {
    /**
     * 图片数据源
     */
    private List<Image> list;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 点击事件监听器
     */
    private OnImageClicked mOnImageClicked;
    /**
     * 设置RelativeLayout参数
     */
    private RelativeLayout.LayoutParams mParams;
    /**
     * 点击回调
     */
    private CallBackListener mListener;

    public ImageSelectorAdapter(List<Image> list, Context mContext) {
        super();
        this.list = list;
        this.mContext = mContext;
        // Each cell's side is a quarter of the screen width less a 25dp margin, using integer
        // division; for example, a 1080 px screen and a 75 px margin give (1080 - 75) / 4 = 251
        // px.
        int w = ScreenUtils.getScreenW() - ScreenUtils.dpToPx(25);
        mParams = new RelativeLayout.LayoutParams(w / 4, w / 4);
        mListener = new CallBackListener();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_image_selector, null);
            mHolder = new ViewHolder();
            mHolder.mLayout = (RelativeLayout) convertView.findViewById(R.id.layout_image_selector);
            // The shared square parameters are applied only when a row is first inflated, and
            // reused rows keep them.
            mHolder.mLayout.setLayoutParams(mParams);
            mHolder.image = (ImageView) convertView.findViewById(R.id.image_image_selector);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Resetting to the placeholder first keeps a reused row from showing the previous item's
        // picture while the new one loads, or at all when the type is neither 0 nor 1.
        mHolder.image.setImageResource(R.mipmap.ic_default_white);
        if (list.get(position).getType() == 0)  // 本地图片
        {
            // A local path becomes a file URI by prefixing the scheme.
            ImageLoaderUtils.loadImageSD(mContext, "file://" + list.get(position).getPath(), mHolder.image, R.mipmap.ic_default_white);
        } else if (list.get(position).getType() == 1)  // 网络图片
        {
            ImageLoaderUtils.loadImage(mContext, list.get(position).getThumbnail(), mHolder.image, R.mipmap.ic_default_white);
        }
        // The shared listener finds the clicked item only through this tag, so it is refreshed on
        // every bind.
        mHolder.mLayout.setTag(position);
        mHolder.mLayout.setOnClickListener(mListener);
        return convertView;
    }

    public void setOnImageClicked(OnImageClicked mOnImageClicked) {
        this.mOnImageClicked = mOnImageClicked;
    }

    // 点击回调接口
    public interface OnImageClicked {
        void onImageClicked(Image image);
    }

    // ViewHolder
    private class ViewHolder {
        public ImageView image;
        public RelativeLayout mLayout;
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Clicks are ignored until setOnImageClicked has supplied a callback.
            if (mOnImageClicked != null) {
                mOnImageClicked.onImageClicked(list.get((int) v.getTag()));
            }
        }
    }

}
