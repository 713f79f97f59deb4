package com.eltalix.yanxishe.modules.course.replay.entity;

/**
 * One video of a replay as the episode-select grid shows it ({@code replay/adapter/ReplaySelectAdapter}):
 * the row text is the video's number for display.
 */
public interface ReplayVideoItem {

    String displayVideoNo();
}
