/*
 * Carries a single prize id string for the post extending BasePost, null until setPrize_id is
 * called.
 */
package com.eltalix.yanxishe.modules.course.live.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * 开红包
 */
public class OpenRedPacket extends BasePost {
    private String prize_id;

    public String getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }
}
