/*
 * Provides a minimal player controller. It inflates a layout with a top bar and a bottom bar
 * holding a play button, seek bar and time labels, and keeps them in step with the player state
 * reported by the base controller. Progress updates move the seek bar and current-time label, and
 * exitFullScreenIfLandscape sets the bar's range from the duration. Clicks on the play and back
 * buttons go through one listener to togglePlayPause and onBack. All seek-bar values and labels
 * are in milliseconds.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.TimeFormatter;

import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;

public class SimplePlayController extends SupBasePlayController {
    private CallBackListener callBackListener;
    private ViewGroup topLayout;
    private ViewGroup bottomLayout;
    private ImageView backButton;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView totalTimeView;
    private TextView currentTimeView;

    /**
     * A report of position 0 is skipped, so the bar is not pulled back to the start. Milliseconds
     * are cast to int to match the max set from getDuration, and the buffered position becomes the
     * secondary progress.
     */
    @Override
    protected void onProgressUpdate2(long position, long bufferedPosition, long duration) {
        super.onProgressUpdate2(position, bufferedPosition, duration);
        if (position == 0) {
            return;
        }

        if (seekBar != null) {
            seekBar.setProgress((int) position);
            seekBar.setSecondaryProgress((int) bufferedPosition);
        }
        if (currentTimeView != null) {
            currentTimeView.setText(TimeFormatter.formatMinuteSecondMillis(position));
        }
    }

    /**
     * The click listener is created here because initTouchListener attaches it to the buttons and
     * needs it to exist.
     */
    @Override
    protected void initGestures() {
        super.initGestures();
        callBackListener = new CallBackListener();
    }

    /**
     * Inflates into this view and looks up the children. initTouchListener later relies on the
     * playButton and backButton found here.
     */
    @Override
    protected void initViews() {
        super.initViews();

        LayoutInflater.from(context).inflate(R.layout.widget_play_controller_simple_view, this, true);
        bottomLayout = findViewById(R.id.layout_play_controller_bottom);
        topLayout = findViewById(R.id.layout_play_controller_top);
        backButton = findViewById(R.id.iv_back);

        playButton = findViewById(R.id.iv_play);
        seekBar = findViewById(R.id.seek_bar);
        currentTimeView = findViewById(R.id.tv_current_postion);
        totalTimeView = findViewById(R.id.tv_total);
        seekBar.setOnSeekBarChangeListener(seekListener);
    }

    public SimplePlayController(Context context) {
        super(context);
    }

    public SimplePlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * While the thumb is dragged, the current-time label follows the thumb instead of the playback
     * position.
     */
    @Override protected void onSeekProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onSeekProgressChanged(seekBar, progress, fromUser);
        if (currentTimeView != null) {
            currentTimeView.setText(TimeFormatter.formatMinuteSecondMillis(progress));
        }
    }
    public SimplePlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    /**
     * Pausing hides both bars with GONE.
     */
    @Override public void onPausePlayback(boolean isClickBtn) {
        super.onPausePlayback(isClickBtn);
        bottomLayout.setVisibility(GONE);
        topLayout.setVisibility(GONE);
      }

    @Override public boolean hasCustomThumb() {
        return true;
    }

    /**
     * Whatever the lock state, controls are hidden and the play icon is shown.
     */
    @Override
    public void onLockChanged(boolean isLocked) {
        super.onLockChanged(isLocked);
        hideControls();
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.media_ic_video_play);
        }
    }

    /**
     * Does not call super; hides controls and switches the button to the play icon.
     */
    @Override
    public void onVideoCompleted() {
        hideControls();
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.media_ic_video_play);
        }
    }
    /**
     * Shows controls and the pause icon, and sets the seek bar's max and total label from
     * getDuration. A duration of 125000 ms gives max 125000 and a total label formatted from that
     * value.
     */
    @Override public void exitFullScreenIfLandscape(boolean isManual) {
        showControls();
        long duration = getDuration();
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.media_ic_video_pause);
        }
        if (seekBar != null) {
            seekBar.setMax((int)duration);
        }
        if (totalTimeView != null) {
            totalTimeView.setText(TimeFormatter.formatMinuteSecondMillis(duration));
        }
    }

    /**
     * After the base logic runs, both bars are set VISIBLE.
     */
    @Override protected void hideControlViews() {
        super.hideControlViews();

        bottomLayout.setVisibility(VISIBLE);
        topLayout.setVisibility(VISIBLE);
    }

    @Override protected SeekBar getSeekBar() {
        return seekBar;
    }




    @Override protected void initTouchListener() {
        super.initTouchListener();
        playButton.setOnClickListener(callBackListener);
        backButton.setOnClickListener(callBackListener);
    }

    @Override public void resetControls() {
    }

    public void setBackBtnVisibility(int visibility) {
        if (backButton != null) {
            backButton.setVisibility(visibility);
        }
    }

    /**
     * One listener serves both buttons and dispatches on the clicked view's id.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_play) {
                togglePlayPause();
            } else if (id == R.id.iv_back) {
                onBack();
            }
        }
    }
}
