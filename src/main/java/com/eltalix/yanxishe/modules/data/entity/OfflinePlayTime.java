/*
 * Serializable holder of four integer play-time values, each defaulting to 0 until set.
 */
package com.eltalix.yanxishe.modules.data.entity;

import java.io.Serializable;

public class OfflinePlayTime implements Serializable {
    private int duration;
    private int true_duration;
    /**
     * is_audio and is_front are stored as ints rather than booleans; nothing here limits them to 0
     * or 1.
     */
    private int is_audio;
    private int is_front;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTrue_duration(int true_duration) {
        this.true_duration = true_duration;
    }

    public void setIs_audio(int is_audio) {
        this.is_audio = is_audio;
    }

    public void setIs_front(int is_front) {
        this.is_front = is_front;
    }

    public int getDuration() {
        return duration;
    }

    public int getTrue_duration() {
        return true_duration;
    }

    public int getIs_audio() {
        return is_audio;
    }

    public int getIs_front() {
        return is_front;
    }
}
