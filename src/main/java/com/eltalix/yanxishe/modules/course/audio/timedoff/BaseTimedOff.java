/*
 * Base class for a sleep-timer strategy that works from an IVideoData and reports to a single
 * IPlayTimedOffListener. Subclasses supply getRemainSeconds and start and may override the
 * onFinished and updateProgress hooks, which do nothing here. The notify helpers skip the call
 * when no listener is attached.
 */
package com.eltalix.yanxishe.modules.course.audio.timedoff;

import com.eltalix.yanxishe.modules.course.replay.entity.IVideoData;

public abstract class BaseTimedOff {

    protected IVideoData videoData;
    protected IPlayTimedOffListener listener;

    public BaseTimedOff(IVideoData videoData) {
        this.videoData = videoData;
    }

    /**
     * PlayTimedOff reads this right after starting a timer and whenever a listener or new video
     * data arrives, and pushes the value out as a remaining-time update.
     */
    protected abstract long getRemainSeconds();

    public abstract void start();

    /**
     * 播放完一集的时候
     */
    public void onFinished() {

    }

    public void updateProgress(long cur, long total) {

    }

    protected void notifyEnd() {
        if (listener != null) {
            listener.onCountDownEnd();
        }
    }

    protected void notifyRemain(long second) {
        if (listener != null) {
            listener.onCountDownRemain(second);
        }
    }

    /**
     * Called when a timer is cancelled, so that a detached timer stops reporting to the manager.
     */
    public void clearListener() {
        this.listener = null;
    }


    public void setVideoData(IVideoData videoData) {
        this.videoData = videoData;
    }

    public void setListener(IPlayTimedOffListener listener) {
        this.listener = listener;
    }
}
