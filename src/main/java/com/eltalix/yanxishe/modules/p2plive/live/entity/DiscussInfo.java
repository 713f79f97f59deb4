/*
 * Serializable holder for the discussion finish time as a long, with its getter and setter.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * 讨论信息
 */
public class DiscussInfo implements Serializable {
    /**
     * discuss_finish_time : 讨论结束时间
     */
    private long discuss_finish_time;
    public long getDiscuss_finish_time() {
        return discuss_finish_time;
    }
    public void setDiscuss_finish_time(long discuss_finish_time) {
        this.discuss_finish_time = discuss_finish_time;
    }
}
