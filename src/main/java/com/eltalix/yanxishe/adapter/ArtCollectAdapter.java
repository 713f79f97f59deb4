/*
 * Shows a list of collected Art entries in a RecyclerView, one row per list element with a cover
 * image, title and view count. onCreateViewHolder inflates a row, and its ViewHolder sizes the
 * cover once from the screen; onBindViewHolder then fills the row by position. Row taps all go
 * through one shared CallBackListener, which reads the position back from the row's tag and
 * forwards it to OnItemClicked.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;

import java.util.List;

/**
 * 文章收藏页面的adapter
 */
public class ArtCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    /**
     * The caller's list is kept by reference, so the row count and contents follow it; after
     * changing it the caller must notify the adapter.
     */
    private List<Art> list;
    private CallBackListener mListener;
    private OnItemClicked mOnItemClicked;

    /**
     * Must be set before rows are bound, because binding attaches the click listener only when a
     * callback already exists; rows bound earlier stay unclickable until they are bound again.
     */
    public void setOnItemClicked(OnItemClicked mOnItemClicked) {
        this.mOnItemClicked = mOnItemClicked;
    }

    public ArtCollectAdapter(List<Art> list , Context mContext) {
        this.mContext = mContext;
        this.list = list;
        mListener = new CallBackListener();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position goes into the tag so the single shared listener can tell which row was
        // tapped.
        if(mOnItemClicked!=null){
            ((ViewHolder)holder).layout.setTag(position);
            ((ViewHolder)holder).layout.setOnClickListener(mListener);
        }
        ImageLoaderUtils.loadImage(mContext,list.get(position).getCover_img() ,((ViewHolder)holder).image , R.drawable.default_list_small);
        ((ViewHolder)holder).textTitle.setText(list.get(position).getTitle());
        ((ViewHolder)holder).textReadCount.setText(list.get(position).getView_num_display());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_art_collect, parent,false));
    }
    private class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private LinearLayout.LayoutParams mParams;
        private ImageView image;
        private TextView textTitle , textReadCount;

        public ViewHolder(View itemView) {
            super(itemView);

            // Cover width is 0.293333 of getScreenW() and height is 0.72727272 of that width, both
            // truncated to int; if getScreenW() returns 1080, this gives 316 by 229.
            int w = (int) (ScreenUtils.getScreenW()*0.293333);
            int h = (int) (w * 0.72727272);
            mParams = new LinearLayout.LayoutParams(w,h);

            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_art_collect);
            image = (ImageView) itemView.findViewById(R.id.image_item_art_collect);
            // Applied once per holder, so every recycled row keeps the same cover size.
            image.setLayoutParams(mParams);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_art_collect_title);
            textReadCount = (TextView) itemView.findViewById(R.id.text_item_art_collect_read_count);

        }
    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The tag holds the boxed Integer set in onBindViewHolder, and the cast unboxes it
            // back to the row position.
            mOnItemClicked.onItemClicked((int)v.getTag());
        }
    }
    /**
     * Implemented by the caller to receive the adapter position of a tapped row.
     */
    public interface OnItemClicked{
        void onItemClicked(int position);
    }
}
