package com.eltalix.yanxishe.modules.course.content.model;

import com.eltalix.yanxishe.modules.course.content.entity.CourseSmallIcon;

/**
 * One row of the older course schedule list (written from CourseScheduleHelper): its row type
 * (2 for a course) and the small-icon course card it shows.
 */
public class CourseScheduleModel {

    private int type;
    private CourseSmallIcon courseSmallIcon;

    public void setType(int type) {
        this.type = type;
    }

    public void setCourseSmallIcon(CourseSmallIcon courseSmallIcon) {
        this.courseSmallIcon = courseSmallIcon;
    }
}
