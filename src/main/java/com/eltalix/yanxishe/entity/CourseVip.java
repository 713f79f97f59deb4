/*
 * Wraps a single CourseBase record, null until set, with an accessor pair and a toString that
 * prints it.
 */
package com.eltalix.yanxishe.entity;

public class CourseVip {
    private CourseBase course_meta;

    public CourseBase getCourse_meta() {
        return course_meta;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    @Override
    public String toString() {
        return "CourseVip [course_meta=" + course_meta + "]";
    }

}
