/*
 * Serializable holder for one LiveVideoInfo, kept in the playback_url field and reached through
 * its getter and setter.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

public class LiveInfo implements Serializable {
    private LiveVideoInfo playback_url;

    public LiveVideoInfo getPlayback_url() {
        return playback_url;
    }

    public void setPlayback_url(LiveVideoInfo playback_url) {
        this.playback_url = playback_url;
    }
}
