/*
 * Callback for switching playback to the video at a chosen list index.
 */
package com.eltalix.yanxishe.modules.company.replay.select;

/**
 * 选择视频的监听
 */
public interface OnCourseVideoSwitchListener {
    void onCourseVideoSwitchByIndex(int selectedIndex);
}
