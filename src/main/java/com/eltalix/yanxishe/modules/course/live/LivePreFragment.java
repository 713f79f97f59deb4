/*
 * Plays a live course's preview video inside a container view, with top and bottom control bars, a
 * seek bar, a play/pause button and a landscape toggle. initData creates the handler and listeners
 * before bindListener and bindData hand them to views and the player, and bindData creates the
 * video view and starts playback. Handler message 1 hides the bars and message 2 shows them, and
 * the click listener and the handler share the seeking and controlsHidden flags. Player progress
 * moves the seek bar and time label, and a finished drag seeks the player. Closing, sharing and a
 * player pause are reported to actionListener as codes 1 and 2.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.WeakFragmentHandler;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaPlayer2;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerStateHelper;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.TXVideoView;
import com.eltalix.yanxishe.tools.VideoLayoutUtils;

import app.common.ScreenUtils3;
import app.common.TimeFormatter;
import app.view.ViewHelper;

@SuppressLint("ValidFragment")
public class LivePreFragment extends AbsBaseFragment {
    /**
     * Stays null when the no-argument constructor is used, so every read below checks it first.
     */
    private CourseDetail       courseDetail;
    private ConstraintLayout   topBar;
    private TextView           titleText;
    private LinearLayout       bottomBar;
    private ImageView          backButton;
    private ImageView          shareButton;
    private RelativeLayout     videoContainer;
    private ProgressBar        progressBar;
    private ImageView          playButton;
    private TextView           currentTimeText;
    private SeekBar            seekBar;
    private TextView           totalTimeText;
    private ImageView          fullScreenButton;

    /**
     * Created in bindData and set back to null by releasePlayer, so most uses check it for null.
     */
    private TXVideoView videoView;

    private PreviewHandler        handler;
    private CallBackListener      clickListener;
    private PreviewPlayerListener playerListener;
    private PreviewActionListener actionListener;

    /**
     * True while the user drags the seek bar; handler message 1 will not hide the bars while it is
     * set.
     */
    private boolean seeking        = false;
    /**
     * Lets a tap on the video choose between showing the bars with a timed re-hide and hiding them
     * at once.
     */
    private boolean controlsHidden = false;

    public LivePreFragment() {
    }

    public LivePreFragment(CourseDetail detail) {
        courseDetail = detail;
    }

    private boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Both landscape values are passed through unchanged, while both portrait values become plain
     * portrait. Any other value, or a null activity, requests nothing.
     */
    public static void setScreenOrientation(Activity activity, int orientation) {
        if (activity == null) {
            return;
        }
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                activity.setRequestedOrientation(orientation);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    private void hideControls() {
        controlsHidden = true;
        topBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Sets the pause icon and queues message 1, so the bars hide 1.5 seconds later if playback is
     * still running and no drag is in progress.
     */
    private void resumePlayback() {
        if (videoView != null) {
            videoView.resume();
        }
        playButton.setImageResource(R.mipmap.ic_video_pause);
        handler.sendEmptyMessageDelayed(1, 1500L);
    }

    private void showControls() {
        controlsHidden = false;
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }


    @Override
    protected void bindData() {
        // Keeps the screen awake during playback; onDestroy clears the same flag.
        ScreenUtils3.addWindowFlags(getActivity(), new int[]{WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON});
        progressBar.setVisibility(View.VISIBLE);

        // The player view is built in code and sized to fill the container before it is added.
        videoView = new TXVideoView(mContext);
        videoView.setLayoutParams(VideoLayoutUtils.createMatchParentLayoutParams());
        videoView.setIPlayListener(playerListener);
        videoContainer.addView(videoView);

        // Playback starts only when booking data is present; otherwise nothing plays and the
        // progress bar stays visible.
        if (courseDetail != null && courseDetail.getLive_bespeak() != null) {
            String prevueUrl = courseDetail.getLive_bespeak().getPrevue_url();
            videoView.playWithDefaultSpeed(prevueUrl);
        }
        if (courseDetail != null && courseDetail.getCourse_meta() != null) {
            titleText.setText(courseDetail.getCourse_meta().getTitle());
        }
        // The title shows only in landscape, and the orientation handlers switch it back on.
        titleText.setVisibility(View.GONE);
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        videoContainer.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(clickListener);
        fullScreenButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        // These must exist before bindListener and bindData run, because both pass them to views
        // and the player.
        handler = new PreviewHandler(this);
        clickListener = new CallBackListener();
        playerListener = new PreviewPlayerListener();
    }

    @Override
    protected void initView(View parent) {
        topBar = parent.findViewById(R.id.layout_live_pre_top);
        titleText = parent.findViewById(R.id.tv_pre_title);
        bottomBar = parent.findViewById(R.id.layout_live_pre_bottom);
        backButton = parent.findViewById(R.id.image_live_pre_back);
        shareButton = parent.findViewById(R.id.image_live_pre_share);
        videoContainer = parent.findViewById(R.id.layout_live_pre_video);
        progressBar = parent.findViewById(R.id.progress_live_pre);
        playButton = parent.findViewById(R.id.image_live_pre_play);
        currentTimeText = parent.findViewById(R.id.text_live_pre_now);
        seekBar = parent.findViewById(R.id.seek_live_pre_);
        totalTimeText = parent.findViewById(R.id.text_live_pre_total);
        fullScreenButton = parent.findViewById(R.id.iv_full_screen);

        // The share button is hidden only when a control option exists and turns sharing off; a
        // missing detail or option leaves it visible.
        if (courseDetail != null && courseDetail.getControl_option() != null
                && !courseDetail.getControl_option().showShare()) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the back icon and title for the target orientation before requesting it;
     * onConfigurationChanged repeats the same updates once rotation happens.
     */
    public void toggleOrientation() {
        if (isLandscape()) {
            backButton.setImageResource(R.mipmap.ic_live_pre_close);
            titleText.setVisibility(View.GONE);
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            titleText.setVisibility(View.VISIBLE);
            backButton.setImageResource(R.mipmap.ic_back_withe);
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void setOrientation(int orientation) {
        // When the context is not an Activity, no orientation is requested.
        if (mContext instanceof Activity) {
            setScreenOrientation((Activity) mContext, orientation);
        }
    }

    public boolean isLandscape() {
        return ViewHelper.isLandscape(mContext);
    }

    /**
     * Shows the bars and queues no delayed hide, so they stay up while paused.
     */
    public void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }
        playButton.setImageResource(R.mipmap.ic_video_play);
        showControls();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the icon and title in step when rotation comes from the system rather than from
        // toggleOrientation.
        if (!isLandscape()) {
            backButton.setImageResource(R.mipmap.ic_live_pre_close);
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            backButton.setImageResource(R.mipmap.ic_back_withe);

        }
    }

    @Override
    public void onDestroy() {
        ScreenUtils3.clearWindowFlags(getActivity(), new int[]{WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON});
        super.onDestroy();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_pre, null, false);
    }

    /**
     * Clearing the field makes isPlaying return false and turns the null-guarded player calls into
     * no-ops.
     */
    public void releasePlayer() {
        if (videoView != null) {
            videoView.release();
        }
        videoView = null;
    }

    public void setActionListener(PreviewActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The seek bar's max is set to the duration in the same units, so the position maps straight
     * onto it. For example, 65000 of 120000 puts the thumb just past halfway.
     */
    public void updateProgress(long progress) {
        currentTimeText.setText(TimeFormatter.formatMinuteSecondMillis(progress));
        seekBar.setProgress((int) progress);
    }


    private class CallBackListener implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // In landscape, back only returns to portrait. In portrait, it releases the player and
            // reports action 1.
            if (id == R.id.image_live_pre_back) {
                if (isLandscape()) {
                    toggleOrientation();
                } else {
                    releasePlayer();
                    if (actionListener != null) {
                        actionListener.onPreviewAction(1);
                    }
                }
            } else if (id == R.id.image_live_pre_share) {
                // Share first returns to portrait, then reports action 2.
                if (isLandscape()) {
                    toggleOrientation();
                }
                if (actionListener != null) {
                    actionListener.onPreviewAction(2);
                }
            } else if (id == R.id.layout_live_pre_video) {
                // Taps count only during playback. If the bars are hidden, a pending hide is
                // cancelled, the bars show now and hide again after 4 seconds. If they are shown,
                // message 1 hides them at once.
                if (isPlaying()) {
                    if (controlsHidden) {
                        // message 1 hides the controls, message 2 shows them
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(2);
                        handler.sendEmptyMessageDelayed(1, 4000L);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            } else if (id == R.id.image_live_pre_play) {
                if (isPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
            } else if (id == R.id.iv_full_screen) {
                toggleOrientation();
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for user drags and for updateProgress alike, so the label follows the thumb
            // while dragging.
            currentTimeText.setText(TimeFormatter.formatMinuteSecondMillis(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The player seeks only when the drag ends, not on each change. Then the 4-second hide
            // timer restarts from zero.
            if (videoView != null) {
                videoView.seekTo(seekBar.getProgress());
            }
            seeking = false;
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 4000L);
        }
    }

    /**
     * Runs control-bar messages against the fragment it is given.
     */
    private static class PreviewHandler extends WeakFragmentHandler<LivePreFragment> {
        public PreviewHandler(LivePreFragment previewFragment) {
            super(previewFragment);
        }

        @Override
        protected void onMessageExecute(LivePreFragment parent, Message msg) {
            switch (msg.what) {
                case 1:
                    // A delayed hide that arrives after a pause or during a drag does nothing, so
                    // paused or seeking users keep their controls.
                    if (parent.isPlaying() && !parent.seeking) {
                        parent.hideControls();
                    }
                    break;
                case 2:
                    parent.showControls();
                    break;
                default:
                    break;
            }
        }
    }


    private class PreviewPlayerListener implements PlayerEventListener {
        @Override
        public void onPlayerPrepared(MediaPlayer2 player) {
            playButton.setImageResource(R.mipmap.ic_video_pause);
            progressBar.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(1, 1500L);
            long duration = videoView.getDuration();
            totalTimeText.setText(TimeFormatter.formatMinuteSecondMillis(duration));
            seekBar.setMax((int) duration);
        }

        @Override
        public void onPlayerStateChanged(MediaPlayer2 player, int state) {
        }

        /**
         * Shows the progress bar again while the player reports buffering.
         */
        @Override
        public void onPlayerStarted(MediaPlayer2 player) {
            DebugLog.d("---------------------onInfo", "缓冲开始");

            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * A pause event from the player releases it and reports action 1, the same as back in
         * portrait.
         */
        @Override
        public void onPlayerPaused(MediaPlayer2 player) {
            releasePlayer();
            if (actionListener != null) {
                actionListener.onPreviewAction(1);
            }
        }

        @Override
        public void onPlayerCleared() {
        }

        @Override
        public void onPlayerEnded(MediaPlayer2 player) {
        }

        /**
         * Delegates the busy check to PlayerStateHelper.
         */
        @Override
        public boolean isPlayerBusy() {
            return PlayerStateHelper.isBuffering(this);
        }

        @Override
        public void onPlayerProgress(MediaPlayer2 player, long currentTime, long duration, long bufferedTime) {
            // Only the current time is used; the duration and buffered values are ignored.
            updateProgress(currentTime);
        }

        @Override
        public void onPlayerError(MediaPlayer2 player, int eventCode, String description) {
        }

        @Override
        public void onPlayerSpeedChanged(MediaPlayer2 player, float currentSpeed) {
            PlayerStateHelper.applySpeed(this, player, currentSpeed);
        }
    }


    /**
     * Receives code 1 from back in portrait or a player pause, and code 2 from share.
     */
    interface PreviewActionListener {
        void onPreviewAction(int action);
    }

}
