/*
 * Serializable text entry with two time values, a local timestamp and a reported flag.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

public class ProcessItem implements Serializable {
    int time;
    long createTime;
    String text;

    boolean isReported;

    long localTime;

    public ProcessItem(String text) {
        this.text = text;
    }

    /**
     * The int argument goes into createTime, widened to long, while time stays 0. new
     * ProcessItem("x", 30) gives getCreateTime 30 and getTime 0.
     */
    public ProcessItem(String text, int time) {
        this.text = text;
        this.createTime = time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public String getText() {
        return text;
    }

    public int getTime() {
        return time;
    }

    public boolean isReported() {
        return isReported;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setReported(boolean reported) {
        isReported = reported;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
