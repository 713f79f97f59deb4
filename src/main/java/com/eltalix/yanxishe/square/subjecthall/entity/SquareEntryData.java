/*
 * Serializable entry with an icon, page URL, state text and title.
 */
package com.eltalix.yanxishe.square.subjecthall.entity;

import java.io.Serializable;

public class SquareEntryData implements Serializable {
    private String icon;

    private String page_url;

    private String state_text;

    private String title;

    public String getIcon() {
        return icon;
    }

    public String getPage_url() {
        return page_url;
    }

    /**
     * Null state text and title come back as empty strings, so callers can put them on views
     * without a null check; icon and page URL are returned as stored and may be null.
     */
    public String getState_text() {
        return state_text == null ? "" : state_text;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setState_text(String state_text) {
        this.state_text = state_text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
