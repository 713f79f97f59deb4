/*
 * Plays a video URL through an ExoPlayer that renders into a TextureView held by an
 * AspectRatioFrameLayout. switchSource stores the URL, and startPlay tears down any previous
 * player, adds a fresh texture view, builds a progressive media source, starts at any pending seek
 * position and launches a MediaThread that drives the progress callbacks. The inner PlayerListener
 * turns player events into PlayerEventListener calls, retries failed starts up to maxRetries
 * times, and sizes and rotates the picture once the video size is known. State getters read the
 * player directly on its application looper and otherwise return volatile snapshots, and audio
 * focus events pause, resume or release playback unless ignoreFocusGrab is set.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.videoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

import course.playback.AudioFocusManager;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.LabelProvider;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlaybackErrorHandler;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.WeakDurationProvider;
import duration.DurationSource;
import mediaplayer.MediaSourceHelper;
import mediaplayer.PlayerProvider;
import app.common.NetworkUtils;
import app.player.PlaybackErrorReporter;
import playerview.PlayerView2;
import playerview.SnapshotListener;
import app.settings2.AppPrefs;

@UnstableApi
public class ExoPlayerView extends FrameLayout implements PlayerView2 {

    private static final String TAG = "ExoPlayerView";

    private Context context;
    private TextureView textureView;
    private AspectRatioFrameLayout ratioFrame;
    private ExoPlayer player;
    private MediaSourceHelper mediaHelper;
    private MediaSource mediaSource;
    private PlayerEventListener playListener;
    private LabelProvider videoInfoListener;
    private DurationSource courseDurationListener;
    private AudioFocusManager focusManager;
    private FocusCallback focusCallback;
    private String url;

    /**
     * True from each releasePlayer until playback actually starts, so only errors before isPlaying
     * first turns true can trigger a retry.
     */
    private boolean shouldRetry = false;
    private int retryCount;
    /**
     * With 2, retryPlay uses the stored DNS preference for the first retry and its inverse for the
     * second.
     */
    private int maxRetries = 2;
    /**
     * -1 means no pending seek; any other value is a position in ms used by the next startPlay or
     * resume and cleared once playback starts.
     */
    private long pendingSeekPosition = -1L;

    private PlayerListener playerListener;
    private TransferSpeedListener speedListener;
    /**
     * Unapplied rotation of the current video, kept so the layout listener can reapply the
     * transform and be removed when rotation returns to 0.
     */
    private int rotationDegrees;
    private int resizeMode = 0;
    private WeakDurationProvider progressTask;
    private PlayerMainLoopTask mainLoopTask;

    private boolean ignoreFocusGrab;

    // Values returned when queried off the player's application thread
    private volatile long positionSnapshot;
    private volatile long bufferedSnapshot;
    private volatile long durationSnapshot;
    private volatile boolean playingSnapshot;
    private volatile float speed;
    /**
     * Created lazily by startMainLoop and set to null by stopMainLoop, so a new thread object is
     * made after each release.
     */
    private MediaThread mainLoopThread;

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    public ExoPlayerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ExoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx) {
        context = ctx;
        // Inflation has to come first because the ratio frame is looked up in the inflated layout.
        LayoutInflater.from(ctx).inflate(R.layout.layout_exo_player_view, this, true);
        playerListener = new PlayerListener();
        speedListener = new TransferSpeedListener();
        ratioFrame = findViewById(R.id.exo_ratio_frame);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        applyResizeMode(ratioFrame, resizeMode);
        mediaHelper = MediaSourceHelper.create(ctx);
        focusManager = new AudioFocusManager();
        focusCallback = new FocusCallback();
        progressTask = new WeakDurationProvider(this);
        mainLoopTask = new PlayerMainLoopTask(this);
    }

    /**
     * Playback that is really running clears the retry state and the pending seek, so later errors
     * are reported instead of retried; audio focus is requested unless focus handling is ignored.
     */
    private void onPlaybackStarted() {
        shouldRetry = false;
        retryCount = 0;
        pendingSeekPosition = -1;
        if (playListener != null) {
            playListener.onPlayerPrepared(this);
        }
        if (focusManager != null && !ignoreFocusGrab) {
            focusManager.requestFocus(focusCallback);
        }
    }

    /**
     * The player's ended state reaches listeners as onPlayerPaused.
     */
    private void onPlaybackEnded() {
        if (playListener != null) {
            playListener.onPlayerPaused(this);
        }
    }

    /**
     * The buffering state reaches listeners as onPlayerStarted.
     */
    private void onBuffering() {
        if (playListener != null) {
            playListener.onPlayerStarted(this);
        }
    }

    private void onStartPlay() {
        if (playListener != null) {
            playListener.onPlayerCleared();
        }
    }

    private static void applyResizeMode(AspectRatioFrameLayout view, int mode) {
        view.setResizeMode(mode);
    }

    /**
     * Reuses the kept thread object if there is one and hands it the progress task.
     */
    private void startMainLoop() {
        if (mainLoopThread == null) {
            mainLoopThread = new MediaThread();
        }
        mainLoopThread.start(progressTask);
    }

    private void startPlay(String mediaUrl, float newSpeed, boolean useDns) {
        // releasePlayer leaves player null, so a new player is built on each start; the texture
        // view has to exist first because createPlayer attaches it.
        releasePlayer();
        setupTextureView();

        if (player == null) {
            player = createPlayer();
        }

        DebugLog.recordSimple(TAG, "startPlay-->" + mediaUrl.toString());
        mediaHelper.setDnsEnabled(useDns);
        mediaSource = mediaHelper.createProgressiveSource(mediaUrl, speedListener);

        DebugLog.logDebug("mSeekTo-->" + pendingSeekPosition);
        // A seek requested while not playing becomes the start position, so seekTo(30000) before a
        // start makes the new source begin at 30 s.
        long startPosition = pendingSeekPosition != -1 ? pendingSeekPosition : 0;
        player.setMediaSource(mediaSource, startPosition);
        player.prepare();
        player.play();
        onStartPlay();
        // Applied after the player exists so the playback parameters reach it; setSpeed ignores a
        // rate outside its range.
        setSpeed(newSpeed);
        startMainLoop();
    }

    /**
     * Copies live values into the snapshots only while playing. The getters return live values
     * only on the player's application looper; anywhere else they return the snapshots themselves,
     * so the copy has no effect there.
     */
    private void saveProgressSnapshot() {
        if (isPlaying()) {
            positionSnapshot = getCurrentPosition();
            bufferedSnapshot = getCacheProgress();
            durationSnapshot = getDuration();
        }
    }

    private void stopMainLoop() {
        if (mainLoopThread != null) {
            mainLoopThread.stop();
            mainLoopThread = null;
        }
    }

    /**
     * Paints the current texture black so the last frame does not stay on screen after release;
     * any exception from locking or posting is caught and printed so the release still completes.
     */
    private void clearVideoSurface() {
        try {
            if (textureView != null) {
                Canvas canvas = textureView.lockCanvas(null);
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                }
                textureView.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the current texture view and both listeners; releasePlayer removes the same two
     * listeners before releasing.
     */
    private ExoPlayer createPlayer() {
        ExoPlayer exoPlayer = PlayerProvider.createPlayer(context);
        exoPlayer.setVideoTextureView(textureView);
        exoPlayer.addListener(playerListener);
        exoPlayer.addListener(mainLoopTask.getEventListener());
        return exoPlayer;
    }

    private void setupTextureView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // A new TextureView replaces the previous one in the ratio frame on each start, and
        // onVideoSizeChanged later rotates this instance.
        textureView = new TextureView(context);
        textureView.setLayoutParams(params);
        ratioFrame.removeAllViews();
        ratioFrame.addView(textureView);
    }

    /**
     * Asks the play listener whether the content is audio; true when no listener is set.
     */
    private boolean isAudioOnly() {
        return playListener == null ? true : playListener.isPlayerBusy();
    }

    /**
     * Releases the internal player and resets the playback snapshots; the URL is kept.
     */
    public void releasePlayer() {
        // Both listeners and the texture are detached before the player is released and the
        // reference is dropped.
        if (player != null) {
            player.removeListener(playerListener);
            player.removeListener(mainLoopTask.getEventListener());
            player.clearVideoTextureView(textureView);
            player.release();
            player = null;
        }
        if (mediaHelper != null) {
            mediaHelper.reset();
        }
        mediaSource = null;
        // Arms the retry path for the next start; onPlaybackStarted disarms it.
        shouldRetry = true;
        positionSnapshot = 0;
        bufferedSnapshot = 0;
        durationSnapshot = 0;
        playingSnapshot = false;
    }

    /**
     * Retries playback, inverting the DNS setting once half of the retries are used.
     */
    public void retryPlay() {
        // retryCount counts attempts since the last successful start or final error. With
        // maxRetries 2, attempt 1 passes 1 <= 1 and keeps the preference, and attempt 2 inverts
        // it.
        boolean next;
        retryCount++;
        if (retryCount <= maxRetries / 2) {
            next = AppPrefs.shouldUseVideoIpDns();
        } else {
            next = !AppPrefs.shouldUseVideoIpDns();
        }
        // The URL comes from the last switchSource and the speed from the last accepted setSpeed.
        startPlay(url, speed, next);
    }

    @Override
    public void switchSource(String url, float speed) {
        DebugLog.recordSimple(TAG, "startPlayWithDNS-->" + url);
        // Kept for retries and for error reports.
        this.url = url;
        startPlay(url, speed, AppPrefs.shouldUseVideoIpDns());
    }

    /**
     * Releases the player and reports the given reason code to the play listener.
     */
    public void releaseWithReason(int reason) {
        // The reason reaches the listener only if a player existed, while stopping the loop,
        // abandoning focus and blanking the surface happen either way. release passes 0 and a
        // focus release passes 1.
        if (player != null) {
            releasePlayer();
            if (playListener != null) {
                playListener.onPlayerStateChanged(this, reason);
            }
        }
        stopMainLoop();
        DebugLog.recordSimple(TAG, "release-->");
        if (focusManager != null) {
            focusManager.abandonFocus();
        }
        clearVideoSurface();
    }

    @Override
    public void release() {
        releaseWithReason(0);
    }

    @Override
    public void takeSnapshot(SnapshotListener listener) {
        if (textureView != null) {
            // No callback is made while no texture view exists yet.
            listener.onSnapshot(textureView.getBitmap());
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
            if (playListener != null) {
                // A pause reaches listeners as onPlayerEnded.
                playListener.onPlayerEnded(this);
            }
        }
        DebugLog.recordSimple(TAG, "pause-->");
    }

    @Override
    public void resume() {
        if (player != null) {
            // A seek stored while not playing is applied before resuming; the value stays until
            // playback starts.
            if (pendingSeekPosition != -1) {
                player.seekTo(pendingSeekPosition);
            }
            player.play();
        }
        DebugLog.recordSimple(TAG, "resume");
    }

    @Override
    public void seekTo(long position) {
        // Negative positions clamp to 0, so seekTo(-500) targets 0. While playing, the target is
        // also capped at the duration and applied at once; otherwise it is stored for the next
        // start or resume.
        long target = position < 0 ? 0 : position;
        if (isPlaying()) {
            if (target > player.getDuration()) {
                target = player.getDuration();
            }
            player.seekTo(target);
        } else {
            pendingSeekPosition = target;
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (player != null) {
            if (mute) {
                player.setVolume(0f);
            } else {
                player.setVolume(1f);
            }
        }
    }

    @Override
    public void setSpeed(float rate) {
        // Only rates in (0, 2] are accepted; any other value returns without touching the stored
        // speed or the player. Pitch stays at 1.
        if (rate <= 0f || rate > 2f) return;
        this.speed = rate;
        if (player != null) {
            PlaybackParameters params = new PlaybackParameters(rate, 1f);
            if (player != null) {
                player.setPlaybackParameters(params);
            }
        }
    }

    @Override
    public void setIPlayListener(PlayerEventListener listener) {
        playListener = listener;
    }

    @Override
    public void setOnCourseDurationListener(DurationSource listener) {
        courseDurationListener = listener;
    }

    @Override
    public void setOnVideoInfoListener(LabelProvider listener) {
        videoInfoListener = listener;
    }

    public void setIgnoreFocusGrab(boolean ignore) {
        ignoreFocusGrab = ignore;
    }

    @Override
    public float getSpeed() {
        if (player == null) return 0;
        // Player state is read only on its application looper; other threads get the last rate
        // accepted by setSpeed.
        if (Looper.myLooper() == player.getApplicationLooper()) {
            PlaybackParameters params = player.getPlaybackParameters();
            return params != null ? params.speed : 0;
        }
        return speed;
    }

    @Override
    public long getCurrentPosition() {
        if (player == null) return 0;
        if (Looper.myLooper() == player.getApplicationLooper()) {
            return player.getCurrentPosition();
        }
        return positionSnapshot;
    }

    public long getCacheProgress() {
        if (player == null) return 0;
        if (Looper.myLooper() == player.getApplicationLooper()) {
            return player.getBufferedPosition();
        }
        return bufferedSnapshot;
    }

    @Override
    public long getDuration() {
        if (player == null) return 0;
        if (Looper.myLooper() == player.getApplicationLooper()) {
            return player.getDuration();
        }
        return durationSnapshot;
    }

    @Override
    public boolean isPlaying() {
        if (player == null) return false;
        if (Looper.myLooper() == player.getApplicationLooper()) {
            return player.isPlaying();
        }
        return playingSnapshot;
    }

    @Override
    public CourseDurationModel onCreateCourseDuration() {
        // Returns null when no duration source is set; otherwise the model from the source is
        // filled in place.
        if (courseDurationListener == null) return null;
        CourseDurationModel duration = courseDurationListener.getCourseDuration();
        if (duration != null) {
            duration.setIsAudio(isAudioOnly());
            duration.setPlaying(isPlaying());
            duration.setWatchSpeed(getSpeed());
            // Position and length are in ms and stored as whole seconds, so 125400 ms becomes 125.
            duration.setVideoStartOffset(getCurrentPosition() / 1000);
            duration.setVideoLength(getDuration() / 1000);
        }
        return duration;
    }

    @Override
    public void onNetStatusCallBack() {
        if (playListener != null) {
            // Reports the most recent rate measured by the transfer listener, or 0 without one.
            float speedMbps = speedListener != null ? speedListener.getSpeedMbps() : 0;
            playListener.onPlayerSpeedChanged(this, speedMbps);
        }
    }

    @Override
    public void onProgressTimeCallBack() {
        if (!isPlaying()) return;
        saveProgressSnapshot();
        if (playListener != null) {
            playListener.onPlayerProgress(this, positionSnapshot, bufferedSnapshot, durationSnapshot);
        }
    }

    // -------------------------------------------------------------------------------------------
    // Player.Listener
    // -------------------------------------------------------------------------------------------

    private final class PlayerListener implements Player.Listener, OnLayoutChangeListener {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            DebugLog.logDebug("onIsPlayingChanged-->" + isPlaying);
            // Keeps the snapshot current for readers on other threads.
            playingSnapshot = isPlaying;
            if (isPlaying) {
                onPlaybackStarted();
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING) {
                onBuffering();
            } else if (state == Player.STATE_ENDED) {
                onPlaybackEnded();
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {}

        @Override
        public void onRenderedFirstFrame() {}

        @Override
        public void onPlayerError(PlaybackException error) {
            int errorCode = error != null ? error.errorCode : -1;

            // A final error resets the count and reports code 2001 with the player's error code in
            // the message; otherwise another start is attempted. Either way the error then goes to
            // PlaybackErrorHandler and is reported only when that handler returns false, the
            // network is connected and the error is not null.
            if (!shouldRetry || retryCount >= maxRetries) {
                retryCount = 0;
                if (playListener != null) {
                    String message = "[" + errorCode + "]播放出错";
                    playListener.onPlayerError(ExoPlayerView.this, 2001, message);
                }
            } else {
                retryPlay();
            }
            if (PlaybackErrorHandler.handlePlaybackError(error, 1)) {
                return;
            }
            if (NetworkUtils.isNetworkConnected() && error != null) {
                PlaybackErrorReporter.reportPlaybackError(error, errorCode, url, videoInfoListener, 1);
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            int width = videoSize.width;
            int height = videoSize.height;
            int rotationDeg = videoSize.unappliedRotationDegrees;
            // Width times pixel ratio over height: 1920x1080 with square pixels gives about 1.78,
            // and a 90 or 270 degree rotation flips it to about 0.56. A zero dimension falls back
            // to 1.
            float aspectRatio = height == 0 || width == 0 ? 1 : (width * videoSize.pixelWidthHeightRatio) / height;

            if (rotationDeg == 90 || rotationDeg == 270) {
                aspectRatio = 1 / aspectRatio;
            }
            // The layout listener is attached only while rotation is non-zero, so the transform is
            // recomputed whenever the texture view's size changes.
            if (rotationDegrees != 0) {
                textureView.removeOnLayoutChangeListener(this);
            }
            rotationDegrees = rotationDeg;
            if (rotationDegrees != 0) {
                textureView.addOnLayoutChangeListener(this);
            }
            AspectRatioFrameLayout.applyVideoTransform(textureView, rotationDegrees);
            ratioFrame.setAspectRatio(aspectRatio);
        }

        // -----------------------------------------------------------------------------------
        // OnLayoutChangeListener — applies video rotation/scaling when TextureView layout changes
        // -----------------------------------------------------------------------------------

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Reapplies the rotation for the new size, because the scale factors depend on the
            // view's width and height.
            AspectRatioFrameLayout.applyVideoTransform((TextureView) view, rotationDegrees);
        }
    }

    // -------------------------------------------------------------------------------------------
    // AudioFocusManager callback
    // -------------------------------------------------------------------------------------------

    private class FocusCallback implements AudioFocusManager.FocusPlaybackCallback {
        @Override
        public boolean isFocusPlayBackPlaying() {
            return isPlaying();
        }

        @Override
        public void onFocusPlayBackPause() {
            // Each focus event is dropped while focus handling is ignored.
            if (ignoreFocusGrab) return;
            pause();
        }

        @Override
        public void onFocusPlayBackResume() {
            if (ignoreFocusGrab) return;
            resume();
        }

        @Override
        public void onFocusPlayBackRelease() {
            if (ignoreFocusGrab) return;
            // A focus release ends playback with reason 1.
            releaseWithReason(1);
        }
    }

    // -------------------------------------------------------------------------------------------
    // Download speed listener
    // -------------------------------------------------------------------------------------------

    private final static class TransferSpeedListener implements TransferListener {
        private long lastTransferTime;
        private float speedMbps;

        public float getSpeedMbps() {
            return speedMbps;
        }

        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
            // The rate is this callback's bytes over the seconds since the previous callback:
            // 524288 bytes after 0.5 s gives 1.0 mebibytes per second. A zero interval keeps the
            // last rate.
            float elapsed = (System.currentTimeMillis() - lastTransferTime) / 1000.0f;
            if (elapsed != 0) {
                speedMbps = (bytesTransferred / (1024.0f * 1024.0f)) / elapsed;
            }
            lastTransferTime = System.currentTimeMillis();
        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }
    }
}
