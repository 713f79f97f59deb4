/*
 * Lets subclasses implement only onPlaybackDone. Every state change, error and pause calls it,
 * whatever the status value, so a single playback can trigger it more than once.
 */
package com.eltalix.yanxishe.modules.mp3play;

import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerStateHelper;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaPlayer2;

/**
 * PlayerEventListener 的简单实现：状态变化、出错、暂停时统一回调 onPlaybackDone，其余为空实现
 */
public abstract class SimplePlayerCallback implements PlayerEventListener {
    @Override
    public void onPlayerPrepared(MediaPlayer2 mp) {

    }

    @Override
    public void onPlayerStateChanged(MediaPlayer2 mp, int currPlayStatus) {
        onPlaybackDone();
    }

    @Override
    public void onPlayerStarted(MediaPlayer2 mp) {

    }

    @Override
    public void onPlayerSpeedChanged(MediaPlayer2 mp, float playSpeed) {
        // Speed changes go to the shared helper along with this listener and the player, rather
        // than being handled here.
        PlayerStateHelper.applySpeed(this, mp, playSpeed);
    }

    @Override
    public void onPlayerProgress(MediaPlayer2 mp, long position, long duration, long bufferedLength) {

    }

    @Override
    public void onPlayerError(MediaPlayer2 mp, int errorCode, String errorMsg) {
        onPlaybackDone();
    }

    @Override
    public void onPlayerPaused(MediaPlayer2 mp) {
        onPlaybackDone();
    }

    @Override
    public void onPlayerEnded(MediaPlayer2 mp) {

    }

    @Override
    public void onPlayerCleared() {
    }

    /**
     * Called once for each state change, error or pause event, so implementations must tolerate
     * repeated calls.
     */
    public abstract void onPlaybackDone();
}
