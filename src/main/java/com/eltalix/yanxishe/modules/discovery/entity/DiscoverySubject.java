/*
 * A plain serializable holder of an image URL, top-left text, page URL and title, each assigned
 * through its setter; every getter returns an empty string when its field is null, so none of them
 * ever hands back null.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

public class DiscoverySubject implements Serializable {

    private String img_url;
    private String left_top_text;
    private String page_url;
    private String title;

    public String getImg_url() {
        return img_url == null ? "" : img_url;
    }

    public String getLeft_top_text() {
        return left_top_text == null ? "" : left_top_text;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setLeft_top_text(String left_top_text) {
        this.left_top_text = left_top_text;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
