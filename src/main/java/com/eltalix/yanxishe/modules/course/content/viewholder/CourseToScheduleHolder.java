/*
 * Shows a link row whose label depends on the course system string passed in as the bound data.
 * Taps go to CourseEvent.toSchedule when an event was supplied.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;

public class CourseToScheduleHolder extends BaseViewHolder implements IBaseViewHolder<String> {
    private CourseEvent mCourseEvent;

    public CourseToScheduleHolder(View itemView, CourseEvent mCourseEvent) {
        super(itemView);
        this.mCourseEvent = mCourseEvent;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(String data) {
        TextView mTextView = (TextView) itemView.findViewById(R.id.text_item_course_to_schedule);
        // Only "yxs" and "cxy" set a label. Any other value, including null, leaves the view's
        // current text unchanged.
        if (TextUtils.equals("yxs", data)) {
            mTextView.setText(itemView.getContext().getResources().getString(R.string.course_schedule_yxs));
        } else if (TextUtils.equals("cxy", data)) {
            mTextView.setText(itemView.getContext().getResources().getString(R.string.course_schedule_cxy));
        }
        // The listener is replaced on each bind, and it checks for a null event only when tapped.
        mTextView.setOnClickListener(view -> {
            if (mCourseEvent != null) {
                mCourseEvent.toSchedule();
            }
        });
    }
}
