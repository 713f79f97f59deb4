/*
 * Lists CourseBase entries as live items with a cover image, the first state_display text and a
 * background coloured by status. Each holder keeps the background drawable from its inflated
 * layout, so binding can restore it for status values that have no colour of their own. Rows store
 * their position as a tag and share one click listener, which forwards it to OnStudyLiveClicked.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class StudyLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CourseBase> list;
    private CallBackListener mListener;
    private OnStudyLiveClicked mOnStudyLiveClicked;

    public void setOnStudyLiveClicked(OnStudyLiveClicked onStudyLiveClicked) {
        mOnStudyLiveClicked = onStudyLiveClicked;
    }

    public StudyLiveAdapter(List<CourseBase> list, Context context) {
        this.list = list;
        this.mContext = context;
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_study_live, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseBase mCourseBase = list.get(position);
        MyHolder mHolder = (MyHolder) holder;
        ImageLoaderUtils.loadImage(mContext,mCourseBase.getCover_image(), mHolder.mImageView, R.mipmap.ic_default_white);
        // Reads element 0 of state_display, so each entry needs at least one element there.
        mHolder.mTextView.setText(mCourseBase.getState_display().get(0));
        // Only 1 and 7 set a status background. Any other value restores the holder's inflated
        // background.
        switch (mCourseBase.getState_control()) {
            case 1:
                mHolder.imageBG.setBackgroundResource(R.color.course_state_control_1);
                break;
            case 7:
                mHolder.imageBG.setBackgroundResource(R.color.color_997654);
                break;
            default:
                mHolder.imageBG.setBackground(mHolder.defaultBG);
                break;
        }
        // The position tag is unboxed again by CallBackListener.onClick.
        mHolder.mLayout.setTag(position);
        mHolder.mLayout.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mLayout;
        private ImageView mImageView;
        private TextView mTextView;
        private ImageView imageBG;
        /**
         * Captured once when the holder is created, before any bind changes imageBG.
         */
        private Drawable defaultBG;

        public MyHolder(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_study_live);
            mImageView = (ImageView) itemView.findViewById(R.id.image_item_study_live);
            mTextView = (TextView) itemView.findViewById(R.id.text_item_study_live);
            imageBG = (ImageView) itemView.findViewById(R.id.image_item_study_live_bg);
            // This runs in the constructor, before any setBackgroundResource call, so it records
            // the layout's own background for the default switch case.
            defaultBG = imageBG.getBackground();
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mOnStudyLiveClicked != null) {
                // The callback is skipped when none has been set; the cast needs the Integer tag
                // from onBindViewHolder.
                mOnStudyLiveClicked.onStudyLiveClicked((Integer) v.getTag());
            }
        }
    }

    public interface OnStudyLiveClicked {
        void onStudyLiveClicked(int pos);
    }
}
