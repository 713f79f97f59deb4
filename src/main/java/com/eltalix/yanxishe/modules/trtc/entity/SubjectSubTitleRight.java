/*
 * Serializable text and page url held as the page title's right part; both getters read null as an
 * empty string without changing the field.
 */
package com.eltalix.yanxishe.modules.trtc.entity;

import java.io.Serializable;

public class SubjectSubTitleRight implements Serializable {
    private String text;
    private String page_url;

    public String getText() {
        if (text == null) {
            return "";
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPage_url() {
        if (page_url == null) {
            return "";
        }
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
