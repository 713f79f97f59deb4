/*
 * Android view that plays course on-demand video through the Tencent VOD player and exposes it as
 * a PlayerView2. Construction creates the player bound to this view and makes the view its event
 * listener. switchSource sets the HTTP DNS mode and calls startPlay, which applies the config,
 * starts playback, applies the speed and starts a MediaThread. onPlayEvent forwards player events
 * to the PlayerEventListener; on the prepared event it also requests audio focus and applies any
 * deferred seek, and while a network is connected three codes produce error reports. release stops
 * playback, resets the speed, gives up audio focus and stops the media thread.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.common.NetworkUtils;
import app.settings2.AppPrefs;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.CallbackBinder;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread;
import com.eltalix.yanxishe.modules.course.mediaplay.base.WeakDurationProvider;
import com.eltalix.yanxishe.modules.course.mediaplay.base.LabelProvider;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import course.playback.AudioFocusManager;
import duration.DurationSource;
import playerview.PlayerView2;
import playerview.SnapshotListener;

/**
 * 播放 course vod 视频的 VideoView 实现 使用腾讯播放 SDK
 */
public class TXVideoView extends TXCloudVideoView implements PlayerView2, ITXVodPlayListener {

    private String TAG = "TXVideoView";

    /**
     * Focus is requested on the prepared event and abandoned in release; focusCallback routes its
     * callbacks back to this view.
     */
    private AudioFocusManager focusController;

    /**
     * Supplies the model filled in onCreateCourseDuration; while it is unset, that method returns
     * null.
     */
    private DurationSource durationListener;

    private TXVodPlayer vodPlayer;

    private PlayerEventListener playListener;

    private FocusPlaybackAdapter focusCallback;

    private LabelProvider videoInfoListener;

    /**
     * Millisecond position saved by seekTo while not playing, applied and cleared on the next
     * prepared event; 0 means nothing is pending, so a deferred seek to 0 is never applied.
     */
    private long pendingSeekPosition;

    /**
     * Last rate applied by setSpeed while a player existed; release resets it to 1.0.
     */
    private float speed = 1.0f;

    /**
     * Created on the first startPlay and reused afterwards, with the render-process flag refreshed
     * on each start.
     */
    private TXVodPlayConfig vodConfig;

    /**
     * Created on demand in startMediaThread; set to null in stopMediaThread so the next start
     * builds a new one.
     */
    private MediaThread mediaThread;

    /**
     * Built once in initPlayer around this view and passed to the media thread on every start.
     */
    private WeakDurationProvider mediaTask;
    /**
     * Last source given to switchSource, used only in error reports.
     */
    private String playUrl;

    public TXVideoView(Context context) {
        super(context);
        initPlayer(context);
    }

    public TXVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context);
    }

    private void stopMediaThread() {
        if (mediaThread != null) {
            mediaThread.stop();
            mediaThread = null;
        }
    }

    private TXVodPlayConfig createVodConfig() {
        return new TXVodPlayConfig();
    }

    /**
     * Shared by both constructors, so the player, focus manager and media task exist before any
     * other method runs.
     */
    private void initPlayer(Context context) {
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setPlayerView(this);
        vodPlayer.setVodListener(this);
        vodPlayer.setRenderMode(1);
        focusController = new AudioFocusManager();
        focusCallback = new FocusPlaybackAdapter();
        mediaTask = new WeakDurationProvider(this);
    }

    @Override
    public void takeSnapshot(SnapshotListener snapshotListener) {
        if (vodPlayer != null) {
            vodPlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bitmap) {
                    if (snapshotListener != null) snapshotListener.onSnapshot(bitmap);
                }
            });
        }
    }

    @Override
    public void switchSource(String source, float speed) {
        DebugLog.logDebugFormat(TAG + " %s", "startPlayWithDNS-->" + source);
        playUrl = source;
        // Read from the preferences on every switch, so a change takes effect with the next
        // source.
        if (AppPrefs.shouldUseVideoIpDns()) {
            TXLiveBase.enableCustomHttpDNS(true);
        } else {
            TXLiveBase.enableCustomHttpDNS(false);
        }
        Uri uriPlay = Uri.parse(source);
        startPlay(uriPlay, speed);
    }

    @Override
    public long getCurrentPosition() {
        if (vodPlayer != null) {
            // The player reports seconds as a float; for example, 12.3456 s times 1000 is
            // truncated to 12345 ms.
            return (long) (vodPlayer.getCurrentPlaybackTime() * 1000);
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (vodPlayer != null) {
            return (long) (vodPlayer.getDuration() * 1000);
        }
        return 0;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    /**
     * Does nothing when there is no player, so speed and the media thread stay unchanged.
     */
    public void startPlay(Uri uri, float speed) {
        if (vodPlayer != null) {
            if (vodConfig == null) {
                vodConfig = createVodConfig();
            }
            vodConfig.setEnableRenderProcess(AppPrefs.getInstance().isTxplayerImproveClarity());

            vodPlayer.setConfig(vodConfig);
            vodPlayer.startVodPlay(uri.toString());
            // Applied after startVodPlay so that the rate applies to the new playback.
            setSpeed(speed);
            DebugLog.logDebugFormat(TAG + " %s", "startPlay-->" + uri.toString());
            startMediaThread();
        }
    }

    @Override
    public boolean isPlaying() {
        if (vodPlayer != null) {
            return vodPlayer.isPlaying();
        }
        return false;
    }

    public void playWithDefaultSpeed(String playUrl) {
        switchSource(playUrl, 1.0f);
    }

    @Override
    public CourseDurationModel onCreateCourseDuration() {
        // Returns null when no duration source is set or the source returns no model.
        CourseDurationModel result = null;
        if (durationListener != null) {
            CourseDurationModel model = durationListener.getCourseDuration();
            if (model != null) {
                model.setIsAudio(false);
                model.setPlaying(isPlaying());
                model.setWatchSpeed(getSpeed());
                // Integer division gives whole seconds; for example, 95800 ms becomes 95.
                model.setVideoStartOffset(getCurrentPosition() / DateUtils.SECOND_IN_MILLIS);
                model.setVideoLength(getDuration() / DateUtils.SECOND_IN_MILLIS);
                result = model;
            }
        }
        return result;
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Each listed event code maps to one listener call or player option; every event, listed
        // or not, then goes to reportPlayError.
        if (event == 2006) {
            if (this.playListener != null) {
                this.playListener.onPlayerPaused(this);
            }
        } else if (event == 2004) {
            if (this.playListener != null) {
                this.playListener.onPlayerPrepared(this);
            }
            if (this.focusController != null) {
                this.focusController.requestFocus(this.focusCallback);
            }
            // A seek deferred by seekTo runs here, when the player is expected to accept it.
            if (pendingSeekPosition != 0) {
                seekTo(pendingSeekPosition);
                pendingSeekPosition = 0;
            }
        } else if (event == 2007) {
            if (this.playListener != null) {
                this.playListener.onPlayerStarted(this);
            }
        } else if (event == 2013) {
            player.setStringOption("PARAM_SUPER_RESOLUTION_TYPE", 1);
        } else if (event == -2301) {
            if (this.playListener != null) {
                // The disconnect event reaches the listener as error code 2001 with a fixed
                // message.
                this.playListener.onPlayerError(this, 2001, "TX " + "PLAY_ERR_NET_DISCONNECT");
            }
        } else if (event == 2005) {
            if (param != null) {
                // The Bundle values are int milliseconds widened to long; a missing key gives 0.
                long progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                long duration = param.getInt("EVT_PLAY_DURATION_MS");
                long playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
                if (this.playListener != null) {
                    this.playListener.onPlayerProgress(this, progress, playable, duration);
                }
            }
        }
        reportPlayError(event);
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    /**
     * Only the three codes below get a description; any other code leaves error empty, and nothing
     * is sent.
     */
    private void reportPlayError(int errorId) {
        if (!NetworkUtils.isNetworkConnected()) {
            //无网络不上报
            return;
        }
        String error;
        if (errorId == 2101) {
            error = "当前视频帧解码失败";
        } else if (errorId == 2102) {
            error = "当前音频帧解码失败";
        } else if (errorId == 2107) {
            error = "当前视频帧不连续，可能丢帧";
        } else {
            error = "";
        }

        String video_info = "";
        String playUrlStr = "";
        if (videoInfoListener != null) {
            video_info = videoInfoListener.getLabel();
        }
        // A literal "NULL" marks the absence of a source in the report.
        playUrlStr = playUrl == null ? "NULL" : playUrl;

        if (!TextUtils.isEmpty(error)) {
            DebugLog.reportError("201", "回放视频播放错误", "tx_error_code:" + errorId + ";" +
                    "error_info:" + error + ";" +
                    "play_url:" + playUrlStr + ";" +
                    "video_info:" + video_info);
        }
    }

    /**
     * Reuses an existing thread and hands it the same media task on every playback start.
     */
    private void startMediaThread() {
        if (mediaThread == null) {
            mediaThread = new MediaThread();
        }
        mediaThread.start(mediaTask);
    }

    /**
     * Pauses the player and notifies the listener through onPlayerEnded; the log line is written
     * even when there is no player.
     */
    @Override
    public void pause() {
        if (vodPlayer != null) {
            vodPlayer.pause();
            if (this.playListener != null) {
                this.playListener.onPlayerEnded(this);
            }
        }
        DebugLog.logDebugFormat(TAG + " %s", "pause");
    }

    /**
     * Notifies the listener with state 0 after stopping, then abandons focus and stops the media
     * thread; this runs even when no player exists.
     */
    @Override
    public void release() {
        if (vodPlayer != null) {
            vodPlayer.stopPlay(false);
            onDestroy();
        }
        speed = 1.0f;
        DebugLog.logDebugFormat(TAG + " %s", "release");
        if (this.playListener != null) {
            this.playListener.onPlayerStateChanged(this, 0);
        }
        if (focusController != null) {
            focusController.abandonFocus();
        }
        stopMediaThread();
    }

    @Override
    public void resume() {
        if (vodPlayer != null) {
            vodPlayer.resume();
        }
        DebugLog.logDebugFormat(TAG + " %s", "resume");
    }

    /**
     * The position is in milliseconds; while playing it is sent at once in seconds (90500 becomes
     * 90.5), otherwise it waits for the next prepared event.
     */
    @Override
    public void seekTo(long progress) {
        if (isPlaying()) {
            if (vodPlayer != null) {
                vodPlayer.seek(progress / 1000f);
            }
        } else {
            this.pendingSeekPosition = progress;
        }
    }

    @Override
    public void setIPlayListener(PlayerEventListener listener) {
        this.playListener = listener;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public void setMute(boolean mute) {
        if (vodPlayer != null) {
            vodPlayer.setMute(mute);
        }
    }

    @Override
    public void setOnCourseDurationListener(DurationSource listener) {
        durationListener = listener;
    }

    @Override
    public void setOnVideoInfoListener(LabelProvider listener) {
        videoInfoListener = listener;
    }

    @Override
    public void setSpeed(float speed) {
        // The speed is stored only when a player exists, so getSpeed keeps the previous value
        // otherwise.
        if (vodPlayer != null) {
            this.speed = speed;
            vodPlayer.setRate(speed);
        }
    }

    @Override
    public void onNetStatusCallBack() {
        // Hands this view to CallbackBinder on each network-status callback.
        CallbackBinder.attachCallback(this);
    }

    @Override
    public void onProgressTimeCallBack() {
    }

    /**
     * Maps audio-focus callbacks onto this view's own isPlaying, pause, release and resume, so
     * focus loss follows the same paths as explicit calls.
     */
    private class FocusPlaybackAdapter implements AudioFocusManager.FocusPlaybackCallback {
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
            release();
        }

        @Override
        public void onFocusPlayBackResume() {
            resume();
        }
    }
}
