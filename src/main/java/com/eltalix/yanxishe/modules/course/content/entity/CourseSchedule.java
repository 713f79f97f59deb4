/*
 * Network response for the course schedule, carrying a timetable list of CourseScheduleChild
 * entries and a top list of CourseAnchor entries; hasMoreData is fixed at false, so it never
 * reports further data.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class CourseSchedule extends BaseNetData {

    private List<CourseScheduleChild> timetable_list;
    private List<CourseAnchor> top_list;

    public List<CourseAnchor> getTop_list() {
        return top_list;
    }

    public void setTop_list(List<CourseAnchor> top_list) {
        this.top_list = top_list;
    }

    public List<CourseScheduleChild> getTimetable_list() {
        return timetable_list;
    }

    public void setTimetable_list(List<CourseScheduleChild> timetable_list) {
        this.timetable_list = timetable_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
