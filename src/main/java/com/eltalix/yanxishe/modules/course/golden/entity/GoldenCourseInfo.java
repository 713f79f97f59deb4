package com.eltalix.yanxishe.modules.course.golden.entity;

import java.io.Serializable;

/**
 * The course a quote page cites (GoldenNet's course_info): its title and teacher.
 */
public class GoldenCourseInfo implements Serializable {
    private String title;
    private String teacher;

    public String getTitle() {
        return title;
    }

    public String getTeacher() {
        return teacher;
    }
}
