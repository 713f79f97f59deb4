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

/**
 * Player controller for company course replays. It wires the top and bottom bars and the
 * CompanyAudioBgView overlay into the base controller's callbacks.
 */
public class CompanyPlayController extends SupBasePlayController {

    private ViewGroup controllerContainer;
    private ViewGroup menuContainer;

    private CompanyPlayControllerTopView topView;
    private CompanyPlayControllerBottomView bottomView;

    private CallBackListener callbackListener;

    private HDCompanyCourseVideo courseVideo;
    private CompanyAudioBgView audioBgView;
    /**
     * Set on completion and cleared on prepare. While it is set, the controller does not hide
     * itself automatically.
     */
    private boolean playbackSuspended = false;
    /**
     * Passed to showVideoControls on play start. True keeps the overlay up; false hides it.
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
    protected void initView() {
        super.initView();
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

    @Override
    protected void createListeners() {
        super.createListeners();
        callbackListener = new CallBackListener();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        bottomView.setControllerListener(this);
        topView.setControllerListener(this);
        audioBgView.setPlayButtonStartListener(callbackListener);
        bottomView.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    public void setCourseVideoData(HDCompanyCourseVideo courseVideo) {
        this.courseVideo = courseVideo;
    }

    /**
     * Null options are ignored. The overlay's play-video text follows options.showTitle, and both
     * progress and voice/light adjustment support follow options.fullscreen.
     */
    public void setVideoData(CompanyVideoView.PlayOptions options) {
        if (options == null) {
            return;
        }

        if (topView != null) {
            topView.setup(
                    options.title,
                    options.hasLocal,
                    options.keepProgress,
                    options.audioOnly,
                    options.showControls,
                    options.showLoading
            );
        }

        if (bottomView != null) {
            bottomView.setup(options.showProgress, options.allowSpeed);
        }

        if (audioBgView != null) {
            audioBgView.setShowPlayVideo(options.showTitle);
        }

        setSupportAdjustProgress(options.fullscreen);
        setSupportAdjustVoiceAndLight(options.fullscreen);

    }

    public void setPlaybackPosition(int position, boolean isPlaying) {
        super.updatePosition(position);
        if (currentPosition != position) {
            bottomView.updatePosition(position);
        }

        bottomView.setPlaying(isPlaying);

    }

    @Override
    public void updatePosition(int position) {
        super.updatePosition(position);
        if (bottomView != null) {
            bottomView.updatePosition(position);
        }
    }

    public void setBottomPlayingState(boolean isPlaying) {
        bottomView.updatePlayingState(isPlaying);
    }

    @Override
    protected void updateLayout() {
        super.updateLayout();
    }

    @Override
    protected void updatePadding() {
        super.updatePadding();
        // Zero padding on both containers after the base pass replaces whatever padding the base
        // applied to them.
        ViewCompat.setPaddingRelative(controllerContainer, 0, 0, 0, 0);
        ViewCompat.setPaddingRelative(menuContainer, 0, 0, 0, 0);
    }

    @Override
    public void showController() {
        super.showController();
        // The top bar is always shown and receives the lock state itself. The bottom bar stays
        // hidden while locked.
        topView.show(isFullScreen(), isLocked());
        if (!isLocked()) {
            bottomView.show();
        }
    }

    @Override
    public void hideController(boolean isPlaying) {
        super.hideController(isPlaying);
        topView.hide(isFullScreen(), isLocked());
        bottomView.hide();
    }

    @Override
    public void hideMenus() {
        setMenusVisible(false);
    }

    @Override
    protected void updateProgress(long progress, long duration, long maxProgress) {
        super.updateProgress(progress, duration, maxProgress);
        if (bottomView != null) {
            bottomView.updateProgress(progress, duration, maxProgress);
        }
    }

    /**
     * Only hides the bottom bar.
     */
    public void refreshBottomView() {
        bottomView.hide();
    }

    @Override
    public void resetProgress() {
        if (this.bottomView != null) {
            this.bottomView.resetProgress();
        }
    }

    @Override
    public void onPlayStart() {
        super.onPlayStart();
        if (this.audioBgView != null) {
            this.audioBgView.showVideoControls(playAudio);
        }
    }

    /**
     * Shows the cover and start button, then the controller, then hides the bottom bar again, so
     * only the top bar remains. Swapping the last two calls would leave the bottom bar visible.
     */
    public void showAudioBackground(String coverResource) {
        if (this.audioBgView != null) {
            audioBgView.showCoverWithPlay(coverResource);
        }
        showController();
        refreshBottomView();
    }

    public void setTopViewVisible(boolean isVisible) {
        if (this.topView != null) {
            this.topView.setContentVisible(isVisible);
        }
    }

    public void setIsPlayAudio(boolean isPlayAudio) {
        this.playAudio = isPlayAudio;
    }

    @Override
    public boolean supportsSpeed() {
        return true;
    }

    @Override
    public boolean supportsClarity() {
        return true;
    }

    @Override
    public void onPlayStop() {
        // The bottom bar is reset and the controller is kept on screen after a stop.
        bottomView.reset();
        keepControllerShown();
    }

    @Override
    public void onPrepared(boolean animation) {
        super.onPrepared(animation);

        // Clears the completion flag so auto-hide works again, restarts the progress timer and
        // passes the duration to the bottom bar.
        playbackSuspended = false;
        startProgressTimer();
        long duration = getDuration();
        bottomView.setDuration(duration);
        if (this.audioBgView != null) {
            this.audioBgView.showVideoPlayback(animation);
        }
    }

    // the controller is not hidden automatically once playback has completed
    @Override
    protected void delayHideController() {
        if (playbackSuspended) {
            return;
        }
        super.delayHideController();
    }

    @Override
    public void onCompletion(boolean animation) {
        super.onCompletion(animation);
        // Blocks auto-hide, switches the overlay to the replay controls, keeps the controller
        // visible and hides the bottom bar.
        playbackSuspended = true;
        if (this.audioBgView != null) {
            this.audioBgView.showAudioControls(animation);
        }
        keepControllerShown();
        refreshBottomView();
    }

    @Override
    protected void onSeekProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onSeekProgressChanged(seekBar, progress, fromUser);
        if (bottomView != null) {
            bottomView.updateSeekProgress(progress);
        }
    }

    @Override
    public void setPlaySpeed(float speedScale, boolean isSetPlayerSpeed) {
        super.setPlaySpeed(speedScale, isSetPlayerSpeed);
        if (bottomView != null) {
            // Uses the inherited speed field after super.setPlaySpeed, not the speedScale
            // argument.
            bottomView.setSpeed(speed);
        }
    }

    private class CallBackListener implements OnClickListener, CompanyAudioBgView.PlayButtonListener {

        @Override
        public void onClick(View v) {
            if (isLocked()) {
                return;
            }

            v.getId();
        }

        @Override
        public void onReplayClick() {
            replay();
        }

        @Override
        public void onPlayClick() {
            startPlay();
        }
    }

    @Override
    protected SeekBar getSeekBar() {
        // Null until initView has found the bottom bar.
        if (bottomView != null) {
            return bottomView.getSeekBar();
        }
        return null;
    }

    @Override
    public void onClarityClick() {
        // The clarity menu opens only when both the video and its URL data are present.
        if (courseVideo != null && courseVideo.getVideoUrl() != null) {
            showMenus(HDCompanyVideoUrl.createClarityItems(courseVideo));
        }
    }

    @Override
    public int getMenusContainerViewId() {
        return R.id.items_fragment_container;
    }

    public void resetState() {

    }

    /**
     * Sets the field directly without going through setPlaySpeed, so only the field and the bottom
     * bar change.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (bottomView != null) {
            bottomView.setSpeed(this.speed);
        }
    }
}
