/*
 * One schedule section: a heading string and its list of CourseBase courses. Both getters return
 * the stored values, so either may be null.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;
import java.util.List;

public class Schedule implements Serializable {

    private String course_head;
    private List<CourseBase> course_list;

    public String getCourse_head() {
        return course_head;
    }

    public List<CourseBase> getCourse_list() {
        return course_list;
    }

    public void setCourse_head(String course_head) {
        this.course_head = course_head;
    }

    public void setCourse_list(List<CourseBase> course_list) {
        this.course_list = course_list;
    }
}
