/*
 * Adapts player-controller callbacks onto a SupVideoView held through a weak reference, so the
 * listener alone does not keep the view alive. Playback actions (toggle, replay, speed, seek) and
 * the playing and duration queries go to the view while it still exists. Once it is collected,
 * actions do nothing, isPlaying returns false and getDuration returns 0. Menu, picture-in-picture
 * and dan-mu callbacks pass this listener to static helper classes, and the remaining callbacks
 * have empty bodies.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import danmu.DanMuListenerDefaults;

import java.lang.ref.WeakReference;

public class SimpleControllerListener implements SupBasePlayController.onControllerListener {

    WeakReference<SupVideoView> viewRef;

    public SimpleControllerListener(SupVideoView view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Returns null once the view has been garbage collected, and every forwarding method checks
     * for that before use.
     */
    private SupVideoView getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public void onPlayVideo() {
    }


    @Override
    public void onTogglePlay() {
        SupVideoView video = getView();
        if (video != null) {
            video.togglePlay();
        }
    }

    @Override
    public void onPlayReplay() {
        SupVideoView video = getView();
        if (video != null) {
            video.replay();
        }
    }

    @Override
    public boolean isPlaying() {
        SupVideoView video = getView();
        if (video != null) {
            return video.isPlaying();
        }
        return false;
    }

    @Override
    public long getDuration() {
        SupVideoView video = getView();
        if (video != null) {
            return video.getDuration();
        }
        return 0;
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onClaritySelected(int clarity) {

    }

    /**
     * The speed is passed through unchanged, with no range check here.
     */
    @Override
    public void onSpeedSelected(float speed) {
        SupVideoView video = getView();
        if (video != null) {
            video.setSpeed(speed);
        }
    }

    @Override
    public void onShowClarityItems() {
        PlayControlActions.onShowClarityItems(this);
    }

    @Override
    public void onShowDirectorySelectItems() {
        PlayControlActions.onShowDirectorySelectItems(this);
    }

    @Override
    public void onDanMuSwitch(boolean checked, boolean showWithAnim) {
        DanMuListenerDefaults.onDanMuSwitch(this, checked, showWithAnim);
    }

    @Override
    public void onDanMuShowInput() {
        DanMuListenerDefaults.onDanMuShowInput(this);
    }

    @Override
    public void onDanMuAreaSetting(int danMuArea) {
        DanMuListenerDefaults.onDanMuAreaSetting(this, danMuArea);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onToggleScreen() {
    }

    /**
     * The value is a percentage handed straight to onSeekTo, with no conversion to time here.
     */
    @Override
    public void onSeekProgress(int percent) {
        SupVideoView video = getView();
        if (video != null) {
            video.onSeekTo(percent);
        }
    }

    @Override
    public void onShowSpeedItems() {
        PlayControlActions.onShowSpeedItems(this);
    }

    @Override
    public void onEnterPicInPic() {
        PlayControlActions.onEnterPicInPic(this);
    }

    @Override
    public void onShowDownloadView() {

    }

    @Override
    public void onToShare() {

    }

    @Override
    public void onShowMoreItems(){
        PlayControlActions.onShowMoreItems(this);
    }

    @Override
    public void onProjector() {

    }
}
