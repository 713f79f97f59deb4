package com.eltalix.yanxishe.modules.course.selftest.entity;

import com.eltalix.yanxishe.entity.CourseDetail;

import java.io.Serializable;

/**
 * The course a self-test belongs to, taken from its CourseDetail and handed to the test dialogs as
 * an argument: its id (for the exercise requests) and its title (for the score dialog).
 */
public class SelfTestCourseInfo implements Serializable {
    private String courseId;
    private String courseTitle;

    public SelfTestCourseInfo(CourseDetail detail) {
        if (detail != null) {
            courseId = detail.getCourseId();
            if (detail.getCourse_meta() != null) {
                courseTitle = detail.getCourse_meta().getTitle();
            }
        }
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }
}
