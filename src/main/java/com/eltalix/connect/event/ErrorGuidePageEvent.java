/*
 * Serializable bus event that carries one page URL, which can be replaced after construction.
 */
package com.eltalix.connect.event;

import com.eltalix.broadcast.BaseEvent;

public class ErrorGuidePageEvent extends BaseEvent{

    /**
     * Package-private, so classes in the event package can read it directly.
     */
    String page_url;

    public ErrorGuidePageEvent(String page_url) {
        this.page_url = page_url;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
