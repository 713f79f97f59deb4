/*
 * Shows a watch history list where each row carries a course cover, title, a label and a progress
 * bar, and reports taps by position. onBindViewHolder first resets every view in the recycled row,
 * then fills it and attaches the shared CallBackListener only when the entry and its course meta
 * are present. The listener reads the position from the row layout's tag and passes it to
 * OnItemClicked if one is registered.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseWatch;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class WatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<CourseWatch> list;
    private CallBackListener mListener;
    private OnItemClicked mOnItemClicked;

    public void setOnItemClicked(OnItemClicked mOnItemClicked) {
        this.mOnItemClicked = mOnItemClicked;
    }

    public WatchAdapter(Context mContext, List<CourseWatch> list) {
        this.mContext = mContext;
        this.list = list;
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_history_watch, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseWatch mCourseWatch = list.get(position);
        MyHolder mHolder = (MyHolder) holder;

        // The row is cleared first, and nothing more is bound for a null entry or an entry with null course meta.
        mHolder.layout.setTag(null);
        // Clearing the tag and the listener together means a row with no data neither responds to
        // taps nor keeps the position of the entry it showed before.
        mHolder.layout.setOnClickListener(null);
        mHolder.image.setImageDrawable(null);
        mHolder.textTitle.setText("");
        mHolder.textContent.setText("");
        // Progress 0 empties the bar, so a reused row never shows another course's progress.
        mHolder.mBar.setProgress(0);
        if (mCourseWatch != null) {
            if (mCourseWatch.getCourse_meta() != null) {
                mHolder.layout.setTag(position);
                mHolder.layout.setOnClickListener(mListener);
                // The default mipmap is set as the background, and the same resource goes to the
                // loader along with the cover url.
                mHolder.image.setBackgroundResource(R.mipmap.ic_default_white);
                ImageLoaderUtils.loadImage(mContext, mCourseWatch.getCourse_meta().getCover_image(), mHolder.image, R.mipmap.ic_default_white);
                mHolder.textTitle.setText(mCourseWatch.getCourse_meta().getTitle());
                mHolder.textContent.setText(mCourseWatch.getLabel_display());
                // The progress value is passed unchanged, so it is measured against the bar's max
                // from the layout.
                mHolder.mBar.setProgress(mCourseWatch.getProgress());
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public ImageView image;
        public TextView textTitle;
        public TextView textContent;
        public ProgressBar mBar;

        public MyHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_history3);
            image = (ImageView) itemView.findViewById(R.id.image_item_history3);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_history3_title);
            textContent = (TextView) itemView.findViewById(R.id.text_item_history3);
            mBar = (ProgressBar) itemView.findViewById(R.id.progress_item_history3);
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The listener is attached only to rows whose tag was set to a position in
            // onBindViewHolder, so the cast here reads that position.
            if (mOnItemClicked != null) {
                mOnItemClicked.onItemClicked((int)view.getTag());
            }
        }
    }

    public interface OnItemClicked {
        void onItemClicked(int position);
    }
}
