/*
 * Holds a video's preview data, a list of sprite snapshot strings and a WebVTT url, as a
 * Serializable bean with getters and setters.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.entity;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 视频预览信息
 * </p>
 */
public class SnapshotInfo implements Serializable {

    private List<String> sprite_snapshots;

    /**
     * 预览图url
     */
    private String webvtt_url;

    public List<String> getSprite_snapshots() {
        return sprite_snapshots;
    }

    /**
     * Returns an empty string instead of null when no url was set, so callers need no null check;
     * the sprite list getter gives no such guarantee.
     */
    public String getWebvtt_url() {
        return webvtt_url == null ? "" : webvtt_url;
    }

    public void setSprite_snapshots(List<String> sprite_snapshots) {
        this.sprite_snapshots = sprite_snapshots;
    }

    public void setWebvtt_url(String webvtt_url) {
        this.webvtt_url = webvtt_url;
    }
}
