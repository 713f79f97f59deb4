package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * The recorded video of a finished self-streamed live.
 */
public class VideoInfo implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
