package com.eltalix.yanxishe.modules.course.content.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.guideview.library.AnimationCallback;

/**
 * The older course schedule's guide (CourseScheduleFragment): the hint shown beside a course row's
 * labels, which open that label's courses.
 */
public class GuideComponent implements AnimationCallback {
    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.guide_course_schedule_label, null);
    }

    @Override
    public int getShape() {
        return 4;
    }

    @Override
    public int getPadding() {
        return 8;
    }

    @Override
    public int getOffsetX() {
        return 0;
    }

    @Override
    public int getOffsetY() {
        return 10;
    }
}
