/*
 * Plays audio from a URL through an IjkExo2MediaPlayer behind the MediaPlayer2 interface.
 * switchSource and play store the URL and call startPlay. startPlay releases any earlier player,
 * builds a new one, prepares it at the pending seek position, starts the progress thread, requests
 * audio focus and applies the speed. PlayerCallback receives events from each new player and
 * passes them to the PlayerEventListener, and it drives retries through retryPlay. FocusCallback
 * lets the focus manager pause, resume or release playback. The two callbacks and the public
 * methods share the reconnecting flag, retryCount, pendingSeekPosition and speed.
 */
package app.audio;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.UnstableApi;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.CallbackBinder;
import com.eltalix.yanxishe.modules.course.mediaplay.base.LabelProvider;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaPlayer2;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlaybackErrorHandler;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.WeakDurationProvider;
import com.eltalix.yanxishe.modules.course.mediaplay.exoplayer.IjkExo2MediaPlayer;

import app.common.NetworkUtils;
import app.player.PlaybackErrorReporter;
import app.settings2.AppPrefs;
import duration.DurationSource;
import course.playback.AudioFocusManager;

/**
 * @title : 音频播放
 */
@UnstableApi
public class AudioPlayerController implements MediaPlayer2 {

    public static String TAG = "AudioMediaPlayer";

    private final Context context;
    private IjkExo2MediaPlayer player;
    private final FocusCallback focusCallback;
    private final AudioFocusManager focusManager;
    private PlayerCallback playerCallback = new PlayerCallback();
    private String currentUrl;
    /**
     * -1 means no pending seek. seekTo stores a position here while not playing, startPlay
     * prepares at it, resume seeks to it, and onPlaying resets it to -1.
     */
    private long pendingSeekPosition = -1L;
    private PlayerEventListener listener;
    private DurationSource courseDurationListener;
    private LabelProvider videoInfoListener;
    /**
     * Counts retries since the last onPlaying. With maxRetryCount 2, onPlayerError retries at most
     * twice before sending error 2001.
     */
    private int retryCount;
    private int maxRetryCount = 2;
    /**
     * Set to true whenever an existing player is released, and cleared in onPlaying, so only
     * errors raised before playback starts lead to a retry.
     */
    private boolean reconnecting;
    /**
     * Kept so retryPlay restarts at the last requested speed.
     */
    private float speed;
    private WeakDurationProvider mediaThreadTask;
    private MediaThread mediaThread;

    /**
     * A player is built here so the getters and setters work before the first source is set. The
     * first startPlay call releases it and replaces it.
     */
    public AudioPlayerController(Context context) {
        this.context = context;
        this.player = createPlayer(context);
        this.focusCallback = new FocusCallback();
        this.focusManager = new AudioFocusManager();
        this.mediaThreadTask = new WeakDurationProvider(this);
    }


    /**
     * Order matters: the old player is released without a state-change callback, then a new one is
     * prepared at pendingSeekPosition. After that the progress thread starts, focus is requested
     * and the speed is applied to the new player.
     */
    private void startPlay(String url, float speed, boolean useDns) {
        DebugLog.recordSimple(TAG, "startPlay-->" + url);
        releasePlayer(false, 0);
        this.speed = speed;
        // releasePlayer always leaves the field null, so each start builds a fresh player.
        if (player == null) {
            player = createPlayer(context);
        }
        player.setDataSource(context, url, useDns);
        player.prepareAt(pendingSeekPosition);
        startMediaThread();
        if (focusManager != null) {
            focusManager.requestFocus(focusCallback);
        }
        setSpeed(speed);
    }

    private void stopMediaThread() {
        if (mediaThread != null) {
            mediaThread.stop();
            mediaThread = null;
        }
    }

    private IjkExo2MediaPlayer createPlayer(Context context) {
        IjkExo2MediaPlayer newPlayer = new IjkExo2MediaPlayer(context.getApplicationContext());
        newPlayer.setErrorListener(playerCallback);
        newPlayer.setProgressListener(playerCallback);
        return newPlayer;
    }

    /**
     * Marks a restart in progress, stops and releases the player, and notifies the listener with
     * the event code only when needRelease is true: 0 from release and 1 from focus release.
     */
    private void releasePlayer(boolean needRelease, int event) {
        if (player != null) {
            reconnecting = true;
            if (player.isPlaying()) {
                player.releasePlayer();
            }
            player.release();
            if (listener != null && needRelease) {
                listener.onPlayerStateChanged(this, event);
            }
            // Must run before player is set to null, because setBufferingPriority does nothing
            // without a player.
            setBufferingPriority(false);
        }
        stopMediaThread();
        player = null;
        DebugLog.recordSimple(TAG, "release-->");
    }

    @Override
    public void switchSource(String url, float speed) {
        DebugLog.recordSimple(TAG, "startPlayWithDNS-->" + url);
        currentUrl = url;
        // A fresh switch uses the IP-DNS preference as it stands, while retryPlay may flip it.
        boolean dns = AppPrefs.shouldUseVideoIpDns();
        startPlay(url, speed, dns);
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0L;
    }

    @Override
    public float getSpeed() {
        return player != null ? player.getSpeed() : 1;
    }

    @Override
    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    @Override
    public CourseDurationModel onCreateCourseDuration() {
        // Returns null when there is no player, no duration source, or the source gives no model.
        // Otherwise it stamps the model with live state and divides positions by 1000, so 90500
        // becomes 90.
        if (player == null) return null;
        CourseDurationModel courseDuration = null;
        if (courseDurationListener != null) {
            courseDuration = courseDurationListener.getCourseDuration();
            if (courseDuration == null) {
                return null;
            }
            courseDuration.setIsAudio(true);
            courseDuration.setMediaType("");
            courseDuration.setPlaying(isPlaying());
            courseDuration.setWatchSpeed(getSpeed());
            courseDuration.setVideoStartOffset(getCurrentPosition() / 1000);
            courseDuration.setVideoLength(getDuration() / 1000);
        }
        return courseDuration;
    }

    public boolean isReady() {
        return player != null ? player.isPrepared() : false;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
            if (listener != null) {
                listener.onPlayerEnded(this);
            }
        }
        DebugLog.recordSimple(TAG, "pause-->");
    }

    public void play(String url) {
        switchSource(url, 1.0f);
    }

    /**
     * 意外结束后重连
     */
    public void retryPlay() {
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }
        retryCount += 1;
        boolean useDns;
        // maxRetryCount / 2 is 1, so the first retry uses the DNS preference and the second uses
        // its opposite; for example, a preference of true gives true and then false.
        if (retryCount <= (maxRetryCount / 2)) {
            useDns = AppPrefs.shouldUseVideoIpDns();
        } else {
            useDns = !AppPrefs.shouldUseVideoIpDns();
        }
        startPlay(currentUrl, speed, useDns);
    }

    @Override
    public void release() {
        releasePlayer(true, 0);
    }

    @Override
    public void resume() {
        if (player != null) {
            // A seek stored while not playing is applied before start. The value stays set until
            // onPlaying clears it.
            if (pendingSeekPosition != -1) {
                player.seekTo(pendingSeekPosition);
            }
            player.start();
        }
        DebugLog.recordSimple(TAG, "resume");
    }

    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void seekTo(long timeMs) {
        // Seeks at once only while playing. Otherwise the position is kept for the next prepare or
        // resume.
        if (player != null && player.isPlaying()) {
            player.seekTo(timeMs);
        } else {
            pendingSeekPosition = timeMs;
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (player == null) return;
        player.setMute(isMute);
    }

    public void setOnCourseDurationListener(DurationSource durationSource) {
        this.courseDurationListener = durationSource;
    }

    public void setOnVideoInfoListener(LabelProvider listener) {
        videoInfoListener = listener;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    /**
     * 设置播放器唤醒模式：高优先级时保持网络唤醒，否则不保持
     */
    public void setBufferingPriority(boolean heightPriority) {
        if (player == null) return;
        if (heightPriority) {
            player.setWakeMode(C.WAKE_MODE_NETWORK);
        } else {
            player.setWakeMode(C.WAKE_MODE_NONE);
        }
    }

    /**
     * Lets the audio focus manager check whether playback is running and pause, resume or release
     * it. A focus release reports event code 1 to the listener.
     */
    private class FocusCallback implements AudioFocusManager.FocusPlaybackCallback {
        @Override
        public boolean isFocusPlayBackPlaying() {
            return isPlaying();
        }

        @Override
        public void onFocusPlayBackPause() {
            pause();
        }

        @Override
        public void onFocusPlayBackRelease() {
            releasePlayer(true, 1);
        }

        @Override
        public void onFocusPlayBackResume() {
            resume();
        }
    }

    /**
     * Registered as both error and progress listener on every player that createPlayer builds.
     */
    public class PlayerCallback implements IjkExo2MediaPlayer.PlayerErrorListener, IjkExo2MediaPlayer.ProgressListener {
        @Override
        public void onPlaying() {
            // Playback is running, so clearing reconnecting turns off retries for later errors,
            // and the pending seek and the retry count reset for the next start.
            reconnecting = false;
            pendingSeekPosition = -1;
            retryCount = 0;

            if (listener != null) {
                listener.onPlayerPrepared(AudioPlayerController.this);
            }
            setBufferingPriority(true);
        }

        @Override
        public void onProgress(long currentPosition, long duration, long bufferedPosition) {
            if (listener != null) {
                listener.onPlayerProgress(AudioPlayerController.this, currentPosition, duration, bufferedPosition);
            }
        }

        @Override
        public void onBuffering() {
            if (listener != null) {
                listener.onPlayerStarted(AudioPlayerController.this);
            }
        }

        @Override
        public void onEnded() {
            if (listener != null) {
                listener.onPlayerPaused(AudioPlayerController.this);
            }
        }

        @Override
        public void onPlayerError(@Nullable PlaybackException error) {
            // Retries only while a restart is in progress and fewer than maxRetryCount retries
            // have run; otherwise the listener gets code 2001. The handling and reporting below
            // run in both cases.
            if (reconnecting && retryCount < maxRetryCount) {
                retryPlay();
            } else if (listener != null) {
                listener.onPlayerError(AudioPlayerController.this, 2001, "数据链接中断，重连");
            }

            // When the handler returns true, the error is not reported any further.
            if (PlaybackErrorHandler.handlePlaybackError(error, 0)) {
                return;
            }
            // Reports only when a connection exists and the error is non-null, and passes along
            // the current URL and the label provider.
            if (NetworkUtils.isNetworkConnected() && error != null) {
                PlaybackErrorReporter.reportPlaybackError(error, error.errorCode, currentUrl, videoInfoListener,0);
            }
        }
    }

    @Override
    public void onNetStatusCallBack() {
        // Attaches this controller through CallbackBinder, and onProgressTimeCallBack detaches it.
        CallbackBinder.attachCallback(this);
    }

    @Override
    public void onProgressTimeCallBack() {
        CallbackBinder.detachCallback(this);
    }

    private void startMediaThread() {
        // Reuses an existing MediaThread and runs the weak duration provider that wraps this
        // controller. stopMediaThread sets the field to null, so a new thread is made after each
        // release.
        if (mediaThread == null) {
            mediaThread = new MediaThread();
        }
        mediaThread.start(mediaThreadTask);
    }
}
