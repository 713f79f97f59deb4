/*
 * Serializable holder for a live session's sources. It has two LiveUrl objects, an int channel and
 * a show-screen-button flag, with plain accessors. toString prints every field on one line.
 */
package com.eltalix.yanxishe.modules.course.entity;

import com.eltalix.yanxishe.modules.course.live.entity.LiveUrl;

import java.io.Serializable;

public class LiveInfo implements Serializable {
    private LiveUrl q_live_url;
    private LiveUrl ali_live_url;
    /**
     * A plain int with no range check, so any value passes through as received.
     */
    private int live_channel;
    /**
     * Kept as a String rather than a boolean, so code reading it has to compare text.
     */
    private String is_show_screen_button;

    public LiveUrl getQ_live_url() {
        return q_live_url;
    }

    public void setQ_live_url(LiveUrl q_live_url) {
        this.q_live_url = q_live_url;
    }

    public LiveUrl getAli_live_url() {
        return ali_live_url;
    }

    public void setAli_live_url(LiveUrl ali_live_url) {
        this.ali_live_url = ali_live_url;
    }

    public int getLive_channel() {
        return live_channel;
    }

    public void setLive_channel(int live_channel) {
        this.live_channel = live_channel;
    }

    public String getIs_show_screen_button() {
        return is_show_screen_button;
    }

    public void setIs_show_screen_button(String is_show_screen_button) {
        this.is_show_screen_button = is_show_screen_button;
    }

    /**
     * Only the String field is wrapped in quotes. The LiveUrl fields print through their own
     * toString, and a null one prints as null.
     */
    @Override
    public String toString() {
        return "LiveInfo{" +
                "q_live_url=" + q_live_url +
                ", ali_live_url=" + ali_live_url +
                ", live_channel=" + live_channel +
                ", is_show_screen_button='" + is_show_screen_button + '\'' +
                '}';
    }
}
