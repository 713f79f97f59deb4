/*
 * Carries the target of a video switch to listeners: video, list index, seek position and
 * playable/allowed flags.
 */
package com.eltalix.yanxishe.modules.course.replay.videomodel;

import com.eltalix.yanxishe.entity.CourseVideo;

/**
 * 一个VO 切换视频的VO
 */
public class SwitchVideoBean {
    private CourseVideo video;
    private int index;
    /**
     * The -1 default is always replaced by the constructor argument.
     */
    private long seekPosition = -1;
    private boolean playable;
    /**
     * Until the setters run, allowed stays true, playable false and index 0.
     */
    private boolean allowed = true;

    public SwitchVideoBean(CourseVideo video, long seekPosition) {
        this.video = video;
        this.seekPosition = seekPosition;
    }

    public CourseVideo getVideo() {
        return video;
    }

    public int getIndex() {
        return index;
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    public String getVideoId() {
        // A null video yields an empty id rather than a NullPointerException.
        return (video != null) ? video.getVideo_id() : "";
    }

    public boolean isPlayable() {
        return playable;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }
}
