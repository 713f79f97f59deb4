/*
 * Serializable bean holding a page_url string and a max_delay long, read and written through plain
 * accessors with no validation; page_url may be null.
 */
package com.eltalix.template.entity;

import java.io.Serializable;

public class BaseH5DialogInfo implements Serializable {
    private long max_delay;
    private String page_url;

    public long getMax_delay() {
        return max_delay;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setMax_delay(long max_delay) {
        this.max_delay = max_delay;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
