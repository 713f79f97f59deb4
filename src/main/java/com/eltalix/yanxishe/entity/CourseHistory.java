/*
 * Serializable base holding one CourseBase under course_meta. CourseSign and CourseWatch extend it
 * and inherit this field and its accessors.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class CourseHistory implements Serializable {
    private CourseBase course_meta;

    public CourseBase getCourse_meta() {
        return course_meta;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CourseHistory [course_meta=");
        builder.append(course_meta);
        builder.append("]");
        return builder.toString();
    }


}
