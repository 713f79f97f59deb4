/*
 * Adapts the general player callback interface so that a subclass only has to implement
 * onPlayFinish. Every other callback is left as a no-op that a subclass may override. Three of
 * them forward to onPlayFinish: playback end, release and error.
 */
package com.eltalix.yanxishe.modules.mp3play;

import com.eltalix.yanxishe.modules.course.mediaplay.base.IPlayListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.IPlayerMedia;

public abstract class Mp3PlayerListener implements IPlayListener {

    public void onPlayPrepared(IPlayerMedia playerMedia) {

    }

    @Override
    public void onPlayStart(IPlayerMedia playerMedia) {

    }

    @Override
    public void onPlayEnd(IPlayerMedia playerMedia) {
        onPlayFinish();
    }

    /**
     * Reached from end, release and error alike, so it cannot tell which of the three happened.
     */
    public abstract void onPlayFinish();

    @Override
    public void onProgress(IPlayerMedia playerMedia, long position, long duration, long buffer) {

    }

    @Override
    public void onPlayReset() {

    }

    @Override
    public void onPlayPause(IPlayerMedia playerMedia) {

    }

    @Override
    public void onPlayRelease(IPlayerMedia playerMedia, int percent) {
        onPlayFinish();
    }

    @Override
    public void onPlayError(IPlayerMedia playerMedia, int code, String desc) {
        onPlayFinish();
    }
}
