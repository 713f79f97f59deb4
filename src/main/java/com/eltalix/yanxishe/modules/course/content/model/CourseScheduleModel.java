package com.eltalix.yanxishe.modules.course.content.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSmallIcon;
import com.eltalix.yanxishe.modules.course.content.entity.ScheduleAdv;
import com.eltalix.yanxishe.modules.course.content.entity.ScheduleCourse;

/**
 * One row of the older course schedule list (written from CourseScheduleHelper and
 * CourseScheduleFragment): its row type (2 a course, 3 the ad, 4 the order switch), the group head
 * a course row sits under, and what the row shows: a small-icon course card, a schedule course, an ad.
 */
public class CourseScheduleModel implements MultiItemEntity {

    private int type;
    private String head;
    private CourseSmallIcon courseSmallIcon;
    private ScheduleCourse scheduleCourse;
    private ScheduleAdv scheduleAdv;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public CourseSmallIcon getCourseSmallIcon() {
        return courseSmallIcon;
    }

    public void setCourseSmallIcon(CourseSmallIcon courseSmallIcon) {
        this.courseSmallIcon = courseSmallIcon;
    }

    public ScheduleCourse getScheduleCourse() {
        return scheduleCourse;
    }

    public void setScheduleCourse(ScheduleCourse scheduleCourse) {
        this.scheduleCourse = scheduleCourse;
    }

    public ScheduleAdv getScheduleAdv() {
        return scheduleAdv;
    }

    public void setScheduleAdv(ScheduleAdv scheduleAdv) {
        this.scheduleAdv = scheduleAdv;
    }
}
