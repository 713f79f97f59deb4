package com.eltalix.yanxishe.modules.me.entity;

import java.io.Serializable;

/**
 * One purchase line of a live in the anchor's list: a title, a coloured content (color without
 * its "#") and the page it opens.
 */
public class MineLiveBuyInfo implements Serializable {

    private String title;

    private String content;

    private String color;

    private String page_url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getColor() {
        return color;
    }

    public String getPage_url() {
        return page_url;
    }
}
