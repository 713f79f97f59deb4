/*
 * Tip holding a seek target in milliseconds; it shows for a fixed 6 seconds instead of either base
 * default.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.entity;

public class SeekToLastTipItem extends BaseTipItem {
    private long seekToMillis;

    public SeekToLastTipItem(long seekToMillis) {
        this.seekToMillis = seekToMillis;
    }

    public long getSeekToMillis() {
        return seekToMillis;
    }

    public void setSeekToMillis(long seekToMillis) {
        this.seekToMillis = seekToMillis;
    }

    @Override
    public long getTipsDuration() {
        return 6*1000L;
    }
}
