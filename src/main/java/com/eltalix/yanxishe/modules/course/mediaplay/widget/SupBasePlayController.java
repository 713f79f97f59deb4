/*
 * A video player control overlay that extends a base play controller and forwards most button and
 * gesture events to a host-supplied ControllerListener. Seeking works in stages: seek gestures and
 * seek-bar drags go through SeekTrackingListener, which sets the shared seeking flag, shows a
 * progress preview with an optional sprite thumbnail, and on stop reports the final position to
 * the listener before clearing the flag. While seeking is set or the progress timer is stopped,
 * player progress ticks do not reach the bars. Orientation decides which extra views appear: the
 * lock, snapshot button and bottom progress bar, plus the top margins of the volume, brightness
 * and speed-tip views. initViews must run before the other methods, because several of them use
 * the inflated views without null checks.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import androidx.fragment.app.FragmentManager;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.course.replay.ClarityItem;
import app.liveroom.listener.LiveRoomView;
import com.eltalix.yanxishe.modules.course.mediaplay.base.sprite.ImageSprite;
import app.view.ViewHelper;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.mediaplay.entity.SnapshotInfo;
import com.eltalix.yanxishe.modules.course.replay.dialog.PortraitSpeedFragmentDialog;
import com.eltalix.yanxishe.modules.course.replay.fragment.ClaritySelectItemsFragment;
import com.eltalix.yanxishe.modules.course.replay.fragment.SpeedSelectItemsFragment;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.AdjustLightView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.AdjustProgressImageView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.AdjustVoiceView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.SpeedUpTipView;
import com.eltalix.yanxishe.modules.course.replay.widget.VideoLockView;

import java.util.List;

/**
 * Subclasses supply the seek bar through getSeekBar and may override the hooks that return false,
 * 0 or do nothing, such as shouldShowSnapshot, hasCustomThumb, getMenusContainerViewId and
 * onProgressUpdate2.
 */
public abstract class SupBasePlayController extends BasePlayController implements SupBaseControllerTopView.TopViewListener, SupBaseControllerBottomView.BottomViewListener {
    /**
     * Index of the selected clarity item, passed to the clarity menu so it can mark the current
     * choice, and compared in ClarityListener to skip reselecting the same item.
     */
    protected int clarityIndex;
    // 控制器事件监听
    protected ControllerListener controllerListener;
    /**
     * Created in initViews and attached to the seek bar in initTouchListener, so it is null until
     * initViews has run.
     */
    protected SeekTrackingListener seekListener;
    private ImageView snapshotButton;
    private VideoLockView lockView;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set, checkPlaying
     * returns false and progress ticks skip the bars.
     */
    private boolean seeking = false;
    /**
     * Set by stopProgressTimer and cleared by startProgressTimer; it only gates onProgressUpdate
     * and starts no timer of its own.
     */
    private boolean progressTimerStopped = false;
    private VideoLoadingView loadingView;

    /**
     * Null when the current video has no sprite snapshots, and then seek previews carry no
     * thumbnail.
     */
    private ImageSprite spritePreview;
    private ProgressBar bottomProgressBar;
    private View controllerView;
    private AdjustProgressImageView progressView;

    public SupBasePlayController(Context context) {
        super(context);
    }

    public SupBasePlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupBasePlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingProgress(float progress) {
        if (loadingView != null) {
            loadingView.updateProgressText(progress);
        }
    }

    @Override
    protected void onPausePlayback(boolean pause) {
        // lockView, snapshotButton and bottomProgressBar are used here without null checks, so
        // this requires initViews to have run.
        lockView.scheduleHide(pause);
        snapshotButton.setVisibility(GONE);
        if (!isLandscape()) {
            // The thin bottom bar shows only in portrait while paused; in landscape it stays
            // hidden.
            bottomProgressBar.setVisibility(VISIBLE);
        } else {
            bottomProgressBar.setVisibility(GONE);
        }
    }

    public void replayVideo() {
        if (controllerListener != null) {
            controllerListener.onPlayReplay();
        }
    }

    @Override
    protected void initGestures() {
        super.initGestures();
    }

    /**
     * Only the position reaches the listener, as onSeekTo2; fromUser is not forwarded.
     */
    public void reportSeekEnd(int position, boolean fromUser) {
        if (controllerListener != null) {
            controllerListener.onSeekTo2(position);
        }
    }

    private AdjustVoiceView voiceView;
    private AdjustLightView lightView;
    private SpeedUpTipView speedUpTipView;

    /**
     * A null or empty list returns before any fragment is made, so no empty menu is ever shown.
     */
    protected void showClarityMenu(List<ClarityItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        ClaritySelectItemsFragment.newInstance(getFragmentManager(), getMenusContainerViewId(), clarityIndex, items, new ClarityListener());
    }

    @Override
    protected void initViews() {
        super.initViews();
        seekListener = new SeekTrackingListener();
        // Inflated with attachToRoot false and then added once by addView below, so the controller
        // view is attached a single time.
        View controllerView = LayoutInflater.from(context).inflate(R.layout.play_controller_just, this, false);
        this.controllerView = controllerView;
        progressView = controllerView.findViewById(R.id.adjust_progress_view);
        lockView = controllerView.findViewById(R.id.iv_play_lock);
        snapshotButton = controllerView.findViewById(R.id.iv_snapshot_btn);
        loadingView = controllerView.findViewById(R.id.video_loading);
        voiceView = controllerView.findViewById(R.id.adjust_voice_view);
        lightView = controllerView.findViewById(R.id.adjust_light_view);
        speedUpTipView = controllerView.findViewById(R.id.speed_up_tip_view);
        // The lock view supports locking only when isSpeedSwitchable returns true.
        lockView.setSupportLock(isSpeedSwitchable());
        bottomProgressBar = controllerView.findViewById(R.id.bottom_progress_bar);
        addView(controllerView);
    }

    @Override
    public void updateLayout(boolean isFull, boolean isAnimation) {
        if (controllerListener != null) {
            controllerListener.updateLayout(isFull, isAnimation);
        }
    }

    @Override
    public boolean checkPlaying() {
        // Reports not playing while a seek is in progress, whatever the player's real state.
        return !seeking;
    }

    /**
     * When supportAdjustProgress is false, nothing is hidden, paused or shown.
     */
    protected void showSeekPreview(int max, int position) {
        if (!supportAdjustProgress) {
            return;
        }
        // Landscape hides the controls so the preview shows over the video, while portrait pauses
        // playback instead.
        if (isLandscape()) {
            hideControls();
        } else {
            pausePlayback();
        }
        Bitmap snapShot = null;
        if (spritePreview != null && isLandscape()) {
            // Sprite lookup happens only in landscape, using position divided by 1000; for
            // example, position 65000 asks the sprite for frame key 65, and 999 gives 0 by integer
            // division.
            snapShot = spritePreview.getBitmap(position / 1000);
        }
        if (progressView != null) {
            progressView.updateProgress(max, position, snapShot);
        }
    }

    /**
     * Ends a seek preview, so controls come back first and then the progress view is hidden.
     */
    protected void hideProgressView() {
        showControls();
        if (progressView != null) {
            progressView.setVisibility(GONE);
        }
    }

    @Override
    public void hideAll() {
        if (controllerListener != null) {
            controllerListener.hideAll();
        }
    }

    /**
     * 显示loading状态
     */
    public void showLoadingView() {
        loadingView.showLoading();
    }

    /**
     * Routes a seek gesture into the same path as a touch drag; without a seek bar, nothing
     * happens and seeking stays false.
     */
    public void notifySeekStart() {
        SeekBar seekBar = getSeekBar();
        if (seekBar == null) {
            return;
        }
        if (seekListener != null) {
            seekListener.onStartTrackingTouch(seekBar);
        }
    }

    /**
     * Ends the seek started by notifySeekStart, which clears seeking and reports the position to
     * the listener.
     */
    protected void notifySeekStop() {
        SeekBar seekBar = getSeekBar();
        if (seekBar == null) {
            return;
        }
        if (seekListener != null) {
            seekListener.onStopTrackingTouch(seekBar);
        }
    }

    @Override
    public boolean isGestureBlocked() {
        // A locked lock view blocks gestures, and before initViews, when lockView is null,
        // gestures are not blocked.
        return lockView != null && lockView.isLocked();
    }

    @Override
    public void onLockChanged(boolean isLocked) {
        super.onLockChanged(isLocked);
        hideControls();
        // Controls are hidden first and then the lock view is reset, in that order.
        lockView.reset();
    }

    @Override
    public void onSettingsClick() {
        if (controllerListener != null) {
            controllerListener.onEnterPicInPic();
        }
    }

    @Override
    public final void onProgressUpdate(long current, long buffer, long duration) {
        super.onProgressUpdate(current, buffer, duration);
        // Ticks are dropped during a seek so the player's position does not overwrite the dragged
        // seek-bar position, and also while the progress timer is stopped.
        if (!seeking && !progressTimerStopped) {
            if (duration != 0) {
                // Computes the bottom bar as a percentage in long arithmetic; current 30000 with
                // duration 120000 gives 25. A duration of 0 skips this step, which avoids a
                // division by zero, but onProgressUpdate2 still runs.
                bottomProgressBar.setProgress((int) (current * 100 / duration));
            }
            onProgressUpdate2(current, buffer, duration);
        }
    }

    /**
     * Progress updates reach the controller's bars again after stopProgressTimer held them back.
     */
    protected void startProgressTimer() {
        progressTimerStopped = false;
    }

    /**
     * Holds back bar updates in onProgressUpdate until startProgressTimer is called; the base
     * class progress update still runs.
     */
    protected void stopProgressTimer() {
        progressTimerStopped = true;
    }

    /**
     * Called only while not seeking and while the progress timer runs.
     */
    protected void onProgressUpdate2(long current, long buffer, long duration) {
    }

    @Override
    public void exitFullScreenIfLandscape(boolean animate) {
        super.exitFullScreenIfLandscape(animate);
        hideLoadingView();
    }

    @Override
    protected void onSeekForward(float percentage) {
        super.onSeekForward(percentage);
        SeekBar seekBar = getSeekBar();
        if (seekBar == null) {
            return;
        }
        // Each step is the percentage of the seek bar's max, capped at maxSeekStep; for example,
        // max 600000 at 0.1 gives 60000, which is capped to 30000, and max 100000 at 0.1 gives
        // 10000.
        final int delta = (int) Math.min(maxSeekStep, seekBar.getMax() * percentage);
        // The step is subtracted here, and the result is clamped into 0..max, so progress 5000
        // minus 30000 becomes 0.
        int targetProgress = seekBar.getProgress() - delta;
        if (targetProgress < 0) {
            targetProgress = 0;
        } else if (targetProgress > seekBar.getMax()) {
            targetProgress = seekBar.getMax();
        }
        // Sets the bar before calling seekTo so the preview and the final report both use the
        // clamped value.
        seekBar.setProgress(targetProgress);
        if (seekListener != null) {
            seekListener.seekTo(seekBar, targetProgress);
        }
    }

    /**
     * Upper bound on how far a single seek gesture step moves, in seek-bar units.
     */
    float maxSeekStep = 30000f;

    @Override
    protected void onSeekBackward(float percentage) {
        super.onSeekBackward(percentage);
        SeekBar seekBar = getSeekBar();
        if (seekBar == null) {
            return;
        }
        final int delta = (int) Math.min(maxSeekStep, seekBar.getMax() * percentage);
        // Same capped step as onSeekForward but added, and clamped to max; for example, progress
        // 590000 plus 30000 with max 600000 becomes 600000.
        int targetProgress = seekBar.getProgress() + delta;
        if (targetProgress < 0) {
            targetProgress = 0;
        } else if (targetProgress > seekBar.getMax()) {
            targetProgress = seekBar.getMax();
        }
        seekBar.setProgress(targetProgress);
        if (seekListener != null) {
            seekListener.seekTo(seekBar, targetProgress);
        }
    }

    @Override
    public void onPrevClick() {
        if (controllerListener != null) {
            controllerListener.onSwitchScreen();
        }
    }

    @Override
    protected void onBrightnessScroll(int centerPos) {
        // When voice and light adjustment is off, the base handler is skipped too.
        if (!supportAdjustVoiceAndLight) {
            return;
        }
        super.onBrightnessScroll(centerPos);
        if (lightView != null) {
            lightView.adjustBrightness(centerPos);
        }
    }

    @Override
    public void onNextClick() {
        pausePlayback();
        if (controllerListener != null) {
            controllerListener.onPauseClicked();
        }
    }

    @Override
    protected void onVolumeScroll(int centerPos) {
        if (!supportAdjustVoiceAndLight) {
            return;
        }
        super.onVolumeScroll(centerPos);
        if (voiceView != null) {
            voiceView.adjustVolume(centerPos);
        }
    }

    @Override
    public void onSpeedChanged(float newSpeed, boolean shouldScheduleHideControls) {
        super.onSpeedChanged(newSpeed, shouldScheduleHideControls);
        if (controllerListener != null) {
            controllerListener.onSpeedChanged(newSpeed);
        }
    }

    @Override
    protected void hideControlViews() {
        if (isLandscape()) {
            // In landscape with controls hidden, the lock stays visible; a locked screen shows the
            // thin progress bar, and an unlocked one may show the snapshot button.
            lockView.show();
            if (isGestureBlocked()) {
                bottomProgressBar.setVisibility(VISIBLE);
            } else {
                snapshotButton.setVisibility(shouldShowSnapshot() ? VISIBLE : GONE);
            }
        } else {
            // In portrait, the lock, bottom bar and snapshot button are all hidden when the
            // controls hide.
            lockView.hide();
            bottomProgressBar.setVisibility(GONE);
            snapshotButton.setVisibility(GONE);
        }
    }

    @Override
    public void onFullscreenToggle() {
        if (controllerListener != null) {
            controllerListener.onVideoEnded();
        }
    }

    public long getDuration() {
        if (controllerListener != null) {
            return controllerListener.getDuration();
        }
        return 0;
    }

    protected FragmentManager getFragmentManager() {
        // Returns null when the context is not an AbsBaseActivity, and the menus built from it
        // receive that null.
        return context instanceof AbsBaseActivity ? ((AbsBaseActivity) context).getSupportFragmentManager() : null;
    }

    @Override
    public void setTabIndex(int tabIndex) {
        if (controllerListener != null) {
            controllerListener.setTabIndex(tabIndex);
        }
    }

    @Override
    protected final void onLongPressAction() {
        super.onLongPressAction();
        // If already at 2.0, only the tip is shown with false; otherwise the current speed is kept
        // in savedSpeed with speedPending set before switching to 2.0.
        if (currentSpeed == 2.0f) {
            speedUpTipView.showTip(false);
        } else {
            speedUpTipView.showTip(true);
            savedSpeed = currentSpeed;
            speedPending = true;
            onSpeedChanged(2.0f, true);
        }
    }

    @Override
    public boolean isPlaying() {
        return controllerListener != null && controllerListener.isPlaying();
    }

    @Override
    public void onLockClick() {
        toggleOrientation();
    }

    @Override
    protected void togglePlayPause() {
        onTogglePlay();
    }

    @Override
    public void onSwitchSource() {
        if (controllerListener != null) {
            controllerListener.onSwitchPlayer();
        }
    }

    @Override
    protected void onEnterPortrait() {
        super.onEnterPortrait();
        if (lockView != null) {
            // Leaving landscape unlocks the lock view so portrait gestures are not blocked.
            lockView.setLocked(false);
            lockView.hide();
        }
        snapshotButton.setVisibility(GONE);
        // Portrait uses a 6dp top margin for the adjustment overlays, while landscape uses 60dp.
        ViewHelper.setTopMargin(voiceView, ScreenUtils.getInstance().dpToPx(6.0F));
        ViewHelper.setTopMargin(lightView, ScreenUtils.getInstance().dpToPx(6.0F));
        ViewHelper.setTopMargin(speedUpTipView, ScreenUtils.getInstance().dpToPx(6.0F));
    }

    @Override
    protected void onGestureEnd() {
        super.onGestureEnd();
        // A seek gesture that showed the progress view is completed here, so seeking is cleared
        // and the position is reported when the finger lifts.
        if (progressView != null && progressView.isShowing()) {
            notifySeekStop();
        }
        if (lightView != null) {
            lightView.setVisibility(GONE);
        }
        if (voiceView != null) {
            voiceView.setVisibility(GONE);
        }
        if (speedUpTipView != null) {
            speedUpTipView.hideTip();
        }

    }

    @Override
    protected void onEnterLandscape() {
        super.onEnterLandscape();
        // In landscape, the lock and snapshot button show only when the other controls are hidden,
        // matching hideControlViews.
        if (lockView != null && !controlsVisible) {
            lockView.show();
            snapshotButton.setVisibility(shouldShowSnapshot() ? VISIBLE : GONE);
        }
        ViewHelper.setTopMargin(voiceView, ScreenUtils.getInstance().dpToPx(60.0F));
        ViewHelper.setTopMargin(lightView, ScreenUtils.getInstance().dpToPx(60.0F));
        ViewHelper.setTopMargin(speedUpTipView, ScreenUtils.getInstance().dpToPx(60.0F));
    }

    protected boolean shouldShowSnapshot() {
        return false;
    }

    public void hideLoadingView() {
        loadingView.hideLoading();
    }

    @Override
    protected void initTouchListener() {
        super.initTouchListener();
        // seekListener must exist by now, so initViews has to run before this method, or a null
        // listener gets attached.
        if (getSeekBar() != null) {
            getSeekBar().setOnSeekBarChangeListener(seekListener);
        }
        lockView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When toggleLock returns true, playback is paused with state; otherwise the
                // controls are shown again.
                if (lockView.toggleLock()) {
                    pauseWithState(true);
                } else {
                    showControls();
                }
            }
        });
        snapshotButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllerListener != null) {
                    controllerListener.onSnapshot2();
                }
            }
        });
    }

    @Override
    public void onQualityClick() {
        pausePlayback();
        FragmentManager fragmentManager = getFragmentManager();
        if (isLandscape()) {
            // Landscape shows the speed list as a fragment in the menus container, while portrait
            // uses a dialog, which appears only when the context is an AbsBaseActivity.
            SpeedSelectItemsFragment.newInstance(fragmentManager, getMenusContainerViewId(), currentSpeed, this);
        } else {
            if (context instanceof AbsBaseActivity) {
                PortraitSpeedFragmentDialog.showSpeedDialog((AbsBaseActivity) context, currentSpeed, this);
            }
        }
    }

    protected void updateSpritePreview(SnapshotInfo snapshotInfo) {
        // The previous sprite is cleared before any new one loads, so a null or empty snapshot
        // info leaves no preview at all.
        if (spritePreview != null) {
            releasePreview();
        }
        if (snapshotInfo == null || CollectionUtils.isEmpty(snapshotInfo.getSprite_snapshots())) {
            return;
        }
        spritePreview = new ImageSprite(getContext());
        spritePreview.load(snapshotInfo.getWebvtt_url(), snapshotInfo.getSprite_snapshots());
    }

    public void replayPlayback() {
        if (controllerListener != null) {
            controllerListener.onPlayReplay();
        }
    }

    protected abstract SeekBar getSeekBar();

    @Override
    public void onBack() {
        if (controllerListener != null) {
            controllerListener.onBack();
        }
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void onPlaybackReset() {
    }

    /**
     * The reset hook runs first, then fullscreen is left only in landscape.
     */
    public void resetControls() {
        onControlsReset();
        if (isLandscape()) {
            exitFullScreen();
        }
    }

    public void onControlsReset() {

    }

    public void onControllerReady() {

    }


    public void onPlayVideo() {
        if (controllerListener != null) {
            controllerListener.onPlayVideo();
        }
    }

    protected void onSeekProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onShare() {
        if (controllerListener != null) {
            controllerListener.onToShare();
        }
    }

    @Override
    public void onShowDownloadView() {
        if (controllerListener != null) {
            controllerListener.onShowDownloadView();
        }
    }

    @Override
    public void onTogglePlay() {
        if (controllerListener != null) {
            controllerListener.onTogglePlay();
        }
    }

    @Override
    public void onMoreClick() {
        ControllerClickHandler.handleMoreClick(this);
    }

    @Override
    public void onPlayToggle() {
        ControllerClickHandler.handleMenuClick(this);
    }

    @Override
    public void onRateClick() {
        pausePlayback();
        showClarityMenu(null);
    }

    public void setClarityIndex(int clarityIndex) {
        this.clarityIndex = clarityIndex;
    }

    protected void releasePreview() {
        if (spritePreview != null) {
            spritePreview.clear();
            spritePreview = null;
        }
    }

    public void setControllerListener(ControllerListener listener) {
        controllerListener = listener;
    }

    private class SeekTrackingListener implements OnSeekBarChangeListener {

        /**
         * Simulates a user drag: the preview is updated as fromUser true, the bar is tagged true,
         * and seeking starts.
         */
        public void seekTo(SeekBar seekBar, int progress) {
            onProgressChanged(seekBar, progress, true);
            if (seekBar != null) {
                // The Boolean tag marks the seek as gesture-driven until onStopTrackingTouch reads
                // it and resets it to false.
                seekBar.setTag(true);
            }
            notifySeekStart();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The subclass hook sees every change, while only user-driven changes show the
            // preview.
            onSeekProgressChanged(seekBar, progress, fromUser);
            if (fromUser) {
                showSeekPreview(seekBar.getMax(), progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (hasCustomThumb()) {
                seekBar.setThumb(ResourceUtils.getDrawable(R.mipmap.ic_seek_video_thumb_press));
            }
            // From here until onStopTrackingTouch, onProgressUpdate leaves the bars alone and
            // checkPlaying returns false.
            seeking = true;
            DebugLog.logVerbose("onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (hasCustomThumb()) {
                seekBar.setThumb(ResourceUtils.getDrawable(R.mipmap.ic_seek_video_thumb));
            }
            boolean fromUser = false;
            if (seekBar != null) {
                Object tagObj = seekBar.getTag();
                // Only a Boolean true tag counts as user-driven; a missing tag or a non-Boolean
                // tag gives false.
                fromUser = tagObj != null && tagObj instanceof Boolean && (boolean) tagObj;
                seekBar.setTag(false);
            }
            // The position is reported before seeking is cleared and the preview is hidden.
            reportSeekEnd(seekBar.getProgress(), fromUser);
            seeking = false;
            DebugLog.logVerbose("onStopTrackingTouch");
            hideProgressView();
        }
    }

    public boolean hasCustomThumb() {
        return false;
    }

    private class ClarityListener implements ClaritySelectItemsFragment.ClaritySelectedListener {
        @Override
        public void onClaritySelected(int index) {
            // Picking the already selected index does nothing, so the listener is not told about a
            // change that did not happen.
            if (clarityIndex != index) {
                selectClarity(index);
            }
        }
    }

    public void selectClarity(int index) {
        // The index is stored before the listener is notified, so a clarity menu opened afterwards
        // marks the new item.
        setClarityIndex(index);
        if (controllerListener != null) {
            controllerListener.onClarityChanged(index);
        }
    }

    public int getMenusContainerViewId() {
        return 0;
    }

    /**
     * Callbacks this controller forwards to the host, and the host's answers to isPlaying and
     * getDuration; when no listener is set, forwarding methods do nothing, isPlaying returns false
     * and getDuration returns 0.
     */
    public interface ControllerListener extends LiveRoomView {

        void onFullScreenChanged();

        void onShowMore();

        /**
         * 分享
         */
        void onToShare();

        /**
         * 换源
         */
        void onSwitchPlayer();

        void onSwitchScreen();

        /**
         * 播放/暂停
         */
        void onTogglePlay();

        /*
         * 画中画
         */
        void onEnterPicInPic();

        /**
         *  重播
         *
         */
        void onPlayReplay();

        void onVideoEnded();

        void onPlayVideo();

        /**
         * 当前是否正在播放
         */
        boolean isPlaying();

        /**
         * 返回上一页
         */
        void onBack();

        /**
         * 显示下载弹窗
         */
        void onShowDownloadView();

        /**
         * 清晰度切换
         */
        void onClarityChanged(int newClarityIndex);

        void onSnapshot2();

        long getDuration();

        /**
         * Receives the seek bar's progress at the end of a seek, in seek-bar units.
         */
        void onSeekTo2(int progress);

        void onPauseClicked();

        void onSpeedChanged(float rate);

        /**
         * The controls came on screen; a listener that draws over the video may react.
         */
        default void onControlsShown() {
        }

        /**
         * The controls went off screen.
         */
        default void onControlsHidden() {
        }

    }

}
