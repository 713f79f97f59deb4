/*
 * Records the state of a chat-room user interaction bar with plain accessors: countdown, time, an
 * open flag, a need-call int and an error text.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

public class LiveUserActionLogInfo implements Serializable {
    public static final String LIVE_USER_ACTION = "聊天室用户互动条";
    private long countdown;
    private String error;
    /**
     * The field carries an is prefix, so its accessors are isOpen and setOpen.
     */
    private boolean isOpen;
    /**
     * This is an int rather than a boolean, so any value passed is kept, and it reads 0 until set.
     */
    private int isNeedCall;
    private long time;

    public long getCountdown() {
        return countdown;
    }

    public String getError() {
        return error;
    }

    public int getIsNeedCall() {
        return isNeedCall;
    }

    public long getTime() {
        return time;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setIsNeedCall(int isNeedCall) {
        this.isNeedCall = isNeedCall;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
