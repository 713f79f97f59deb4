/*
 * Serializable record of the course a subject links to, with an id, titles and a page url.
 * related_title and obj_title read as empty strings when null; obj_id, obj_sub_title and page_url
 * are returned as stored and may be null.
 */
package com.eltalix.yanxishe.modules.trtc.entity;

import java.io.Serializable;

public class SubjectCourse implements Serializable {
    private String obj_id;
    private String related_title;
    private String obj_title;
    private String obj_sub_title;
    private String page_url;

    public String getRelated_title() {
        // Null becomes an empty string on read only; the field keeps null.
        if (related_title == null)
            return "";
        return related_title;
    }

    public void setRelated_title(String related_title) {
        this.related_title = related_title;
    }

    public String getObj_title() {
        if (obj_title == null)
            return "";
        return obj_title;
    }

    public void setObj_title(String obj_title) {
        this.obj_title = obj_title;
    }

    public String getObj_sub_title() {
        return obj_sub_title;
    }

    public void setObj_sub_title(String obj_sub_title) {
        this.obj_sub_title = obj_sub_title;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }
}
