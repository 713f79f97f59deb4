package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

/**
 * One step of a live sign-in as the live log records it: its type, page, step and time.
 */
public class LiveSignStep implements Serializable {
    private String type;
    private String progress;
    private String step;
    private long time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
