/*
 * Serializable link and text pair. Each getter returns "" in place of null, so callers need not
 * null-check either value.
 */
package com.eltalix.yanxishe.square.discussion.entity;

import java.io.Serializable;

public class SubjectSubTitleRight implements Serializable {

    private String page_url;
    private String text;

    public String getPage_url() {
        return page_url==null?"":page_url;
    }

    public String getText() {
        return text==null?"":text;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setText(String text) {
        this.text = text;
    }
}
