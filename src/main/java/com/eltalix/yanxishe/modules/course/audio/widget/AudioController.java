/*
 * Playback control strip for the audio player: a seek bar, play/pause, skip back, skip forward,
 * previous and next. Button taps and seek-bar drags all go through one CallBackListener, which
 * forwards them to the PlaybackCallback given to setControlListener; without a callback, taps do
 * nothing. The host pushes state the other way through updateProgress, updatePlayProgress,
 * updateNavButtons and the play/pause icon methods. While the user drags the thumb, the touching
 * flag freezes progress updates and the optional SeekBarProgressTipbar shows a tip; the seek is
 * sent only when the drag ends.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;

import app.audio2.PlaybackCallback;

public class AudioController extends FrameLayout implements ComponentLayout {
    private SeekBarAndText seekBar;
    private ImageView playView;
    private SeekBarProgressTipbar progressTipBar;
    private PlaybackCallback controlListener;
    private CallBackListener clickListener;
    private ImageView playBackView;
    private ImageView playForwardView;
    private ImageView playLastView;
    private ImageView playNextView;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set,
     * updatePlayProgress skips its updates so playback ticks do not pull the thumb from under the
     * finger.
     */
    private boolean touching;

    public AudioController(@NonNull Context context) {
        super(context);
        initView(context, this);
    }

    public AudioController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, this);
    }

    public AudioController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, this);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        ViewHelper.ignoreAttributes(this,context,attrs);
    }

    @Override
    public void bindContext(Context context) {
        // In the layout editor preview the children are not looked up and stay null, which is why
        // setupListeners makes the same check.
        if (isInEditMode()) {
            return;
        }
        clickListener = new CallBackListener();
        seekBar = findViewById(R.id.seek_bar);
        // Clears any padding the seek bar takes from its style, so the track spans the view's full
        // width.
        seekBar.setPadding(0, 0, 0, 0);
        playBackView = findViewById(R.id.iv_play_back);
        playForwardView = findViewById(R.id.iv_play_forward);
        playLastView = findViewById(R.id.iv_play_last);
        playNextView = findViewById(R.id.iv_play_next);
        playView = findViewById(R.id.iv_play);
    }

    @Override
    public void setupListeners() {
        if (isInEditMode()) {
            return;
        }
        //@formatter:off
        playBackView.setOnClickListener(clickListener);
        playForwardView.setOnClickListener(clickListener);
        playBackView.setOnClickListener(clickListener);
        playForwardView.setOnClickListener(clickListener);
        playLastView.setOnClickListener(clickListener);
        playNextView.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(clickListener);
        playView.setOnClickListener(clickListener);
        //@formatter:on
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_audio_controller;
    }

    @Override
    public void inflateLayout(Context context, ViewGroup root) {
        ViewHelper.inflateLayout(this,context, root);
    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attrs, ViewGroup parent) {
        ViewHelper.initView(this,context,attrs,parent);
    }

    public void initView(Context context, ViewGroup parent) {
        ViewHelper.attachView(this,context,parent);
    }


    private class CallBackListener implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_play_last) {
                playLast();
            } else if (id == R.id.iv_play_next) {
                playNext();
            } else if (id == R.id.iv_play_back) {
                playBack();
            } else if (id == R.id.iv_play_forward) {
                playForward();
            } else if (id == R.id.iv_play) {
                togglePlay();
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            if (progressTipBar != null) {
                progressTipBar.setVisibility(VISIBLE);
                int thumbWidth = seekBar.getThumb().getIntrinsicWidth();
                progressTipBar.updateTip(thumbWidth, progress, seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The tip is shown as soon as the finger lands, before any progress change.
            touching = true;
            if (progressTipBar != null) {
                progressTipBar.setVisibility(VISIBLE);
            }
        }


        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // touching is cleared before seeking, so the next updatePlayProgress can move the
            // thumb again. The seek uses the final thumb position, in the same units as the max
            // set by updateProgress.
            touching = false;
            if (controlListener != null) {
                controlListener.onPlaySeekTo(seekBar.getProgress());
            }
            if (progressTipBar != null) {
                progressTipBar.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets the max from duration and the progress from position, both narrowed to int, so both
     * must fit the int range. A negative position such as -1 updates only the max and leaves the
     * progress where it was. Unlike updatePlayProgress, this runs even while the user is dragging.
     */
    public void updateProgress(long position, long duration) {
        seekBar.setMax((int) duration);
        if (position >= 0) {
            seekBar.setProgress((int) position);
        }
    }

    public void showPlayButton() {
        playView.setImageResource(R.mipmap.ic_audio_play);
    }

    public void showPauseButton() {
        playView.setImageResource(R.mipmap.ic_audio_pause);
    }

    public void setControlListener(PlaybackCallback controlListener) {
        this.controlListener = controlListener;
    }

    public void setSeekBarProgressTipbar(SeekBarProgressTipbar progressTipbar) {
        this.progressTipBar = progressTipbar;
    }

    /**
     * Secondary progress shows the buffered position. Both updates are dropped during a drag, so a
     * tick that arrives mid-drag is lost rather than queued.
     */
    public void updatePlayProgress(long position, long buffered) {
        if (!touching) {
            seekBar.setProgress((int) position);
            seekBar.setSecondaryProgress((int) buffered);
        }
    }

    /**
     * Swaps the previous and next icons to their disabled versions when the item is first or last;
     * a null playData leaves both icons as they were.
     */
    public void updateNavButtons(AudioCourseInfo courseInfo, CourseVideo playData) {
        if (playData == null) {
            return;
        }
        if (playData.isFirst()) {
            playLastView.setImageResource(R.mipmap.ic_audio_last_disable);
        } else {
            playLastView.setImageResource(R.mipmap.ic_audio_last);
        }
        if (playData.isLast()) {
            playNextView.setImageResource(R.mipmap.ic_audio_next_disable);
        } else {
            playNextView.setImageResource(R.mipmap.ic_audio_next);
        }
    }


    private void togglePlay() {
        if (controlListener != null) {
            controlListener.onTogglePlay();
        }
    }

    private void playLast() {
        if (controlListener != null) {
            controlListener.onPlayLast();
        }
    }

    private void playNext() {
        if (controlListener != null) {
            controlListener.onPlayNext();
        }
    }

    /**
     * Both skip buttons pass the same fixed 15000; the direction comes only from which callback
     * method is called.
     */
    private void playBack() {
        if (controlListener != null) {
            controlListener.onPlayBack(15000);
        }
    }

    private void playForward() {
        if (controlListener != null) {
            controlListener.onPlayForward(15000);
        }
    }
}
