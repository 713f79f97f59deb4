/*
 * Pairs a course id with a watch_time integer; the id getter maps null to an empty string and
 * watch_time defaults to 0.
 */
package com.eltalix.yanxishe.modules.data.entity.watchtime;

public class CourseWatchTime {
    private String course_id;
    private int watch_time;

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setWatch_time(int watch_time) {
        this.watch_time = watch_time;
    }

    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public int getWatch_time() {
        return watch_time;
    }
}
