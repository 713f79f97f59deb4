package com.eltalix.yanxishe.square.discussion.entity;

import java.io.Serializable;

/**
 * One entry of the topic list header: an icon and a title that open page_url.
 */
public class SubjectSubTitle implements Serializable {
    private String icon_url;
    private String title;
    private String page_url;

    public String getIcon_url() {
        return icon_url;
    }

    public String getTitle() {
        return title;
    }

    public String getPage_url() {
        return page_url;
    }
}
