package com.eltalix.yanxishe.modules.welcome.entity;

import java.io.Serializable;

/**
 * One course of the visitor's recommendation (VisitorRecommendCourse.course_list): the course and its
 * teacher as the recommendation dialog shows them.
 */
public class RecommendCourse implements Serializable {
    private String course_id;
    private String title;
    private String reason;
    private String teacher_name;
    private String teacher_head_image;

    public String getCourse_id() {
        return course_id;
    }

    public String getTitle() {
        return title;
    }

    public String getReason() {
        return reason;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_head_image() {
        return teacher_head_image;
    }
}
