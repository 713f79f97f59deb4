/*
 * Lists recently watched courses, showing each course's title and teacher name taken from the
 * course metadata of its CourseWatch. Each row stores its index as a tag, and a shared click
 * listener passes that index to the OnItemClicked callback. Taps do nothing until setOnItemClicked
 * has been called.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseWatch;

import java.util.List;

public class AudioPlayNearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CourseWatch> list;
    private OnItemClicked mOnItemClicked;
    private CallBackListener mListener;

    public interface OnItemClicked {
        void onItemClicked(int position);
    }

    public void setOnItemClicked(OnItemClicked mOnItemClicked) {
        this.mOnItemClicked = mOnItemClicked;
    }

    /**
     * The list is kept by reference, so changes to it show only after the caller notifies the
     * adapter.
     */
    public AudioPlayNearAdapter(Context context, List<CourseWatch> list) {
        this.mContext = context;
        this.list = list;
        this.mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_audio_play_near, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, int position) {
        MyHolder mHolder = (MyHolder) myHolder;
        // Every CourseWatch needs course metadata; if getCourse_meta() returns null, the next line
        // throws.
        CourseBase mCourseBase = list.get(position).getCourse_meta();
        mHolder.textTitle.setText(mCourseBase.getTitle());
        mHolder.textName.setText(mCourseBase.getTeacher_name());

        // The tag is reset on every bind because a recycled holder may now stand for a different
        // position.
        mHolder.mLayout.setOnClickListener(mListener);
        mHolder.mLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            // The tap is reported to VdsAgent before the callback check, so it is recorded even
            // when no callback is set.
            VdsAgent.onClick(this, v);
            if (mOnItemClicked != null) {
                mOnItemClicked.onItemClicked((int) v.getTag());
            }
        }

    }

    /**
     * Caches the row's clickable layout and its two text views.
     */
    private class MyHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLayout;
        private TextView textTitle, textName;

        public MyHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_audio_play_near);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_audio_play_near_title);
            textName = (TextView) itemView.findViewById(R.id.text_item_audio_play_near_name);
        }

    }

}
