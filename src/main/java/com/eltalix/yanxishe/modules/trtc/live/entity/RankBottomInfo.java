package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

/**
 * The prompt under a room's rank list: its button text and the page it opens.
 */
public class RankBottomInfo implements Serializable {

    private String text;

    private String page_url;

    public String getText() {
        return text;
    }

    public String getPage_url() {
        return page_url;
    }
}
