/*
 * Serializable holder for a course linked to a subject. Only obj_title and related_title fall back
 * to "" when null. The id, subtitle and page_url getters may return null.
 */
package com.eltalix.yanxishe.square.discussion.entity;

import java.io.Serializable;

public class SubjectCourse implements Serializable {

    private String obj_id;
    private String obj_sub_title;
    private String obj_title;
    private String page_url;
    private String related_title;

    public String getObj_id() {
        return obj_id;
    }

    public String getObj_sub_title() {
        return obj_sub_title;
    }

    /**
     * A missing title becomes "", so it can go straight into text without a null check.
     */
    public String getObj_title() {
        return obj_title==null?"":obj_title;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getRelated_title() {
        return related_title==null?"":related_title;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public void setObj_sub_title(String obj_sub_title) {
        this.obj_sub_title = obj_sub_title;
    }

    public void setObj_title(String obj_title) {
        this.obj_title = obj_title;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setRelated_title(String related_title) {
        this.related_title = related_title;
    }
}
