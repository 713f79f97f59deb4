package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * The video playing in a live room when it was opened: its URL, cover image and progress (seconds).
 */
public class VideoSnap implements Serializable {

    private String url;

    private String image_url;

    private int progress;

    public String getUrl() {
        return url;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getProgress() {
        return progress;
    }
}
