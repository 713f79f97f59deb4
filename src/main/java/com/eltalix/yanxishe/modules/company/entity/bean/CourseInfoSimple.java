/*
 * A Serializable snapshot of a course id, a watch_step string and a float progress, which is fewer
 * fields than CollegeCourseData carries. Progress defaults to 0f and the strings to null when
 * unset.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class CourseInfoSimple implements Serializable {

    private String course_id;
    private String watch_step;
    private float progress;

    public String getCourse_id() {
        return course_id;
    }

    public float getProgress() {
        return progress;
    }

    public String getWatch_step() {
        return watch_step;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setWatch_step(String watch_step) {
        this.watch_step = watch_step;
    }
}
