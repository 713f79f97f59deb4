/*
 * Shows or hides a single image according to the isShowTop flag of the bound CourseBottom.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseBottom;

public class CourseBottomHolder extends BaseCourseHolder implements DataBinder<CourseBottom> {
    private ImageView mImageView;

    public CourseBottomHolder(View view, CourseEvent courseEvent) {
        super(view, courseEvent);
        mCourseEvent = courseEvent;
    }

    @Override
    public void initView() {
       mImageView = getView(R.id.image_item_course_bottom);
    }

    @Override
    public void setData(CourseBottom data) {
        // The constructor never calls initView, so mImageView is looked up here on each bind and
        // stays null before the first one.
        initView();
        if (data.isShowTop()) {
            mImageView.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the image from layout, so it takes up no space when hidden.
            mImageView.setVisibility(View.GONE);
        }

    }
}
