package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;

/**
 * One card of a tag's course list: the course it shows.
 */
public class CourseTypeCard implements Serializable {

    private CourseBase course_meta;

    public CourseBase getCourse_meta() {
        return course_meta;
    }
}
