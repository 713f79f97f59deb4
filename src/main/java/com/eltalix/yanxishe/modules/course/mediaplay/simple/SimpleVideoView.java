/*
 * Builds a video view around the simple controller. During inflation it creates a
 * SimplePlayController and an inner callback and attaches them, so controller actions reach the
 * current player through that callback. Play, replay and toggle requests go to the base view's
 * playback methods; several actions go to PlayControllerHelper or LiveRoomUtils; back goes to an
 * optional OnBackListener; the rest are left empty.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.simple;

import android.content.Context;
import android.util.AttributeSet;

import app.liveroom.listener.LiveRoomUtils;

import com.eltalix.yanxishe.modules.course.mediaplay.widget.PlayControllerHelper;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView;

/**
 * 基础播放器视频视图
 */
public class SimpleVideoView extends SupVideoView {
    private PlayControllerCallback playerCallback;
    private OnBackListener videoViewListener;

    public interface OnBackListener {

        void onBack();
    }

    private SimplePlayController playController;

    @Override
    protected void initCallbacks() {
        super.initCallbacks();

    }

    /**
     * Controller and callback are created here, so setBackBtnVisibility only works after
     * inflation.
     */
    @Override
    protected void inflateViews() {
        super.inflateViews();
        playerCallback = new PlayControllerCallback();
        playController = new SimplePlayController(context);
        attachController(playController, playerCallback);
    }

    /**
     * 设置返回按钮是否显示
     */
    public void setBackBtnVisibility(int visibility) {
        // Relies on inflateViews having created playController.
        playController.setBackBtnVisibility(visibility);

    }

    public void setOnVideoViewListener(OnBackListener videoViewListener) {
        this.videoViewListener = videoViewListener;
    }

    public SimpleVideoView(Context context) {
        super(context);
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    /**
     * Inside this class, this is the callback object, not the view, so the LiveRoomUtils and
     * PlayControllerHelper calls receive the callback.
     */
    private class PlayControllerCallback implements SupBasePlayController.ControllerListener {

        @Override public void hideAll() {
            LiveRoomUtils.hideAll(this);
        }

        @Override public void updateLayout(boolean b, boolean b1) {
            LiveRoomUtils.updateLayout(this, b, b1);
        }

        @Override public void setTabIndex(int index) {
            LiveRoomUtils.setTabIndex(this, index);
        }

        @Override public void onSwitchScreen() {
        }

        @Override public void onShowMore() {
        }

        @Override public void onClarityChanged(int index) {
        }

        @Override public void onFullScreenChanged() {
            PlayControllerHelper.onFullscreenEnter(this);
        }

        @Override public void onSpeedChanged(float speed) {
        }

        @Override public void onPauseClicked() {
            PlayControllerHelper.onSeekStart(this);
        }

        @Override public void onSwitchPlayer() {
        }

        @Override public void onVideoEnded() {
        }

        /**
         * The query and seek calls check for a current player first, answering false or 0 when
         * there is none.
         */
        @Override public boolean isPlaying() {
            if(currentPlayer != null)
                return currentPlayer.isPlaying();
            return false;
        }

        /**
         * The int is passed to seekTo as is, with no scaling.
         */
        @Override public void onSeekTo2(int percent) {
            if(currentPlayer != null)
                currentPlayer.seekTo(percent);
        }

        @Override public long getDuration() {
            if(currentPlayer != null)
                return currentPlayer.getDuration();
            return 0;
        }

        public void onRetry() {
        }

        /**
         * Back is ignored when no OnBackListener was set.
         */
        @Override public void onBack() {
            if(videoViewListener != null)
                videoViewListener.onBack();
        }

        @Override public void onTogglePlay() {
            togglePlay();
        }

        /**
         * Replay and play-video both go through playCurrent.
         */
        @Override public void onPlayReplay() {
            playCurrent();
        }

        @Override public void onSnapshot2() {
            PlayControllerHelper.onRestart(this);
        }

        @Override public void onShowDownloadView() {
        }

        @Override public void onToShare() {
        }

        @Override public void onEnterPicInPic() {
            PlayControllerHelper.onPicInPic(this);
        }

        @Override public void onPlayVideo() {
            playCurrent();
        }
    }

}
