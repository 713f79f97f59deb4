/*
 * Adapts a list of CourseBase items for a RecyclerView and adds one footer row after the last
 * course that shows the show_all string. Course rows show a cover image, a state label tinted by
 * getState_control(), the title and the teacher name, with a divider only above the first row.
 * Every row and the footer share one click listener. It reads the adapter position stored as the
 * view tag and passes it to OnCourseClicked, so the receiver gets a course index or, for the
 * footer, an index equal to list.size().
 */
package com.eltalix.yanxishe.modules.study.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class StudyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list show after a notify call. It
     * must not be null, since item counting and view types read its size.
     */
    private List<CourseBase> list;
    private CallBackListener mListener;

    private OnCourseClicked mOnCourseClicked;

    private static final int TYPE_COURSE = 1;
    /**
     * View type of the single footer row that follows the courses.
     */
    private static final int TYPE_LAST = 2;

    public void setOnCourseClicked(OnCourseClicked mOnCourseClicked) {
        this.mOnCourseClicked = mOnCourseClicked;
    }

    public StudyCourseAdapter(Context mContext, List<CourseBase> list) {
        this.mContext = mContext;
        this.list = list;
        mListener = new CallBackListener();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 courses, positions 0 to 2 are courses and position 3, the extra row counted by
        // getItemCount, is the footer.
        if (position < list.size()) {
            return TYPE_COURSE;
        } else {
            return TYPE_LAST;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COURSE) {
            return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_study_course, parent, false));
        } else if (viewType == TYPE_LAST) {
            return new LastHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_last, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolder) {
            MyHolder mHolder = (MyHolder) holder;
            CourseBase mCourseBase = list.get(position);
            // Only the top row shows the divider. The other rows hide it explicitly because
            // holders are reused across positions.
            if (position == 0) { 
                mHolder.imageDivider.setVisibility(View.VISIBLE);
            } else {
                mHolder.imageDivider.setVisibility(View.GONE);
            }
            
            // The position is stored at bind time and read back by CallBackListener, so one
            // listener instance can serve every row.
            mHolder.mLayout.setTag(position);
            mHolder.mLayout.setOnClickListener(mListener);

            ImageLoaderUtils.loadImage(mContext, mCourseBase.getCover_image(), mHolder.image, R.mipmap.ic_default_white);
            // get(0) requires state_display to have at least one entry. The label is set only when
            // that entry is non-empty, and cleared otherwise; states without a case keep the
            // background the view already had.
            if (mCourseBase.getState_display().get(0) != null && !TextUtils.isEmpty(mCourseBase.getState_display().get(0))) {
                mHolder.text.setText(mCourseBase.getState_display().get(0));
                // background color depends on the course state
                switch (mCourseBase.getState_control()) {
                    // States 1 and 2 share the same red background.
                    case 1:
                        mHolder.text.setBackgroundResource(R.color.c00_red);
                        break;
                    case 2:
                        mHolder.text.setBackgroundResource(R.color.c00_red);
                        break;
                    case 3:
                        mHolder.text.setBackgroundResource(R.color.course_state_control_3);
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
                    default:
                        break;
                }
            } else {
                // Clearing both the text and the background matters because a recycled holder
                // would otherwise keep the label and color of the course it showed before.
                mHolder.text.setText("");
                mHolder.text.setBackgroundResource(0);
            }

            mHolder.textTitle.setText(mCourseBase.getTitle());
            mHolder.textName.setText(mCourseBase.getTeacher_name());

        } else if (holder instanceof LastHolder) {
            LastHolder mHolder = (LastHolder) holder;
            // The footer's tag is list.size(), one past the last course index, which lets a
            // receiver tell a show-all tap from a course tap.
            mHolder.text.setTag(position);
            mHolder.text.setOnClickListener(mListener);
            mHolder.text.setText(mContext.getResources().getString(R.string.show_all));

        }

    }

    @Override
    public int getItemCount() {
        // One more than the course count for the footer, so an empty list still yields one row,
        // the footer.
        return list.size() + 1;
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView text, textTitle, textName;
        private LinearLayout mLayout; 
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
        public void onClick(View v) {
            if (mOnCourseClicked != null) { // 将该条目的下标传出，由对应的开放方自行查找子条目
                // The cast needs the tag set in onBindViewHolder, and both row kinds set it before
                // attaching this listener.
                mOnCourseClicked.onCourseClicked((Integer) v.getTag());
            }
        }
    }

    public interface OnCourseClicked {

        /**
         * 将该条目的下标传出，由对应的开放方自行查找子条目
         * @param index
         */
        void onCourseClicked(int index);
    }
}
