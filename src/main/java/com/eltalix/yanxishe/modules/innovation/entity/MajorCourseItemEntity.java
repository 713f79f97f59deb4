/*
 * List entity for one major course row, holding its SurfaceMeta and an optional schedule time
 * string.
 */
package com.eltalix.yanxishe.modules.innovation.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;


public class MajorCourseItemEntity implements IBaseMultiItemEntity {
    private SurfaceMeta courseMeta;

    /**
     * Not set by the constructor; it stays null until setScheduleTime is called.
     */
    private String scheduleTime;

    public MajorCourseItemEntity(SurfaceMeta courseMeta) {
        this.courseMeta = courseMeta;
    }

    public SurfaceMeta getCourseMeta() {
        return courseMeta;
    }

    /**
     * A schedule time that was never set is returned as an empty string, so callers need no null
     * check.
     */
    public String getScheduleTime() {
        return scheduleTime == null ? "" : scheduleTime;
    }

    public void setCourseMeta(SurfaceMeta courseMeta) {
        this.courseMeta = courseMeta;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }
}
