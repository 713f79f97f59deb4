/*
 * Holds a smaller course entry: an id, one 2x1 cover image, a left-top image, a tag name, a
 * DiscoveryTeacher, a title and a link. The field names match those in DiscoveryCourse, but the
 * two classes share no base type and neither converts to the other. Getters return stored values
 * unchanged, so unset fields come back as null.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

public class DiscoveryCourseMid implements Serializable {
    private String course_id;
    private String cover_image_2x1;
    private String left_top_image;
    private String page_url;
    private String tag_name;
    private DiscoveryTeacher teacher;
    private String title;

    public String getCourse_id() {
        return course_id;
    }

    public String getCover_image_2x1() {
        return cover_image_2x1;
    }

    public String getLeft_top_image() {
        return left_top_image;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getTag_name() {
        return tag_name;
    }

    public DiscoveryTeacher getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCover_image_2x1(String cover_image_2x1) {
        this.cover_image_2x1 = cover_image_2x1;
    }

    public void setLeft_top_image(String left_top_image) {
        this.left_top_image = left_top_image;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTeacher(DiscoveryTeacher teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
