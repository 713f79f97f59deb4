/*
 * Binds a course card's name into a pre-title row. An enroll button is shown only when the holder
 * was built with the course system "yxs", and a tap on it is passed to the CourseEvent's toEnroll
 * if an event was given. The course system is fixed at construction, so every card this holder
 * binds gets the same button visibility.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCardData;

public class CoursePreTitleHolder extends BaseViewHolder implements IBaseViewHolder<CourseCardData> {
    private CourseEvent mCourseEvent;
    private String courseSystem;

    public CoursePreTitleHolder(View itemView, CourseEvent courseEvent, String courseSystem) {
        super(itemView);
        mCourseEvent = courseEvent;
        this.courseSystem = courseSystem;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(CourseCardData data) {
        setText(R.id.text_item_course_pre_title, data.getCard_name());
        TextView mTextView = (TextView) itemView.findViewById(R.id.text_item_course_pre_title_enroll);
        // TextUtils.equals returns false for a null courseSystem, so a null value hides the button
        // instead of throwing.
        if (TextUtils.equals(courseSystem, "yxs")) {
            mTextView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.GONE);
        }
        // Each bind installs a new listener in place of the old one. The null check runs at click
        // time, so a holder built without an event ignores taps.
        mTextView.setOnClickListener(view -> {
            if (mCourseEvent != null) {
                mCourseEvent.toEnroll();
            }
        });
    }
}
