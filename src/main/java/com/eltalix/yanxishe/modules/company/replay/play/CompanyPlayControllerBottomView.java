/*
 * Builds the player's bottom control bar: it inflates its layout, sends every button click through
 * one shared listener to the notify callbacks it inherits, and rearranges its children for
 * portrait or landscape when attached and on every configuration change. Player code pushes state
 * in: onPlayStarted sets the duration, updateProgress and setCurrentPosition move the seek bar and
 * time labels, and resetProgress puts back the placeholders. The visibility setters only store
 * flags and then call updateLayout, so their choices are reapplied after each rotation. The
 * duration field is shared between setDuration and the combined "current/total" label.
 */
package com.eltalix.yanxishe.modules.company.replay.play;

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

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.TimeStringUtils;
import com.eltalix.yanxishe.company.R;
import analytics.EventTracker;
import com.eltalix.yanxishe.modules.company.replay.CompanyVideoReplayActivity;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerBottomView;
import app.view.ViewHelper;

public class CompanyPlayControllerBottomView extends SupBaseControllerBottomView {

    /**
     * Used for inflating, string resources, the landscape check and the activity check in click
     * tracking.
     */
    private Context context;

    private ImageView playButton;
    private ImageView nextButton;
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private TextView clarityView;
    private TextView speedView;
    private ImageView fullScreenButton;
    private TextView currentTotalView;

    private ViewListener listener;

    /**
     * Last value given to setDuration, and zero until onPlayStarted runs; setCurrentPosition reads
     * it for the combined label.
     */
    private long duration;

    private int clarity;
    /**
     * These flags are read only in the two layout methods; hasClarityOptions starts false, so
     * clarity stays hidden until setHasClarityOptions(true).
     */
    private boolean clarityVisible = true;
    private boolean nextVisible = true;
    private boolean speedVisible = true;
    private boolean hasClarityOptions;

    public CompanyPlayControllerBottomView(Context context) {
        super(context);
        setup(context);
    }

    public CompanyPlayControllerBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CompanyPlayControllerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    public CompanyPlayControllerBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    /**
     * Views must be inflated before binding dereferences them, and the listener must exist first
     * or the buttons would get a null click listener.
     */
    private void setup(Context context) {
        this.context = context;

        inflateViews();
        createListener();
        bindClickListeners();
    }

    private void bindClickListeners() {
        playButton.setOnClickListener(listener);
        nextButton.setOnClickListener(listener);
        clarityView.setOnClickListener(listener);
        speedView.setOnClickListener(listener);
        fullScreenButton.setOnClickListener(listener);
    }

    /**
     * The guard covers a layout without a seek bar; the given listener is attached to the bar
     * directly.
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(l);
        }
    }

    private void createListener() {
        listener = new ViewListener();
    }

    /**
     * An override must assign every view field, since binding and both layout methods use them
     * without null checks.
     */
    protected void inflateViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_company_play_controller_bottom_view, this, true);

        playButton = findViewById(R.id.iv_play);
        nextButton = findViewById(R.id.iv_next);
        seekBar = findViewById(R.id.seek_bar);
        currentTimeView = findViewById(R.id.tv_current_postion);
        totalTimeView = findViewById(R.id.tv_total);
        currentTotalView = findViewById(R.id.tv_current_postion_total);
        clarityView = findViewById(R.id.tv_clarity);
        speedView = findViewById(R.id.tv_speed);
        fullScreenButton = findViewById(R.id.iv_full_screen);
    }

    /**
     * One instance serves all five clickable views and picks the action by view id; any other id
     * is ignored.
     */
    private class ViewListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_play) {
                togglePlay();
            } else if (id == R.id.tv_clarity) {
                notifyRate();
            } else if (id == R.id.tv_speed) {
                // The speed click records a tracking event before it forwards the click.
                EventProperties properties = new EventProperties();
                properties.put("page_id", "/business/playback");
                properties.put("content_type", "倍速播放");

                // The course id is added only when the hosting context is the replay activity
                // itself; otherwise the event goes out without it.
                if (context instanceof CompanyVideoReplayActivity) {
                    properties.put("course_id", ((CompanyVideoReplayActivity) context).getCourseId());
                }

                EventTracker.trackElementClick(properties);
                notifyQuality();
            } else if (id == R.id.iv_full_screen) {
                notifyLock();
            } else if (id == R.id.iv_next) {
                notifyPrev();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayout();
    }

    /**
     * Runs on attach, on configuration change and from each visibility setter, so stored flags
     * survive rotation.
     */
    private void updateLayout() {
        if (ViewHelper.isLandscape(context)) {
            applyFullLayout();
        } else {
            applyNormalLayout();
        }
    }

    private void applyNormalLayout() {
        // A fresh LayoutParams starts with no rules, which drops landscape rules such as BELOW;
        // only the width and height are copied over.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                playButton.getLayoutParams().width,
                playButton.getLayoutParams().height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        playButton.setLayoutParams(layoutParams);

        nextButton.setVisibility(GONE);

        // The seek bar stretches between the current-time and total-time labels.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.RIGHT_OF, R.id.tv_current_postion);
        layoutParams2.addRule(RelativeLayout.LEFT_OF, R.id.tv_total);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        seekBar.setLayoutParams(layoutParams2);

        currentTimeView.setVisibility(VISIBLE);
        totalTimeView.setVisibility(VISIBLE);
        currentTotalView.setVisibility(GONE);

        clarityView.setVisibility(GONE);
        fullScreenButton.setVisibility(VISIBLE);

        // These params are edited in place, which needs a RelativeLayout parent; the zero margin
        // undoes the 30dp right margin that landscape adds.
        RelativeLayout.LayoutParams speedParams = (RelativeLayout.LayoutParams) speedView.getLayoutParams();
        speedParams.setMargins(0, 0, 0, 0);
        speedView.setLayoutParams(speedParams);

        if (speedVisible) {
            speedView.setVisibility(VISIBLE);
        } else {
            speedView.setVisibility(GONE);
        }
    }

    private void applyFullLayout() {
        // Fresh params again, so the portrait RIGHT_OF and LEFT_OF rules cannot carry over; the
        // play button sits under the seek bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                playButton.getLayoutParams().width,
                playButton.getLayoutParams().height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.seek_bar);
        playButton.setLayoutParams(layoutParams);

        if (nextVisible) {
            nextButton.setVisibility(VISIBLE);
        } else {
            nextButton.setVisibility(GONE);
        }

        currentTimeView.setVisibility(GONE);
        totalTimeView.setVisibility(GONE);
        currentTotalView.setVisibility(VISIBLE);

        // In landscape the seek bar spans the full width across the top, and one combined label
        // replaces the two time labels.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        seekBar.setLayoutParams(layoutParams2);

        totalTimeView.setVisibility(GONE);

        // Clarity shows only when options exist and it was not hidden; setHasClarityOptions resets
        // the hidden flag.
        if (hasClarityOptions && clarityVisible) {
            clarityView.setVisibility(VISIBLE);
        } else {
            clarityView.setVisibility(GONE);
        }
        if (speedVisible) {
            speedView.setVisibility(VISIBLE);
        } else {
            speedView.setVisibility(GONE);
        }
        fullScreenButton.setVisibility(GONE);

        RelativeLayout.LayoutParams speedParams = (RelativeLayout.LayoutParams) speedView.getLayoutParams();
        // dpToPx converts the 30dp into pixels for the current screen density.
        speedParams.setMargins(0, 0, DisplayUtil.getInstance().dpToPx(30.0F), 0);
        speedView.setLayoutParams(speedParams);
    }

    /**
     * 重置为播放图标
     */
    public void resetPlayButton() {
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_company_video_play);
        }
    }

    public void onPlayStarted(long duration) {
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_company_video_pause);
        }

        setDuration(duration);

        if (currentTotalView != null) {
            // The combined label starts at "00:00/" followed by the formatted duration that
            // setDuration has just stored.
            currentTotalView.setText(String.format("%1$s/%2$s", "00:00", TimeStringUtils.formatMinuteSecondMillis(this.duration)));
        }
    }

    public void setSpeed(float rate) {
        // This is an exact float comparison: 1.0 shows the resource label, while 1.5 gives "1.5x"
        // and 2.0 gives "2.0x", because String.valueOf keeps the decimal.
        if (rate == 1.0F) {
            speedView.setText(context.getResources().getString(R.string.company_play_speed));
        } else {
            speedView.setText(String.valueOf(rate) + "x");
        }
    }

    public void setClarity(int clarity) {
        // The code is always stored, but a value with no label here, such as 2, keeps the previous
        // text.
        this.clarity = clarity;
        if (clarity == 0) {
            clarityView.setText("高清");
        } else if (clarity == 1) {
            clarityView.setText("标清");
        } else if (clarity == 3) {
            clarityView.setText("超清");
        } else if (clarity == 10) {
            clarityView.setText("本地");
        }
    }

    private void setDuration(long duration) {
        this.duration = duration;
        if (seekBar != null) {
            // The long is cast to int, so values beyond the int range wrap.
            seekBar.setMax((int) duration);
        }

        if (totalTimeView != null) {
            totalTimeView.setText(TimeStringUtils.formatMinuteSecondMillis(duration));
        }
    }

    public void updateProgress(long position, long secondaryPosition, long percent) {
        // A zero position leaves the bar, the buffered progress and the labels untouched;
        // resetProgress is what zeroes them.
        if (position == 0) {
            return;
        }

        if (seekBar != null) {
            seekBar.setProgress((int) position);
            seekBar.setSecondaryProgress((int) secondaryPosition);
        }

        setCurrentPosition(position);
    }

    /**
     * Both label styles are updated whichever is visible, so a rotation shows current values at
     * once.
     */
    public void setCurrentPosition(long position) {
        if (currentTimeView != null) {
            currentTimeView.setText(TimeStringUtils.formatMinuteSecondMillis(position));
        }

        if (currentTotalView != null) {
            currentTotalView.setText(String.format("%1$s/%2$s", TimeStringUtils.formatMinuteSecondMillis(position), TimeStringUtils.formatMinuteSecondMillis(duration)));
        }
    }

    public void resetProgress() {
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            // 100 is a placeholder range that stays until the next setDuration.
            seekBar.setMax(100);
        }

        if (currentTimeView != null) {
            currentTimeView.setText(getResources().getString(R.string.company_play_time));
        }

        if (totalTimeView != null) {
            totalTimeView.setText(getResources().getString(R.string.company_play_time));
        }

        if (currentTotalView != null) {
            currentTotalView.setText(getResources().getString(R.string.company_play_time));
        }
    }

    /**
     * 设置是否有清晰度选项
     */
    public void setHasClarityOptions(boolean hasClarityOptions) {
        this.hasClarityOptions = hasClarityOptions;
        // Calling this undoes an earlier setClarityVisible(false).
        this.clarityVisible = true;
        updateLayout();
    }

    public void setClarityVisible(boolean isClarityVisible) {
        this.clarityVisible = isClarityVisible;
        updateLayout();
    }

    /**
     * The next button appears only in the landscape layout, while speed visibility applies in
     * both.
     */
    public void setNextAndSpeedVisible(boolean isNextVisible, boolean isSpeedVisible) {
        this.nextVisible = isNextVisible;
        this.speedVisible = isSpeedVisible;
        updateLayout();
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }
}
