/*
 * Wraps a single CourseBase under course_meta; the setter and getter pass the same reference
 * through, and toString delegates to it.
 */
package com.eltalix.yanxishe.entity;

public class CourseBaseObject {
    private CourseBase course_meta;

    public CourseBase getCourse_meta() {
        return course_meta;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    @Override
    public String toString() {
        return "CourseBaseObject{" +
                "course_meta=" + course_meta +
                '}';
    }
}
