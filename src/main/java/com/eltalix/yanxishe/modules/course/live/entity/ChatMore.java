package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

/**
 * The extra part of a chat message: a text shown after the content and the page it opens.
 */
public class ChatMore implements Serializable {
    private String text;
    private String page_url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
