/*
 * Plays one video inside a fragment, with a play/pause button, a seek bar, time labels and bottom
 * controls that toggle on tap. bindData builds the player view and attaches PlayerEventListener.
 * loadVideo then starts a URL and seeks to any position remembered for that URL's path. Player
 * events update the labels and seek bar, hide the loading spinner, and forward ready, finished and
 * error events to the PlaybackCallback. Positions live in private SharedPreferences keyed by URI
 * path: they are saved before release unless playback is near the start or end, and removed once
 * restored.
 */
package com.eltalix.yanxishe.modules.training;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.TimeFormatter;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.WeakFragmentHandler;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaPlayer2;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.TXVideoView;
import com.eltalix.yanxishe.tools.VideoLayoutUtils;

@SuppressLint("ValidFragment")
public class TitleVideoFragment extends AbsBaseFragment implements View.OnClickListener {

    /**
     * onReady follows prepare, onFinished comes from onPlayerPaused, and onError fires only for
     * player error 2001.
     */
    interface PlaybackCallback {

        void onReady();

        void onFinished();

        void onError();
    }

    private TXVideoView videoView;
    private ImageView playButton;
    private TextView nowTimeText;
    private TextView totalTimeText;
    private LinearLayout bottomControls;
    private ProgressBar loadingView;
    private SeekBar seekBar;
    private RelativeLayout videoContainer;

    /**
     * Created in bindData. loadVideo restores positions from it and savePlaybackPosition writes to
     * it, using the URL's path as the key.
     */
    private SharedPreferences memoryPreferences;
    /**
     * True while the user drags the seek bar; message 1 is ignored then.
     */
    private boolean userSeeking = false;
    /**
     * Records whether showControls or hideControls ran last; the container click reads it to
     * choose which message to send.
     */
    private boolean controlsVisible = false;
    private PlaybackCallback playbackCallback;


    private ControlsHandler controlsHandler;
    private PlayerEventListener playerListener;

    /**
     * -1 until the duration is read in onPlayerPrepared or showTime. isNearEnd and the seek bar
     * percentage both depend on it.
     */
    int durationMs = -1;

    /**
     * Last non-empty URL passed to loadVideo; while it is empty, no position is saved.
     */
    String videoUrl;

    /**
     * Holds the fragment weakly. Message 1 calls showControls only while playing and not seeking,
     * and message 2 calls hideControls.
     */
    private static class ControlsHandler extends WeakFragmentHandler<TitleVideoFragment> {

        public ControlsHandler(TitleVideoFragment outer) {
            super(outer);
        }

        @Override
        protected void onMessageExecute(TitleVideoFragment outer, Message msg) {
            switch (msg.what) {
                case 1:
                    if (outer.isVideoReady() && !outer.userSeeking) {
                        outer.showControls();
                    }
                    break;
                case 2:
                    outer.hideControls();
                    break;
            }
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.cell_fragment_live_pre, null, false);
    }

    @Override
    protected void initView(View rootView) {
        bottomControls = (LinearLayout) rootView.findViewById(R.id.layout_live_pre_bottom);
        nowTimeText = (TextView) rootView.findViewById(R.id.text_live_pre_now);
        totalTimeText = (TextView) rootView.findViewById(R.id.text_live_pre_total);
        loadingView = (ProgressBar) rootView.findViewById(R.id.progress_live_pre);
        seekBar = (SeekBar) rootView.findViewById(R.id.seek_live_pre_);
        videoContainer = (RelativeLayout) rootView.findViewById(R.id.layout_live_pre_video);
        playButton = (ImageView) rootView.findViewById(R.id.image_live_pre_play);
    }

    @Override
    protected void initData() {
        controlsHandler = new ControlsHandler(this);
        playerListener = new PlayerEventListener();
    }

    @Override
    protected void bindData() {
        memoryPreferences = mContext.getSharedPreferences(
                "training_video_memory_preference", Context.MODE_PRIVATE);

        // Adds window flag 128 to the activity; onDestroy clears the same flag.
        ScreenUtils.addWindowFlags(getActivity(), new int[]{128});

        videoView = new TXVideoView(mContext);
        videoView.setLayoutParams(VideoLayoutUtils.createMatchParentLayoutParams());
        // The listener is attached before any URI is set, so onPlayerPrepared is not missed.
        videoView.setIPlayListener(playerListener);
        videoContainer.addView(videoView);
    }

    /**
     * Empty URLs are ignored. The URL is stored even when videoView is still null before bindData,
     * but then neither playback nor restore happens. Exceptions from the player are printed and
     * swallowed.
     */
    public void loadVideo(final String mVideoUrl) {
        if (TextUtils.isEmpty(mVideoUrl)) {
            return;
        }

        videoUrl = mVideoUrl;

        try {
            if (videoView != null) {
                // The built player resolves the host itself (its HTTPDNS switch) when the source is set.
                videoView.playWithDefaultSpeed(mVideoUrl);
                restorePlaybackPosition(videoView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindListener() {
        playButton.setOnClickListener(this);
        // Taps do nothing unless the video is playing. With controls visible, it drops any pending
        // message 1, sends 2 now and schedules 1 for 4000 ms later; otherwise it sends 1 at once.
        videoContainer.setOnClickListener(v -> {
            if (!isVideoReady()) {
                return;
            }
            if (controlsVisible) {
                controlsHandler.removeMessages(1);
                controlsHandler.sendEmptyMessage(2);
                controlsHandler.sendEmptyMessageDelayed(1, 4000);
            } else {
                controlsHandler.sendEmptyMessage(1);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoView != null) {
                    // The seek bar is read as 0-100, so progress 25 on a 200000 ms video seeks to
                    // 50000 ms. This uses the player's duration rather than durationMs.
                    int progress = seekBar.getProgress();
                    float percent = progress / 100f;
                    int position = (int) (percent * videoView.getDuration());
                    videoView.seekTo(position);
                }
                userSeeking = false;

                // After a seek, any pending message 1 is replaced by one 4000 ms later.
                controlsHandler.removeMessages(1);
                controlsHandler.sendEmptyMessageDelayed(1, 4000);
            }
        });
    }

    @Override
    public void onDestroy() {
        ScreenUtils.clearWindowFlags(getActivity(), new int[]{128});
        super.onDestroy();
    }

    /**
     * Ready means currently playing, so a paused player, or one that is prepared but not started,
     * counts as not ready.
     */
    private boolean isVideoReady() {
        return videoView != null
                && videoView.isPlaying();
    }

    /**
     * The position is saved before release. Also called at the end of playback (onPlayerPaused), where isNearEnd is
     * true, so nothing is saved for a finished video.
     */
    public void getUiCallback() {
        savePlaybackPosition(videoView);
        if (videoView != null) {
            videoView.release();
        }
    }

    private void startPlayback() {
        if (videoView != null) {
            videoView.resume();
        }
        playButton.setImageResource(R.mipmap.ic_video_pause);
    }

    public void initPointcuts() {
        if (videoView != null) {
            videoView.pause();
        }
        playButton.setImageResource(R.mipmap.ic_video_play);
    }

    /**
     * When not playing, the button resumes playback and shows the pause icon; otherwise
     * initPointcuts pauses and shows the play icon.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_live_pre_play:
                if (!isVideoReady()) {
                    startPlayback();
                } else {
                    initPointcuts();
                }
                break;
        }
    }

    /**
     * Playback is paused whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        initPointcuts();
        super.onPause();
    }

    /**
     * Stores the current position under the URL path, unless there is no URL, no player, or
     * isNearEnd is true.
     */
    private void savePlaybackPosition(MediaPlayer2 videoPlayer) {

        if (!TextUtils.isEmpty(videoUrl)
                && videoPlayer != null) {

            if (!isNearEnd()) {
                int position = (int) videoView.getCurrentPosition();
                Uri uri = Uri.parse(videoUrl);
                memoryPreferences
                        .edit()
                        .putInt(uri.getPath(), position)
                        .apply();
            }
        }
    }

    /**
     * True within 2000 ms of the end, in the first 1500 ms, or when there is no player. While
     * durationMs is still -1, durationMs - current is negative for any non-negative position, so
     * the result is true. With a duration of 60000, current 30000 gives false and current 59000
     * gives true.
     */
    private boolean isNearEnd() {
        if (videoView != null) {
            int current = (int) videoView.getCurrentPosition();
            if ((durationMs - current) < 2000
                    || current < 1500) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Needs videoUrl to be set; -1 means there is no saved entry. The entry is removed after
     * seeking, so each saved position is restored at most once.
     */
    private void restorePlaybackPosition(MediaPlayer2 videoPlayer) {
        Uri uri = Uri.parse(videoUrl);
        int position = memoryPreferences
                .getInt(uri.getPath(), -1);
        if (-1 != position) {
            videoPlayer.seekTo(position);
            memoryPreferences
                    .edit()
                    .remove(uri.getPath())
                    .apply();
        }
    }

    /**
     * Does nothing unless the video is playing.
     */
    private void updateProgress() {
        if (!isVideoReady()
                || videoView == null) {
            return;
        }
        int current = (int) videoView.getCurrentPosition();
        showTime(current);
    }

    /**
     * Sets the seek bar to time as a percentage of durationMs; for example, 30000 of 120000 gives
     * 25.
     */
    public void showTime(int time) {
        String nowTime = TimeFormatter.formatMinuteSecondMillis(time);
        nowTimeText.setText(nowTime);
        // Reads the duration lazily if onPlayerPrepared has not set it yet.
        if (-1 == durationMs
                && videoView != null) {
            durationMs = (int) videoView.getDuration();
        }
        float percent = time
                / (float) durationMs * 100;
        seekBar.setProgress((int) percent);
    }

    private void showControls() {
        controlsVisible = true;
        bottomControls.setVisibility(View.GONE);
    }

    private void hideControls() {
        controlsVisible = false;
        bottomControls.setVisibility(View.VISIBLE);
    }

    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    /**
     * Only the prepare, pause, start, error and progress callbacks do anything; the rest are
     * empty.
     */
    private class PlayerEventListener implements com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener {

        @Override
        public boolean isPlayerBusy() {
            return false;
        }

        @Override
        public void onPlayerSpeedChanged(MediaPlayer2 mediaPlayer, float speed) {
        }

        @Override
        public void onPlayerStateChanged(MediaPlayer2 mediaPlayer, int state) {
        }

        @Override
        public void onPlayerCleared() {
        }

        @Override
        public void onPlayerPrepared(MediaPlayer2 mediaPlayer) {
            // Stores the duration that isNearEnd and showTime use and shows it in the total label.
            if (videoView != null) {
                durationMs = (int) videoView.getDuration();
                String totalTime = TimeFormatter
                        .formatMinuteSecondMillis(durationMs);
                totalTimeText.setText(totalTime);
            }
            loadingView.setVisibility(View.GONE);
            playButton.setImageResource(R.mipmap.ic_video_pause);
            if (playbackCallback != null) {
                playbackCallback.onReady();
            }
        }

        @Override
        public void onPlayerPaused(MediaPlayer2 mediaPlayer) {
            KLog.debug("---------------------onCompletion", "onCompletion");
            // Saves the position unless it is near the end, releases the player, and then reports
            // onFinished.
            getUiCallback();
            if (playbackCallback != null) {
                playbackCallback.onFinished();
            }
        }

        @Override
        public void onPlayerStarted(MediaPlayer2 mediaPlayer) {
            // The spinner shown here is hidden again in onPlayerPrepared.
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayerEnded(MediaPlayer2 mediaPlayer) {

        }

        @Override
        public void onPlayerError(MediaPlayer2 mediaPlayer, int error, String errorMsg) {
            switch (error) {
                case 2001:
                    if (playbackCallback != null) {
                        playbackCallback.onError();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerProgress(MediaPlayer2 mediaPlayer, long current, long total, long percent) {
            // Ignores the reported values and reads the position from videoView itself.
            updateProgress();
        }
    }
}
