/*
 * A bound service that owns a single player view and plays course replays through it. A client
 * obtains the view and all controls from ReplayBinder, and hears back through a
 * ReplayStatusCallback as integer status codes and progress. Player events reach
 * PlayerEventListener and are turned into status codes. Earphone and activity-lifecycle events
 * from RxBus are also turned into status codes. playerView is the shared state: it is built lazily
 * by getPlayerView, and most controls do nothing while it is null, so getPlayerView must be called
 * before start or play can have any effect.
 */
package com.eltalix.yanxishe.modules.course.replay.service;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.debug.klog.KLog;
import app.settings2.AppPrefs;
import com.eltalix.yanxishe.base.AbsBaseService;
import com.eltalix.yanxishe.database.helper.DatabaseUtils;
import com.eltalix.yanxishe.modules.course.audio.IPlayControl;
import countdown.CountdownManager;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaPlayer2;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.ExoPlayerView;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.TXVideoView;
import playerview.PlayerView2;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;
import com.eltalix.yanxishe.tools.VideoLayoutUtils;

public class VideoReplayService extends AbsBaseService implements IPlayControl {

    /**
     * Created on the first getPlayerView call and set back to null by release and
     * releasePlayerView; each control checks it for null.
     */
    private PlayerView2 playerView;
    /**
     * Created in onCreate, so it exists before any client can bind and trigger createPlayerView.
     */
    private PlayerEventListener playerListener;
    /**
     * Set through the binder. Until it is set, statuses and progress are dropped and the saved
     * start position reads as 0.
     */
    private com.eltalix.yanxishe.modules.course.replay.service.ReplayStatusCallback replayCallback;
    /**
     * Kept so that a view built later also receives it; the binder setter applies it to an
     * existing view as well.
     */
    private duration.DurationSource durationListener;
    private com.eltalix.yanxishe.modules.course.mediaplay.base.LabelProvider playInfoListener;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder acts on the same service fields.
        return new ReplayBinder();
    }

    /**
     * 发送状态
     *
     * @param status 状态
     */
    private void sendStatus(int status) {
        if (replayCallback != null) {
            // The second argument is always null from this service.
            replayCallback.onStatusChanged(status, null);
        }
    }

    /**
     * 发送进度返回
     *
     * @param progress 已播放
     * @param duration 播放总时长
     */
    private void sendProgress(long progress, long duration) {
        if (replayCallback != null) {
            replayCallback.onProgress(progress, duration);
        }
    }

    @Override
    public void onCreate() {
        playerListener = new PlayerEventListener();
        super.onCreate();
        // Lifecycle events arrive as an observable stream, and earphone Intents arrive through a
        // registered subscriber; both feed status codes to the callback.
        RxBus.getInstance().toObservable(ActivityLifecycleEvent.class).subscribe(new ActivityLifecycleReceiver().bind(this));
        RxBus.getInstance().register(new EarphoneReceiver().bind(this));
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so the callback can still receive status 5 if a view
        // existed.
        release();
        super.onDestroy();
    }

    private View createPlayerView(Context context) {
        // Only the first call builds a view; later calls return the same view whatever context
        // they pass. The preference is therefore read once per view, so changing it takes effect
        // only after release clears playerView.
        if (playerView == null) {
            if (AppPrefs.getInstance().isExoplayer2Player()) {
                playerView = new ExoPlayerView(context);
            } else {
                playerView = new TXVideoView(context);
            }
            playerView.setLayoutParams(VideoLayoutUtils.createMatchParentLayoutParams());
            playerView.setOnCourseDurationListener(durationListener);
            playerView.setIPlayListener(playerListener);
            playerView.setOnVideoInfoListener(playInfoListener);
        }
        // The cast relies on every implementation chosen above being a View.
        return (View) playerView;
    }

    /**
     * 是否在播放
     */
    public boolean isPlaying() {
        return playerView != null && playerView.isPlaying();
    }

    @Override
    public void release() {
        // Status 5 is sent only when a view existed, unlike releasePlayerView, which sends it
        // unconditionally and drops the reference without calling release on the player.
        if (playerView != null) {
            playerView.release();
            sendStatus(5);
        }
        playerView = null;
    }

    /**
     * 清楚播放器对象
     */
    public void releasePlayerView() {
        if (playerView != null) {
            playerView = null;
        }
        sendStatus(5);
    }

    private class PlayerEventListener implements com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener {

        @Override
        public boolean isPlayerBusy() {
            return false;
        }

        @Override
        public void onPlayerPrepared(MediaPlayer2 iMediaPlayer) {
            // A prepared player produces two statuses in order: 1, then 10.
            sendStatus(1);
            sendStatus(10);
        }

        @Override
        public void onPlayerPaused(MediaPlayer2 iMediaPlayer) {
            // release runs first, so the callback gets status 5 and then status 2.
            release();
            sendStatus(2);
        }

        @Override
        public void onPlayerError(MediaPlayer2 iMediaPlayer, int errorCode, String errorMsg) {
            sendStatus(3);
        }

        /**
         * Only what == 2001 has an effect; every other code is ignored.
         */
        public void onInfo(MediaPlayer2 iMediaPlayer, int what) {
            switch (what) {
                case 2001:
                    release();
                    break;
                default:

                    break;
            }

        }

        @Override
        public void onPlayerProgress(MediaPlayer2 iMediaPlayer, long current, long buffer, long total) {
            // Progress also goes to the shared sleep timer, whether or not a callback is set.
            CountdownManager.getInstance().reportProgress(current, total);
            sendProgress(current, total);
        }

        @Override
        public void onPlayerStarted(MediaPlayer2 iMediaPlayer) {
            sendStatus(12);
        }

        @Override
        public void onPlayerStateChanged(MediaPlayer2 iMediaPlayer, int state) {
            releasePlayerView();
        }

        @Override
        public void onPlayerEnded(MediaPlayer2 iMediaPlayer) {
        }

        @Override
        public void onPlayerSpeedChanged(MediaPlayer2 iMediaPlayer, float speed) {
        }

        @Override
        public void onPlayerCleared() {
        }
    }

    /**
     * 获取总时长
     *
     * @return 总时长
     */
    public long getDuration() {
        // Returns 0 without a view. The value passes through int before widening back to long, and
        // the binder narrows it again.
        return playerView != null ? (int) playerView.getDuration() : 0;
    }

    /**
     * 获取已播放时长
     *
     * @return 已播放时长
     */
    @Override
    public long getCurrentPosition() {
        return playerView != null ? (int) playerView.getCurrentPosition() : 0;
    }

    /**
     * 快进
     */
    @Override
    public void fastForward() {

    }

    /**
     * 快退
     */
    @Override
    public void fastRewind() {

    }

    /**
     * 定位播放
     *
     * @param msec 播放时间
     */
    private void seekTo(int msec) {
        if (playerView != null) {
            playerView.seekTo(msec);
        }
    }

    private int getSavedPosition() {
        // A non-positive result makes play and playVideo skip seeking.
        if (replayCallback != null) {
            return replayCallback.getStartPosition();
        } else {
            return 0;
        }
    }

    private class EarphoneReceiver extends EventSubscriber<Intent> {

        @Override
        public void onEvent(Intent event) {
            // Null Intents and empty actions are ignored. Only ACTION_EARPHONE_OUT acts, and only
            // while a view is playing, giving status 7.
            if(event != null) {
                if (TextUtils.isEmpty(event.getAction())) {
                    return;
                }
                switch (event.getAction()) {
                    case "ACTION_EARPHONE_OUT":
                        if (isPlaying()) {
                            sendStatus(7);
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * 主播放页面生命周期监听
     */
    private class ActivityLifecycleReceiver extends EventSubscriber<ActivityLifecycleEvent> {

        @Override
        public void onEvent(ActivityLifecycleEvent event) {
            // Type 1 maps to status 9 and type 2 to status 8; other types send nothing.
            if (event.getType() == 1) {
                sendStatus(9);
            } else if (event.getType() == 2) {
                sendStatus(8);
            }
        }

    }


    /*-----------------------------控制-----------------------------*/

    /**
     * 播放
     */
    @Override
    public void play() {
        KLog.info("onResume");
        if (playerView != null) {
            // Each play resumes and then seeks to the callback's start position. For example, a
            // start position of 30000 gives resume and then seekTo(30000); a start position of 0
            // gives resume only.
            playerView.resume();
            int position = getSavedPosition();
            if (position > 0) {
                seekTo(position);
            }

        }
    }

    /**
     * 开始播放视频
     * @param videoId 课程视频id
     * @param url 视频地址
     */
    private void playVideo(String videoId, String url) {
        KLog.info("start-->url-->" + url);
        if (playerView != null) {
            // The speed stored for this videoId is looked up before switching source, so each
            // video resumes at its own saved speed.
            float speed = DatabaseUtils.getVideoSpeed(videoId);
            playerView.switchSource(url, speed);
            int position = getSavedPosition();
            if (position > 0) {
                seekTo(position);
            }
        }
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        KLog.info("onPause");
        if (playerView != null) {
            playerView.pause();
        }
    }

    /**
     * 是否设置了播放器
     */
    private boolean hasPlayerView(){
        return  playerView!=null;
    }

    private void saveSpeed(float speed, boolean needSave, String videoId) {
        // The speed is stored only when needSave is set and videoId is non-empty, but it is
        // applied to any current view either way; the binder always passes true.
        if (needSave) {
            if(!TextUtils.isEmpty(videoId)){
                DatabaseUtils.saveVideoSpeed(videoId, speed);
            }
        }
        if (playerView != null) {
            playerView.setSpeed(speed);
        }
    }

    /**
     * 获取播放速度
     */
    private float getSpeed() {
        // With no view, or when the view reports zero or a negative speed, 1.0 is returned. For
        // example, a reported 0 becomes 1.0.
        float speed =  playerView != null ? playerView.getSpeed() : 1F;
        if (speed <= 0) {
            speed = 1.0f;
        }
        return speed;
    }

    public class ReplayBinder extends Binder implements com.eltalix.yanxishe.modules.course.replay.service.IReplayService {


        @Override
        public View getPlayerView(Context context) {
            // Returns the same view on repeated calls until a release, so a client can attach it
            // again after recreating its screen.
            return createPlayerView(context);
        }

        @Override
        public void setReplayCallback(com.eltalix.yanxishe.modules.course.replay.service.ReplayStatusCallback callback) {
            replayCallback = callback;
        }

        /**
         * 暂停
         */
        @Override
        public void pause() {
            VideoReplayService.this.pause();
        }

        @Override
        public void play() {
            VideoReplayService.this.play();
        }

        @Override
        public void seekTo(int msec) {
            VideoReplayService.this.seekTo(msec);
        }

        @Override
        public int getCurrentPosition() {
            // Narrowed to int for the binder interface.
            return (int) VideoReplayService.this.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return (int) VideoReplayService.this.getDuration();
        }


        @Override
        public boolean isPlaying() {
            return VideoReplayService.this.isPlaying();
        }

        @Override
        public void release() {
            VideoReplayService.this.release();
        }

        /**
         * 开始播放
         *
         * @param videoId 课程视频id
         * @param url 视频url
         */
        @Override
        public void start(String videoId, String url) {
            playVideo(videoId, url);
        }

        @Override
        public boolean hasPlayerView() {
            return VideoReplayService.this.hasPlayerView();
        }

        /**
         * 设置播放速度
         */
        @Override
        public void setSpeed(float speed, String videoId) {
            saveSpeed(speed, true, videoId);
        }

        /**
         * 获取播放速度
         */
        @Override
        public float getSpeed() {
            return VideoReplayService.this.getSpeed();
        }

        @Override
        public void setOnCourseDurationListener(duration.DurationSource callback) {
            // Stored first so that a view built later also gets it, and then applied to any
            // current view.
            durationListener = callback;
            if(playerView != null) {
                playerView.setOnCourseDurationListener(durationListener);
            }
        }

        public void setOnVideoInfoListener(com.eltalix.yanxishe.modules.course.mediaplay.base.LabelProvider callback) {
           // Follows the same store-then-apply pattern as the duration listener.
           playInfoListener = callback;

            if (playerView != null) {
                playerView.setOnVideoInfoListener(playInfoListener);
            }
        }


    }

}
