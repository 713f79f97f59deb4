package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * A course's introduction (v2_introduce): title, text, teacher line and what to watch for.
 */
public class CourseInfo implements Serializable {
    private String title;
    private String content;
    private String teacher;
    private String watch_point;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getWatch_point() {
        return watch_point;
    }
}
