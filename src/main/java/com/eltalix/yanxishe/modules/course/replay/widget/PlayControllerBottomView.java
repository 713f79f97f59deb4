/*
 * Runs the bottom bar of a replay player: play/pause, next, a seek bar with elapsed and total
 * time, clarity, speed and full screen, with every tap and seek forwarded to one
 * ControllerBottomViewListener. Construction inflates the layout and then builds and binds the two
 * inner listeners. Attaching to a window or a configuration change chooses between a compact
 * portrait arrangement and a wide landscape one. The host feeds it through bindVideo or
 * applyDuration and then repeated updateProgress calls. The shared seeking flag makes
 * updateProgress ignore player positions during a drag or a beginSeek, seekForward/seekBackward,
 * endSeek sequence, and when tracking stops the final progress goes out as onSeekTo and then
 * onSeekFinished.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ClickUtils;
import app.common.TimeFormatter;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;

public class PlayControllerBottomView extends RelativeLayout {
    private ImageView playButton, nextButton, fullScreenButton;
    private TextView currentTimeText, totalTimeText, currentTimeTotalText, clarityText, speedText;
    private SeekBar seekBar;
    private ViewListener viewListener;

    private SeekBarChangeListener seekBarChangeListener;
    /**
     * Total length in milliseconds, set by bindVideo and applyDuration, and read by
     * updateTimeTexts for the combined position/total text.
     */
    private long durationMillis;
    private Context context;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while set, updateProgress drops
     * player positions so they cannot move the thumb away from the seek in progress.
     */
    private boolean seeking = false;
    /**
     * Last value passed to setClarity; a value of 2 makes clarity taps do nothing in
     * onClarityClick.
     */
    private int clarity;
    /**
     * Read only by the landscape layout; the portrait layout hides the clarity label whatever this
     * holds.
     */
    private boolean canShowClarity = true;


    public PlayControllerBottomView(Context context) {
        super(context);
        init(context);
    }

    public PlayControllerBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayControllerBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PlayControllerBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The order is required: bindListeners uses both the views found by initViews and the
     * listeners built by createListeners, so running it earlier would dereference null views or
     * bind null listeners.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        createListeners();
        bindListeners();
    }

    private void bindListeners() {
        playButton.setOnClickListener(viewListener);
        nextButton.setOnClickListener(viewListener);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        clarityText.setOnClickListener(viewListener);
        speedText.setOnClickListener(viewListener);
        fullScreenButton.setOnClickListener(viewListener);
    }

    private void createListeners() {
        viewListener = new ViewListener();
        seekBarChangeListener = new SeekBarChangeListener();
    }

    protected void initViews() {
        // Attaching to this view makes the inflated children direct siblings inside this
        // RelativeLayout, which the later RIGHT_OF, LEFT_OF and BELOW rules rely on when they
        // refer to sibling ids.
        LayoutInflater.from(context).inflate(R.layout.widget_play_controller_bottom_view, PlayControllerBottomView.this, true);
        playButton = findViewById(R.id.iv_play);
        nextButton = findViewById(R.id.iv_next);
        seekBar = findViewById(R.id.seek_bar);
        currentTimeText = findViewById(R.id.tv_current_postion);
        totalTimeText = findViewById(R.id.tv_total);
        currentTimeTotalText =  findViewById(R.id.tv_current_postion_total);
        clarityText =  findViewById(R.id.tv_clarity);
        speedText = findViewById(R.id.tv_speed);
        fullScreenButton = findViewById(R.id.iv_full_screen);
    }

    /**
     * False while a drag or a beginSeek/endSeek sequence is in progress, so callers can hold back
     * their own progress pushes.
     */
    public boolean isNotTracking() {
        return !seeking;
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
     * Called on attach, on configuration change and from setCanShowClarity, so each switch between
     * orientations rebuilds the whole arrangement from scratch.
     */
    private void updateLayout() {
        boolean isPhoneLandscape = ViewUtil.isLandscape(context);
        if (isPhoneLandscape) {
            applyWideLayout();
        } else {
            applyCompactLayout();
        }
    }

    private void applyCompactLayout() {
        // Fresh LayoutParams are built on each call because addRule accumulates, so reusing the
        // old params would keep the landscape BELOW rule; width and height are copied from the
        // current params.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(playButton.getLayoutParams().width, playButton.getLayoutParams().height);
        params.addRule(ALIGN_PARENT_LEFT);
        playButton.setLayoutParams(params);
        nextButton.setVisibility(GONE);

        // In portrait the seek bar stretches between the elapsed and total labels on one row.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.RIGHT_OF, R.id.tv_current_postion);
        params1.addRule(RelativeLayout.LEFT_OF, R.id.tv_total);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        seekBar.setLayoutParams(params1);

        // Clears the 18dp/5dp padding the landscape layout puts on the seek bar.
        ViewCompat.setPaddingRelative(seekBar, 0, 0, 0, 0);
        currentTimeText.setVisibility(VISIBLE);
        totalTimeText.setVisibility(VISIBLE);
        currentTimeTotalText.setVisibility(GONE);
        clarityText.setVisibility(GONE);
        speedText.setVisibility(GONE);
        fullScreenButton.setVisibility(VISIBLE);
    }

    private void applyWideLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(playButton.getLayoutParams().width, playButton.getLayoutParams().height);
        params.addRule(ALIGN_PARENT_LEFT);
        // In landscape the seek bar spans the top row and the play button sits on the row below
        // it.
        params.addRule(RelativeLayout.BELOW, R.id.seek_bar);
        playButton.setLayoutParams(params);
        nextButton.setVisibility(VISIBLE);

        currentTimeText.setVisibility(GONE);
        totalTimeText.setVisibility(GONE);
        currentTimeTotalText.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        seekBar.setLayoutParams(params1);
        DensityUtils density = DensityUtils.getInstance();
        // Horizontal padding of 18dp keeps the full-width seek bar's ends clear of the edges, and
        // 5dp on top leaves a gap above it.
        ViewCompat.setPaddingRelative(seekBar, density.dp2px(18.0F), density.dp2px(5.0F), density.dp2px(18.0F), 0);
        totalTimeText.setVisibility(GONE);

        if (canShowClarity) {
            clarityText.setVisibility(VISIBLE);
        } else {
            clarityText.setVisibility(GONE);
        }

        speedText.setVisibility(VISIBLE);
        fullScreenButton.setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Only the landscape arrangement reads the flag, so in portrait this call changes nothing
     * visible.
     */
    public void setCanShowClarity(boolean canShowClarity) {
        this.canShowClarity = canShowClarity;
        updateLayout();
    }

    /**
     * Resets the bar for a new video: progress goes to 0, max becomes the duration in
     * milliseconds, and the labels show a placeholder, the total and "00:00/total". The int cast
     * holds for durations up to 2,147,483,647 ms.
     */
    public void bindVideo(CourseVideo cv) {
        durationMillis = cv.getDurationMilliSecond();

        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setMax((int) cv.getDurationMilliSecond());
        }

        if (currentTimeText != null) {
            // Written after the seek bar reset, so any time text that reset's progress callback
            // wrote is replaced by the placeholder.
            currentTimeText.setText(getResources().getString(R.string.play_time));
        }

        if (totalTimeText != null) {
            totalTimeText.setText(TimeFormatter.formatMinuteSecondMillis(durationMillis));
        }

        if (currentTimeTotalText != null) {
            currentTimeTotalText.setText(String.format("%1$s/%2$s", "00:00", TimeFormatter.formatMinuteSecondMillis(durationMillis)));
        }
    }

    public void setDuration(long duration) {
        applyDuration(duration);
    }

    public void showPlayIcon() {
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_video_play);
        }
    }

    public void showPauseIcon() {
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_video_pause);
        }
    }

    /**
     * A speed of exactly 1 shows the default speed label; any other value prints the float
     * followed by "x", so 1.5f gives "1.5x" and 2f gives "2.0x".
     */
    public void setSpeed(float speed) {
        if (speed == 1f) {
            speedText.setText(context.getResources().getString(R.string.play_speed));
        } else {
            speedText.setText(String.valueOf(speed) + "x");
        }
    }

    /**
     * Values other than 0, 1 and 2 are stored but leave the label text unchanged.
     */
    public void setClarity(int clarity) {
        this.clarity = clarity;
        if (clarity == 0) {
            clarityText.setText("高清");
        } else if (clarity == 1) {
            clarityText.setText("标清");
        } else if (clarity == 2) {
            clarityText.setText("本地");
        }
    }

    /**
     * Unlike bindVideo, this leaves the progress and the combined text as they are; the combined
     * text picks up the new total on the next updateTimeTexts.
     */
    public void applyDuration(long duration) {
        this.durationMillis = duration;
        if (seekBar != null) {
            seekBar.setMax((int) duration);
        }
        if (totalTimeText != null) {
            totalTimeText.setText(TimeFormatter.formatMinuteSecondMillis(duration));
        }
    }

    /**
     * Both positions are in milliseconds, on the same scale as the max set from the duration; the
     * buffered position fills the secondary track.
     */
    public void updateProgress(long position, long bufferedPosition) {
        if (!seeking) {
            if (seekBar != null) {
                seekBar.setProgress((int) (position));
                seekBar.setSecondaryProgress((int) (bufferedPosition));
            }

            updateTimeTexts(position);
        }
    }

    /**
     * Opens a step seek: after this call, seekForward and seekBackward can be repeated and endSeek
     * closes the sequence, with the seeking flag blocking player updates in between.
     */
    public void beginSeek() {
        if (seekBarChangeListener != null) {
            seekBarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    public void seekForward() {
        // Steps by 1000 ms and clamps to the end; with progress 59,500 and max 60,000 the sum
        // 60,500 is cut to 60,000.
        int progress = seekBar.getProgress() + 1000;
        if (progress > seekBar.getMax()) {
            progress = seekBar.getMax();
        }
        seekBar.setProgress(progress);
        // notifyProgress reports the move as user-made, so the listener receives onSeekProgress,
        // and it tags the bar so that endSeek counts this as a step seek.
        if (seekBarChangeListener != null) {
            seekBarChangeListener.notifyProgress(seekBar, progress);
        }
    }

    public void seekBackward() {
        // Steps back 1000 ms and clamps at zero, so 400 gives -600 and then 0.
        int progress = seekBar.getProgress() - 1000;
        if (progress < 0) {
            progress = 0;
        }
        seekBar.setProgress(progress);
        if (seekBarChangeListener != null) {
            seekBarChangeListener.notifyProgress(seekBar, progress);
        }
    }

    public void endSeek() {
        if (seekBarChangeListener != null) {
            seekBarChangeListener.onStopTrackingTouch(seekBar);
        }
    }

    /**
     * Passes the seek target to the listener once tracking ends; seeks made by
     * dragging are also reported to analytics.
     */
    private void handleSeekFinished(int position, boolean change) {
        if (controllerListener != null) {
            controllerListener.onSeekTo(position);
        }
        if (!change) {
            EventTracker.trackReplayProgressChange();
        }
    }

    /**
     * The combined text reads durationMillis, so it stays stale until a duration has been bound.
     */
    private void updateTimeTexts(long position) {
        if (currentTimeText != null) {
            currentTimeText.setText(TimeFormatter.formatMinuteSecondMillis(position));
        }

        if (currentTimeTotalText != null) {
            currentTimeTotalText.setText(String.format("%1$s/%2$s", TimeFormatter.formatMinuteSecondMillis(position), TimeFormatter.formatMinuteSecondMillis(durationMillis)));
        }
    }

    private void onFullScreenClick() {
        if (controllerListener != null) {
            controllerListener.onFullScreenClick();
        }
    }

    private void onSpeedClick() {
        if (controllerListener != null) {
            controllerListener.onSpeedClick();
        }
    }

    private void onClarityClick() {
        // With clarity 2 the tap is dropped and no listener call is made.
        if (clarity != 2) {
            if (controllerListener != null) {
                controllerListener.onClarityClick();
            }
        }
    }

    private void onNextClick() {
        if (controllerListener != null) {
            controllerListener.onNextClick();
        }
    }

    private void onPlayClick() {
        // Taps that ClickUtils reports as fast clicks are dropped before reaching the
        // listener.
        if (!ClickUtils.isFastClick() && controllerListener != null) {
            controllerListener.onPlayClick();
        }
    }

    private ControllerBottomViewListener controllerListener;

    public void setControllerBottomViewListener(ControllerBottomViewListener listener) {
        this.controllerListener = listener;
    }

    /**
     * Seek events arrive as onSeekProgress(max, progress) for each user move, then
     * onSeekTo(progress) and onSeekFinished when tracking stops; the other methods are single
     * taps.
     */
    public interface ControllerBottomViewListener {
        void onSeekTo(int to);

        void onSeekProgress(int max, int progress);

        void onNextClick();

        void onFullScreenClick();

        void onSpeedClick();

        void onClarityClick();

        void onPlayClick();

        void onSeekFinished();
    }

    /**
     * Routes taps by view id; a view whose id is not listed does nothing.
     */
    private class ViewListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_play:
                    onPlayClick();
                    break;
                case R.id.iv_next:
                    onNextClick();
                    break;
                case R.id.iv_full_screen:
                    onFullScreenClick();
                    break;
                case R.id.tv_clarity:
                    onClarityClick();
                    break;
                case R.id.tv_speed:
                    onSpeedClick();
                    break;
            }
        }
    }

    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            updateTimeTexts(progress);
            if (fromUser) {
                if (controllerListener != null) {
                    controllerListener.onSeekProgress(seekBar.getMax(), progress);
                }
            }
        }

        /**
         * Lets the step-seek methods pass a new position through the same path a drag takes.
         */
        public void notifyProgress(SeekBar seekBar, int progress) {
            onProgressChanged(seekBar, progress, true);
            // the tag marks a step seek, as opposed to a drag
            if (seekBar != null) {
                seekBar.setTag(true);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
            KLog.log("onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            boolean change = false;
            if (seekBar != null) {
                Object tag = seekBar.getTag();
                // The tag is true only if notifyProgress ran since the last stop; a missing or
                // non-Boolean tag counts as a drag. It is then reset to false so the next drag is
                // not read as a step seek.
                change = tag != null && tag instanceof Boolean ? (boolean) tag : false;
                seekBar.setTag(false);
            }
            // The seek target goes out while seeking is still true, and the flag is cleared before
            // onSeekFinished, so player updates resume only after the listener has the target.
            handleSeekFinished(seekBar.getProgress(), change);
            seeking = false;
            KLog.log("onStopTrackingTouch");
            if (controllerListener != null) {
                controllerListener.onSeekFinished();
            }
        }
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public SeekBarChangeListener getSeekBarChangeListener() {
        return seekBarChangeListener;
    }
}
