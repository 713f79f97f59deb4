/*
 * Playback control callbacks: toggle, seek, skip forward or back by a duration, change speed, and
 * go to the next or previous item.
 */
package com.eltalix.yanxishe.modules.course.audio;

import com.eltalix.yanxishe.entity.CourseVideo;

public interface IControlListener {
    void onTogglePlay();
    void onTogglePlay(CourseVideo courseVideo,int duration);
    void onPlaySeekTo(int progress);
    void onPlayForward(int duration);
    void onPlayBack(int duration);
    void onSwitchSpeed(float speed);

    void onPlayNext();

    void onPlayLast();
}
