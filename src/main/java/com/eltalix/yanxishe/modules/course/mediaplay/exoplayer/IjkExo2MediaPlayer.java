/*
 * Wraps one ExoPlayer at a time. setDataSource builds a progressive media source through
 * MediaSourceFactory, prepareAt creates, prepares and starts the player, and reset or release
 * tears it down so the object can be reused. Player callbacks are translated into the narrower
 * ProgressListener and PlayerErrorListener interfaces. Some ExoPlayer getters must run on the
 * player's application looper, so each getter answers live on that looper and otherwise returns a
 * volatile cache that onProgressTimeCallBack refreshes while playing. Playback commands issued
 * with no player are ignored, except speed, which is stored and applied at the next prepareAt.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.exoplayer;

import android.content.Context;
import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

import app.player2.MediaSourceFactory;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerStatusListener;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.PlayerMainLoopTask;

import java.util.List;

/**
 * Wraps an ExoPlayer and caches its state for calls made off the player's looper.
 */
@UnstableApi
public class IjkExo2MediaPlayer implements Player.Listener, TransferListener, PlayerStatusListener {

    protected Context context;
    protected String mediaUrl;
    protected PlaybackParameters playbackParameters;

    protected int playerType;

    protected MediaSource mediaSource;
    protected ExoPlayer exoPlayer;
    protected MediaSourceFactory cacheManager;

    /**
     * Keeps only the application context, so a passed-in activity is not retained. The
     * MediaSourceFactory and PlayerMainLoopTask live for the whole object and survive reset, and
     * the task receives this object as its PlayerStatusListener.
     */
    public IjkExo2MediaPlayer(Context ctx) {
        this.context = ctx.getApplicationContext();
        playerType = 1;

        cacheManager = MediaSourceFactory.create(ctx);
        mainLoopTask = new PlayerMainLoopTask(this);

    }

    /**
     * True from prepareAt until reset sets exoPlayer back to null; releasePlayer alone leaves it
     * true.
     */
    public boolean isPrepared() {
        return exoPlayer != null;
    }

    /**
     * 有一部分exo的api需要再主线程上调用，因此用一些变量分派到主线程异步调用，并缓存
     */
    private float speed = 1.0f;
    /**
     * Snapshots written by onProgressTimeCallBack and read by callers off the player's application
     * looper; volatile so those threads see the latest write. reset zeroes them.
     */
    private volatile long cachedPosition, cachedBufferedPosition, cachedDuration;
    /**
     * Mirror of ExoPlayer's isPlaying, kept by onIsPlayingChanged for off-looper callers of
     * isPlaying.
     */
    private boolean playing;
    private PlayerMainLoopTask mainLoopTask;

    /**
     * Reads exoPlayer once into a local, so a reset on another thread cannot null it between the
     * check and the call. On the application looper the live value is returned; elsewhere it is
     * the cache from the last progress callback, so the figure can lag by one callback interval.
     */
    public long getBufferedPosition() {
        ExoPlayer player = exoPlayer;
        if (player == null) {
            return 0;
        }
        if (Looper.myLooper() == player.getApplicationLooper()) {
            return player.getBufferedPosition();
        } else {
            return cachedBufferedPosition;
        }
    }

    /**
     * Requires setDataSource first, since mediaSource is passed straight to the new player; a
     * second call without reset throws. Example: prepareAt(30000) begins playing 30 seconds in,
     * with no separate start call.
     */
    public void prepareAt(long positionMs) throws IllegalStateException {
        if (exoPlayer != null) {
            throw new IllegalStateException("can't prepare a prepared player");
        }

        exoPlayer = new ExoPlayer.Builder(context).build();
        // Both this object and the main-loop task's listener are registered before prepare, so
        // they see the state changes it triggers.
        exoPlayer.addListener(this);
        exoPlayer.addListener(mainLoopTask.getEventListener());

        // Applies a speed chosen before the player existed. reset does not clear
        // playbackParameters, so a reused wrapper keeps its last speed.
        if (playbackParameters != null) {
            exoPlayer.setPlaybackParameters(playbackParameters);
        }
        exoPlayer.setMediaSource(mediaSource,positionMs);
        exoPlayer.prepare();
        exoPlayer.play();
    }

    /**
     * Resets the player to be able to reuse for another video.
     */
    public void reset() {

        // Listeners are removed before release, so no callback reaches this object or the task
        // after the player is gone.
        if (exoPlayer != null) {
            exoPlayer.removeListener(this);
            exoPlayer.removeListener(mainLoopTask.getEventListener());
            exoPlayer.release();
            exoPlayer = null;
        }

        if (cacheManager != null) {
            cacheManager.reset();
        }

        // Zeroed caches match what the getters return while there is no player.
        this.mediaUrl = null;
        cachedPosition = 0;
        cachedBufferedPosition = 0;
        cachedDuration = 0;
        playing = false;

    }

    /**
     * The DNS flag is set on the shared factory before the source is built from the url, and this
     * object is handed over as its TransferListener. Call this before prepareAt, which consumes
     * mediaSource.
     */
    public void setDataSource(Context context, String path, boolean enableDNS) {
        mediaUrl = path;
        cacheManager.setDnsEnabled(enableDNS);
        mediaSource = cacheManager.createProgressiveSource(mediaUrl,this);
    }

    /**
     * Same looper split as getBufferedPosition: live on the application looper, otherwise the
     * position from the last progress callback.
     */
    public long getCurrentPosition() {
        ExoPlayer player = exoPlayer;
        if (player == null) {
            return 0;
        }
        if (Looper.myLooper() == player.getApplicationLooper()) {
            return player.getCurrentPosition();
        } else {
            return cachedPosition;
        }
    }

    /**
     * ExoPlayer reports C.TIME_UNSET, a negative constant, while the length is unknown, and any
     * negative result becomes 0. Off the looper the cached duration is returned.
     */
    public long getDuration() {
        ExoPlayer player = exoPlayer;
        if (player == null) {
            return 0;
        }
        if (Looper.myLooper() == player.getApplicationLooper()) {

            long dur = player.getDuration();
            if(dur >= 0) {
                return dur;
            } else {
                return 0;
            }
        } else {
            return cachedDuration;
        }
    }

    /**
     * Without a player this answers 1 even if another speed was set. On the looper it reads the
     * player's parameters; elsewhere it returns the last speed passed to setPlaybackSpeed.
     */
    public float getSpeed() {
        if (exoPlayer != null) {
            if (Looper.myLooper() == exoPlayer.getApplicationLooper()) {
                return exoPlayer.getPlaybackParameters() != null ? exoPlayer.getPlaybackParameters().speed : speed;
            } else {
                return speed;
            }
        } else {
            return 1;
        }
    }

    /**
     * Optional callbacks; null means events are dropped, and each setter replaces the previous
     * listener.
     */
    private PlayerErrorListener errorListener;
    private ProgressListener progressListener;

    public void setErrorListener(PlayerErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Off the looper the answer follows the latest onIsPlayingChanged rather than querying the
     * player.
     */
    public boolean isPlaying() {
        if (exoPlayer == null) {
            return false;
        }
        if (Looper.myLooper() == exoPlayer.getApplicationLooper()) {
            return exoPlayer.isPlaying();
        } else {
            return playing;
        }
    }

    /**
     * Stores both the bare speed and the full parameters, so getSpeed can answer off the looper
     * and prepareAt can reapply them. A live player gets them at once.
     */
    public void setPlaybackSpeed(float speed, float pitch) {
        this.speed = speed;
        playbackParameters = new PlaybackParameters(speed, pitch);
        if (exoPlayer != null) {
            exoPlayer.setPlaybackParameters(playbackParameters);
        }
    }

    /**
     * Only applies to a live player; the mode is not kept for the next prepareAt.
     */
    public void setWakeMode(int wakeMode) {
        if(exoPlayer == null) {
            return;
        }
        exoPlayer.setWakeMode(wakeMode);

    }

    /**
     * No-op before prepareAt, which already calls play itself.
     */
    public void start() throws IllegalStateException {
        if (exoPlayer == null) {
            return;
        }
        exoPlayer.play();
    }

    /**
     * Releases the ExoPlayer but keeps the reference, listeners and caches; reset is the path that
     * also clears them.
     */
    public void releasePlayer() throws IllegalStateException {
        if(exoPlayer == null) {
            return;
        }
        exoPlayer.release();
    }

    /**
     * Runs on the application looper and updates the flag used by off-looper isPlaying. onPlaying
     * fires only on the change to playing, not when playback stops.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        DebugLog.logDebug("onIsPlayingChanged-->" + isPlaying);
        playing = isPlaying;
        if (isPlaying && progressListener != null) {
            progressListener.onPlaying();
        }
    }

    /**
     * Only BUFFERING and ENDED are forwarded; READY and IDLE produce no callback. The listener is
     * copied to a local, so a concurrent setProgressListener(null) cannot race the null check.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            ProgressListener listener1 = progressListener;
            if (listener1 != null) {
                listener1.onBuffering();
            }
        } else if (playbackState == Player.STATE_ENDED) {
            ProgressListener listener1 = progressListener;
            if (listener1 != null) {
                listener1.onEnded();
            }
        }
    }

    /**
     * Forwards the error unchanged; nothing here resets or releases the player.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        if (errorListener != null) {
            errorListener.onPlayerError(error);
        }
    }

    /**
     * Refreshes the caches and reports progress, only while playing. The three getters return live
     * values only when this runs on the application looper; on any other thread they return the
     * caches themselves, so nothing changes and the listener gets the previous figures. Example:
     * on the looper at 12.5 s, with 40 s buffered of 300 s, the listener gets onProgress(12500,
     * 40000, 300000).
     */
    @Override
    public void onProgressTimeCallBack() {
        if (isPlaying()) {
            cachedPosition = getCurrentPosition();
            cachedBufferedPosition = getBufferedPosition();
            cachedDuration = getDuration();
            if (progressListener != null) {
                progressListener.onProgress(cachedPosition, cachedBufferedPosition, cachedDuration);
            }
        }
    }

    /**
     * Keeps normal pitch; setSpeed(1.5f) plays 50% faster.
     */
    public void setSpeed(float speed) {
        setPlaybackSpeed(speed, 1.0f);
    }

    public void pause() throws IllegalStateException {
        if(exoPlayer == null) {
            return;
        }
        exoPlayer.pause();
    }

    /**
     * Does nothing when no player exists, so the factory reset inside reset is skipped in that
     * case.
     */
    public void release() {
        if (exoPlayer != null) {
            reset();
        }
    }

    /**
     * Position in milliseconds; ignored with no player.
     */
    public void seekTo(long msec) throws IllegalStateException {
        if(exoPlayer == null) {
            return;
        }
        exoPlayer.seekTo(msec);
    }

    /**
     * Ignored before prepareAt, and the mute state is not stored, so a new player starts at
     * ExoPlayer's default full volume.
     */
    public void setMute(boolean isMute) {
        if(exoPlayer == null) {
            return;
        }
        if (isMute) {
            exoPlayer.setVolume(0.0f);
        } else {
            exoPlayer.setVolume(1.0f);
        }
    }

    @Override
    public void onNetStatusCallBack() {
        PlayerStatusListener.super.onNetStatusCallBack();
    }


    public interface PlayerErrorListener {
        void onPlayerError(PlaybackException error);
    }

    /**
     * onProgress carries milliseconds from onProgressTimeCallBack; the other three come from
     * ExoPlayer's state callbacks.
     */
    public interface ProgressListener {

        void onProgress(long currentMs, long bufferMs, long totalMs);

        void onEnded();

        void onBuffering();

        void onPlaying();

    }

    /**
     * This and the following Player.Listener overrides only call the interface defaults, which do
     * nothing; onPlayWhenReadyChanged is empty.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
        // Do nothing.
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }


    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onCues(List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    /**
     * The media source's TransferListener callbacks are empty, so byte transfers are not tracked
     * here.
     */
    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

}
