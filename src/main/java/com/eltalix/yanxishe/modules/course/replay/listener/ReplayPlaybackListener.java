package com.eltalix.yanxishe.modules.course.replay.listener;

/**
 * Play state of a replay played somewhere else than the page's own player (a TV it is cast to):
 * state 2 is the end of the lesson; the time update carries the position, the length and the
 * buffered part.
 */
public interface ReplayPlaybackListener {

    void onPlayStateChanged(int stateCode, Object param);

    void onTimeUpdate(long progress, long total, long bufferPercent);
}
