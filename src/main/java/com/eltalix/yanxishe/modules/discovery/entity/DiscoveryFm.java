/*
 * Holds a block with a course id, link, title and icon, plus a list of FmItem entries that each
 * carry their own link, title and video id. All String getters at both levels return "" for null.
 * getFm_list returns the stored list, which may be null, so callers must check it before
 * iterating. Both classes implement Serializable, so a whole block, items included, can be
 * serialized as one graph.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: fm
 */
public class DiscoveryFm implements Serializable {

    private String course_id;
    private String page_url;
    private String title;
    private String icon;

    /**
     * The getter and setter pass the list reference through with no copy, so edits to the returned
     * list change this object.
     */
    private List<FmItem> fm_list;

    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public List<FmItem> getFm_list() {
        return fm_list;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setFm_list(List<FmItem> fm_list) {
        this.fm_list = fm_list;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Kept Serializable because it is stored inside DiscoveryFm's list; a non-serializable element
     * would make serializing the outer object fail.
     */
    public static class FmItem implements Serializable {
        private String page_url;
        private String title;
        private String video_id;

        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getVideo_id() {
            return video_id == null ? "" : video_id;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }
    }
}
