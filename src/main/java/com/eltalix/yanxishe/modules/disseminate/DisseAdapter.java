/*
 * Supplies the pages of a poster ViewPager from the spread info list. Each page shows a poster or
 * an upload slot, a QR code of the activity's spread url, the account name and the invite text.
 * Click and long-click events go to DisseminateActivity, which is the listener for every clickable
 * view. Each page is tagged with its position so getItemPosition can force editable posters to be
 * rebuilt on refresh, and setPrimaryItem records the page in view for getPrimaryItem.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.disseminate.entity.DisseBean;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ZxingUtils;

import java.util.ArrayList;

public class DisseAdapter extends PagerAdapter {
    /**
     * Last page passed to setPrimaryItem; read by getPrimaryItem.
     */
    private ViewGroup mCurrentView;
    private ArrayList<DisseBean.SpreadInfoListBean> list;
    private DisseminateActivity context;
    private LayoutInflater inflater;

    public DisseAdapter(DisseminateActivity context, ArrayList<DisseBean.SpreadInfoListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DisseBean.SpreadInfoListBean spreadInfoListBean = list.get(position);
        boolean can_edit = spreadInfoListBean.getCan_edit() == 1;
        View view;
        // An editable entry with no image yet gets the upload layout; editable entries with an
        // image and all read-only entries get the poster layout.
        if (can_edit && TextUtils.isEmpty(spreadInfoListBean.getImg_url())) {
            view = inflater.inflate(R.layout.item_disseminate_edit, container, false);
            View addDiss = view.findViewById(R.id.iv_page);
            addDiss.setOnClickListener(context);
        } else {
            view = inflater.inflate(R.layout.item_disseminate, container, false);
            ImageView ivCount = view.findViewById(R.id.iv_page);
            ViewGroup layoutRedo = view.findViewById(R.id.layout_redo);
            if (can_edit) {
                layoutRedo.setVisibility(View.VISIBLE);
                // Editable posters load without compression and show the redo controls; read-only
                // posters use the default loader and hide them.
                ImageLoaderUtils.loadImageNoCompression(context, spreadInfoListBean.getImg_url(), ivCount, R.mipmap.ic_default_diss);
            } else {
                layoutRedo.setVisibility(View.GONE);
                ImageLoaderUtils.loadImage(context, spreadInfoListBean.getImg_url(), ivCount, R.mipmap.ic_default_diss);
            }
            ViewGroup content = view.findViewById(R.id.layout_item_history);
            content.setOnLongClickListener(context);
            content.setOnClickListener(context);
            // The bean is attached to the clickable area so the activity's handlers can tell which
            // poster was tapped.
            content.setTag(spreadInfoListBean);
        }
        ImageView ivQR = view.findViewById(R.id.iv_disse_qr);
        // getItemPosition reads this Integer tag back to find the entry.
        view.setTag(position);
        Bitmap qrBitmap = ZxingUtils.createQrBitmap(context.getSpreadUrl(),
                250, 250, 0xffffff, 0xff000000, 0);
        ivQR.setImageBitmap(qrBitmap);
        TextView tvName = view.findViewById(R.id.tv_disse_name);
        tvName.setText(AccountManager.getInstance(context).getName());
        TextView tvDisseYanZhi = view.findViewById(R.id.tv_disse_yanzhi);
        tvDisseYanZhi.setText(spreadInfoListBean.getInvite_str());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentView = (ViewGroup) object;
    }

    public ConstraintLayout getPrimaryItem() {
        if (null != mCurrentView) {
            // Depends on the page layout nesting: the first child of the page, then that child's
            // first child, each cast to ConstraintLayout.
            ConstraintLayout constraintParent = (ConstraintLayout) mCurrentView.getChildAt(0);
            if (constraintParent != null) {
                return (ConstraintLayout) constraintParent.getChildAt(0);
            }
        }
        return null;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object != null && object instanceof View) {
            View view = (View) object;
            Object tag = view.getTag();
            if (tag != null && tag instanceof Integer) {
                int index = (int) tag;
                if (list != null && index >= 0 && list.size() > index) {
                    DisseBean.SpreadInfoListBean spreadInfoListBean = list.get(index);
                    //可编辑的海报每次刷新都重新创建
                    if (spreadInfoListBean != null && spreadInfoListBean.getCan_edit() == 1) {
                        // POSITION_NONE makes notifyDataSetChanged destroy and recreate the page,
                        // so a new image url on an editable entry shows up; other pages keep the
                        // default and stay in place.
                        return POSITION_NONE;
                    }
                }
            }
        }
        return super.getItemPosition(object);
    }
}
