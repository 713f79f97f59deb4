/*
 * Specialises SupBasePlayController for company course replays. initViews inflates a top bar, a
 * bottom bar, a menu container and a CompanyAudioBgView overlay. initTouchListener then points
 * both bars back at this controller, the overlay's buttons at the inner CallBackListener and the
 * seek listener at the bottom bar. It relies on initViews and initGestures having run first.
 * Base-class playback callbacks for progress, speed, clarity, completion, lock and fullscreen exit
 * are mirrored onto the bottom bar and the overlay. The playbackSuspended flag, set in
 * onLockChanged and cleared in exitFullScreenIfLandscape, blocks toggleControls, and playAudio
 * chooses the overlay state on resetControls.
 */
package com.eltalix.yanxishe.modules.company.replay.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.view.ViewCompat;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyVideoUrl;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;

public class CompanyPlayController extends SupBasePlayController {

    private ViewGroup controllerContainer;
    private ViewGroup menuContainer;

    private CompanyPlayControllerTopView topView;
    private CompanyPlayControllerBottomView bottomView;

    private CallBackListener callbackListener;

    /**
     * Used only by onRateClick to build the clarity menu.
     */
    private HDCompanyCourseVideo courseVideo;
    private CompanyAudioBgView audioBgView;
    private boolean playbackSuspended = false;
    /**
     * Passed to showVideoControls on reset: true keeps the overlay showing, false hides it.
     */
    private boolean playAudio = false;

    public CompanyPlayController(Context context) {
        super(context);
    }

    public CompanyPlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        LayoutInflater.from(context).inflate(R.layout.company_play_controller, this, true);
        topView = findViewById(R.id.layout_play_controller_top);
        bottomView = findViewById(R.id.layout_play_controller_bottom);
        controllerContainer = findViewById(R.id.layout_controller);
        menuContainer = findViewById(R.id.items_fragment_container);
        audioBgView = findViewById(R.id.layout_video_bg);
    }

    public void setImageDownloadViewEnabled(boolean enabled) {
        if (this.topView != null) {
            this.topView.setImageDownloadViewEnabled(enabled);
        }
    }

    /**
     * initTouchListener hands this listener to the overlay, so it must be created here before that
     * call.
     */
    @Override
    protected void initGestures() {
        super.initGestures();
        callbackListener = new CallBackListener();
    }

    @Override
    protected void initTouchListener() {
        super.initTouchListener();
        bottomView.setControllerListener(this);
        topView.setControllerListener(this);
        audioBgView.setPlayButtonStartListener(callbackListener);
        bottomView.setOnSeekBarChangeListener(seekListener);
    }

    public void setCourseVideoData(HDCompanyCourseVideo courseVideo) {
        this.courseVideo = courseVideo;
    }

    /**
     * A null options object leaves everything unchanged. showProgress and allowSpeed drive the
     * bottom bar, showTitle drives the overlay's play-video text, and fullscreen enables both
     * progress gestures and volume/brightness gestures.
     */
    public void setVideoData(CompanyVideoView.PlayOptions options) {
        if (options == null) {
            return;
        }

        if (topView != null) {
            topView.setVideoInfo(
                    options.title,
                    options.hasLocal,
                    options.keepProgress,
                    options.audioOnly,
                    options.showControls,
                    options.showLoading
            );
        }

        if (bottomView != null) {
            bottomView.setNextAndSpeedVisible(options.showProgress, options.allowSpeed);
        }

        if (audioBgView != null) {
            audioBgView.setShowPlayVideo(options.showTitle);
        }

        setSupportAdjustProgress(options.fullscreen);
        setSupportAdjustVoiceAndLight(options.fullscreen);

    }

    /**
     * The comparison runs before the stored index is updated. For example, with clarityIndex 1, a
     * position of 2 updates the bottom bar and stores 2, while a position of 1 skips the bar.
     * Calling super directly avoids the override's second setClarity.
     */
    public void setPlaybackPosition(int position, boolean isPlaying) {
        if (clarityIndex != position) {
            bottomView.setClarity(position);
        }
        super.setClarityIndex(position);

        bottomView.setHasClarityOptions(isPlaying);

    }

    /**
     * Unlike setPlaybackPosition, this always pushes the index to the bottom bar once it exists.
     */
    @Override
    public void setClarityIndex(int position) {
        super.setClarityIndex(position);
        if (bottomView != null) {
            bottomView.setClarity(position);
        }
    }

    public void setBottomPlayingState(boolean isPlaying) {
        bottomView.setClarityVisible(isPlaying);
    }

    @Override
    public void updateLayout(boolean isFull, boolean isAnimation) {
        super.updateLayout(isFull, isAnimation);
    }

    @Override
    protected void onEnterPortrait() {
        super.onEnterPortrait();
        ViewCompat.setPaddingRelative(controllerContainer, 0, 0, 0, 0);
        ViewCompat.setPaddingRelative(menuContainer, 0, 0, 0, 0);
    }

    /**
     * After the base hides its views, the top bar gets an opaque overlay based on orientation and
     * gesture lock, and the bottom bar is shown unless gestures are blocked.
     */
    @Override
    public void hideControlViews() {
        super.hideControlViews();
        topView.setOpaqueOverlay(isLandscape(), isGestureBlocked());
        if (!isGestureBlocked()) {
            bottomView.show();
        }
    }

    /**
     * Pausing switches the top bar to a transparent overlay and hides the bottom bar.
     */
    @Override
    public void onPausePlayback(boolean isPlaying) {
        super.onPausePlayback(isPlaying);
        topView.setTransparentOverlay(isLandscape(), isGestureBlocked());
        bottomView.hide();
    }

    public void hideMenus() {
        menuContainer.setVisibility(GONE);
    }

    @Override
    protected void onProgressUpdate2(long progress, long duration, long maxProgress) {
        super.onProgressUpdate2(progress, duration, maxProgress);
        if (bottomView != null) {
            bottomView.updateProgress(progress, duration, maxProgress);
        }
    }

    public void refreshBottomView() {
        bottomView.hide();
    }

    /**
     * Skips the base implementation and only resets the bottom bar's progress.
     */
    @Override
    public void onControllerReady() {
        if (this.bottomView != null) {
            this.bottomView.resetProgress();
        }
    }

    @Override
    public void resetControls() {
        super.resetControls();
        if (this.audioBgView != null) {
            this.audioBgView.showVideoControls(playAudio);
        }
    }

    /**
     * Shows the cover with its start button, then hides both the controls and the bottom bar.
     */
    public void showAudioBackground(String coverResource) {
        if (this.audioBgView != null) {
            audioBgView.showCoverWithPlay(coverResource);
        }
        hideControlViews();
        refreshBottomView();
    }

    public void setTopViewVisible(boolean isVisible) {
        if (this.topView != null) {
            this.topView.setAudioVisible(isVisible);
        }
    }

    public void setIsPlayAudio(boolean isPlayAudio) {
        this.playAudio = isPlayAudio;
    }

    @Override
    public boolean isSpeedSwitchable() {
        return true;
    }

    @Override
    public boolean canFastForward() {
        return true;
    }

    /**
     * Skips the base implementation: it resets the play button and hides the controls.
     */
    @Override
    public void onVideoCompleted() {
        bottomView.resetPlayButton();
        hideControls();
    }

    /**
     * Clears the suspension so that toggleControls works again, restarts the progress timer and
     * reports the current duration to the bottom bar. Passing animation as true keeps the overlay
     * visible, and false hides it.
     */
    @Override
    public void exitFullScreenIfLandscape(boolean animation) {
        super.exitFullScreenIfLandscape(animation);

        playbackSuspended = false;
        startProgressTimer();
        long duration = getDuration();
        bottomView.onPlayStarted(duration);
        if (this.audioBgView != null) {
            this.audioBgView.showVideoPlayback(animation);
        }
    }

    // the controller is not hidden automatically once playback has completed
    @Override
    protected void toggleControls() {
        // The flag is set in onLockChanged, so taps stay ignored until exitFullScreenIfLandscape
        // clears it.
        if (playbackSuspended) {
            return;
        }
        super.toggleControls();
    }

    /**
     * Sets the suspension flag and switches the overlay to its audio controls. It then hides both
     * the controls and the bottom bar.
     */
    @Override
    public void onLockChanged(boolean animation) {
        super.onLockChanged(animation);
        playbackSuspended = true;
        if (this.audioBgView != null) {
            this.audioBgView.showAudioControls(animation);
        }
        hideControls();
        refreshBottomView();
    }

    @Override
    protected void onSeekProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onSeekProgressChanged(seekBar, progress, fromUser);
        if (bottomView != null) {
            bottomView.setCurrentPosition(progress);
        }
    }

    /**
     * The bottom bar receives the base's currentSpeed after super has run, not the raw speedScale
     * argument.
     */
    @Override
    public void onSpeedChanged(float speedScale, boolean isSetPlayerSpeed) {
        super.onSpeedChanged(speedScale, isSetPlayerSpeed);
        if (bottomView != null) {
            bottomView.setSpeed(currentSpeed);
        }
    }

    private class CallBackListener implements OnClickListener, CompanyAudioBgView.PlayButtonListener {

        @Override
        public void onClick(View v) {
            if (isGestureBlocked()) {
                return;
            }

            v.getId();
        }

        /**
         * Overlay replay buttons restart playback and play buttons start the video, both through
         * the base controller.
         */
        @Override
        public void onReplayClick() {
            replayPlayback();
        }

        @Override
        public void onPlayClick() {
            onPlayVideo();
        }
    }

    /**
     * Returns null until initViews has found the bottom bar.
     */
    @Override
    protected SeekBar getSeekBar() {
        if (bottomView != null) {
            return bottomView.getSeekBar();
        }
        return null;
    }

    /**
     * Taps are ignored until a course video with a URL has been set through setCourseVideoData.
     */
    @Override
    public void onRateClick() {
        if (courseVideo != null && courseVideo.getVideoUrl() != null) {
            showClarityMenu(HDCompanyVideoUrl.createClarityItems(courseVideo));
        }
    }

    @Override
    public int getMenusContainerViewId() {
        return R.id.items_fragment_container;
    }

    public void resetState() {

    }

    /**
     * Updates only the stored speed and the bottom bar label, without going through
     * onSpeedChanged.
     */
    public void setSpeed(float speed) {
        this.currentSpeed = speed;
        if (bottomView != null) {
            bottomView.setSpeed(this.currentSpeed);
        }
    }
}
