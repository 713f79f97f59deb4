/*
 * Holds seven strings for a course card: bottom icon and text, name, page URL, top-right image,
 * teacher image and teacher names. Every getter returns "" in place of null, so views can bind the
 * values directly. Setters store values as given, null included, and the null-to-empty swap
 * happens at read time.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * Description: 小课推荐实体类
 */
public class DiscoverySmallCourse implements Serializable {

    private String bottom_icon;
    private String bottom_text;
    /**
     * Setting a field back to null makes its getter return "" again, since the null check runs on
     * each call.
     */
    private String name ;
    private String page_url;
    private String right_top_img;
    private String teacher_img;
    private String teachers_name;

    public String getBottom_icon() {
        return bottom_icon == null ? "" : bottom_icon;
    }

    public String getBottom_text() {
        return bottom_text == null ? "" : bottom_text;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getRight_top_img() {
        return right_top_img == null ? "" : right_top_img;
    }

    public String getTeacher_img() {
        return teacher_img == null ? "" : teacher_img;
    }

    public String getTeachers_name() {
        return teachers_name == null ? "" : teachers_name;
    }

    public void setBottom_icon(String bottom_icon) {
        this.bottom_icon = bottom_icon;
    }

    public void setBottom_text(String bottom_text) {
        this.bottom_text = bottom_text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setRight_top_img(String right_top_img) {
        this.right_top_img = right_top_img;
    }

    public void setTeacher_img(String teacher_img) {
        this.teacher_img = teacher_img;
    }

    public void setTeachers_name(String teachers_name) {
        this.teachers_name = teachers_name;
    }
}
