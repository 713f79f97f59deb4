/*
 * RxBus event whose page_url VideoLiveBasicActivity opens, after a delay, when it receives this
 * event.
 */
package com.eltalix.yanxishe.modules.course.entity;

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
