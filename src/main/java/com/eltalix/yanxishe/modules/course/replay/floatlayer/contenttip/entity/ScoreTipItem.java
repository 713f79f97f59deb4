/*
 * Tip data for the course rating prompt, whose display time comes from the grade settings of the
 * course detail.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.entity;

import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.BaseTipItem;

public class ScoreTipItem extends BaseTipItem {

    private CourseDetail mCourseDetail;

    @Override
    public long getTipsDuration() {
        // The grade's tips_duration is scaled by 1000, so 6 gives 6000. A missing detail or grade,
        // or a value of zero or less, falls back to the default duration.
        long duration = 0;
        if (mCourseDetail != null && mCourseDetail.getCourse_grade()!=null) {
            duration =  mCourseDetail.getCourse_grade().getTips_duration() * 1000;
        }
        return duration <= 0 ? DEFAULT_CONTENT_TIPS_DURATION : duration;
    }

    public CourseDetail getCourseDetail() {
        return mCourseDetail;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
    }
}
