/*
 * Pairs a CourseBase with an isBottom flag, the same two values CourseSmallIcon carries, but as a
 * plain Serializable rather than a multi-item entity; isBottom defaults to false.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;

/**
 * 课程表课程
 */

public class ScheduleCourse implements Serializable {

    private CourseBase mCourseBase;
    private boolean isBottom;

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public CourseBase getCourseBase() {
        return mCourseBase;
    }

    public void setCourseBase(CourseBase courseBase) {
        mCourseBase = courseBase;
    }
}
