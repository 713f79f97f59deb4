/*
 * Binds a single image that asks the CourseEvent to change the course when tapped. The String
 * passed to setData is not read; binding only finds the image and attaches the shared listener.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;

public class CourseChangeHolder extends BaseCourseHolder implements DataBinder<String> {

    /**
     * One listener instance is reused across every bind of this holder.
     */
    private CallBackListener mListener = new CallBackListener();
    private ImageView mImageView;

    public CourseChangeHolder(View view, CourseEvent mCourseEvent) {
        super(view, mCourseEvent);
    }


    @Override
    public void initView() {
        mImageView = getView(R.id.image_item_course_change);
    }

    @Override
    public void setData(String data) {
       // The constructor does not call initView, so the image is looked up and its listener
       // attached here on each bind.
       initView();
       mImageView.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The change click is tracked even when mCourseEvent is null and nothing else happens.
            EventTracker.onChangeCourseClick();
            if (mCourseEvent != null)
                mCourseEvent.changeCourse();
        }
    }
}
