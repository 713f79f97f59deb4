/*
 * Holds a heading and a list of CourseBase courses. Unlike CourseAnchorSimple, getCourse_head
 * returns null when no heading was set, and getCourse_list likewise returns null rather than an
 * empty list.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;
import java.util.List;

/**
 * 课程表横向滑动Item对应实体
 */

public class CourseScheduleChild implements Serializable {

    private String course_head;
    private List<CourseBase> course_list;

    public String getCourse_head() {
        return course_head;
    }

    public void setCourse_head(String course_head) {
        this.course_head = course_head;
    }

    public List<CourseBase> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<CourseBase> course_list) {
        this.course_list = course_list;
    }
}
