/*
 * Hosts the embedded course player, which plays one lesson as either video or audio from a shared
 * set of controls: play button, seek bar, time labels and a mode toggle. A single listener serves
 * both players and sends its callbacks to the video or audio path according to isVideoMode.
 * Playback positions are stored in private preferences, keyed by URL path, when a player is
 * released. They are read back and removed once when that URL is played again. A weak handler
 * hides and shows the bottom control bar on a delay, and orientation changes resize the player
 * between its 16:9 inline height and full screen.
 */
package com.eltalix.yanxishe.modules.training;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.WeakFragmentHandler;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaPlayer2;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.TXVideoView;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.tools.VideoLayoutUtils;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.SeekBarOnSeekBarChangeListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import app.audio.AudioPlayerController;
import app.common.ScreenUtils3;
import app.common.TimeFormatter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 课程视频页面
 */
@SuppressLint("ValidFragment")
public class CourseVideoFragment extends AbsBaseFragment implements View.OnClickListener {
    /**
     * Created in initData. It takes message 1 (hide the bottom bar) and message 2 (show it) from
     * the click and seek code.
     */
    private CourseVideoFragment.FragmentHandler handler;

    /**
     * Selects which player the shared controls, listener callbacks, seek math and release path act
     * on. It is true until the audio tab or the toggle switches it.
     */
    boolean isVideoMode = true;

    /**
     * Maps a media URL's path to a saved position in milliseconds. It is opened in bindData, so
     * every save, restore and clear must run after bindData.
     */
    private SharedPreferences preferences;
    /**
     * Lifecycle notifications that PlayerListener forwards to an optional outside observer.
     */
    interface PlayerCallback {
        void onPlayStart();

        void onPlayComplete();

        void onPlayError();
    }

    /**
     * Called only when non-null. Start, error and completion are each reported through this one
     * field.
     */
    private PlayerCallback playerCallback;
    /**
     * Set while the user drags the seek bar, so that a pending hide message leaves the controls on
     * screen during the drag.
     */
    private boolean isSeeking = false;

    /**
     * Holds the fragment weakly, so delayed hide messages do not keep a destroyed fragment alive.
     * Work runs only through the fragment passed to onMessageExecute.
     */
    private static class FragmentHandler extends WeakFragmentHandler<CourseVideoFragment> {

        public FragmentHandler(CourseVideoFragment fragment) {
            super(fragment);
        }

        @Override
        protected void onMessageExecute(CourseVideoFragment fragment, Message msg) {
            switch (msg.what) {
                case 1:
                    // Auto-hide applies only to video that is playing and not being dragged. In
                    // audio mode, or while paused, the bar stays visible.
                    if (fragment.isVideoMode &&
                            fragment.isVideoPlaying(fragment.videoView) && !fragment.isSeeking) {
                        fragment.hideBottomLayout();
                    }
                    break;
                case 2:
                    fragment.showBottomLayout();
                    break;
                default:
                    break;
            }
        }
    }

    private FrameLayout rootLayout;
    private LinearLayout playCoverLayout;
    private LinearLayout videoTabLayout;
    private LinearLayout audioTabLayout;
    private WebImageView coverImage;
    private RelativeLayout playSpaceLayout;
    private ProgressBar loadingProgressBar;
    private TXVideoView videoView;
    private AudioPlayerController audioPlayer;
    private RelativeLayout videoContainer;

    private ImageView playButton;
    private LinearLayout bottomLayout;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar progressSeekBar;
    private ImageView audioSwitchIcon;
    private ImageView fullScreenIcon;
    /**
     * Mirrors the bar's visibility, so a tap on the video can choose between showing and hiding
     * it.
     */
    private boolean isBottomLayoutHidden = false;
    /**
     * Shared by both players, in milliseconds. The value -1 means not yet known, and the progress
     * methods then read it from the player.
     */
    private int duration = -1;

    private PlayerListener playerListener;

    String videoUrl;
    String audioUrl;
    String coverUrl;

    /**
     * Loads the image right away only if initView has already bound coverImage. Otherwise bindData
     * loads the stored URL later.
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        if (coverImage != null) {
            coverImage.setImageUrlRes(this.coverUrl, R.mipmap.bg_default_exercise_title_detail);
        }
    }

    public void setVideoUrl(String url) {
        this.videoUrl = url;
    }

    public void setAudioUrl(String url) {
        audioUrl = url;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_fragment_live_pre_course, null, false);
    }

    /**
     * Returns the inline player height for a 16:9 box at full screen width. For a width of 1080,
     * 1080 × 0.5625 = 607.5, which truncates to 607.
     */
    protected int getUiCallback() {
        DensityUtils densityUtils = DensityUtils.getInstance();
        int actualScreenWidth = densityUtils.getScreenWidth();
        return (int) (actualScreenWidth * 0.5625f);
    }

    @Override
    protected void initView(View rootView) {
        // Read in portrait: the screen's width is the player's height in landscape.
        fullScreenHeight = com.eltalix.astonmartin.DensityUtil.getScreenWidth();
        rootLayout = rootView.findViewById(R.id.fl_root);
        // The inline size is applied here. onConfigurationChanged swaps it for fullScreenHeight in
        // landscape and restores it in portrait.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getUiCallback());
        rootLayout.setLayoutParams(params);

        // 设置封面
        playCoverLayout = rootView.findViewById(R.id.ll_play_cover);
        videoTabLayout = rootView.findViewById(R.id.ll_video);
        audioTabLayout = rootView.findViewById(R.id.ll_audio);
        coverImage = rootView.findViewById(R.id.webview_cover);

        // 设置播放显示区域
        playSpaceLayout = rootView.findViewById(R.id.rl_play_space);
        audioSwitchIcon = rootView.findViewById(R.id.img_audio);
        fullScreenIcon = rootView.findViewById(R.id.img_full_screen);
        bottomLayout = rootView.findViewById(R.id.layout_live_pre_bottom);
        currentTimeText = rootView.findViewById(R.id.text_live_pre_now);
        totalTimeText = rootView.findViewById(R.id.text_live_pre_total);
        loadingProgressBar = rootView.findViewById(R.id.progress_live_pre);
        progressSeekBar = rootView.findViewById(R.id.seek_live_pre_);
        videoContainer = rootView.findViewById(R.id.layout_live_pre_video);
        playButton = rootView.findViewById(R.id.image_live_pre_play);
    }

    @Override
    protected void initData() {
        // Must exist before bindListener runs, because the click and seek listeners post messages
        // to it.
        handler = new CourseVideoFragment.FragmentHandler(this);
    }

    @Override
    protected void bindData() {
        // Created before the players are built, because both initVideoView and initAudioView
        // register this same instance.
        playerListener = new PlayerListener();
        preferences = mContext.getSharedPreferences("training_video_memory_preference", Context.MODE_PRIVATE);
        // Keeps the screen awake while the fragment lives. onDestroy clears the same flag.
        ScreenUtils3.addWindowFlags(getActivity(), new int[]{WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON});
        // Both players are built up front, and a mode switch only changes which one is visible and
        // driven.
        initVideoView();
        initAudioView();
        coverImage.setImageUrlRes(coverUrl, R.mipmap.bg_default_exercise_title_detail);
    }

    private void initVideoView() {
        videoView = new TXVideoView(mContext);
        videoView.setLayoutParams(VideoLayoutUtils.createVideoLayoutParams(mContext));
        videoView.setIPlayListener(playerListener);
        videoContainer.addView(videoView);
    }

    private void initAudioView() {
        audioPlayer = new AudioPlayerController(mContext);
        audioPlayer.setListener(playerListener);
    }

    /**
     * Empty or null URLs are ignored, so nothing starts and the spinner is not shown.
     */
    @SuppressLint("CheckResult")
    public void playVideo(String url) {
        if (!TextUtils.isEmpty(url)) {
            videoUrl = url;
            try {
                // The built player resolves the host itself (its HTTPDNS switch) when the source
                // is set. The saved position is restored right after the source is set.
                if (videoView != null) {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    videoView.playWithDefaultSpeed(videoUrl);
                    // Seeks to the stored position, if there is one, and deletes it, so the resume
                    // point is used only once per save.
                    restoreVideoPosition(videoView, videoUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void playAudio(String url) {
        // 音频逻辑开始
        if (!TextUtils.isEmpty(url)) {
            // Stored before playing, so that later saves, clears and mode toggles use this URL as
            // the key.
            audioUrl = url;
            try {
                // As for video, the built player resolves the host itself.
                loadingProgressBar.setVisibility(View.VISIBLE);
                audioPlayer.play(audioUrl);
                // Runs after play, like the video path. Exceptions from either call are caught and
                // only printed.
                restoreAudioPosition(audioPlayer, audioUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindListener() {
        playCoverLayout.setOnClickListener(this);
        videoTabLayout.setOnClickListener(this);
        audioTabLayout.setOnClickListener(this);
        fullScreenIcon.setOnClickListener(this);
        audioSwitchIcon.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // A tap while video plays toggles the bar. When the bar is hidden, any pending hide is
        // cancelled, the bar is shown, and a new hide is set for 4 s later.
        videoContainer.setOnClickListener(v -> {
            if (isVideoMode && isVideoPlaying(videoView)) {
                if (isBottomLayoutHidden) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(2);
                    handler.sendEmptyMessageDelayed(1, 4000);
                } else {
                    // Sent without delay. The handler still checks that video is playing and no
                    // drag is active before hiding.
                    handler.sendEmptyMessage(1);
                }
            }
        });
        // Maps the bar's progress to a position on release only. onProgressChanged does nothing,
        // so the player does not follow the thumb during a drag.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private JoinPoint.StaticPart startTrackingJoinPoint;
            private JoinPoint.StaticPart stopTrackingJoinPoint;

            {
                // Run once per listener instance, so both join points exist before any touch
                // callback.
                initJoinPoints();
            }

            // 统计切面使用的连接点
            private void initJoinPoints() {
                Factory factory = new Factory("CourseVideoFragment.java", getClass());
                startTrackingJoinPoint = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onStartTrackingTouch", "com.eltalix.yanxishe.modules.training.CourseVideoFragment$1",
                                "android.widget.SeekBar", "seekBar", "", "void"), 280);
                stopTrackingJoinPoint = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onStopTrackingTouch", "com.eltalix.yanxishe.modules.training.CourseVideoFragment$1",
                                "android.widget.SeekBar", "seekBar", "", "void"), 286);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                try {
                    JoinPoint joinPoint = Factory.makeJP(startTrackingJoinPoint, this, this, seekBar);
                    try {
                        // Runs inside try/finally, so the analytics aspect is told of the touch
                        // even if this code throws.
                        isSeeking = true;
                    } finally {
                        SeekBarOnSeekBarChangeListenerAspectj.aspectOf().onStartTrackingTouchMethod(joinPoint);
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    JoinPoint joinPoint = Factory.makeJP(stopTrackingJoinPoint, this, this, seekBar);
                    try {
                        isSeeking = false;
                        // 这里实现拖拽之后的计算逻辑，
                        // 通过计算拖拽的百分比从而计算要seek的位置
                        if (isVideoMode) {
                            if (videoView != null) {
                                // Treats progress as a percentage, to match showVideoProgress. For
                                // example, 25 of 100 on a 200000 ms video gives 0.25 × 200000 =
                                // 50000 ms.
                                int progress = (int) ((seekBar.getProgress() / 100f) * videoView.getDuration());
                                videoView.seekTo(progress);
                            }
                            handler.removeMessages(1);
                            // Re-arms auto-hide for 4 s after the drag, cancelling any earlier
                            // timer so only one hide is pending.
                            handler.sendEmptyMessageDelayed(1, 4000);
                        } else {
                            if (audioPlayer != null) {
                                int progress = (int) ((seekBar.getProgress() / 100f) * audioPlayer.getDuration());
                                audioPlayer.seekTo(progress);
                            }
                            // Audio never auto-hides, so any stray hide is only cancelled and no
                            // new one is set.
                            handler.removeMessages(1);
                        }
                    } finally {
                        // Reports the touch to the analytics aspect whether or not the seek
                        // succeeded. Throwables are then rethrown unchecked by rethrow.
                        SeekBarOnSeekBarChangeListenerAspectj.aspectOf().onStopTrackingTouchMethod(joinPoint);
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleared so that a leftover resume flag cannot restart playback after teardown.
        shouldResumeOnShow = false;
        ScreenUtils3.clearWindowFlags(getActivity(), new int[]{WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON});
        // Saves the active player's position and then releases it. Only the mode current at
        // destroy time is released.
        initPointcuts();
        super.onDestroy();
    }

    /**
     * Null-safe, so callers can test playing state before the player is built or after it is
     * released.
     */
    private boolean isVideoPlaying(TXVideoView videoView) {
        return videoView != null && videoView.isPlaying();
    }

    private boolean isAudioPlaying(AudioPlayerController audioPlayer) {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    /**
     * Saves and releases whichever player isVideoMode selects. The other player is left untouched.
     */
    public void initPointcuts() {
        if (isVideoMode) {
            releaseVideo();
        } else {
            releaseAudio();
        }
    }

    private void releaseVideo() {
        // Saving must come before release, since the position is read from the live player.
        saveVideoPosition(videoView);
        if (videoView != null) {
            videoView.release();
        }
    }

    private void releaseAudio() {
        saveAudioPosition(audioPlayer);
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    private void resumeVideo() {
        if (videoView != null) {
            videoView.resume();
        }
        // The icon shows pause whether or not a player existed to resume.
        playButton.setImageResource(R.mipmap.ic_video_pause);
    }

    private void resumeAudio() {
        if (audioPlayer != null) {
            audioPlayer.resume();
        }
        playButton.setImageResource(R.mipmap.ic_video_pause);
    }

    /**
     * 暂停视频播放
     *
     * @param previousIsPlaying 视频正在播放时记下该值，为true时在onResume中恢复播放
     */
    public void notifyNetworkChanged(boolean previousIsPlaying) {
        // Pauses only a video that is actually playing. It records previousIsPlaying so onResume
        // knows whether to restart. onPause passes true, and a manual pause from the play button
        // passes false.
        if (videoView != null && videoView.isPlaying()) {
            shouldResumeOnShow = previousIsPlaying;
            videoView.pause();
        }
        // The play icon is set even if nothing was playing, so the button always offers to play
        // after this call.
        playButton.setImageResource(R.mipmap.ic_video_play);
    }

    public void pauseAudio() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        playButton.setImageResource(R.mipmap.ic_video_play);
    }

    /**
     * Returns the view to the cover screen. It is used after an error and after the player reports
     * a pause.
     */
    private void resetToCover() {
        // Stored positions are cleared first. The release below then saves again only if the
        // position is not within the ends that isVideoFinished and isAudioFinished treat as
        // finished.
        clearSavedProgress();
        playButton.setImageResource(R.mipmap.ic_video_play);
        initPointcuts();
        playCoverLayout.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        playSpaceLayout.setVisibility(View.GONE);
    }

    /**
     * Clears both URLs' entries, because each save writes the same position under both keys.
     */
    private void clearSavedProgress() {
        if (!TextUtils.isEmpty(videoUrl)) {
            // Keys are URL paths only, so URLs that differ only in host or query share one entry.
            preferences.edit().remove(Uri.parse(videoUrl).getPath()).apply();
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            preferences.edit().remove(Uri.parse(audioUrl).getPath()).apply();
        }
    }

    /**
     * Called on prepare, so the total label and the duration used for progress percentages come
     * from the player just loaded.
     */
    private void updateVideoDuration() {
        if (videoView != null) {
            duration = (int) videoView.getDuration();
            String durationText = TimeFormatter.formatMinuteSecondMillis(duration);
            totalTimeText.setText(durationText);
        }
    }

    private void updateAudioDuration() {
        if (audioPlayer != null) {
            duration = (int) audioPlayer.getDuration();
            String durationText = TimeFormatter.formatMinuteSecondMillis(duration);
            totalTimeText.setText(durationText);
        }
    }

    /**
     * Set by onPause through notifyNetworkChanged and consumed once in onResume. A video paused by
     * the user stays paused.
     */
    boolean shouldResumeOnShow = false;

    @Override
    public void onPause() {
        if (isVideoMode) {
            // Only video pauses with the fragment. Audio keeps playing when the fragment is
            // paused.
            notifyNetworkChanged(true);
        }
        super.onPause();
    }

    /**
     * Saves the video position under both the audio and the video URL path, so whichever mode
     * starts next resumes at the same point.
     */
    private void saveVideoPosition(MediaPlayer2 videoPlayer) {
        // Skips the save near either end. For a 60000 ms video, a position of 59000 (1000 ms left)
        // or 1000 (under 1500 ms) is not saved.
        if (videoPlayer == null || isVideoFinished()) return;
        int currentPosition = (int) videoPlayer.getCurrentPosition();
        if (!TextUtils.isEmpty(audioUrl)) {
            preferences.edit().putInt(Uri.parse(audioUrl).getPath(), currentPosition).apply();
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            preferences.edit().putInt(Uri.parse(videoUrl).getPath(), currentPosition).apply();
        }
    }

    private void saveAudioPosition(AudioPlayerController audioPlayer) {
        if (audioPlayer == null || isAudioFinished()) return;
        int currentPosition = (int) audioPlayer.getCurrentPosition();
        if (!TextUtils.isEmpty(audioUrl)) {
            preferences.edit().putInt(Uri.parse(audioUrl).getPath(), currentPosition).apply();
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            preferences.edit().putInt(Uri.parse(videoUrl).getPath(), currentPosition).apply();
        }
    }

    /**
     * Returns true for a missing player, so saveVideoPosition stores nothing when there is no
     * player to read.
     */
    private boolean isVideoFinished() {
        if (videoView != null) {
            int currentPosition = (int) videoView.getCurrentPosition();
            int totalDuration = (int) videoView.getDuration();
            // Both the last 2 s and the first 1.5 s count as finished. Resuming there is not worth
            // saving.
            return (totalDuration - currentPosition) < 2000 || currentPosition < 1500;
        } else {
            return true;
        }
    }

    private boolean isAudioFinished() {
        if (audioPlayer != null) {
            int currentPosition = (int) audioPlayer.getCurrentPosition();
            int totalDuration = (int) audioPlayer.getDuration();
            return (totalDuration - currentPosition) < 2000 || currentPosition < 1500;
        } else {
            return true;
        }
    }

    /**
     * The value -1 means no entry, so a saved position of exactly -1 could not be told apart from
     * a missing one.
     */
    private void restoreVideoPosition(MediaPlayer2 videoPlayer, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            int videoProgress = preferences.getInt(uri.getPath(), -1);
            if (-1 != videoProgress) {
                videoPlayer.seekTo(videoProgress);
                // Removed once applied. A second play of the same URL starts from the beginning
                // unless a new save happened in between.
                preferences.edit().remove(uri.getPath()).apply();
            }
        }
    }

    private void restoreAudioPosition(AudioPlayerController audioPlayer, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            int audioProgress = preferences.getInt(uri.getPath(), -1);
            if (-1 != audioProgress) {
                audioPlayer.seekTo(audioProgress);
                preferences.edit().remove(uri.getPath()).apply();
            }
        }
    }

    /**
     * One instance serves both players. Each callback uses isVideoMode, not the mp argument, to
     * pick the video or audio handling.
     */
    private class PlayerListener implements PlayerEventListener {
        @Override
        public void onPlayerPrepared(MediaPlayer2 mp) {
            if (isVideoMode) {
                updateVideoDuration();
            } else {
                updateAudioDuration();
            }
            // The spinner shown by playVideo, playAudio or onPlayerStarted is hidden once the
            // media is prepared.
            loadingProgressBar.setVisibility(View.GONE);
            playButton.setImageResource(R.mipmap.ic_video_pause);
            if (playerCallback != null) {
                playerCallback.onPlayStart();
            }
        }

        @Override
        public void onPlayerStarted(MediaPlayer2 mp) {
            // The spinner is shown again when the player reports a start. Only onPlayerPrepared
            // hides it.
            loadingProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayerError(MediaPlayer2 mp, int errorCode, String errorMsg) {
            // Only error code 2001 is handled. Any other code leaves the view and the callback
            // untouched.
            switch (errorCode) {
                case 2001:
                    if (playerCallback != null) {
                        playerCallback.onPlayError();
                    }
                    resetToCover();
                    showMsg("播放出错");
                    break;
            }
        }

        @Override
        public void onPlayerPaused(MediaPlayer2 mp) {
            KLog.d("---------------------onCompletion", "onCompletion");
            // A pause event returns to the cover, restores portrait if full screen, and reports
            // completion to the callback.
            resetToCover();
            restoreOrientation();
            if (playerCallback != null) {
                playerCallback.onPlayComplete();
            }
        }

        @Override
        public void onPlayerProgress(MediaPlayer2 mp, long progress, long totalProgress, long bufProgress) {
            // Progress events are redrawn only while the active player reports that it is playing.
            if (isVideoMode) {
                updateVideoProgress();
            } else {
                updateAudioProgress();
            }
        }

        @Override
        public void onPlayerEnded(MediaPlayer2 mp) {
        }

        @Override
        public boolean isPlayerBusy() {
            return false;
        }

        @Override
        public void onPlayerSpeedChanged(MediaPlayer2 mp, float speed) {
        }

        @Override
        public void onPlayerStateChanged(MediaPlayer2 mp, int state) {
        }

        @Override
        public void onPlayerCleared() {
        }
    }

    private void updateVideoProgress() {
        if (isVideoPlaying(videoView) && videoView != null) {
            showVideoProgress((int) videoView.getCurrentPosition());
        }
    }

    private void updateAudioProgress() {
        if (isAudioPlaying(audioPlayer) && audioPlayer != null) {
            showAudioProgress((int) audioPlayer.getCurrentPosition());
        }
    }

    public void showVideoProgress(int newPosition) {
        String str = TimeFormatter.formatMinuteSecondMillis(newPosition);
        currentTimeText.setText(str);
        // duration is shared by both modes and is rewritten in onPlayerPrepared by whichever player is
        // active.
        if (-1 == duration) {
            if (null != videoView) {
                duration = (int) videoView.getDuration();
            }
        }
        // Percentage from 0 to 100 for the seek bar. At 30000 ms of a 120000 ms video, (30000 /
        // 120000) × 100 = 25.
        float progress = (newPosition / (float) duration) * 100;
        progressSeekBar.setProgress((int) progress);
    }

    public void showAudioProgress(int newPosition) {
        String str = TimeFormatter.formatMinuteSecondMillis(newPosition);
        currentTimeText.setText(str);
        if (-1 == duration) {
            if (null != audioPlayer) {
                duration = (int) audioPlayer.getDuration();
            }
        }
        float progress = (newPosition / (float) duration) * 100;
        progressSeekBar.setProgress((int) progress);
    }

    private void hideBottomLayout() {
        isBottomLayoutHidden = true;
        bottomLayout.setVisibility(View.GONE);
    }

    private void showBottomLayout() {
        isBottomLayoutHidden = false;
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Video mode shows the video surface and hides the cover. Audio mode hides the surface and
     * shows the cover as its picture, with the toggle icon set to offer the other mode.
     */
    private void switchMediaView(boolean isVideoMode) {
        videoView.setVisibility(isVideoMode ? View.VISIBLE : View.GONE);
        audioSwitchIcon.setImageResource(isVideoMode ? R.mipmap.ic_training_audio : R.mipmap.ic_training_switch_video);
        coverImage.setVisibility(isVideoMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Only leaves landscape if the fragment is in full screen. Otherwise the current orientation
     * is kept.
     */
    private void restoreOrientation() {
        if (isFullScreen && getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    /**
     * Updated only in onConfigurationChanged, so it follows the orientation actually applied, not
     * the one requested.
     */
    boolean isFullScreen = false;
    /**
     * Screen width read in initView while in portrait. It becomes the player height in landscape.
     */
    int fullScreenHeight;
    /**
     * Only requests the new orientation. The resize and the isFullScreen update happen when
     * onConfigurationChanged reports the change.
     */
    public void toggleFullScreen() {
        if (getActivity() != null) {
            if (isFullScreen) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape fills the screen to fullScreenHeight. Any other orientation leaves full screen
        // and goes back to the 16:9 inline height.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            isFullScreen = true;
            ScreenUtils3.setFullScreen(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullScreenHeight);
            rootLayout.setLayoutParams(params);
        }else {
            isFullScreen = false;
            ScreenUtils3.exitFullScreen((AbsBaseActivity) mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getUiCallback());
            rootLayout.setLayoutParams(params);
        }
    }

    /**
     * Static join point descriptions, built once, that the analytics aspects receive for onClick
     * and onResume.
     */
    private static final JoinPoint.StaticPart onClickJoinPoint;
    private static final JoinPoint.StaticPart onResumeJoinPoint;

    static {
        Factory bVar = new Factory("CourseVideoFragment.java",com.eltalix.yanxishe.modules.training.CourseVideoFragment.class);
        onClickJoinPoint = bVar.makeSJP("method-execution",bVar.makeMethodSig("1", "onClick", "com.eltalix.yanxishe.modules.training.CourseVideoFragment", "android.view.View", "view", "", "void"), 381);
        onResumeJoinPoint = bVar.makeSJP("method-execution",bVar.makeMethodSig("1", "onResume", "com.eltalix.yanxishe.modules.training.CourseVideoFragment", "", "", "", "void"), 552);
    }

    @Override
    public void onClick(View v) {
        try {
            // Built before the click is handled, so the finally block can report it to the click
            // aspect even if the handling throws.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.image_live_pre_play:
                        if (isVideoMode) {
                            if (isVideoPlaying(videoView)) {
                                // Passing false leaves shouldResumeOnShow clear, so a video paused
                                // by the user is not restarted by onResume.
                                notifyNetworkChanged(false);
                            } else {
                                resumeVideo();
                            }
                        } else {
                            if (isAudioPlaying(audioPlayer)) {
                                pauseAudio();
                            } else {
                                resumeAudio();
                            }
                        }
                        break;
                    case R.id.ll_video:
                        // Only warns. playVideo then ignores the empty URL, so the play area opens
                        // without playback starting.
                        if (TextUtils.isEmpty(videoUrl)) {
                            showMsg("没有获取到视频播放地址");
                        }
                        playCoverLayout.setVisibility(View.GONE);
                        playSpaceLayout.setVisibility(View.VISIBLE);
                        isVideoMode = true;
                        playVideo(videoUrl);
                        coverImage.setVisibility(View.GONE);
                        switchMediaView(isVideoMode);
                        break;
                    case R.id.ll_audio:
                        if (TextUtils.isEmpty(audioUrl)) {
                            showMsg("没有获取到音频播放地址");
                        }
                        playCoverLayout.setVisibility(View.GONE);
                        playSpaceLayout.setVisibility(View.VISIBLE);
                        isVideoMode = false;
                        playAudio(audioUrl);
                        coverImage.setVisibility(View.VISIBLE);
                        switchMediaView(isVideoMode);
                        break;
                    case R.id.img_full_screen:
                        // 切换全屏状态
                        toggleFullScreen();
                        break;
                    case R.id.img_audio:
                        // 切换音视频播放
                        String checkedUrl = isVideoMode ? audioUrl : videoUrl;
                        if (TextUtils.isEmpty(checkedUrl)) {
                            showMsg(isVideoMode ? "未获取到音频地址" : "未获取到视频地址");
                            return;
                        }
                        // Flipped before release and play, so the shared listener and the controls
                        // already treat the new player as active.
                        isVideoMode = !isVideoMode;
                        switchMediaView(isVideoMode);
                        EventTracker.trackAudioSwitch();
                        // The old player is released first, which saves its position under both
                        // URL keys. Starting the new one then restores that position.
                        if (isVideoMode) {
                            releaseAudio();
                            playVideo(videoUrl);
                        } else {
                            releaseVideo();
                            // Shows the bar for audio. Audio mode never hides it, so it stays
                            // visible.
                            handler.sendEmptyMessage(2);
                            playAudio(audioUrl);
                        }
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            try {
                // Restarts video only if onPause paused a playing video. The flag is cleared so
                // the restart happens once.
                if (isVideoMode) {
                    if (shouldResumeOnShow) {
                        resumeVideo();
                        shouldResumeOnShow = false;
                    }
                }
                super.onResume();
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不声明受检异常地重新抛出切面中的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the original throwable unchanged. T is inferred as an unchecked type at the call
        // sites, so checked exceptions pass through without a throws clause, and the method never
        // returns normally.
        throw (T) thrown;
    }
}
