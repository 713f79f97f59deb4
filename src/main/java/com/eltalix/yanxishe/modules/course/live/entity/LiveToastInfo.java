package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

/**
 * A live room's leave toast: title, text and until when it is shown (end_time, 0 = no end).
 */
public class LiveToastInfo implements Serializable {
    private String title;
    private String content;
    private long end_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getEnd_time() {
        return end_time;
    }
}
