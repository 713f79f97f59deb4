/*
 * Sleep timer that ends when the current episode finishes. It schedules nothing in start. Instead,
 * updateProgress turns each progress report into a remaining-seconds callback, and onFinished
 * fires the end callback directly. getRemainSeconds gives the value used before any progress has
 * arrived.
 */
package com.eltalix.yanxishe.modules.course.audio.timedoff;

import com.eltalix.yanxishe.modules.course.replay.entity.IVideoData;

public class SectionTimedOff extends BaseTimedOff {

    public SectionTimedOff(IVideoData videoData) {
        super(videoData);
    }

    @Override
    protected long getRemainSeconds() {
        if (videoData == null) {
            return 0;
        }

        long duration = videoData.getDuration();
        long progress = videoData.getWatchProgress();
        // A result of exactly zero falls back to the full duration. For example, duration 300 with
        // progress 300 reports 300, as if a fresh play were starting.
        long remainSeconds = (duration - progress);
        if (remainSeconds == 0) {
            remainSeconds = duration;
        }

        return remainSeconds;
    }

    @Override
    public void start() {
    }

    @Override
    public void onFinished() {
        super.onFinished();

        if (listener != null) {
            listener.onCountDownEnd();
        }
    }

    //跟进进度来告知外部
    @Override
    public void updateProgress(long cur, long total) {
        super.updateProgress(cur, total);

        if (listener == null) {
            return;
        }

        // cur and total are in milliseconds. For example, total 185000 and cur 60000 give 125000 /
        // 1000 = 125 s. When cur reaches or passes total, 0 is reported.
        long delta = 0;
        if (total > cur) {
            delta = total - cur;//毫秒为单位
            delta /= 1000;
        }

        if (listener != null) {
            listener.onCountDownRemain(delta);
        }
    }

    @Override
    public void clearListener() {
        super.clearListener();
    }
}
