/*
 * Wraps a list of CourseBase records, stored by reference through its setter, with a toString that
 * prints the list and its elements.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class CourseList {
    private List<CourseBase> course_list;

    public List<CourseBase> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<CourseBase> course_list) {
        this.course_list = course_list;
    }

    @Override
    public String toString() {
        return "CourseList{" +
                "course_list=" + course_list +
                '}';
    }
}
