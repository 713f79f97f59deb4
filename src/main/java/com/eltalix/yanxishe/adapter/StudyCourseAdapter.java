/*
 * Shows a list of CourseBase items followed by one extra footer row with a show-all label, so the
 * adapter reports one more item than the list holds. getItemViewType gives the course type to
 * positions inside the list and the footer type to the position just past it. onCreateViewHolder
 * and onBindViewHolder branch on that type. Each course row and the footer store their position as
 * a view tag and share one click listener, which passes that position to the OnCourseClicked
 * callback. The footer's position equals list.size(), which lets the callback tell it apart from a
 * course.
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
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class StudyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids that getItemViewType returns and onCreateViewHolder checks; they only need to
     * differ from each other.
     */
    private static final int TYPE_COURSE = 1;
    private static final int TYPE_LAST = 2;
    private Context mContext;
    private List<CourseBase> list;
    /**
     * One listener instance, created in the constructor, is attached to every course row and to
     * the footer; it reads the clicked position from the view's tag.
     */
    private CallBackListener mListener;
    /**
     * May stay null, in which case clicks are passed to VdsAgent but reach no callback.
     */
    private OnCourseClicked mOnCourseClicked;

    public void setOnCourseClicked(OnCourseClicked onCourseClicked) {
        mOnCourseClicked = onCourseClicked;
    }

    public StudyCourseAdapter(Context context, List<CourseBase> list) {
        this.mContext = context;
        this.list = list;
        mListener = new CallBackListener();
    }

    @Override
    public int getItemViewType(int position) {
        // For a 3-course list, positions 0 to 2 get TYPE_COURSE and position 3 (equal to
        // list.size()) gets TYPE_LAST.
        return (position < list.size()) ? TYPE_COURSE : TYPE_LAST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than the two constants yields null.
        return (viewType == TYPE_COURSE) ? new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_study_course, parent, false)) :
                (viewType == TYPE_LAST) ? new LastHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_last, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolder) {
            MyHolder mHolder = (MyHolder) holder;
            CourseBase mCourseBase = list.get(position);
            // The divider image shows only on the first course. The else branch is needed because
            // a recycled holder may still carry the visible state from position 0.
            if (position == 0) {
                mHolder.imageDivider.setVisibility(View.VISIBLE);
            } else {
                mHolder.imageDivider.setVisibility(View.GONE);
            }
            // The tag is the adapter position as an Integer, which CallBackListener.onClick casts
            // back.
            mHolder.mLayout.setTag(position);
            mHolder.mLayout.setOnClickListener(mListener);
            ImageLoaderUtils.loadImage(mContext, mCourseBase.getCover_image(), mHolder.image, R.mipmap.ic_default_white);
            // Badge text and colour are set only when the first state_display entry is non-empty.
            // Otherwise the badge text and background are cleared.
            if (mCourseBase.getState_display().get(0) != null && !TextUtils.isEmpty(mCourseBase.getState_display().get(0))) {
                mHolder.text.setText(mCourseBase.getState_display().get(0));
                // Case 8 uses the course_state_control_7 colour. A value with no case, such as 3,
                // leaves the background as it was.
                switch (mCourseBase.getState_control()) {
                    case 1:
                        mHolder.text.setBackgroundResource(R.color.course_state_control_1);
                        break;
                    case 2:
                        mHolder.text.setBackgroundResource(R.color.course_state_control_2);
                        break;
                    case 4:
                        mHolder.text.setBackgroundResource(R.color.course_state_control_4);
                        break;
                    case 5:
                        mHolder.text.setBackgroundResource(R.color.course_state_control_5);
                        break;
                    case 6:
                        mHolder.text.setBackgroundResource(R.color.course_state_control_6);
                        break;
                    case 8:
                        mHolder.text.setBackgroundResource(R.color.course_state_control_7);
                        break;
                }
            } else {
                mHolder.text.setText("");
                mHolder.text.setBackgroundResource(0);
            }
            mHolder.textTitle.setText(mCourseBase.getTitle());
            mHolder.textName.setText(mCourseBase.getTeacher_name());
        } else if (holder instanceof LastHolder) {
            LastHolder mHolder = (LastHolder) holder;
            // The tag here is list.size(), so a footer click gives the callback a position one
            // past the last course.
            mHolder.text.setTag(position);
            mHolder.text.setOnClickListener(mListener);
            mHolder.text.setText(mContext.getResources().getString(R.string.show_all));
        }
    }

    @Override
    public int getItemCount() {
        // One is added for the footer row, so an empty list still shows the footer alone.
        return list.size() + 1;
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLayout;
        private ImageView image;
        private TextView text;
        private TextView textTitle;
        private TextView textName;
        private ImageView imageDivider;

        public MyHolder(View itemView) {
            super(itemView);
            imageDivider = (ImageView) itemView.findViewById(R.id.image_item_study_course_divider);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_study_course);
            image = (ImageView) itemView.findViewById(R.id.image_item_study_course);
            text = (TextView) itemView.findViewById(R.id.text_item_study_course);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_study_course_title);
            textName = (TextView) itemView.findViewById(R.id.text_item_study_course_name);
        }
    }

    private class LastHolder extends RecyclerView.ViewHolder {

        private TextView text;


        LastHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text_item_last);
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            // VdsAgent.onClick runs on every click, before the callback check.
            VdsAgent.onClick(this, v);
            if (mOnCourseClicked != null) {
                // Unboxes the Integer tag set in onBindViewHolder.
                mOnCourseClicked.onCourseClicked((Integer) v.getTag());
            }
        }
    }

    /**
     * Receives the clicked adapter position: 0 to list.size()-1 for courses, and list.size() for
     * the footer.
     */
    public interface OnCourseClicked {
        void onCourseClicked(int pos);
    }
}
