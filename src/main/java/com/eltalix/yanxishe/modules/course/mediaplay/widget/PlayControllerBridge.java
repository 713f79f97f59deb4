/*
 * Adapts the control panel's listener calls onto one SupVideoView. Playback commands (seek,
 * toggle, replay, speed) and the duration and playing queries go straight to the view. Layout,
 * hide-all and tab calls go to LiveRoomUtils. Fullscreen enter and exit, picture-in-picture, and
 * the pause and snapshot buttons go to PlayControllerHelper, and the remaining callbacks have
 * empty bodies. The view is held weakly, so once it has been collected every command is ignored
 * and the queries return 0 or false.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import app.liveroom.listener.LiveRoomUtils;

import java.lang.ref.WeakReference;

public class PlayControllerBridge implements SupBasePlayController.ControllerListener {

    /**
     * Weak reference so that a panel which outlives the video view does not keep it alive; getView
     * returns null once the view is collected or if the field is null.
     */
    WeakReference<SupVideoView> viewRef;

    /**
     * Every view-bound method below goes through this null-tolerant lookup instead of reading
     * viewRef directly.
     */
    private SupVideoView getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    public PlayControllerBridge(SupVideoView videoView) {
        this.viewRef = new WeakReference<>(videoView);
    }

    /**
     * Returns 0 when the view is gone, which matches what SupVideoView itself reports when no
     * engine is active.
     */
    @Override
    public long getDuration() {
        SupVideoView videoView = getView();
        if (videoView != null) {
            return videoView.getDuration();
        }
        return 0;
    }

    @Override
    public void onSeekTo2(int position) {
        SupVideoView videoView = getView();
        if (videoView != null) {
            videoView.seekTo(position);
        }
    }

    /**
     * Returns false when the view is gone, so the panel treats a collected view as not playing.
     */
    @Override
    public boolean isPlaying() {
        SupVideoView videoView = getView();
        if (videoView != null) {
            return videoView.isPlaying2();
        }
        return false;
    }

    @Override
    public void onPlayReplay() {
        SupVideoView videoView = getView();
        if (videoView != null) {
            videoView.replayVideo();
        }
    }

    /**
     * The view decides between start, pause and resume from its own engine and paused state, so
     * the panel only signals the tap.
     */
    @Override
    public void onTogglePlay() {
        SupVideoView videoView = getView();
        if (videoView != null) {
            videoView.togglePlay();
        }
    }

    @Override
    public void onSpeedChanged(float speed) {
        SupVideoView videoView = getView();
        if (videoView != null) {
            videoView.setSpeed(speed);
        }
    }

    @Override
    public void updateLayout(boolean isLandscape, boolean isFullScreen) {
        LiveRoomUtils.updateLayout(this, isLandscape, isFullScreen);
    }

    @Override
    public void hideAll() {
        LiveRoomUtils.hideAll(this);
    }

    @Override
    public void onSwitchScreen() {

    }

    @Override
    public void onSwitchPlayer() {
        PlayControllerHelper.onFullscreenExit(this);
    }

    @Override
    public void setTabIndex(int index) {
        LiveRoomUtils.setTabIndex(this,index);
    }

    @Override
    public void onFullScreenChanged() {
        PlayControllerHelper.onFullscreenEnter(this);
    }

    @Override
    public void onShowMore() {
    }

    @Override
    public void onVideoEnded() {
    }

    @Override
    public void onClarityChanged(int clarityLevel) {

    }

    @Override
    public void onToShare() {

    }

    @Override
    public void onPlayVideo() {
    }

    @Override
    public void onPauseClicked() {
        PlayControllerHelper.onSeekStart(this);
    }

    @Override
    public void onSnapshot2() {
        PlayControllerHelper.onRestart(this);
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onEnterPicInPic() {
        PlayControllerHelper.onPicInPic(this);
    }

    @Override
    public void onShowDownloadView() {

    }

}
