/*
 * Pairs an enrollment title string with the course it refers to, held as a CourseBase. Both fields
 * start null and are assigned only through the setters.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class StudyEnroll implements Serializable {

    private String enroll_title;
    private CourseBase course_meta;

    public String getEnroll_title() {
        return enroll_title;
    }

    public void setEnroll_title(String enroll_title) {
        this.enroll_title = enroll_title;
    }

    public CourseBase getCourse_meta() {
        return course_meta;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    @Override
    public String toString() {
        // course_meta prints through CourseBase's own toString.
        return "StudyEnroll{" +
                "enroll_title='" + enroll_title + '\'' +
                ", course_meta=" + course_meta +
                '}';
    }
}
