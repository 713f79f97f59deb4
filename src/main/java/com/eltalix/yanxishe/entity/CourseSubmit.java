/*
 * Read-only holder for the title and address of a course question page.
 */
package com.eltalix.yanxishe.entity;

/**
 * 课程提问页
 */
public class CourseSubmit {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
