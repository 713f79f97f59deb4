/*
 * Pairs a course count with a heading text for one anchor table entry.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class CourseAnchorSimple implements Serializable {

    private int course_count;
    private String course_head;

    public int getCourse_count() {
        return course_count;
    }

    public void setCourse_count(int course_count) {
        this.course_count = course_count;
    }

    public String getCourse_head() {
        // Null maps to an empty string, so callers can display or compare the heading without a
        // null check.
        return course_head == null ? "" : course_head;
    }

    public void setCourse_head(String course_head) {
        this.course_head = course_head;
    }
}
