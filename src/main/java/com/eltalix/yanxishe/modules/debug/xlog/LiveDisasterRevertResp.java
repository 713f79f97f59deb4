/*
 * An event that carries one page URL string, exposed through a getter and a setter on a BaseEvent
 * subclass.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import com.eltalix.broadcast.BaseEvent;

public class LiveDisasterRevertResp extends BaseEvent {
    String page_url;

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
