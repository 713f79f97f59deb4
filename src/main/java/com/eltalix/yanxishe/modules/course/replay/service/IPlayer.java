/*
 * Player contract covering a data source with a download path, seeking, playing state, duration
 * and a course-duration callback.
 */
package com.eltalix.yanxishe.modules.course.replay.service;

import com.eltalix.yanxishe.modules.course.duration.OnCourseDurationListener;

public interface IPlayer {
    void setOnCourseDurationListener(OnCourseDurationListener callback);

    void setDataSource(String path, String downloadPath);

    void seekTo(int position);

    boolean isPlaying();

    int getDuration();
}
