/*
 * Serializable holder for a course's title, page URL and teacher info, with each getter returning
 * "" when its field is null.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

import java.io.Serializable;

public class RelateCourse implements Serializable {
    private String course_title;
    private String page_url;
    private String teacher_info;

    /**
     * The empty-string rule applies only on read: setters store null as given, so after
     * setCourse_title(null) this returns "" while the field stays null.
     */
    public String getCourse_title() {
        if (course_title == null) {
            return "";
        } else {
            return course_title;
        }
    }

    public String getPage_url() {
        if (page_url == null) {
            return "";
        } else {
            return page_url;
        }
    }

    public String getTeacher_info() {
        if (teacher_info == null) {
            return "";
        } else {
            return teacher_info;
        }
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setTeacher_info(String teacher_info) {
        this.teacher_info = teacher_info;
    }
}
