/*
 * Holds three strings for a teacher: position, name and head image. Each getter returns its field
 * as stored, so an unset value is null rather than an empty string, unlike CourseAnchorSimple and
 * SeriesInfo, which substitute empty strings.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

/**
 * 课程老师
 */

public class CourseTeacher implements Serializable {

    private String teacher_position;
    private String teacher_name;
    private String teacher_head_image;

    public String getTeacher_position() {
        return teacher_position;
    }

    public void setTeacher_position(String teacher_position) {
        this.teacher_position = teacher_position;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_head_image() {
        return teacher_head_image;
    }

    public void setTeacher_head_image(String teacher_head_image) {
        this.teacher_head_image = teacher_head_image;
    }
}
