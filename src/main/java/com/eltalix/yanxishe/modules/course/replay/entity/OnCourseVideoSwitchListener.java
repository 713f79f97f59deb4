/*
 * Callback for switching course videos by index or id, listing all videos, and reading the playing
 * index.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import java.util.List;

public interface OnCourseVideoSwitchListener {
    void onCourseVideoSwitchByIndex(int index);

    void onCourseVideoSwitchByVideoId(String videoId);

    void OnShowAllVideoView(List videos);

    int getCurrentPlayVideoIndex();
}
