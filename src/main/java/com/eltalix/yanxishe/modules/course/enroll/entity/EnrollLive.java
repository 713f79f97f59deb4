/*
 * Holds one pre-enrollment course entry as five strings (id, title, live info, enrollment opening
 * time and button label), with plain getters and setters. Being Serializable lets it travel in a
 * Bundle or Intent extra. toString lists all five fields in quotes and shows unset ones as the
 * text null, so it never fails on missing values.
 */
package com.eltalix.yanxishe.modules.course.enroll.entity;

import java.io.Serializable;

/**
 * 预报名课程信息
 */

public class EnrollLive implements Serializable{
    /**
     * Every field stays null until its setter is called; nothing here validates, trims or defaults
     * the values.
     */
    private String course_id;
    private String course_title;
    private String live_info;
    private String open_enroll_time;
    private String btn_name;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getLive_info() {
        return live_info;
    }

    public void setLive_info(String live_info) {
        this.live_info = live_info;
    }

    public String getOpen_enroll_time() {
        return open_enroll_time;
    }

    public void setOpen_enroll_time(String open_enroll_time) {
        this.open_enroll_time = open_enroll_time;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EnrollLive{");
        sb.append("course_id='").append(course_id).append('\'');
        sb.append(", course_title='").append(course_title).append('\'');
        sb.append(", live_info='").append(live_info).append('\'');
        sb.append(", open_enroll_time='").append(open_enroll_time).append('\'');
        sb.append(", btn_name='").append(btn_name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
