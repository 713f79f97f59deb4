/*
 * Draws a custom bottom bar for a short video player, with a play button, a seek bar and current
 * and total time, on top of SupBasePlayController. Callbacks from the base class drive it:
 * onControllerReady resets the bar, progress updates fill it, and pause, lock and completion stop
 * the timer, swap the button icon or hide the bar. The overrides use views that are assigned only
 * in initViews. initTouchListener connects the play button to one reusable listener that checks
 * the network before calling togglePlayPause.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.NetworkUtils;
import app.common.ResourceUtils;
import app.common.TimeFormatter;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;

/**
 * 问答页附加体短视频视频控制器
 */
public class TopicAnswerPlayController extends SupBasePlayController {

    private RelativeLayout layoutController;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private CallBackListener callBackListener;
    /**
     * Set on the first progress update so the seek bar maximum and the total time are written once
     * per playback; onControllerReady clears it again.
     */
    private boolean durationSet = false;

    public TopicAnswerPlayController(Context context) {
        super(context);
    }

    public TopicAnswerPlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicAnswerPlayController(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }

    @Override
    public boolean hasCustomThumb() {
        return true;
    }

    @Override
    protected void onPausePlayback(boolean isError) {
        super.onPausePlayback(isError);
        // Pausing, including on error, hides the whole bar.
        layoutController.setVisibility(View.GONE);
    }

    @Override
    protected void onProgressUpdate2(long currentPosition, long totalDuration, long bufferedPosition) {
        super.onProgressUpdate2(currentPosition, totalDuration, bufferedPosition);
        if (!durationSet) {
            durationSet = true;
            // Both duration and position are cast to int, so the seek bar works in the player's
            // own position units and progress needs no scaling.
            seekBar.setMax((int) totalDuration);
            totalTimeView.setText(TimeFormatter.formatMinuteSecondMillis(totalDuration));
        }
        seekBar.setProgress((int) currentPosition);
        currentTimeView.setText(TimeFormatter.formatMinuteSecondMillis(currentPosition));
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        super.initViews();
        // Inflated without a parent and then added with addView, so the child gets this layout's
        // default params rather than the root params from the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_topic_video_controller, null, false);
        layoutController = view.findViewById(R.id.layout_short_video_controller);
        playButton = view.findViewById(R.id.image_video_controller_play);
        seekBar = view.findViewById(R.id.seek_video_controller);
        currentTimeView = view.findViewById(R.id.text_video_controller_current);
        totalTimeView = view.findViewById(R.id.text_video_controller_total);
        addView(view);
    }

    @Override
    public void onControllerReady() {
        super.onControllerReady();
        durationSet = false;
        currentTimeView.setText(ResourceUtils.getString2(R.string.play_time));
        totalTimeView.setText(ResourceUtils.getString2(R.string.play_time));
        playButton.setImageResource(R.mipmap.media_ic_video_pause);
        seekBar.setProgress(0);
        layoutController.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLockChanged(boolean isLock) {
        super.onLockChanged(isLock);
        // Locking stops progress updates and resets the current time and progress, but the total
        // time stays.
        stopProgressTimer();
        playButton.setImageResource(R.mipmap.media_ic_video_play);
        currentTimeView.setText(ResourceUtils.getString2(R.string.play_time));
        seekBar.setProgress(0);
    }

    @Override
    public void onVideoCompleted() {
        super.onVideoCompleted();
        stopProgressTimer();
        playButton.setImageResource(R.mipmap.media_ic_video_play);
    }

    @Override
    public void exitFullScreenIfLandscape(boolean isRotate) {
        super.exitFullScreenIfLandscape(isRotate);
        // Returning from landscape full screen shows the pause icon and restarts the progress
        // timer.
        playButton.setImageResource(R.mipmap.media_ic_video_pause);
        startProgressTimer();
    }

    @Override
    public void hideControls() {
        super.hideControls();
        // Keeps this bar visible even after the base class hides its controls.
        layoutController.setVisibility(View.VISIBLE);
    }

    @Override
    protected SeekBar getSeekBar() {
        return this.seekBar;
    }

    @Override
    protected void initTouchListener() {
        super.initTouchListener();
        // The listener is created once and reused if initTouchListener runs again.
        if (callBackListener == null) {
            callBackListener = new CallBackListener();
        }
        playButton.setOnClickListener(callBackListener);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.image_video_controller_play) {
                // Without a network connection the tap only shows a toast, and playback is not
                // toggled.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showShort(ResourceUtils.getString2(R.string.net_interrupt));
                } else {
                    togglePlayPause();
                }
            }
        }
    }
}
