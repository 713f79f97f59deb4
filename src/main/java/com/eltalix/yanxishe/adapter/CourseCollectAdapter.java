/*
 * Binds a list of collected courses and reports row taps by position; each row shows the course
 * cover, the title and a play-count line. Clicks go through one CallBackListener, which reads the
 * position stored in the row layout's tag and forwards it to the OnItemClicked callback. The
 * callback must be set through setOnItemClicked before rows are bound, because binding wires the
 * click only when a callback is present.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.me.entity.CourseCollectVideo;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

/**
 * 课程收藏列表
 */
public class CourseCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CourseCollectVideo> list;
    private OnItemClicked mOnItemClicked;
    private CallBackListener mListener;

    public CourseCollectAdapter(Context mContext, List<CourseCollectVideo> list) {
        this.mContext = mContext;
        this.list = list;
        this.mListener = new CallBackListener();
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        mOnItemClicked = onItemClicked;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Without a callback the row gets no tag and no listener. This bind-time check is what
        // CallBackListener relies on when it calls the callback without a null check of its own.
        if (mOnItemClicked != null) {
            ((ViewHolder) holder).layout.setTag(position);
            ((ViewHolder) holder).layout.setOnClickListener(mListener);
        }
        // Each row reads getCourse_meta() several times and expects it to be non-null. The cover
        // falls back to ic_default_white.
        ImageLoaderUtils.loadImage(mContext, list.get(position).getCourse_meta().getCover_image(),
                ((ViewHolder) holder).image, R.mipmap.ic_default_white);
        ((ViewHolder) holder).textTitle.setText(list.get(position).getCourse_meta().getTitle());
        // A present play count is shown with a play-count suffix, so "120" becomes "120次播放". A
        // null or empty count clears the text, so a recycled row does not show the previous
        // course's count.
        if (list.get(position).getCourse_meta().getPlay_stat() != null && !TextUtils.isEmpty(list.get(position).getCourse_meta().getPlay_stat())) {
            ((ViewHolder) holder).textLeft.setText(String.format("%s次播放", list.get(position).getCourse_meta().getPlay_stat()));
        } else {
            ((ViewHolder) holder).textLeft.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_course_collect, parent, false));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public ImageView image;
        public TextView textTitle;
        public TextView textLeft;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_course_collect);
            image = (ImageView) itemView.findViewById(R.id.image_item_course_collect);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_course_collect_title);
            textLeft = (TextView) itemView.findViewById(R.id.text_item_course_collect_left);
        }
    }

    /**
     * Shared by all rows. The tag it reads is the adapter position, boxed as an Integer in
     * onBindViewHolder.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            mOnItemClicked.onItemClicked((Integer) view.getTag());
        }

    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClicked {
        void onItemClicked(int pos);
    }

}
