/*
 * Holds one schedule list entry: a CourseBase and its schedule time string, added to the shared
 * course item fields so that a multi-type list can show it. Both fields stay null until their
 * setters are called.
 */
package com.eltalix.yanxishe.modules.course.content.model.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;

public class ScheduleCourseItem extends BaseCourseItemEntity implements IBaseMultiItemEntity {
    private CourseBase mCourseBase;
    private String scheduleTime;

    public CourseBase getCourseBase() {
        return mCourseBase;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setCourseBase(CourseBase courseBase) {
        mCourseBase = courseBase;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }
}
