/*
 * Tip data for the next-course prompt. It holds the id of the course being watched and the next
 * course to offer, and it always uses the base default content duration.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.entity;

import com.eltalix.yanxishe.modules.course.entity.NextCourse;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.BaseTipItem;

public class NextCourseTipItem extends BaseTipItem {

    private String mCurrentCourseId;
    private NextCourse mNextCourse;

    @Override
    public long getTipsDuration() {
        return DEFAULT_CONTENT_TIPS_DURATION;
    }

    public String getCurrentCourseId() {
        // A null id is returned as an empty string, so callers never receive null.
        return mCurrentCourseId == null ? "" : mCurrentCourseId;
    }

    public void setCurrentCourseId(String currentCourseId) {
        mCurrentCourseId = currentCourseId;
    }

    public NextCourse getNextCourse() {
        return mNextCourse;
    }

    public void setNextCourse(NextCourse nextCourse) {
        mNextCourse = nextCourse;
    }
}
