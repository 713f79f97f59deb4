/*
 * Wraps a single remind_wait int, the same flag that ClassNotice carries next to its member list.
 */
package com.eltalix.yanxishe.entity;

/**
 * 提醒可否标签
 */

public class ClassRemind{

    /**
     * remind_wait : 1
     */

    private int remind_wait;

    public int getRemind_wait() {
        return remind_wait;
    }

    public void setRemind_wait(int remind_wait) {
        this.remind_wait = remind_wait;
    }

    @Override
    public String toString() {
        return "ClassRemind{" +
                "remind_wait=" + remind_wait +
                '}';
    }
}
