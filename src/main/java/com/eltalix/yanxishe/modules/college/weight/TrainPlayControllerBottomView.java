/*
 * Bottom control bar of the training player, holding play, next, seek bar, time labels, clarity,
 * speed and full-screen controls in one of two arrangements. refreshLayout picks the landscape or
 * portrait arrangement. It reruns on attach, on configuration changes and in every setter that
 * changes a visibility flag, so flag changes show at once. Progress and duration calls keep the
 * seek bar, the separate time labels and the combined label in step. Clicks go through one
 * listener to the base class's notification methods.
 */
package com.eltalix.yanxishe.modules.college.weight;

import app.view.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerBottomView;

import app.common.ScreenUtils;
import app.common.TimeFormatter;

public class TrainPlayControllerBottomView extends SupBaseControllerBottomView {
    private ViewListener clickListener;
    private Context context;
    private ImageView playButton;
    private ImageView nextButton;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView clarityText;
    private TextView speedText;
    private ImageView fullScreenButton;
    private TextView currentTotalText;
    /**
     * Kept so that progress updates can print the position against the duration in the combined
     * label.
     */
    private long duration;
    private int quality;
    /**
     * These are visibility flags read by refreshLayout. nextVisible is used only in landscape and
     * speedEnabled only in portrait. nextEnabled and qualityEnabled must both be true for the
     * clarity label to show in landscape.
     */
    private boolean nextEnabled;
    private boolean qualityEnabled = true;
    private boolean nextVisible = true;
    private boolean speedEnabled = true;

    public TrainPlayControllerBottomView(Context context) {
        super(context);
        init(context);
    }

    public TrainPlayControllerBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrainPlayControllerBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void refreshLayout() {
        // Orientation is read from the context on each call rather than cached.
        if (ViewHelper.isLandscape(context)) {
            applyFullScreenLayout();
        } else applyNormalLayout();
    }

    private void bindClickListeners() {
        playButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        clarityText.setOnClickListener(clickListener);
        speedText.setOnClickListener(clickListener);
        fullScreenButton.setOnClickListener(clickListener);
    }

    @SuppressLint("RtlSetMargins")
    private void applyFullScreenLayout() {
        // Fresh params keep only the button's size, so rules and margins from the layout file are
        // dropped before the new rules are added.
        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(playButton.getLayoutParams().width, playButton.getLayoutParams().height);
        playParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // In landscape the play button sits under the seek bar, which moves to the top edge below.
        playParams.addRule(RelativeLayout.BELOW, R.id.seek_bar);
        playButton.setLayoutParams(playParams);

        if (nextVisible) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }

        // Landscape swaps the two separate time labels for the single current/total label.
        currentTimeText.setVisibility(View.GONE);
        totalTimeText.setVisibility(GONE);
        currentTotalText.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seekParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        seekBar.setLayoutParams(seekParams);

        ScreenUtils.getInstance();
        // Shifts the full-width seek bar down by 10 dp without changing its layout position.
        seekBar.setTranslationY(ScreenUtils.getInstance().dp2px(10));
        totalTimeText.setVisibility(View.GONE);

        // For example, after setNextEnabled(true), which also forces qualityEnabled on, clarity is
        // visible in landscape.
        if (nextEnabled && qualityEnabled) {
            clarityText.setVisibility(View.VISIBLE);
        } else {
            clarityText.setVisibility(View.GONE);
        }

        speedText.setVisibility(View.VISIBLE);

        fullScreenButton.setVisibility(GONE);

        RelativeLayout.LayoutParams speedTextParams = (RelativeLayout.LayoutParams) speedText.getLayoutParams();
        // The speed label gets a 30 dp end margin in landscape. applyNormalLayout resets it to
        // zero, so each arrangement sets it explicitly.
        speedTextParams.setMargins(0, 0, ScreenUtils.getInstance().dp2px(30), 0);
        speedText.setLayoutParams(speedTextParams);
    }

    @SuppressLint("RtlSetMargins")
    private void applyNormalLayout() {
        RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(playButton.getLayoutParams().width, playButton.getLayoutParams().height);
        playParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        playButton.setLayoutParams(playParams);

        nextButton.setVisibility(View.GONE);

        RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // In portrait the seek bar stretches between the current-time and total-time labels and is
        // vertically centred.
        seekParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_current_postion);
        seekParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_total);
        seekParams.addRule(RelativeLayout.CENTER_VERTICAL);

        seekBar.setLayoutParams(seekParams);

        // Undoes the 10 dp landscape shift.
        seekBar.setTranslationY(0);
        currentTimeText.setVisibility(View.VISIBLE);
        totalTimeText.setVisibility(View.VISIBLE);
        currentTotalText.setVisibility(GONE);

        clarityText.setVisibility(View.GONE);
        fullScreenButton.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams speedTextParams = (RelativeLayout.LayoutParams) speedText.getLayoutParams();
        speedTextParams.setMargins(0, 0, 0, 0);
        speedText.setLayoutParams(speedTextParams);

        // speedEnabled only affects portrait, because landscape always shows the speed label.
        if (speedEnabled) {
            speedText.setVisibility(View.VISIBLE);
        } else {
            speedText.setVisibility(View.GONE);
        }
    }

    private void createClickListener() {
        clickListener = new ViewListener();
    }

    /**
     * Views are inflated before the listener is created, and the listener is created before
     * binding. Binding earlier would give the buttons a null listener.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        createClickListener();
        bindClickListeners();
    }

    public void updateProgress(long position, long bufferedPosition, long duration) {
        // A zero position is ignored, so the bar and labels keep their last values;
        // resetTimeDisplay handles the reset to zero.
        if (position == 0) {
            return;
        }

        if (seekBar != null) {
            // Values are cast to int and use the same units as the duration passed to setDuration,
            // which is also the bar's maximum. With a duration of 90000 and a position of 45000,
            // the thumb sits halfway.
            seekBar.setProgress((int) position);
            seekBar.setSecondaryProgress((int) bufferedPosition);
        }

        updateCurrentTime(position);
    }

    public void onVideoPrepared(long duration) {
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_video_pause);
        }

        setDuration(duration);

        if (currentTotalText != null) {
            // Starts the combined label at 00:00 against the new duration, reading this.duration
            // after setDuration has stored it.
            currentTotalText.setText(String.format("%1$s/%2$s", "00:00", TimeFormatter.formatMinuteSecondMillis(this.duration)));
        }
    }

    public void resetTimeDisplay() {
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            // The maximum returns to 100 until setDuration supplies the real length.
            seekBar.setMax(100);
        }

        if (currentTimeText != null) {
            currentTimeText.setText(getResources().getString(R.string.play_time));
        }

        if (totalTimeText != null) {
            totalTimeText.setText(getResources().getString(R.string.play_time));
        }

        if (currentTotalText != null) {
            currentTotalText.setText(getResources().getString(R.string.play_time));
        }
    }
    /**
     * Turning quality off hides clarity in landscape, but only until the next setNextEnabled call.
     */
    public void setQualityEnabled(boolean qualityEnabled) {
        this.qualityEnabled = qualityEnabled;
        refreshLayout();
    }

    public void setDuration(long duration) {
        this.duration = duration;
        if (seekBar != null) {
            // The seek bar's maximum equals the duration, so progress values map directly onto it.
            seekBar.setMax((int) duration);
        }

        if (totalTimeText != null) {
            totalTimeText.setText(TimeFormatter.formatMinuteSecondMillis(duration));
        }
    }
    public SeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayout();
    }

    public void setQuality(int quality) {
        this.quality = quality;

        // Codes 0, 1, 3 and 10 each map to a fixed label. Any other code is stored but leaves the
        // previous label shown.
        if (quality == 0) {
            clarityText.setText("高清");
        } else if (quality == 1) {
            clarityText.setText("标清");
        } else if (quality == 3) {
            clarityText.setText("超清");
        } else if (quality == 10) {
            clarityText.setText("本地");
        }
    }

    public void setSpeedText(float speed) {
        // Exactly 1.0 shows the resource label. Other speeds print via String.valueOf, so 1.5
        // gives 1.5x and 2 gives 2.0x.
        if (speed == 1.0f) {
            speedText.setText(context.getResources().getString(R.string.play_speed));
        } else {
            speedText.setText(String.valueOf(speed) + "x");
        }
    }

    public void updateCurrentTime(long position) {
        if (currentTimeText != null) {
            currentTimeText.setText(TimeFormatter.formatMinuteSecondMillis(position));
        }

        if (currentTotalText != null) {
            // The combined label joins the formatted position and the formatted stored duration
            // with a slash.
            currentTotalText.setText(String.format("%1$s/%2$s", TimeFormatter.formatMinuteSecondMillis(position), TimeFormatter.formatMinuteSecondMillis(duration)));
        }
    }

    public void setNextEnabled(boolean nextEnabled) {
        this.nextEnabled = nextEnabled;
        // Setting next also re-enables quality, which overrides an earlier
        // setQualityEnabled(false).
        qualityEnabled = true;
        refreshLayout();
    }

    /**
     * showNext matters only in landscape and showSpeedText only in portrait, because each
     * arrangement reads just one of these flags.
     */
    public void setButtonsVisible(boolean showNext, boolean showSpeedText) {
        nextVisible = showNext;
        speedEnabled = showSpeedText;
        refreshLayout();
    }

    protected void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_train_play_controller_bottom_view, this, true);
        playButton = findViewById(R.id.iv_play);
        nextButton = findViewById(R.id.iv_next);
        seekBar = findViewById(R.id.seek_bar);
        currentTimeText = findViewById(R.id.tv_current_postion);
        totalTimeText = findViewById(R.id.tv_total);
        currentTotalText = findViewById(R.id.tv_current_postion_total);
        clarityText = (TextView) findViewById(R.id.tv_clarity);
        speedText = findViewById(R.id.tv_speed);
        fullScreenButton = (ImageView) findViewById(R.id.iv_full_screen);
    }

    public void showPlayIcon() {
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_video_play);
        }
    }

    private class ViewListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each bound control calls one base-class method: play calls togglePlay, clarity calls
            // notifyRate, speed calls notifyQuality, full screen calls notifyLock and next calls
            // notifyPrev.
            int id = v.getId();

            if (id == R.id.iv_play) {
                TrainPlayControllerBottomView.this.togglePlay();

            } else if (id == R.id.tv_clarity) {
                TrainPlayControllerBottomView.this.notifyRate();

            } else if (id == R.id.tv_speed) {
                TrainPlayControllerBottomView.this.notifyQuality();

            } else if (id == R.id.iv_full_screen) {
                TrainPlayControllerBottomView.this.notifyLock();

            } else if (id == R.id.iv_next) {
                TrainPlayControllerBottomView.this.notifyPrev();
            }
        }
    }
}
