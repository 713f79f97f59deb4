package com.eltalix.yanxishe.modules.course.replay.entity;

/**
 * Read-only pair of a video's watch progress and duration.
 */
public interface IVideoData {

    int getWatchProgress();
    int getDuration();
}
