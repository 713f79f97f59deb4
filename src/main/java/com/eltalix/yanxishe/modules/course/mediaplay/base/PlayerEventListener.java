/*
 * Receives lifecycle, error and progress events from a MediaPlayer2, which most callbacks pass in.
 * isPlayerBusy lets the player side query the listener's state.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

/**
 * 播放器事件监听
 */
public interface PlayerEventListener {

    boolean isPlayerBusy();

    void onPlayerStarted(MediaPlayer2 player);

    void onPlayerPaused(MediaPlayer2 player);

    void onPlayerSpeedChanged(MediaPlayer2 player, float speed);

    void onPlayerPrepared(MediaPlayer2 player);

    void onPlayerEnded(MediaPlayer2 player);

    void onPlayerError(MediaPlayer2 player, int errorCode, String errorMsg);

    void onPlayerStateChanged(MediaPlayer2 player, int state);

    void onPlayerCleared();

    void onPlayerProgress(MediaPlayer2 player, long currentTime, long totalTime, long bufferPercent);
}
