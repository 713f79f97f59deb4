/*
 * Wraps an IjkExo2MediaPlayer for audio playback behind IPlayerMedia. Each start first tears down
 * the previous player, then builds a fresh one wired to the inner MediaPlayerListener, starts a
 * MediaThread and requests audio focus. releasePlayer undoes this and clears the player, so the
 * getters fall back to defaults while no player exists. Player events reach the IPlayListener
 * through MediaPlayerListener, errors can lead to restarts through retryPlay, and FocusCallback
 * maps audio-focus changes onto pause, resume and release. The MediaThread gets a
 * MediaThreadListener that calls back into onCreateCourseDuration.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.audiomedia;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.modules.course.duration.OnCourseDurationListener;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.MediaLog;
import com.eltalix.yanxishe.modules.course.mediaplay.base.FilterExceptionReport;
import com.eltalix.yanxishe.modules.course.mediaplay.base.IPlayListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.IPlayerMedia;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThreadListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.OnVideoInfoListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.NetStatusHelper;
import com.eltalix.yanxishe.modules.course.mediaplay.exoplayer.IjkExo2MediaPlayer;
import com.eltalix.yanxishe.modules.course.replay.hepler.AudioFocusHelper;

public class AudioMediaPlayer implements IPlayerMedia {
    public static String TAG = "AudioMediaPlayer";

    private IPlayListener playListener;
    private String playUrl;
    private float speed;
    /**
     * Set by releasePlayer and cleared by onPlayBegin. onPlayerError retries only while this is
     * true, that is, between a release and the next onPlayBegin.
     */
    private boolean released;
    /**
     * -1 means no seek is pending. seekTo stores a position here when the player is missing or not
     * playing. startPlay passes it as the start position, resume seeks to it, and only onPlayBegin
     * resets it.
     */
    private long pendingSeekPosition = -1;
    /**
     * Counts retries since the last onPlayBegin. onPlayerError calls retryPlay only while this is
     * below maxRetryCount.
     */
    private int retryCount;
    private int maxRetryCount = 2;
    private OnCourseDurationListener courseDurationListener;
    private final Context context;
    private IjkExo2MediaPlayer player;

    private final FocusCallback focusCallback;
    private final AudioFocusHelper audioFocusHelper;

    public AudioMediaPlayer(Context context) {
        super();
        this.context = context;
        // playerListener is declared further down, but its initializer runs before this
        // constructor body, so the new player gets a non-null listener.
        this.player = createPlayer(context);
        this.focusCallback = new FocusCallback();
        this.audioFocusHelper = new AudioFocusHelper();
        this.mediaThreadListener = new MediaThreadListener(this);
    }

    private void startPlay(String playUrl, float speed, boolean useDns) {
        KLog.log(TAG, "startPlay-->" + playUrl);
        // Releases any current player without notifying the listener and stops the media thread.
        // releasePlayer always nulls the field, so the check below builds a fresh player on every
        // start.
        releasePlayer(false, 0);

        this.speed = speed;
        if (player == null) {
            player = createPlayer(context);
        }

        player.play(context, playUrl, useDns);        //播放
        // Applied after play(). The value may still be -1 when no seek is pending.
        player.setStartPosition(pendingSeekPosition);

        startMediaThread();

        if (audioFocusHelper != null) {
            audioFocusHelper.requestFocus(focusCallback);
        }
        // Speed is applied only once the new player exists, because setSpeed does nothing while
        // player is null.
        setSpeed(speed);
    }

    private void startMediaThread() {
        if (mediaThread == null) {
            mediaThread = new MediaThread();
        }
        mediaThread.start(mediaThreadListener);
    }

    private void stopMediaThread() {
        if (mediaThread != null) {
            mediaThread.stop();
            // Nulling the thread makes startMediaThread build a new one on the next start.
            mediaThread = null;
        }
    }

    private IjkExo2MediaPlayer createPlayer(Context context) {
        // The player gets the application context rather than the one passed in. One listener
        // object receives both player events and playback exceptions.
        IjkExo2MediaPlayer mediaPlayer = new IjkExo2MediaPlayer(context.getApplicationContext());
        mediaPlayer.setPlayerListener(playerListener);
        mediaPlayer.setPlaybackExceptionListener(playerListener);

        return mediaPlayer;
    }

    /**
     * callbackReleaseEvent decides whether onPlayRelease is sent with code: startPlay passes
     * false, release() passes code 0 and an audio-focus release passes 1. Wake mode is reset only
     * while a player exists, but the media thread is stopped and the field is cleared in every
     * case.
     */
    private void releasePlayer(boolean callbackReleaseEvent, int code) {
        if (player != null) {
            released = true;
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            if (playListener != null && callbackReleaseEvent) {
                playListener.onPlayRelease(this, code);
            }

            setBackgroundMode(false);
        }
        stopMediaThread();
        player = null;

        KLog.log(TAG, "release-->");
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public float getSpeed() {
        if (player != null) {
            return player.getSpeed();
        }
        return 1.0f;
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public boolean isPlayerReady() {
        if (player != null) {
            return player.isReady();
        }
        return false;
    }

    /**课程时长统计相关*/
    @Override
    public CourseDurationModel onCreateCourseDuration() {
        if (player == null) {
            return null;
        }

        // Returns null when there is no player, no duration listener or no model. Otherwise it
        // fills the listener's model with the live playback state. Position and length are divided
        // by 1000 with integer division, so 65432 becomes 65.
        CourseDurationModel model = null;
        if (courseDurationListener != null) {
            model = courseDurationListener.getDurationModel();
            if (model != null) {
                model.setIsAudio(true);
                model.setMediaType("");
                model.setPlaying(isPlaying());
                model.setWatchSpeed(getSpeed());
                model.setVideoStartOffset(getCurrentPosition()/1000);
                model.setVideoLength(getDuration()/1000);
            }
        }
        return model;
    }

    /**
     * Receives events and exceptions from the current IjkExo2MediaPlayer and forwards them to
     * playListener, updating the retry and seek state on the way.
     */
    public class MediaPlayerListener implements IjkExo2MediaPlayer.ExoPlaybackExceptionListener,
            IjkExo2MediaPlayer.ExoPlayerListener {

        @Override
        public void onProgressUpdate(long currentPos, long duration, long bufferedDuration) {
            if (playListener != null) {
                playListener.onProgress(AudioMediaPlayer.this, currentPos, duration, bufferedDuration);
            }
        }

        @Override
        public void onPlayBegin() {
            // Playback has begun, so the pending seek is used up and the retry budget is reset for
            // later failures.
            released = false;
            pendingSeekPosition = -1;
            retryCount = 0;

            if (playListener != null) {
                playListener.onPlayStart(AudioMediaPlayer.this);
            }
            // Wake mode 2 is set while playing and set back to 0 in releasePlayer.
            setBackgroundMode(true);
        }

        @Override
        public void onPlayStopped() {
            if (playListener != null) {
                playListener.onPlayBufferEnd(AudioMediaPlayer.this);
            }
        }

        @Override
        public void onPlayCompleted() {
            if (playListener != null) {
                playListener.onPlayEnd(AudioMediaPlayer.this);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException ex) {
            // Example: an error that arrives while released is true and retryCount is 0 restarts
            // playback. Once retryCount reaches 2, or after onPlayBegin has cleared the flag, the
            // error goes to the listener with code 2001 instead. Reporting below happens in either
            // case.
            if (released && retryCount < maxRetryCount) {
                retryPlay();
            } else {
                if (playListener != null) {
                    playListener.onPlayError(AudioMediaPlayer.this, 2001, "数据链接中断，重连");
                }
            }
            // Connection-refused and timeout source errors are reported separately under the audio
            // title (mediaType 0) and skip the generic report. The generic report is sent only
            // while the network is connected.
            if (FilterExceptionReport.reportConnectionError(ex, 0)) {
                return;
            }

            if (NetUtils.isNetworkConnected()) {
                if (ex != null) {
                    int exExceptionCode = ex.type;
                    MediaLog.logPlayError(ex, exExceptionCode, playUrl, videoInfoListener, 0);
                }
            }
        }
    }

    /**
     * Maps audio-focus changes onto this player. A focus release uses code 1, so the listener can
     * tell it apart from release()'s code 0.
     */
    private class FocusCallback implements AudioFocusHelper.OnFocusPlayBackListener {

        @Override
        public void onFocusPlayBackPause() {
            pause();
        }

        @Override
        public void onFocusPlayBackResume() {
            resume();
        }

        @Override
        public void onFocusPlayBackRelease() {
            releasePlayer(true, 1);
        }

        @Override
        public boolean isFocusPlayBackPlaying() {
            return isPlaying();
        }
    }

    private MediaPlayerListener playerListener = new MediaPlayerListener();
    private MediaThread mediaThread;
    private MediaThreadListener mediaThreadListener;

    public void retryPlay() {
        // An empty or null URL, for example before any startPlayWithDNS, turns the retry into a
        // no-op.
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        // 前一半重试沿用当前 DNS 设置，后一半取反
        boolean isFirstHalf = (++retryCount <= maxRetryCount / 2);
        // With maxRetryCount 2 the threshold is 2 / 2 = 1. The first retry (count 1) keeps the
        // stored DNS setting and the second (count 2) inverts it.
        boolean useDns = isFirstHalf ? EltaLixSP.isDnsEnabled() : !EltaLixSP.isDnsEnabled();
        startPlay(playUrl, speed, useDns);
    }

    /**播放相关的操作*/
    @Override
    public void pause() {
        // onPlayPause is sent only when a player exists, but the log line is written either way.
        if (player != null) {
            player.pause();
            if (playListener != null) {
                playListener.onPlayPause(this);
            }
        }

        KLog.log(TAG, "pause-->");
    }

    public void setPlayListener(IPlayListener playerListener) {
        this.playListener = playerListener;
    }

    /**
     * 进入后台模式
     * true => 2
     * false => 0
     */
    public void setBackgroundMode(boolean backgroundMode) {
        // Does nothing without a player, so calls made after a release have no effect.
        if (player == null) {
            return;
        }
        int usage;
        if (backgroundMode) {
            usage = 2;
        } else {
            usage = 0;
        }
        player.setWakeMode(usage);
    }

    @Override
    public void release() {
        // Unlike the internal release in startPlay, this notifies the listener, with code 0.
        releasePlayer(true, 0);
    }

    @Override
    public void resume() {
        if (player != null) {
            // Applies a seek that was requested while not playing. The stored position stays set
            // until onPlayBegin clears it.
            if (pendingSeekPosition != -1) {
                player.seekTo(pendingSeekPosition);
            }
            player.start();
        }
        KLog.log(TAG, "resume");
    }

    public void startPlayWithDefaultSpeed(String playUrl) {
        startPlayWithDNS(playUrl, 1.0f);
    }

    @Override
    public void seekTo(long position) {
        // A seek made while not playing is only stored. It takes effect on the next resume or
        // startPlay.
        if (player != null && player.isPlaying()) {
            player.seekTo(position);
        } else {
            pendingSeekPosition = position;
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (player == null) {
            return;
        }
        player.setMute(isMute);
    }

    public void setOnCourseDurationListener(OnCourseDurationListener l) {
        courseDurationListener = l;
    }

    private OnVideoInfoListener videoInfoListener;
    public void setOnVideoInfoListener(OnVideoInfoListener l) {
        videoInfoListener = l;
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    @Override
    public void startPlayWithDNS(String playUrl, float speed) {
        KLog.log(TAG, "startPlayWithDNS-->" + playUrl);

        // The URL is kept so retryPlay and error reports can reuse it. The first attempt uses the
        // current DNS preference unchanged.
        this.playUrl = playUrl;
        startPlay(playUrl, speed, EltaLixSP.isDnsEnabled());
    }

    @Override
    public void onNetStatusCallBack() {
        // Both status callbacks delegate to NetStatusHelper, passing this player.
        NetStatusHelper.notifyNetStatus(this);
    }

    @Override
    public void onProgressTimeCallBack() {
        NetStatusHelper.notifyProgressTime(this);
    }
}
