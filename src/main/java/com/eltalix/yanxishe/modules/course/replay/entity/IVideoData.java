package com.eltalix.yanxishe.modules.course.replay.entity;

/**
 * Read-only pair of a video's watch progress and duration. The episode-select dialog lists these in
 * the select grid, so each is also a {@link ReplayVideoItem}.
 */
public interface IVideoData extends ReplayVideoItem {

    int getWatchProgress();
    int getDuration();
}
