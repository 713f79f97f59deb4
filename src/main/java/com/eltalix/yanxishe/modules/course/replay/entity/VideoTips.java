package com.eltalix.yanxishe.modules.course.replay.entity;

import java.io.Serializable;

/**
 * The tips a replay's bottom menu shows: one over the share button, one on the left.
 */
public class VideoTips implements Serializable {
    private String share_title;
    private String left_tips;

    public String getShare_title() {
        return share_title;
    }

    public String getLeft_tips() {
        return left_tips;
    }
}
