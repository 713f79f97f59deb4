package com.eltalix.yanxishe.modules.course.replay.service;

import android.content.Context;
import android.view.View;

import duration.DurationSource;

/**
 * The replay service's binder: its player view, the status callback and the play controls.
 */
public interface IReplayService {
    View getPlayerView(Context context);

    void setReplayCallback(ReplayStatusCallback callback);

    void pause();

    void play();

    void seekTo(int msec);

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void release();

    void start(String videoId, String url);

    boolean hasPlayerView();

    void setSpeed(float speed, String videoId);

    float getSpeed();

    void setOnCourseDurationListener(DurationSource callback);
}
