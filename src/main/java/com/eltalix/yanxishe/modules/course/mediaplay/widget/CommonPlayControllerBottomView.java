/*
 * Bottom control bar of the player, with play, next, clarity, speed and full-screen buttons, a
 * seek bar and time labels. Each constructor inflates the layout and binds one click listener that
 * maps each button to a base-class notifier. On attach and on configuration change, it switches
 * between a portrait layout with separate current and total labels and a landscape layout with one
 * combined label, and visibilityConfig decides the optional buttons. The owning controller pushes
 * state in: showPauseIcon sets the duration, updateProgress and updateCurrentTime move the seek
 * bar and labels, and resetTimeViews clears them.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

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

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.eltalix.astonmartin.DensityUtils;
import app.common.TimeFormatter;
import com.eltalix.yanxishe.R;
import app.view.ViewHelper;

public class CommonPlayControllerBottomView extends SupBaseControllerBottomView {
    private Context context;

    private ImageView playButton;
    private ImageView nextButton;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView currentTotalText;
    private TextView clarityText;
    private TextView speedText;
    private ImageView fullScreenButton;

    /**
     * Total length set by showPauseIcon. It forms the right side of the combined label and is zero
     * until showPauseIcon sets it.
     */
    private long duration;

    private ViewListener listener;
    /**
     * While it is null, the layout is not chosen and the bar keeps its inflated layout.
     */
    private PlayerControlConfig visibilityConfig;

    public CommonPlayControllerBottomView(Context context) {
        super(context);
        init(context);
    }

    public CommonPlayControllerBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonPlayControllerBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CommonPlayControllerBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The order matters. Views must be found first, and the listener must exist before
     * bindClickListeners sets it on each button without null checks, so the layout must contain
     * all five buttons.
     */
    private void init(Context context) {
        this.context = context;

        initViews();
        createListener();
        bindClickListeners();
    }

    private void bindClickListeners() {
        playButton.setOnClickListener(listener);
        nextButton.setOnClickListener(listener);
        clarityText.setOnClickListener(listener);
        speedText.setOnClickListener(listener);
        fullScreenButton.setOnClickListener(listener);
    }

    /**
     * {@link CommonPlayController#bindListeners()}
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        // Null-safe. CommonPlayController calls this from initTouchListener with its seekListener.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        }
    }

    private void createListener() {
        listener = new ViewListener();
    }

    /**
     * Called from the constructors, so an override runs before any subclass field initializers
     * have run.
     */
    protected void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_play_controller_common_bottom_view, this, true);
        playButton = findViewById(R.id.iv_play);
        nextButton = findViewById(R.id.iv_next);
        seekBar = findViewById(R.id.seek_bar);
        currentTimeText = findViewById(R.id.tv_current_postion);
        totalTimeText = findViewById(R.id.tv_total);
        currentTotalText = findViewById(R.id.tv_current_postion_total);
        clarityText = findViewById(R.id.tv_clarity);
        speedText = findViewById(R.id.tv_speed);
        fullScreenButton = findViewById(R.id.iv_full_screen);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateLayoutForOrientation();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateLayoutForOrientation();
    }

    private void updateLayoutForOrientation() {
        if (visibilityConfig == null) {
            return;
        }
        // Landscape gets the full-screen arrangement and any other orientation gets the normal
        // one.
        if (ViewHelper.isLandscape(context)) {
            layoutFullscreen();
        } else {
            layoutNormal();
        }
    }

    /**
     * Portrait arrangement. Each call builds fresh LayoutParams for the play button and the seek
     * bar, keeping only the play button's size, so rules left by layoutFullscreen, such as BELOW,
     * are dropped rather than piling up.
     */
    private void layoutNormal() {

        // 播放按钮
        RelativeLayout.LayoutParams playButtonParams = new RelativeLayout.LayoutParams(playButton.getLayoutParams().width,
                            playButton.getLayoutParams().height);
        playButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        playButton.setLayoutParams(playButtonParams);

        // 下一集按钮
        nextButton.setVisibility(GONE);

        // seekbar
        RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        // The seek bar sits between the current and total time labels with no padding, which
        // undoes the padding that layoutFullscreen adds.
        seekBarParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_current_postion);
        seekBarParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_total);
        seekBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        seekBar.setLayoutParams(seekBarParams);
        ViewCompat.setPaddingRelative(seekBar, 0, 0, 0, 0);

        // 当前播放时间
        currentTimeText.setVisibility(VISIBLE);
        // 全部时间
        totalTimeText.setVisibility(VISIBLE);
        // 当前播放时间/全部时间
        currentTotalText.setVisibility(GONE);
        // 播放器清晰度按钮
        clarityText.setVisibility(GONE);
        // 全屏按钮
        fullScreenButton.setVisibility(VISIBLE);

        // speedText's existing params are reused rather than rebuilt, so its parent must be a
        // RelativeLayout. Zeroing the margins undoes the 30dp right margin set in landscape.
        RelativeLayout.LayoutParams speedTextParams = (RelativeLayout.LayoutParams) speedText.getLayoutParams();
        speedTextParams.setMargins(0, 0, 0, 0);
        speedText.setLayoutParams(speedTextParams);

        // Only the portrait layout reads speedEnabled; the landscape layout always shows the speed
        // label.
        if (visibilityConfig.speedEnabled) {
            speedText.setVisibility(View.VISIBLE);
        } else {
            speedText.setVisibility(View.GONE);
        }
    }

    /**
     * Landscape arrangement: the seek bar spans the top, the play button sits below it, and the
     * combined current/total label replaces the separate ones.
     */
    private void layoutFullscreen() {

        // 播放按钮
        RelativeLayout.LayoutParams playButtonParams = new RelativeLayout.LayoutParams(playButton.getLayoutParams().width,
                            playButton.getLayoutParams().height);
        playButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        playButtonParams.addRule(RelativeLayout.BELOW, R.id.seek_bar);
        playButton.setLayoutParams(playButtonParams);


        // 下一集按钮
        if (visibilityConfig.nextEnabled) {
            nextButton.setVisibility(VISIBLE);
        } else {
            nextButton.setVisibility(GONE);
        }

        // 当前播放时间
        currentTimeText.setVisibility(GONE);
        // 全部时间
        totalTimeText.setVisibility(GONE);
        // 当前播放时间/全部时间
        currentTotalText.setVisibility(VISIBLE);

        // seekbar
        RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        seekBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        seekBar.setLayoutParams(seekBarParams);
        DensityUtils density = DensityUtils.getInstance();
        // 18dp of padding on each side and 5dp on top, converted to pixels for the current
        // density.
        ViewCompat.setPaddingRelative(seekBar, density.dpToPx(18.0F), density.dpToPx(5.0F), density.dpToPx(18.0F), 0);
        totalTimeText.setVisibility(GONE);
        // 播放器清晰度按钮
        if (visibilityConfig.clarityEnabled) {
            clarityText.setVisibility(VISIBLE);
        } else {
            clarityText.setVisibility(GONE);
        }

        // 播放速度按钮
        speedText.setVisibility(VISIBLE);
        fullScreenButton.setVisibility(GONE);

        RelativeLayout.LayoutParams speedTextParams = (RelativeLayout.LayoutParams) speedText.getLayoutParams();
        // This is the same params object that layoutNormal edits, so the margin stays until
        // layoutNormal zeroes it.
        speedTextParams.setMargins(0, 0, DensityUtils.getInstance().dpToPx(30.0F), 0);
        speedText.setLayoutParams(speedTextParams);
    }

    public void showPlayIcon() {
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_video_play);
        }
    }

    /**
     * Switches the icon to pause and stores the duration before building the combined label, which
     * starts at 00:00 over the formatted total.
     */
    public void showPauseIcon(long duration) {
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_video_pause);
        }
        setDuration(duration);
        if (currentTotalText != null) {
            currentTotalText.setText(String.format("%1$s/%2$s", "00:00", TimeFormatter.formatMinuteSecondMillis(this.duration)));
        }
    }

    public void setSpeedText(float speed) {
        // Exactly 1.0f shows the play_speed string. Any other value shows as its float text
        // followed by x, so 1.5f gives 1.5x and 2.0f gives 2.0x.
        if (speed == 1.0f) {
            speedText.setText(context.getResources().getString(R.string.play_speed));
        } else {
            speedText.setText(String.valueOf(speed) + "x");
        }
    }

    private void setDuration(long duration) {
        this.duration = duration;
        if (seekBar != null) {
            // Positions and durations share units with the seek bar and are narrowed to int, so
            // they must fit in an int.
            seekBar.setMax((int) duration);
        }
        if (totalTimeText != null) {
            totalTimeText.setText(TimeFormatter.formatMinuteSecondMillis(duration));
        }
    }

    public void updateProgress(long position, long bufferedPosition, long duration) {
        // A zero position skips the whole update, buffered progress included. The zero state is
        // set by resetTimeViews instead.
        if (position == 0) {
            return;
        }

        if (seekBar != null) {
            seekBar.setProgress((int) position);
            seekBar.setSecondaryProgress((int) bufferedPosition);
        }
        updateCurrentTime(position);
    }

    public void resetTimeViews() {
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            // The maximum goes back to 100 until showPauseIcon sets the real duration.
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

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * CommonPlayController.onSeekProgressChanged also calls this, so the labels can show a seek
     * position before playback reaches it.
     */
    public void updateCurrentTime(long position) {
        if (currentTimeText != null) {
            currentTimeText.setText(TimeFormatter.formatMinuteSecondMillis(position));
        }
        if (currentTotalText != null) {
            currentTotalText.setText(String.format("%1$s/%2$s", TimeFormatter.formatMinuteSecondMillis(position),
                    TimeFormatter.formatMinuteSecondMillis(this.duration)));
        }
    }

    /**
     * Maps each button id to a base-class notifier as written: play toggles playback, next calls
     * notifyPrev, clarity calls notifyRate, speed calls notifyQuality and full screen calls
     * notifyLock.
     */
    private class ViewListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_play:
                    togglePlay();
                    break;
                case R.id.iv_next:
                    notifyPrev();
                    break;
                case R.id.tv_clarity:
                    notifyRate();
                    break;
                case R.id.tv_speed:
                    notifyQuality();
                    break;
                case R.id.iv_full_screen:
                    notifyLock();
                    break;
                default:
                    break;
            }
        }
    }
}
