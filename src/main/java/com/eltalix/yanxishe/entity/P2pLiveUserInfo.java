/*
 * Serializable description of a user's live-room status: an int anchor flag, a page URL and a room
 * name. Two getters derive values instead of returning fields as stored. getSslive_text falls back
 * to DEFAULT_ANCHOR_ROOM_NAME, and isAnchor() is computed from the int flag.
 */
package com.eltalix.yanxishe.entity;

import util.StringUtils;

import java.io.Serializable;

public class P2pLiveUserInfo implements Serializable{

    /**
     * Display name used by getSslive_text whenever the stored room name is empty.
     */
    public static final String DEFAULT_ANCHOR_ROOM_NAME = "我的直播";
    int is_sslive_anchor;// 是否有直播间 1=有直播间，0=无直播间

    public int getIs_sslive_anchor() {
        return is_sslive_anchor;
    }

    public void setIs_sslive_anchor(int is_sslive_anchor) {
        this.is_sslive_anchor = is_sslive_anchor;
    }

    String sslive_page_url;

    public String getSslive_page_url() {
        return sslive_page_url;
    }

    public void setSslive_page_url(String sslive_page_url) {
        this.sslive_page_url = sslive_page_url;
    }

    boolean isAnchor;

    /**
     * Returns the default room name when StringUtils.isEmpty reports the stored text empty;
     * otherwise it returns the stored text unchanged.
     */
    public String getSslive_text() {
        return StringUtils.isEmpty(sslive_text)?DEFAULT_ANCHOR_ROOM_NAME:sslive_text;
    }

    public void setSslive_text(String sslive_text) {
        this.sslive_text = sslive_text;
    }

    String sslive_text;// 直播间名称

    /**
     * Computed from is_sslive_anchor and not from a stored boolean: only the value 1 gives true,
     * while 0, the unset default, and any other number give false.
     */
    public boolean isAnchor() {
        return is_sslive_anchor == 1;
    }

}
