/*
 * Describes one sleep-timer option: its type (close, stop after the current section, or timed),
 * its display text, its total seconds and its remaining seconds. The minutes constructor builds a
 * timed option with both second counts set. equals and hashCode use only type and seconds, so a
 * running timer still equals the option it was created from.
 */
package com.eltalix.yanxishe.modules.course.audio.entity;

import java.io.Serializable;

import app.common.TimeFormatter;

/**
 * @Description: 休眠定时实体
 */
public class TimeModel implements Serializable {
    /**
     * 关闭
     */
    public static final int TYPE_CLOSE = 1;
    /**
     * 播放完当前集
     */
    public static final int TYPE_SECTION = 2;
    /**
     * 定时
     */
    public static final int TYPE_TIMING = 3;
    /**
     * 定时 30分钟
     */
    public static final int TIMING_MINUTE_30 = 30;
    /**
     * 定时 60分钟
     */
    public static final int TIMING_MINUTE_60 = 60;
    /**
     * Derived values: 30 * 60 = 1800 and 60 * 60 = 3600 seconds.
     */
    public static final int TIMING_SECONDS_1800 = TIMING_MINUTE_30 * 60;
    public static final int TIMING_SECONDS_3600 = TIMING_MINUTE_60 * 60;

    private int type;
    private String typeDes;

    // 时间 单位 秒
    private long seconds;
    /**
     * Countdown value changed through setRemainSeconds; it is not part of equals or hashCode.
     */
    private long remainSeconds;

    public TimeModel() {}

    public TimeModel(int type, String typeDes) {
        this.type = type;
        this.typeDes = typeDes;
    }

    /**
     * Example: TimeModel(30) gives type TYPE_TIMING, seconds 1800, typeDes "30分钟" and
     * remainSeconds 1800. The multiplication is done in int before widening to long.
     */
    public TimeModel(int minutes) {
        this.type = TYPE_TIMING;
        this.seconds = minutes * 60;
        this.typeDes = minutes + "分钟";
        this.remainSeconds = this.seconds;
    }

    /**
     * Ignores typeDes and remainSeconds, so a timed option with 600 seconds left still equals a
     * new TimeModel(30).
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TimeModel timeModel = (TimeModel) obj;

        if (type != timeModel.type) {
            return false;
        }

        return seconds == timeModel.seconds;
    }

    public String getFormatRemainSeconds() {
        // remainSeconds is narrowed to int before it is passed to the formatter.
        return TimeFormatter.formatMinuteSecond((int) remainSeconds);
    }

    public long getRemainSeconds() {
        return remainSeconds;
    }

    public long getSeconds() {
        return seconds;
    }

    public int getType() {
        return type;
    }

    public String getTypeDes() {
        return typeDes == null ? "" : typeDes;
    }

    @Override
    public int hashCode() {
        int result = type;
        // Folds the 64-bit seconds into 32 bits by XOR-ing its high and low halves, using the same
        // fields as equals.
        result = 31 * result + (int) (seconds ^ (seconds >>> 32));
        return result;
    }

    public void setRemainSeconds(long remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public void setSeconds(long time) {
        this.seconds = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeDes(String des) {
        this.typeDes = des;
    }

    @Override
    public String toString() {
        return "TimeModel{"
                +
                "type="
                + type
                + ", typeDes='"
                + typeDes
                + '\''
                + ", seconds="
                + seconds
                + ", remainSeconds="
                + remainSeconds
                + '}';
    }
}
