/*
 * Holds the next course's id and title plus a nextDisable flag; the string getters turn null into
 * an empty string, so callers never receive null from them.
 */
package com.eltalix.yanxishe.modules.course.entity;

import java.io.Serializable;

public class NextCourse implements Serializable {
    private String course_id;
    private String title;
    /**
     * Defaults to false until setNextDisable is called.
     */
    private boolean nextDisable;

    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public boolean isNextDisable() {
        return nextDisable;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setNextDisable(boolean nextDisable) {
        this.nextDisable = nextDisable;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
