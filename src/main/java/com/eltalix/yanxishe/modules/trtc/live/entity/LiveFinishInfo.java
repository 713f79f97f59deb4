package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

/**
 * What the finished-room dialog shows: the room's title, its topic and how long it ran.
 */
public class LiveFinishInfo implements Serializable {

    private String title;

    private String desc;

    private String time;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }
}
