/*
 * Adapts the shared play controller to the training player by wiring three child views from its
 * layout: a top bar, a bottom bar with seek and time controls, and a background view with cover,
 * play and replay buttons. Base-class callbacks for pause, progress, seek, speed, completion and
 * orientation are forwarded to these children, and setVideoConfig maps a play config onto them. A
 * playbackStarted flag is set in onLockChanged and cleared in exitFullScreenIfLandscape, and it
 * blocks toggleControls in between. Several methods use the bars without null checks, so they rely
 * on initViews having run.
 */
package com.eltalix.yanxishe.modules.college.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.view.ViewCompat;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;

/**
 * 类说明：控制层，管理播放，播放器
 */

public class TrainPlayController extends SupBasePlayController {

    private TrainPlayControllerTopView topView;
    private TrainPlayControllerBottomView bottomView;
    private ViewGroup menusContainer;
    private ViewGroup controllerContainer;
    private TrainVideoBgView videoBgView;
    private CallBackListener callBackListener;
    /**
     * While this is true, toggleControls returns without doing anything.
     */
    private boolean playbackStarted = false;
    /**
     * Set through setIsPlayAudio and passed to the background view on each resetControls call.
     */
    private boolean playAudio = false;

    public TrainPlayController(Context context) {
        super(context);
    }

    public TrainPlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrainPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isSpeedSwitchable() {
        return true;
    }

    @Override
    public boolean hasCustomThumb() {
        return true;
    }

    @Override
    public void onPausePlayback(boolean showControls) {
        super.onPausePlayback(showControls);
        // On pause, the top bar becomes a transparent overlay and the bottom bar is hidden;
        // hideControlViews does the reverse.
        topView.setTransparentOverlay(isLandscape(), isGestureBlocked());
        bottomView.hide();
    }

    @Override
    protected void onProgressUpdate2(long position, long bufferedPosition, long duration) {
        super.onProgressUpdate2(position, bufferedPosition, duration);
        if (bottomView != null) {
            bottomView.updateProgress(position, bufferedPosition, duration);
        }
    }

    @Override
    protected void initGestures() {
        super.initGestures();
        // Created here and handed to the background view in initTouchListener, so that method
        // depends on this one running first.
        callBackListener = new CallBackListener();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The five children looked up below must exist in this layout, since later methods call
        // into most of them.
        LayoutInflater.from(context).inflate(R.layout.train_play_controller, this, true);
        topView = findViewById(R.id.layout_play_controller_top);
        bottomView = findViewById(R.id.layout_play_controller_bottom);
        controllerContainer = findViewById(R.id.layout_controller);
        menusContainer = findViewById(R.id.items_fragment_container);
        videoBgView = findViewById(R.id.layout_video_bg);
    }

    @Override
    public void onControllerReady() {
        if (bottomView != null) {
            bottomView.resetTimeDisplay();
        }
    }

    @Override
    protected void onSeekProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onSeekProgressChanged(seekBar, progress, fromUser);
        if (bottomView != null) {
            bottomView.updateCurrentTime(progress);
        }
    }

    public void setVideoConfig(TrainVideoView.PlayConfig config) {
        // A null config is ignored, leaving every child as it was.
        if (config == null) {
            return;
        }

        if (topView != null) {
            // The top bar receives the title along with the loading, title, autoplay, controls and
            // replay flags.
            topView.setVideoInfo(config.title, config.showLoading, config.showTitle, config.autoPlay, config.showControls, config.showReplay);
        }

        if (bottomView != null) {
            // allowSeek sets the next button's visibility, which the bottom bar applies only in
            // landscape. showShare sets the speed label's visibility, which is applied only in
            // portrait.
            bottomView.setButtonsVisible(config.allowSeek, config.showShare);
        }

        if (videoBgView != null) {
            videoBgView.setShowPlayVideo(config.showDownload);
        }

        // allowPip switches both progress adjustment and volume-and-brightness adjustment
        // together.
        setSupportAdjustProgress(config.allowPip);
        setSupportAdjustVoiceAndLight(config.allowPip);
    }

    @Override
    protected void initTouchListener() {
        super.initTouchListener();
        // Both bars report user actions back to this controller. This needs initViews and
        // initGestures to have run, so that the views and callBackListener are set.
        bottomView.setControllerListener(this);
        topView.setControllerListener(this);

        videoBgView.setPlayButtonStartListener(callBackListener);
    }

    @Override
    public void onLockChanged(boolean isLocked) {
        super.onLockChanged(isLocked);

        // Marking playback as started makes later toggleControls calls no-ops until
        // exitFullScreenIfLandscape clears the flag.
        this.playbackStarted = true;
        if (videoBgView != null) {
            videoBgView.setReplayState(isLocked);
        }
        hideControls();

        // hideControls followed by refreshControls leaves the bottom bar hidden.
        refreshControls();
    }

    @Override
    public void onVideoCompleted() {
        bottomView.showPlayIcon();
        hideControls();
    }

    @Override
    public void hideControlViews() {
        super.hideControlViews();
        topView.setOpaqueOverlay(isLandscape(), isGestureBlocked());

        // Showing the bottom bar is skipped while gestures are blocked, so a blocked controller
        // keeps only the opaque top bar.
        if (!isGestureBlocked()) {
            bottomView.show();
        }
    }

    @Override
    protected void onEnterPortrait() {
        super.onEnterPortrait();
        // Portrait removes any start and end padding from the controller and menu containers.
        int controllerPadding = 0;
        int menuPadding = 0;
        ViewCompat.setPaddingRelative(controllerContainer, controllerPadding, 0, controllerPadding, 0);
        ViewCompat.setPaddingRelative(menusContainer, menuPadding, 0, menuPadding, 0);
    }

    @Override
    public int getMenusContainerViewId() {
        return R.id.items_fragment_container;
    }

    @Override
    protected void onEnterLandscape() {
        super.onEnterLandscape();
    }

    @Override
    protected SeekBar getSeekBar() {
        if (bottomView != null) {
            return bottomView.getSeekBar();
        }

        // Returns null when the bottom bar was not found in the layout.
        return null;
    }

    @Override
    protected void toggleControls() {
        if (playbackStarted) {
            return;
        }

        super.toggleControls();
    }

    @Override
    public boolean canFastForward() {
        return true;
    }

    @Override
    public void onSpeedChanged(float speed, boolean fullScreen) {
        super.onSpeedChanged(speed, fullScreen);
        if (bottomView != null) {
            // currentSpeed comes from the base class. The bottom view shows a label for exactly 1.0
            // and "Nx" otherwise.
            bottomView.setSpeedText(currentSpeed);
        }
    }

    public void setTopVisible(boolean show) {
        if (topView != null) {
            topView.setAudioVisible(show);
        }
    }

    public void setBottomEnabled(boolean state) {
        bottomView.setQualityEnabled(state);
    }

    public void setCoverImage(String url) {
        if (videoBgView != null) {
            videoBgView.showCover(url);
        }

        // hideControlViews may show the bottom bar, but refreshControls right after hides it
        // again. Setting a cover therefore always ends with the bottom bar hidden.
        hideControlViews();
        refreshControls();
    }

    @Override
    public void resetControls() {
        super.resetControls();
        if (videoBgView != null) {
            videoBgView.setPlayerState(playAudio);
        }
    }

    public void selectQuality(int index, boolean topEnabled) {
        // The base class records the clarity index and the bottom bar shows its label.
        // setNextEnabled on the bottom bar also turns quality selection back on and lays the bar
        // out again.
        super.setClarityIndex(index);
        bottomView.setQuality(index);
        bottomView.setNextEnabled(topEnabled);
    }

    /**
     * This only hides the bottom bar. It runs after hideControls and hideControlViews so the bar
     * stays hidden.
     */
    public void refreshControls() {
        bottomView.hide();
    }

    @Override
    public void exitFullScreenIfLandscape(boolean isPlaying) {
        super.exitFullScreenIfLandscape(isPlaying);

        // Clearing the flag lets toggleControls work again. The bottom bar is then primed with the
        // current duration, which also restarts its combined time label from 00:00.
        this.playbackStarted = false;
        showControls();
        long duration = getDuration();
        bottomView.onVideoPrepared(duration);
        if (videoBgView != null)
            videoBgView.setPlayerStateAlt(isPlaying);
    }

    @Override
    public void pausePlayback() {
        pauseWithState(false);
    }

    public void onReset() {

    }

    public void setImageDownloadViewEnabled(boolean enabled) {
        if (topView != null) {
            topView.setImageDownloadViewEnabled(enabled);
        }
    }

    public void setIsPlayAudio(boolean playAudio) {
        this.playAudio = playAudio;
    }

    /**
     * Forwards the background view's play and replay buttons to onPlayVideo and replayPlayback.
     * Its click handler returns early while gestures are blocked.
     */
    private class CallBackListener implements View.OnClickListener, TrainVideoBgView.PlayButtonListener {

        @Override
        public void onPlayClick() {
            onPlayVideo();
        }

        @Override
        public void onReplayClick() {
            replayPlayback();
        }

        @Override
        public void onClick(View v) {
            if (isGestureBlocked()) {
                return;
            }

            v.getId();
        }
    }
}
