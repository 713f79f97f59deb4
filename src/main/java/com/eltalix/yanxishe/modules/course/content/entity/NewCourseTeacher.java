/*
 * Teacher details: head image, name and position. Every getter turns null into "", so callers can
 * show the values without null checks.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class NewCourseTeacher implements Serializable{
    private String head_image;
    private String name;
    private String position;

    public String getHead_image() {
        return head_image == null ? "" : head_image;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPosition() {
        return position == null ? "" : position;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
