/*
 * Serializable entry for one scheduled course: a course type string, the CourseBase metadata of
 * the kind CourseHolder renders, and a recommendation wording. It has plain getters and setters
 * with no checks, and every field stays null until set.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;

public class CourseScheduleBase implements Serializable {

    private String course_type;
    private CourseBase course_meta;
    private String recommend_wording;

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public CourseBase getCourse_meta() {
        return course_meta;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    public String getRecommend_wording() {
        return recommend_wording;
    }

    public void setRecommend_wording(String recommend_wording) {
        this.recommend_wording = recommend_wording;
    }
}
