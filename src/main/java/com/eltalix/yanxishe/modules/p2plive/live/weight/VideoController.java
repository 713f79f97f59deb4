/*
 * A playback control overlay on BasePlayController with a seek bar, a thin progress bar, a play
 * button, a speed label and a share button. Progress comes in from the caller through
 * setMaxProgress and updateProgress. User actions such as seeking, play toggling, speed and share
 * go out through ControllerEventListener. When auto-hide is enabled, the view swaps between the
 * full bottom bar and the thin progress bar, and startTimer schedules pausePlayback after four
 * seconds. Set the listener before any user input, since several handlers call it without a null
 * check, and set the maximum before sending progress.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController;
import com.eltalix.yanxishe.ugclive.R;

import java.text.MessageFormat;

import app.common.ResourceUtils;
import app.common.TimeFormatter;

public class VideoController extends BasePlayController {
    final String tag = "VideoController";

    RelativeLayout bottomController;

    TextView currentPositionView;
    ImageView playButton;
    ProgressBar replayProgress;
    SeekBar seekBar;

    TextView speedView;

    TextView totalTimeView;

    ImageView shareButton;

    boolean autoHideEnabled;
    ControllerEventListener controllerEventListener;
    /**
     * Upper bound shared by both bars. It starts at 0, so updateProgress draws nothing until
     * setMaxProgress is called.
     */
    int maxProgress;
    /**
     * True only while the user drags the seek bar; checkPlaying reports false for that whole time.
     */
    boolean seeking;

    boolean shareEnabled;

    /**
     * Last icon set on the play button, used to skip redundant setImageResource calls; 0 means no
     * icon has been set yet.
     */
    int currentIconRes = 0;

    /**
     * Set by startTimer and cleared only by stopTimer, not when the task fires. After an
     * auto-hide, a new countdown therefore needs stopTimer first.
     */
    boolean timerStarted;
    final Runnable autoHideTask = this::pausePlayback;

    public VideoController(Context context) {
        super(context);
    }

    private void setCurrentPosition(int progress) {
        // Progress is scaled by 1000 before formatting, so progress 75 is passed as 75000.
        String duration = TimeFormatter.formatMinuteSecondMillis(progress * 1000);
        currentPositionView.setText(duration);
    }

    private void setTotalPosition(int maxProgress) {
        String duration = TimeFormatter.formatMinuteSecondMillis(maxProgress * 1000);

        totalTimeView.setText(duration);
    }

    @Override
    protected void onPausePlayback(boolean wasPlayingBeforePause) {
        // With auto-hide disabled, both bars stay as they are.
        if (!autoHideEnabled) {
            return;
        }
        // Swaps the full bottom bar for the thin progress bar, showing the share button only when
        // sharing is enabled.
        bottomController.setVisibility(View.GONE);
        if (shareEnabled) shareButton.setVisibility(View.VISIBLE);
        replayProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initGestures() {
        super.initGestures();
    }

    @Override
    public boolean isGestureBlocked() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        RelativeLayout.inflate(context, R.layout.p2plive_video_controller, this);
        // In the layout editor the layout is inflated but the view fields stay null.
        if (isInEditMode()) return;
        playButton = (ImageView) findViewById(R.id.iv_play);
        currentPositionView = (TextView) findViewById(R.id.tv_current_postion);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        speedView = (TextView) findViewById(R.id.tv_speed);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        bottomController = (RelativeLayout) findViewById(R.id.play_bootom_controller);
        shareButton = (ImageView) findViewById(R.id.img_share);
        replayProgress = (ProgressBar) findViewById(R.id.progress_replay);
    }

    @Override
    public boolean checkPlaying() {
        if (!autoHideEnabled) {
            return false;
        }
        return !seeking;
    }

    @Override
    public void onVideoCompleted() {
        if (currentIconRes == R.mipmap.ugclive_ic_video_play) return;
        currentIconRes = R.mipmap.ugclive_ic_video_play;
        if (null != playButton) {
            playButton.setImageResource(currentIconRes);
        }
    }


    @Override
    public void hideControls() {
        super.hideControls();
        if (null != controllerEventListener) {
            controllerEventListener.onVideoControllerShow();
        }
    }

    @Override
    protected void hideControlViews() {
        if (!autoHideEnabled) {
            return;
        }

        // The reverse of onPausePlayback: the full bottom bar comes back, and the share button and
        // thin bar are hidden.
        bottomController.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);

        replayProgress.setVisibility(View.GONE);

    }

    @Override
    public boolean isPlaying() {
        // Requires a listener; the playing state is not tracked in this class.
        return controllerEventListener.isPlaying();
    }

    @Override
    protected void togglePlayPause() {
        controllerEventListener.onTogglePlay();
    }

    @Override
    protected void initTouchListener() {
        super.initTouchListener();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DebugLog.logDebugFormat(tag, "onProgressChanged", progress, fromUser);
                setCurrentPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                DebugLog.logDebugFormat(tag, "onStartTrackingTouch");
                seekBar.setThumb(ResourceUtils.getDrawable(R.mipmap.ic_seek_video_thumb_press));
                // Set while dragging, so checkPlaying returns false until the touch ends.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DebugLog.logDebugFormat(tag, "onStopTrackingTouch");
                seekBar.setThumb(ResourceUtils.getDrawable(R.mipmap.ic_seek_video_thumb));
                // The final position goes to the listener before seeking is cleared and the
                // controls are shown again.
                controllerEventListener.onStopTrackingTouch(seekBar.getProgress());
                seeking = false;
                showControls();
            }
        });

        playButton.setOnClickListener(view -> togglePlayPause());
        shareButton.setOnClickListener(view -> controllerEventListener.onShare());

        speedView.setOnClickListener(view -> {
            controllerEventListener.onVideoSpeedSet();
            // Opening the speed choice also hides the share button.
            shareButton.setVisibility(View.GONE);
        });
    }

    public boolean isSeeking() {
        return seeking;
    }

    /**
     * Starts the bottom bar's auto-hide countdown (4 s) once a playback runs; a countdown already
     * started is left to run.
     */
    public void startTimer() {
        if (timerStarted) return;
        timerStarted = true;
        postDelayed(autoHideTask, 4000L);
    }

    /** Cancels the countdown: a paused player keeps its bar. */
    public void stopTimer() {
        timerStarted = false;
        removeCallbacks(autoHideTask);
    }

    public void setControllerVisible(boolean visible) {
        if (visible) {
            showControls();
        } else {
            pausePlayback();
        }
    }

    public void setSpeedText(float speed) {
        // An exact 1.0 shows the plain speed label. Other speeds go through MessageFormat, so 1.25
        // shows as 1.25X and 2.0 as 2X, using the default locale's decimal sign.
        if (speed == 1.0f) {
            speedView.setText("倍速");
        } else {
            speedView.setText(MessageFormat.format("{0}X", speed));
        }

    }

    public void resetProgress() {
        seekBar.setProgress(0);
        replayProgress.setProgress(0);
        // Resetting also switches the button to the play icon.
        onVideoCompleted();
    }

    public void updateProgress(int current, int buffered) {
        // Values at or past the maximum are dropped: with a maximum of 120, a current value of 120
        // changes nothing.
        if (current >= maxProgress) return;

        seekBar.setProgress(current);
        // Buffered progress is applied only below the maximum; for example, 130 of 120 leaves the
        // old secondary progress.
        if (buffered < maxProgress) {
            seekBar.setSecondaryProgress(buffered);
        }
        replayProgress.setProgress(current);
    }

    public void setAutoHideWithDelayTime(boolean enable) {
        this.autoHideEnabled = enable;
    }

    public void setBottomControllerBackground(@ColorInt int colorId) {
        bottomController.setBackgroundColor(colorId);
    }

    public void setControllerEventListener(ControllerEventListener controllerEventListener) {
        this.controllerEventListener = controllerEventListener;
    }

    public void setMaxProgress(int maxProgress) {
        // A repeated value is skipped, so setMaxProgress(0) on a fresh controller never writes the
        // total time.
        if (this.maxProgress == maxProgress) {
            return;
        }
        this.maxProgress = maxProgress;
        seekBar.setMax(maxProgress);

        replayProgress.setMax(maxProgress);
        setTotalPosition(maxProgress);
    }

    public void setShareEnable(boolean shareEnable) {
        shareEnabled = shareEnable;
    }

    public interface ControllerEventListener {
        void onStopTrackingTouch(int progress);

        boolean isPlaying();

        void onShare();

        void onVideoSpeedSet();

        void onVideoControllerShow();

        void onTogglePlay();
    }

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showPauseIcon() {
        // Mirrors onVideoCompleted, using currentIconRes to skip setting the same icon twice.
        if (currentIconRes == R.mipmap.ugclive_ic_video_pause) return;
        currentIconRes = R.mipmap.ugclive_ic_video_pause;
        if (null != playButton) {
            playButton.setImageResource(currentIconRes);
        }
    }
}
