/*
 * Runs course audio playback as an Android service. It owns one AudioPlayerController and sends
 * player events on to a MediaPlayerController delegate, which is picked by course type. It also
 * keeps a media session in step with playback. Each start command carries either a release flag or
 * a course type; the course type selects the delegate, and the delegate then gets the whole start
 * intent. PlayerListener turns raw player events into the onPlayCallBack* overrides, which run the
 * base service handling first and then inform the delegate. Media buttons, headset broadcasts,
 * RxBus intents and system broadcasts all end in the same play, pause, next, previous and release
 * methods.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.MediaBroadcaseReceiver;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.mediaplay.base.LabelProvider;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaPlayer2;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerStateHelper;
import com.eltalix.yanxishe.modules.course.replay.dialog.NetChoiceDialogActivity;
import com.eltalix.yanxishe.modules.course.service.BasePlayService;

import java.io.Serializable;

import app.audio.AudioPlayerController;
import duration.DurationSource;
import app.event.EventReceiver;
import app.event.RxBus;
import app.audio2.MediaControlCallback;
import app.audio2.MediaPlayerController;
import app.audio2.MediaSessionManager;
import app.settings2.AppPrefs;
import app.common.ResourceUtils;
import com.eltalix.yanxishe.shortcuts.ShortCutsConstanse;

public class AudioPlayerService extends BasePlayService {
    /**
     * Only this exact value makes selectDelegate create or keep an AudioPlayController; any other
     * course type leaves the current delegate as it is.
     */
    public static String ORDINARY_COURSE_TYPE = "PLAY_COURSE_TYPE_ORDINARY";
    /**
     * Intent extra key read in onStartCommand; when it is missing or empty, the command only
     * reaches the media session and the delegate is not touched.
     */
    public static String EXTRA_COURSE_TYPE = "COURSE_TYPE";
    /**
     * The single live player: null before the first startPlay and after destroyPlayer, and
     * replaced by each startPlay after the previous instance is released.
     */
    public AudioPlayerController player;
    /**
     * Receives the forwarded player callbacks and transport commands; it may be null, so every
     * forward checks it first.
     */
    private MediaPlayerController playDelegate;
    private MediaSessionManager mediaSession;
    private SessionControlCallback mediaControlCallback;
    private SystemEventReceiver systemReceiver;
    /**
     * Set when registered and reset to null when unregistered, so registration happens at most
     * once at a time and can be repeated after unregistering.
     */
    private MediaReceiver mediaReceiver;
    private PlayerListener playerListener;
    public boolean autoPlay = true;

    @Override
    public void onCreate() {
        super.onCreate();
        EltaLixLog.logVerboseFormat("AudioPlayerService", "onCreate");
        // Both callbacks exist before the RxBus subscriptions and the media session are created,
        // so nothing can deliver events to a null listener.
        playerListener = new PlayerListener();
        mediaControlCallback = new SessionControlCallback();
        // Intents posted on the app's RxBus reach PlayEventReceiver and ActionReceiver, which
        // choose what to do by the intent's action string.
        RxBus.getInstance().subscribeIntent(new PlayEventReceiver().bindComponent(this));
        RxBus.getInstance().subscribeIntent(new ActionReceiver().bindComponent(this));

        systemReceiver = new SystemEventReceiver();
        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS); // 监听Home键
        systemFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // 屏幕解锁广播
        systemFilter.addAction(Intent.ACTION_USER_PRESENT);

        systemFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 挂载注册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(systemReceiver, systemFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(systemReceiver, systemFilter);
        }

        // Created last because it routes transport commands into mediaControlCallback, which must
        // already exist.
        mediaSession = new MediaSessionManager(mediaControlCallback);
    }

    @Override
    public void onDestroy() {
        // The delegate goes first, then the player and session, and then the system receiver and
        // foreground notification; the media receiver is unregistered only if playback ever
        // registered it.
        releaseDelegate();
        releasePlayer();
        if (systemReceiver != null) {
            unregisterReceiver(systemReceiver);
        }
        stopForeground(true);
        MediaSessionManager.release(mediaSession);
        unregisterMediaReceiver();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = super.onStartCommand(intent, flags, startId);
        // Every start command is offered to the session as a possible media-button intent before
        // the release flag or course type is checked.
        MediaSessionManager.handleMediaButton(mediaSession, intent);
        if (intent != null) {
            // A release request from release(Context) tears down the player, the session and the
            // delegate's provider, but the service and the selected delegate stay alive.
            if (intent.getBooleanExtra("action_release_audio", false)) {
                releasePlayer();
            } else {
                String courseType = intent.getStringExtra(EXTRA_COURSE_TYPE);
                if (!TextUtils.isEmpty(courseType)) {
                    // The delegate can still be null afterwards when the type is not
                    // ORDINARY_COURSE_TYPE and none was selected before, hence the check below.
                    selectDelegate(courseType);
                    if (playDelegate != null) {
                        playDelegate.onStartCommand(intent, flags, startId);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // A task removal caused by a shortcut trampoline action returns early: the media receiver
        // stays registered and the base handling is skipped.
        if (ShortCutsConstanse.Companion.isTrampolineAction(rootIntent.getAction())) {
            return;
        }
        unregisterMediaReceiver();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Lets the delegate clean up and drops it, so the next course-type start creates a fresh one.
     */
    public void releaseDelegate() {
        if (playDelegate != null) {
            playDelegate.onDestroy();
            playDelegate = null;
        }
    }

    /**
     * Returns 0 when there is no player or when the player throws IllegalStateException, so
     * callers never see that exception; the narrowing cast keeps only the low 32 bits of the long
     * position.
     */
    public int getCurrentPosition() {
        try {
            return player != null ? (int) player.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses the same fallbacks and the same int narrowing as getCurrentPosition.
     */
    public int getDuration() {
        try {
            return player != null ? (int) player.getDuration() : 0;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public float getPlaySpeed() {
        // A missing player and a non-positive reported speed both give 1.0; for example, a
        // reported 0 becomes 1.0 and 1.5 is returned unchanged.
        float speed = player != null ? player.getSpeed() : 1.0f;
        return speed <= 0 ? 1.0f : speed;
    }

    /**
     * For the ordinary type, an existing AudioPlayController is reused, any other delegate is
     * released and replaced, and one is created if none exists. For any other type the current
     * delegate, possibly null, is returned unchanged.
     */
    public MediaPlayerController selectDelegate(String courseType) {
        if (TextUtils.equals(courseType, ORDINARY_COURSE_TYPE)) {
            if (playDelegate == null) {
                playDelegate = new AudioPlayController(this);
            } else if (!(playDelegate instanceof AudioPlayController)) {
                playDelegate.release();
                playDelegate = new AudioPlayController(this);
            }
        }
        return playDelegate;
    }

    public boolean isPlayerBusy() {
        // True only while a player exists and reports itself ready.
        return player != null && player.isReady();
    }

    @Override
    public void stopIfRequested(boolean force) {
        super.stopIfRequested(force);
        // Runs after the base handling whatever force is; destroyPlayer does nothing when there is
        // no player.
        destroyPlayer();
    }

    /**
     * Maps headset and media broadcast commands onto the service's own playback methods; stop
     * always forces stopIfRequested(true).
     */
    private class MediaReceiver extends MediaBroadcaseReceiver {
        @Override
        protected boolean isPlaying() {
            return AudioPlayerService.this.isPlaying();
        }

        @Override
        protected boolean isValidSource(boolean valid) {
            // Returns the base receiver's validity verdict unchanged, so every source it judges
            // valid is accepted.
            return valid;
        }

        @Override
        protected void onNext() {
            AudioPlayerService.this.playNext();
        }

        @Override
        protected void onPause() {
            AudioPlayerService.this.pausePlay();
        }

        @Override
        protected void onPlay() {
            AudioPlayerService.this.resumePlay();
        }

        @Override
        protected void onStop() {
            AudioPlayerService.this.stopIfRequested(true);
        }

        @Override
        protected void onPrevious() {
            AudioPlayerService.this.playPrev();
        }
    }

    private class ActionReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                switch (action) {
                    case "action_netchoice":
                        // Defaults to 1 when the extra is missing; openNetChoiceDialog uses the
                        // same key when it opens the dialog.
                        int choiceid = intent.getIntExtra("extra_choiceid", 1);
                        //接受用户选择经流量播放
                        applyNetChoice(choiceid);
                        break;
                    case "action_netchoice_cancle":
                        // Cancelling the network choice only pauses the player; it does not
                        // release it.
                        pausePlay();
                        break;
                    case "action_paying_close_audio":
                        // Unlike the cancel action, this one does a full release of the player,
                        // the session and the provider.
                        releasePlayer();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void applyNetChoice(int choiceid) {
        // The choice is dropped when no delegate is selected.
        if (playDelegate != null) {
            playDelegate.onNetworkChoice(choiceid);
        }
    }

    /**
     * Media-session transport commands reuse the same play, pause, next, previous and release
     * paths as the broadcast receivers; the reported position is the int from getCurrentPosition
     * widened back to long.
     */
    private class SessionControlCallback implements MediaControlCallback {
        @Override
        public void onMediaPrev() {
            playPrev();
        }

        @Override
        public void onMediaNext() {
            playNext();
        }

        @Override
        public void onMediaPlay() {
            resumePlay();
        }

        @Override
        public void onMediaPause() {
            pausePlay();
        }

        @Override
        public void onMediaRelease() {
            releasePlayer();
        }

        @Override
        public long getMediaCurrentPosition() {
            return getCurrentPosition();
        }
    }

    private class PlayEventReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent o) {
            if (o != null && o.getAction() != null) {
                String action = o.getAction();
                switch (action) {
                    case "STOP_PLAY":
                        // STOP_PLAY does a full release, not a pause; actions not listed are
                        // ignored.
                        releasePlayer();
                        break;
                    case "ACTION_EARPHONE_OUT":
                        // The check avoids calling pausePlay, which always pushes a stopped state
                        // to the session, when audio was not playing.
                        if (isPlaying()) {
                            pausePlay();
                        }
                        break;
                }
            }
        }
    }

    private class SystemEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    // Clears the delegate's cache first and then tells it that the dialogs were
                    // dismissed.
                    onSystemDialogClose();
                    onSystemDialogsDismiss();
                } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                    AppPrefs.getInstance();
                    // The screen-off activity starts only when a player exists and is playing; it
                    // is finished again on ACTION_USER_PRESENT.
                    if (player != null && isPlaying()) {//正在播放
                        PixelActivity.start(context);
                    }
                } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
                    PixelActivity.finishPixelActivity();
                } else if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // Network changes are left entirely to the delegate; with no delegate, nothing
                    // happens.
                    onNetworkChanged();
                }
            }
        }
    }

    private void onSystemDialogClose() {
        if (playDelegate != null) {
            playDelegate.clearCache();
        }
    }

    private void onSystemDialogsDismiss() {
        if (playDelegate != null) {
            playDelegate.onSystemDialogsDismiss();
        }
    }

    private void onNetworkChanged() {
        if (playDelegate != null) {
            playDelegate.onNetworkChanged();
        }
    }

    /**
     * Releases through a start command with the action_release_audio flag instead of binding; if
     * the service was not running, this starts it.
     */
    public static void release(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, AudioPlayerService.class);
        intent.putExtra("action_release_audio", true);
        context.startService(intent);
    }

    /**
     * 启动服务
     */
    public static void startPlayService(Context context) {
        if (context == null) return;
        try {
            // Any exception from startService is printed and swallowed, so callers carry on.
            context.startService(new Intent(context, AudioPlayerService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onStartCommand uses the course type to select the delegate, then hands the whole intent to
     * it, including the Serializable toggle info under action_toggle_play_course_info.
     */
    public static void startPlayCourse(Context context, String courseType, ServiceTogglePlayInfo serviceTogglePlayInfo) {
        if (context == null) return;
        Intent service = new Intent(context, AudioPlayerService.class);
        service.putExtra(EXTRA_COURSE_TYPE, courseType);
        service.putExtra("action_toggle_play_course_info", serviceTogglePlayInfo);
        context.startService(service);
    }

    /**
     * 停止服务
     */
    public static void stopPlayService(Context context) {
        if (context == null) return;
        context.stopService(new Intent(context, AudioPlayerService.class));
    }

    public static void unbindPlayService(Context context, ServiceConnection serviceConnection) {
        if (context != null && serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
    }

    /**
     * Binds with BIND_AUTO_CREATE and also starts the service, so it remains a started service
     * after the caller unbinds.
     */
    public static void bindPlayService(Context context, ServiceConnection serviceConnection) {
        if (context != null && serviceConnection != null) {
            context.bindService(new Intent(context, AudioPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            startPlayService(context);
        }
    }

    protected boolean isPlayerReleased() {
        return player == null;
    }

    @Override
    public void onPlayCallBackStart(boolean playStart) {
        super.onPlayCallBackStart(playStart);
        // Called on every playback start, but registerMediaReceiver ignores repeats, so only one
        // receiver is registered.
        registerMediaReceiver();
        if (playDelegate != null) {
            playDelegate.onPlayStart();
        }
    }

    @Override
    public void onPlayCallBackEnd(boolean playEnd) {
        super.onPlayCallBackEnd(playEnd);
        if (playDelegate != null) {
            playDelegate.onPlayComplete();
        }
    }

    @Override
    public void onPlayCallBackPause() {
        super.onPlayCallBackPause();
        if (playDelegate != null) {
            playDelegate.stopPlayback2();
        }
    }

    @Override
    public void onPlayCallBackRelease(int reason) {
        super.onPlayCallBackRelease(reason);
        if (playDelegate != null) {
            playDelegate.onPlayStopped();
        }
    }

    @Override
    public void onPlayCallBackProgress(long position, long duration, long playProgress) {
        super.onPlayCallBackProgress(position, duration, playProgress);
        // Each progress tick requests a throttled session update before the progress goes on to
        // the delegate.
        MediaSessionManager.updatePlaybackStateThrottled(mediaSession, true);
        if (playDelegate != null) {
            playDelegate.onPlayProgress(position, duration, playProgress);
        }
    }

    private void notifyPlayStopped() {
        if (playDelegate != null) {
            // Reached only from releasePlayer, after the player and session are already gone.
            playDelegate.releaseProvider();
        }
    }

    /**
     * Serves as the player's event listener and as its video-info provider, both attached in
     * startPlay; its label is the current delegate's video info.
     */
    private class PlayerListener implements PlayerEventListener, LabelProvider {
        @Override
        public void onPlayerSpeedChanged(MediaPlayer2 mp, float speed) {
            PlayerStateHelper.applySpeed(this, mp, speed);
        }

        @Override
        public String getLabel() {
            return getCurrentCourseId();
        }

        @Override
        public boolean isPlayerBusy() {
            // Always reports busy, unlike the service's own isPlayerBusy.
            return true;
        }

        @Override
        public void onPlayerStarted(MediaPlayer2 mp) {
            onPlayPrepare();
        }

        @Override
        public void onPlayerPrepared(MediaPlayer2 mp) {
            onPlayCallBackStart(true);
        }

        @Override
        public void onPlayerCleared() {
        }

        @Override
        public void onPlayerStateChanged(MediaPlayer2 mp, int newState) {
            onPlayCallBackRelease(newState);
        }

        @Override
        public void onPlayerProgress(MediaPlayer2 mp, long position, long duration, long playProgress) {
            onPlayCallBackProgress(position, duration, playProgress);
        }

        @Override
        public void onPlayerError(MediaPlayer2 mp, int error, String extra) {
            // Only error code 2001 destroys the player; every other error code is ignored here.
            if (error == 2001) {
                destroyPlayer();
            }
        }

        @Override
        public void onPlayerPaused(MediaPlayer2 mp) {
            EltaLixLog.logVerbose("onCompletion");
            onPlayCallBackEnd(true);
        }

        @Override
        public void onPlayerEnded(MediaPlayer2 mp) {
            onPlayCallBackPause();
        }
    }

    private void onPlayPrepare() {
        if (playDelegate != null) {
            playDelegate.onPlayIdle();
        }
    }

    private String getCurrentCourseId() {
        // Falls back to an empty string when no delegate is selected.
        return playDelegate != null ? playDelegate.getVideoInfo() : "";
    }

    @Override
    public BasePlayService.PlayBinder createBinder(Intent intent) {
        // Bound activities cast the returned binder to this class's PlayBinder to reach
        // selectDelegate and releasePlayer.
        return new PlayBinder();
    }

    @Override
    protected boolean isPlaying() {
        // Returns false when there is no player or when the player throws IllegalStateException.
        if (player != null) {
            try {
                return player.isPlaying();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public MediaNotification.MediaData getMediaData() {
        if (playDelegate != null) {
            // Null when no delegate is selected.
            return playDelegate.buildMediaData();
        }
        return null;
    }

    protected void playNext() {
        if (playDelegate != null) {
            playDelegate.playNext();
        }
    }

    protected void playPrev() {
        if (playDelegate != null) {
            playDelegate.playPrevious();
        }
    }

    protected void resumePlay() {
        // Does nothing when there is no player; unlike pausePlay, it pushes no session state
        // itself and leaves that to progress ticks.
        if (player != null) {
            player.resume();
        }
    }

    public void pausePlay() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        // The stopped state is sent even when there was no player or it was already paused.
        MediaSessionManager.updatePlaybackStateNow(mediaSession, false);
    }

    public void seekPlayer(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void destroyPlayer() {
        if (player != null) {
            // The player is released before the release callback with reason 0, and the field is
            // cleared last, so the callback still sees the old instance.
            player.release();
            onPlayCallBackRelease(0);
            player = null;
        }
    }

    public void releasePlayer() {
        // Full teardown: the player, then the media session, then the delegate's provider. The
        // delegate itself stays selected.
        destroyPlayer();
        MediaSessionManager.release(mediaSession);
        notifyPlayStopped();
    }

    public void setPlaySpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public void openNetChoiceDialog(long audioSize, int choiceid) {
        Intent intent = new Intent(this, NetChoiceDialogActivity.class);
        // A service needs FLAG_ACTIVITY_NEW_TASK to start an activity; EXCLUDE_FROM_RECENTS keeps
        // the dialog out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("extra_choiceid", choiceid);
        intent.putExtra("extra_audio_size", audioSize);
        startActivity(intent);
    }

    public void showNonWifiToast(String audioSize) {
        String str = String.format("非WI-FI网络,\n本音频约%s流量", audioSize);
        SpannableString spannableString = new SpannableString(str);
        // Colours only the first place audioSize appears in the message; for "12MB", the span
        // covers the 4 characters starting at that place.
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_d7ab70)), str.indexOf(audioSize), str.indexOf(audioSize) + audioSize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ToastUtils.showLong(spannableString);
    }

    public AudioPlayerController startPlay(String videoInfo, long processPos, float speed) {
        // The old player is destroyed first, and listeners and the start position are set before
        // switchSource loads the new source. Session metadata and a playing state are published
        // only when a delegate exists.
        destroyPlayer();
        player = new AudioPlayerController(getBaseContext());
        player.setListener(playerListener);
        player.setOnCourseDurationListener(getCourseDurationListener());
        player.setOnVideoInfoListener(playerListener);
        player.seekTo(processPos);
        player.switchSource(videoInfo, speed);
        //设置Session数据
        if (playDelegate != null) {
            MediaSessionManager.updateMetadataFor(mediaSession, playDelegate.getMediaSessionData(), this);
            MediaSessionManager.updatePlaybackStateNow(mediaSession, true);
        }
        return player;
    }

    private DurationSource getCourseDurationListener() {
        if (playDelegate != null) {
            // Returns null with no delegate, so the player then gets a null duration listener.
            return playDelegate.getPlayerState();
        }
        return null;
    }

    protected void registerMediaReceiver() {
        if (mediaReceiver == null) {
            MediaBroadcaseReceiver.register(this, mediaReceiver = new MediaReceiver());
        }
    }

    protected void unregisterMediaReceiver() {
        // Does nothing when not registered, so both onTaskRemoved and onDestroy can call it.
        if (mediaReceiver != null) {
            MediaBroadcaseReceiver.unregister(this, mediaReceiver);
            mediaReceiver = null;
        }
    }

    /**
     * Gives bound clients delegate selection and full release on top of the base binder.
     */
    public class PlayBinder extends BasePlayService.PlayBinder {
        public MediaPlayerController selectDelegate(String courseType) {
            return AudioPlayerService.this.selectDelegate(courseType);
        }

        public void releasePlayer() {
            AudioPlayerService.this.releasePlayer();
        }
    }

    /**
     * Serializable so it can travel as an Intent extra; getCourseId and getVideoId turn null into
     * an empty string, while getSceneId and getSkuMode may return null.
     */
    public static class ServiceTogglePlayInfo implements Serializable {

        private String skuMode;
        private String sceneId;
        private String courseId;
        private String videoId;
        private boolean isFm;
        private boolean isOffline;
        public ServiceTogglePlayInfo(String skuMode, String sceneId, String courseId, String videoId) {
            this.skuMode = skuMode;
            this.sceneId = sceneId;
            this.courseId = courseId;
            this.videoId = videoId;
        }

        /**
         * Only courseId is set; sku mode, scene id and video id stay null, and both flags stay
         * false.
         */
        public ServiceTogglePlayInfo(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseId() {
            return courseId == null ? "" : courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getSkuMode() {
            return skuMode;
        }

        public void setSkuMode(String skuMode) {
            this.skuMode = skuMode;
        }

        public String getVideoId() {
            return videoId == null ? "" : videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public boolean isFm() {
            return isFm;
        }

        public void setFm(boolean fm) {
            isFm = fm;
        }

        public boolean isOffline() {
            return isOffline;
        }

        public void setOffline(boolean offline) {
            isOffline = offline;
        }
    }
}
