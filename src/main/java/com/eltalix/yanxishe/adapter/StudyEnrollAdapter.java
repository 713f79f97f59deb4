/*
 * Shows each StudyEnroll as a single text row showing its enroll_title. Every row's TextView
 * carries its position as a tag and shares one click listener. That listener forwards the position
 * to the OnStudyEnrollClicked callback when one is set.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.StudyEnroll;

import java.util.List;

public class StudyEnrollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<StudyEnroll> list;
    private CallBackListener mListener;
    private OnStudyEnrollClicked mOnStudyEnrollClicked;

    public void setOnStudyEnrollClicked(OnStudyEnrollClicked onStudyEnrollClicked) {
        mOnStudyEnrollClicked = onStudyEnrollClicked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_study_enroll, parent, false));
    }

    /**
     * The arguments come in the order list, then context, the reverse of StudyCourseAdapter and
     * StudyDailyAdapter.
     */
    public StudyEnrollAdapter(List<StudyEnroll> list, Context context) {
        this.list = list;
        this.mContext = context;
        mListener = new CallBackListener();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudyEnroll mStudyEnroll = list.get(position);
        MyHolder mHolder = (MyHolder) holder;
        // The tag and listener are set before the null checks, so a row whose entry or title is
        // null still reports clicks.
        mHolder.mTextView.setTag(position);
        mHolder.mTextView.setOnClickListener(mListener);
        // Text is set only when both the entry and its title are non-null.
        if (mStudyEnroll != null && mStudyEnroll.getEnroll_title() != null) {
            mHolder.mTextView.setText(mStudyEnroll.getEnroll_title());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;

        public MyHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_item_study_enroll);

        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mOnStudyEnrollClicked != null) {
                // The Integer tag from onBindViewHolder is unboxed to the int position.
                mOnStudyEnrollClicked.onStudyEnrollClicked((Integer) v.getTag());
            }
        }
    }

    public interface OnStudyEnrollClicked {
        void onStudyEnrollClicked(int pos);
    }
}
