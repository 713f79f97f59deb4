/*
 * A play controller that inflates a top bar, a bottom bar and a background view and routes the
 * base controller's events to them. Speed, progress and seek changes update the bottom bar. Pause
 * and hide events switch the top overlay style and the bottom bar, and completion shows the play
 * icon. The locked flag adds to the base class's gesture blocking: onLockChanged sets it and
 * exitFullScreenIfLandscape clears it. Replay and play-start taps on the background view go back
 * to the base controller.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;

public class CommonPlayController extends SupBasePlayController {
    private ViewGroup fragmentContainer;
    private ViewGroup controllerLayout;

    private CommonPlayControllerTopView topView;
    private CommonPlayControllerBottomView bottomView;
    private CommonVideoBgView videoBgView;

    /**
     * Created in initGestures and handed to videoBgView in initTouchListener, so initGestures must
     * run first or a null listener is set.
     */
    private CallBackListener callBackListener;
    private boolean locked = false;


    public CommonPlayController(Context context) {
        super(context);
    }

    public CommonPlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The layout must be inflated before the lookups. initTouchListener later uses topView,
        // bottomView and videoBgView without null checks, so this layout must contain all three.
        LayoutInflater.from(context).inflate(R.layout.widget_play_controller_common_view, this, true);
        topView = findViewById(R.id.layout_play_controller_top);
        bottomView = findViewById(R.id.layout_play_controller_bottom);
        controllerLayout = findViewById(R.id.layout_controller);
        fragmentContainer = findViewById(R.id.items_fragment_container);
        videoBgView = findViewById(R.id.layout_video_bg);
    }

    @Override
    public void onSpeedChanged(float speed, boolean passivity) {
        super.onSpeedChanged(speed, passivity);
        if (bottomView != null) {
            bottomView.setSpeedText(speed);
        }
    }

    public void setImageDownloadViewEnabled(boolean enabled) {
        if (topView != null) {
            topView.setImageDownloadViewEnabled(enabled);
        }
    }

    @Override
    protected void initGestures() {
        super.initGestures();
        callBackListener = new CallBackListener();
    }

    @Override
    protected void initTouchListener() {
        super.initTouchListener();
        bottomView.setControllerListener(this);
        topView.setControllerListener(this);
        videoBgView.setPlayButtonStartListener(callBackListener);
        // Seek events from the bottom bar's seek bar go to the base class's seekListener.
        bottomView.setOnSeekBarChangeListener(seekListener);
    }

    @Override
    public void onControlsReset() {
        super.onControlsReset();
    }

    /**
     * Clears relative padding on the controller layout and the fragment container. Both must
     * already have been found by initViews.
     */
    protected void resetPadding() {
        ViewCompat.setPaddingRelative(controllerLayout, 0, 0, 0, 0);
        ViewCompat.setPaddingRelative(fragmentContainer, 0, 0, 0, 0);
    }

    @Override
    public void hideControlViews() {
        super.hideControlViews();
        // The overlay style depends on orientation and on the lock. While gestures are blocked,
        // the bottom bar stays hidden.
        topView.setOpaqueOverlay(isLandscape(), isGestureBlocked());
        if (!isGestureBlocked()) {
            bottomView.show();
        }
    }

    @Override
    public void onPausePlayback(boolean pause) {
        super.onPausePlayback(pause);
        topView.setTransparentOverlay(isLandscape(), isGestureBlocked());
        bottomView.hide();
    }

    public void hideController() {
        pausePlayback();
    }

    @Override
    protected void onProgressUpdate2(long position, long bufferedPosition, long duration) {
        super.onProgressUpdate2(position, bufferedPosition, duration);
        if (bottomView != null) {
            bottomView.updateProgress(position, bufferedPosition, duration);
        }
    }

    public void refreshBottomView() {
        bottomView.hide();
    }

    @Override
    public void onControllerReady() {
        if (bottomView != null) {
            bottomView.resetTimeViews();
        }
    }

    @Override
    public void onPlaybackReset() {
        super.onPlaybackReset();
        if (videoBgView != null) {
            videoBgView.hide();
        }
    }

    @Override
    protected FragmentManager getFragmentManager() {

        // Returns null when the context is not an AbsBaseActivity, so callers of this hook must
        // handle a missing manager.
        return context instanceof AbsBaseActivity ? ((AbsBaseActivity) context).getSupportFragmentManager() : null;
    }

    @Override
    public void onVideoCompleted() {
        super.onVideoCompleted();
        bottomView.showPlayIcon();
        hideControls();
    }

    @Override
    public void exitFullScreenIfLandscape(boolean isPlaying) {
        super.exitFullScreenIfLandscape(isPlaying);
        locked = false; //无论什么状态下,一旦prepared完成,都会标记locked状态为false
        showControls();
        // showPauseIcon uses this duration to set the seek bar's maximum and the total-time
        // labels, so later progress updates are scaled against it.
        long duration = getDuration();
        bottomView.showPauseIcon(duration);
        if (videoBgView != null) {
            videoBgView.hideView();
        }
    }

    @Override
    public boolean isGestureBlocked() {
        // Gestures are ignored while locked. Only the prepared hook (exitFullScreenIfLandscape) clears the flag.
        return locked || super.isGestureBlocked();
    }

    @Override
    public void onLockChanged(boolean locked) {
        super.onLockChanged(locked);
        // Sets this controller's own flag, which isGestureBlocked then reports. videoBgView
        // receives the given lock state, and both the controls and the bottom bar are hidden.
        this.locked = true;
        if (videoBgView != null) {
            videoBgView.show(locked);
        }
        hideControls();
        refreshBottomView();
    }

    @Override
    protected void onSeekProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onSeekProgressChanged(seekBar, progress, fromUser);
        if (bottomView != null) {
            bottomView.updateCurrentTime(progress);
        }
    }

    @Override
    protected SeekBar getSeekBar() {
        // Null until initViews has found the bottom bar.
        return bottomView != null ? bottomView.getSeekBar() : null;
    }

    public boolean supportsSeek() {
        return true;
    }

    /**
     * Handles the background view's buttons: replay goes to the base replayVideo and play-start
     * goes to onPlayVideo. Clicks are ignored while gestures are blocked.
     */
    private class CallBackListener implements View.OnClickListener, CommonVideoBgView.PlayButtonListener {
        @Override
        public void onClick(View v) {
            if (isGestureBlocked()) {
                return;
            }
            switch (v.getId()) {
                default:
                    break;
            }
        }

        @Override
        public void onReplayClick() {
            replayVideo();
        }

        @Override
        public void onPlayStartClick() {
            onPlayVideo();
        }
    }
}
