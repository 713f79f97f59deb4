/*
 * Holds one teacher's profile as plain serializable strings, with one getter and one setter per
 * field and no logic between them.
 */
package com.eltalix.yanxishe.comdata;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the shape of the class; adding or
 * renaming fields stops objects serialized before the change from being read back.
 */
public class BDCourseTeacher implements Serializable {

    /**
     * There are two parallel groups of fields, unprefixed (head_image, name, position) and
     * teacher_-prefixed. Nothing here copies one group into the other, so readers must use the
     * group their data source fills, and a null field stays null through its getter.
     */
    private String head_image;
    private String introduce;
    private String name;
    private String position;
    private String teacher_head_image;
    private String teacher_id;
    private String teacher_name;
    private String teacher_position;
    private String title;

    public String getHead_image() {
        return head_image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getTeacher_head_image() {
        return teacher_head_image;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_position() {
        return teacher_position;
    }

    public String getTitle() {
        return title;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTeacher_head_image(String teacher_head_image) {
        this.teacher_head_image = teacher_head_image;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTeacher_position(String teacher_position) {
        this.teacher_position = teacher_position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
