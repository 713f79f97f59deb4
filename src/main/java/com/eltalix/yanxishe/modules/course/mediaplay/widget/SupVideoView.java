/*
 * Hosts one playback engine inside an inflated layout, binds a control panel to it, and relays
 * engine events to that panel and to an optional caller callback. At construction the engine is
 * chosen from AppPrefs (ExoPlayerView or TXVideoView), and a broadcast receiver for connectivity
 * and close-system-dialogs is registered. Playback goes through startPlay, which resets and
 * releases the current state and then hands the URL, seek position and speed to that same engine
 * instance before storing it as currentPlayer. PlayerEventBridge turns engine events into the
 * onPlayCallBack methods, which update the panel, the progress, paused and ended fields, and
 * keep-screen-on. Subclasses change behaviour through protected hooks such as checkPlayAllowed,
 * isReadyToPlay and createCourseDuration.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.LabelProvider;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaPlayer2;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.ExoPlayerView;
import com.eltalix.yanxishe.modules.course.mediaplay.videoview.TXVideoView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController;
import com.eltalix.yanxishe.tools.VolumeBrightnessUtil;

import app.common.OrientationHelper2;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import duration.DurationSource;
import app.event.EventReceiver;
import app.event.RxBus;
import playerview.PlayerView2;
import playerview.SnapshotListener;
import app.settings2.AppPrefs;
import app.view.ViewHelper;

import java.lang.ref.WeakReference;

/**
 * 视频播放嵌套player,并绑定控制面板
 */
public class SupVideoView extends RelativeLayout implements PlayCallback {

    protected FrameLayout videoViewContainer; // 放置player
    private FrameLayout controllerContainer; // 放置控制面板

    protected Context context;
    /**
     * Created once in inflateViews and never cleared, unlike currentPlayer; that is why startPlay
     * can reuse it after releasePlayer.
     */
    private PlayerView2 player;

    protected FrameLayout tvPlayerContainer;
    protected FrameLayout barrageLayer;//弹幕视图容器
    protected PlayCallback playCallback; // 上层调用者的回调
    // 播放数据信息
    private String pageId; // 页面ID
    private String url;// 播放地址
    /**
     * Zeroed by releasePlayer, resetProgress and the end callback; playCurrent restarts from this
     * value, so it is 0 after an end or a release.
     */
    protected long progress = 0; // 当前播放进度
    private boolean paused = false; // 是否暂停了播放
    private boolean ended; // 播放是否结束 已经播放完毕
    /**
     * Gates startOrientationListening and stopOrientationListening; while it is false, both
     * methods do nothing.
     */
    private boolean autoStart = false;
    /**
     * Only read in this class: it is passed to checkPlayAllowed, returned by isPlaybackPending and
     * isPlayerBusy, and forwarded as the auto flag of the start and pause events.
     */
    protected boolean playWhenReady = false;
    /**
     * Set by releasePlayer and cleared once startPlay has attached a new source.
     */
    private boolean released = false;
    /**
     * Last requested rate, 1.0 by default; playUrlAtSpeed passes it to startPlay, so a rate chosen
     * earlier carries over to the next source.
     */
    private float speed = 1.0f;
    /**
     * Kept even while there is no engine, so onPlayCallBackStart can reapply it when a source
     * starts.
     */
    private boolean muted = false;
    /**
     * Both providers are handed to the engine in inflateViews so that it can pull the page label
     * and course duration from this view.
     */
    protected PageIdProvider pageIdProvider;
    protected DurationProvider durationProvider;
    /**
     * Null until startPlay runs with an engine present, and null again after releasePlayer; most
     * commands below do nothing while it is null.
     */
    protected MediaPlayer2 currentPlayer;
    private SupBasePlayController controller; //控制面板
    private PlayerEventBridge playerListener;
    /**
     * Non-null only between registerSystemReceiver and unregisterSystemReceiver.
     */
    private SystemEventReceiver systemEventReceiver;

    public SupVideoView(Context context) {
        super(context);
        initWithContext(context);
    }

    public SupVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public SupVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithContext(context);
    }

    /**
     * Asks the engine for a snapshot that is delivered to snapshotListener; nothing happens if
     * there is no engine.
     */
    public void addPlayerEvent(SnapshotListener snapshotListener) {
        if (player != null) {
            player.takeSnapshot(snapshotListener);
        }
    }

    /**
     * Subclass hook consulted by resumePlayer, and by startPlay when play is true; the default
     * always allows playback.
     */
    protected boolean checkPlayAllowed(boolean playWhenReady){
        return true;
    }

    /**
     * On API 26 and above the receiver is registered with the not-exported flag; older releases
     * use the two-argument overload.
     */
    private void registerSystemReceiver() {
        systemEventReceiver = new SystemEventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(systemEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(systemEventReceiver, intentFilter);
        }
    }

    /**
     * Can run twice, from onDetachedFromWindow and from release2; nulling the field makes the
     * second call a no-op, and the catch absorbs the exception Android throws for a receiver that
     * is not registered.
     */
    private void unregisterSystemReceiver() {
        try {
            if (systemEventReceiver != null) {
                context.unregisterReceiver(systemEventReceiver);
                systemEventReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate for duration reporting; with the default of false, getCourseDuration always returns
     * null.
     */
    protected boolean isReadyToPlay() {
        return false;
    }

    /**
     * Tells the callbacks whether context may be cast to Activity for keep-screen-on; a subclass
     * hosted outside an Activity must return false.
     */
    protected boolean isActivityHost() {
        return true;
    }

    /**
     * Subclass hooks that supply data to DurationProvider and PageIdProvider; the defaults give
     * null and an empty string.
     */
    protected CourseDurationModel createCourseDuration(String pageId, boolean controllerShowing) {
        return null;
    }

    protected String getPageIdValue() {
        return "";
    }

    /**
     * Reached through DurationProvider when the engine asks for duration data; it returns null
     * unless isReadyToPlay allows, and it passes the stored pageId and isControllerShowing to the
     * subclass hook.
     */
    private CourseDurationModel getCourseDuration() {
        if (!isReadyToPlay()) {
            return null;
        }
        return createCourseDuration(pageId, isControllerShowing());
    }

    public void onNetworkChanged() {
    }

    protected void onSystemDialogClosed() {
    }

    /**
     * Releases the orientation helper only when autoStart is set; startOrientationListening
     * reattaches controllerCallback under the same condition.
     */
    public void stopOrientationListening() {
        if (autoStart && orientationHelper != null) {
            orientationHelper.release();
        }
    }

    /**
     * Full teardown: it releases the engine and also unregisters the broadcast receiver.
     */
    public void release2() {
        releasePlayer();
        unregisterSystemReceiver();
    }

    public void startOrientationListening() {
        if (autoStart && orientationHelper != null) {
            orientationHelper.setListener(controllerCallback);
        }
    }

    public void pausePlayer() {
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    /**
     * Casts context to Activity whenever the screen is landscape, so it needs an Activity host in
     * that case.
     */
    public void setPortrait() {
        if (ViewHelper.isLandscape(context)) {
            Activity activity = (Activity) context;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Clears paused and progress and drops currentPlayer, so a later playCurrent starts from 0;
     * the panel's loading view is hidden afterwards.
     */
    public void releasePlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        paused = false;
        progress = 0;
        currentPlayer = null;
        released = true;
        refreshControllerState();
    }

    /**
     * True only after a pause event while the engine does not report playback; togglePlay uses the
     * same paused flag to choose resume over a fresh start.
     */
    public boolean isPausedNotPlaying() {
        return !isPlaying2() && paused;
    }

    public boolean isControllerShowing() {
        return controller != null && controller.isLandscape();
    }

    public boolean isPlaybackPending() {
        return this.playWhenReady;
    }

    public boolean isPlaying2() {
        if (currentPlayer != null) {
            return currentPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Replays the stored url from the stored progress, which is 0 after an end or a release.
     */
    public void replayVideo() {
        playCurrent();
    }

    /**
     * Runs at the start of startPlay, before releasePlayer, so the panel is reset before the new
     * source loads.
     */
    public void resetProgress() {
        if (controller != null) {
            controller.onControllerReady();
        }
        progress = 0;
    }

    /**
     * Does nothing if checkPlayAllowed refuses or if no engine is active.
     */
    public void resumePlayer() {
        if(!checkPlayAllowed(playWhenReady)){
            return;
        }
        if (currentPlayer != null) {
            currentPlayer.resume();
        }
    }

    public void refreshController() {
        if (controller != null) {
            controller.showLoadingView();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterSystemReceiver();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only runs on a size change. A view at most 50dp tall hides the panel and barrage layers;
        // for example, a 40dp strip hides both, while a 200dp view shows both.
        if (changed) { // 尺寸有变化
            // 根据尺寸,判断是否需要隐藏自定义控制面板
            if (bottom - top <= ScreenUtils.getInstance().dpToPx(50.0F)) {
                barrageLayer.setVisibility(View.GONE);
                controllerContainer.setVisibility(View.GONE);
            } else {
                controllerContainer.setVisibility(View.VISIBLE);
                barrageLayer.setVisibility(View.VISIBLE);
            }
        }
    }

    // 播放错误 释放资源
    protected void onPlayError(int type, String message) {
        // Drops the engine and asks the panel to reset its playback state.
        releasePlayer();
        refreshControllerState();
        if (controller != null) {
            controller.onPlaybackReset();
        }
    }

    /**
     * Marks playback ended and passes auto to the panel and the caller. It then zeroes progress
     * and clears paused, so the next togglePlay or playCurrent starts from the beginning.
     */
    @Override
    public void onPlayCallBackEnd(boolean auto) {
        refreshControllerState();
        ended = true;
        if (controller != null) {
            controller.onLockChanged(auto);
        }
        if (playCallback != null) {
            playCallback.onPlayCallBackEnd(auto);
        }
        progress = 0;
        paused = false;
    }

    /**
     * Sets paused before the caller is notified, so a togglePlay made from inside that callback
     * already resumes rather than restarts.
     */
    @Override
    public void onPlayCallBackPause() {
        refreshControllerState();
        if (controller != null) {
            controller.onVideoCompleted();
        }
        paused = true;
        if (playCallback != null) {
            playCallback.onPlayCallBackPause();
        }
    }

    /**
     * While the user drags the seek bar, the panel is not updated, so engine positions do not
     * fight the drag; progress is still recorded for playCurrent and getCurrentProgress.
     */
    @Override
    public void onPlayCallBackProgress(long progress, long duration, long bufferedPosition) {
        if (controller != null) {
            if (!controller.isSeeking()) {
                controller.onProgressUpdate(progress, duration, bufferedPosition);
            }
        }
        this.progress = progress;
        if (this.playCallback != null) {
            this.playCallback.onPlayCallBackProgress(progress, duration, bufferedPosition);
        }
    }

    /**
     * Undoes the keep-screen-on that onPlayCallBackStart set; the Activity cast relies on
     * isActivityHost.
     */
    @Override
    public void onPlayCallBackRelease(int status) {
        if (controller != null) {
            controller.onVideoCompleted();
        }
        paused = false;
        if (this.playCallback != null) {
            this.playCallback.onPlayCallBackRelease(status);
        }
        if (context != null && isActivityHost()) {
            Activity activity = (Activity) context;
            ScreenUtils3.clearKeepScreenOn(activity);
        }
    }

    /**
     * Keeps the screen on for an Activity host, and reapplies the stored mute flag last, so a mute
     * set before the source started takes effect.
     */
    @Override
    public void onPlayCallBackStart(boolean auto) {
        refreshControllerState();
        if (context != null && isActivityHost()) {
            Activity activity = (Activity) context;
            ScreenUtils3.keepScreenOn(activity);
        }
        if (controller != null) {
            controller.hideLoadingView();
            controller.exitFullScreenIfLandscape(auto);
        }
        if (playCallback != null) {
            playCallback.onPlayCallBackStart(auto);
        }
        setMute(muted);
    }

    public boolean isNetworkOff() {
        return VolumeBrightnessUtil.getVolume() == 0;
    }

    /**
     * Forwards the engine's buffering speed to the panel's loading indicator.
     */
    protected void onBufferSpeed(float speed) {
        if (controller != null) {
            controller.setLoadingProgress(speed);
        }
    }

    protected void onBufferingStart() {
        if (controller != null) {
            controller.resetControls();
        }
    }

    public void refreshControllerState() {
        if (controller != null) {
            controller.hideLoadingView();
        }
    }

    public void setIgnoreFocusGrab(boolean ignore) {
        if (player instanceof ExoPlayerView) {
            ((ExoPlayerView) player).setIgnoreFocusGrab(ignore);
        }
    }

    /**
     * The flag is stored even when there is no engine, so onPlayCallBackStart can apply it later.
     */
    public void setMute(boolean mute) {
        this.muted = mute;
        if (currentPlayer != null) {
            currentPlayer.setMute(mute);
        }
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPlayCallBackListener(PlayCallback callback) {
        this.playCallback = callback;
    }

    /**
     * Stored so that the next startPlay hands it to the new source; it is also applied to a
     * running engine.
     */
    public void setSpeed(float speed) {
        DebugLog.logDebug("setSpeed-->" + speed);
        this.speed = speed;
        if (currentPlayer != null) {
            currentPlayer.setSpeed(speed);
        }
    }

    /**
     * Acts only on an active engine; the progress field follows on the next progress event.
     */
    public void seekTo(int progress) {
        if (currentPlayer != null) {
            currentPlayer.seekTo(progress);
        }
    }

    public long getCurrentProgress() {
        return progress;
    }

    public long getDuration() {
        if (currentPlayer != null) {
            return currentPlayer.getDuration();
        }
        return 0;
    }

    public void playCurrent() {
        playUrl(url, progress);
    }

    public void seekAndPlay(long seek) {
        playUrl(url, seek);
    }

    /**
     * Always passes play as true, so checkPlayAllowed is consulted.
     */
    public void playUrl(String url, long seek) {
        playUrlAtSpeed(url, seek, true);
    }

    /**
     * An empty url is reported and ignored without changing any state. If play is true and
     * checkPlayAllowed refuses, the panel is reset and the earlier engine is left as it is. Order
     * matters: resetProgress and releasePlayer both zero progress, so seek is stored after them,
     * and the listener and seek are set before switchSource loads the url. For example,
     * startPlay(u, 30000, 1.5f, true) with playback allowed leaves progress at 30000, speed at 1.5
     * and currentPlayer set.
     */
    public void startPlay(String url, long seek, float speed, boolean play) {
        if (TextUtils.isEmpty(url)) {
            String msg = "startPlay=url=null";
            DebugLog.reportError("200","数据异常", msg);
            return;
        }
        this.speed = speed;
        this.url = url;
        if(play){
            boolean check = checkPlayAllowed(playWhenReady);
            if(!check){
                controller.onPlaybackReset();
                return;
            }
        }
        resetProgress();
        releasePlayer();
        this.progress = seek;
        if (player != null) {
            player.setIPlayListener(playerListener);
            player.seekTo(seek);
            player.switchSource(this.url, this.speed);
            currentPlayer = player;
            ended = false;
            released = false;
        }
    }

    /**
     * Uses the stored speed rather than taking one, so a rate set through setSpeed applies to the
     * new url.
     */
    public void playUrlAtSpeed(String url, long seek, boolean play) {
        startPlay(url, seek, speed, play);
    }

    public void setAutoStart(boolean isAuto) {
        this.autoStart = isAuto;
    }

    /**
     * With no engine, the stored url plays from progress; while playing, it pauses; with paused
     * set, it resumes; otherwise, for example after an end where paused is false, it plays again
     * from progress.
     */
    protected void togglePlay() {
        if (currentPlayer == null) {
            playCurrent();
            return;
        }
        if (isPlaying2()) {
            pausePlayer();
        } else if (paused) {
            resumePlayer();
        } else {
            playCurrent();
        }
    }

    /**
     * Shared by all three constructors; inflation creates the engine, the containers and the
     * providers, and initCallbacks then sets up orientation handling and the system receiver.
     */
    public void initWithContext(Context context) {
        this.context = context;
        inflateViews();
        initCallbacks();
    }

    /**
     * Replaces any panel already in the container, lets the new one fill it (-1 is MATCH_PARENT),
     * and wires listener to it; a null controller leaves everything unchanged.
     */
    public void attachController(SupBasePlayController controller, SupBasePlayController.ControllerListener listener) {
        if (controller == null) {
            return;
        }
        if (controllerContainer != null) {
            controllerContainer.removeAllViews();
        }
        FrameLayout.LayoutParams controllerLayout = new FrameLayout.LayoutParams(-1, -1);
        controllerContainer.addView(controller, controllerLayout);
        this.controller = controller;
        controller.setControllerListener(listener);
    }

    public void dismissController() {
        BasePlayController controller = this.controller;
        if (controller != null) {
            controller.pausePlayback();
        }
    }

    protected void initCallbacks() {
        controllerCallback = new ControllerCallback();
        orientationHelper = new OrientationHelper2();
        registerSystemReceiver();
    }

    /**
     * The engine type is read from AppPrefs only here, so changing the preference affects only
     * views created afterwards. The earphone receiver is also subscribed on RxBus here.
     */
    protected void inflateViews() {
        LayoutInflater.from(context).inflate(R.layout.sup_video_view, this, true);
        videoViewContainer = findViewById(R.id.video_view_container);
        tvPlayerContainer = findViewById(R.id.tv_player_container);
        AppPrefs prefs = AppPrefs.getInstance();
        if (prefs.isExoplayer2Player()) {
            player = new ExoPlayerView(context);
        } else {
            player = new TXVideoView(context);
        }
        player.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        videoViewContainer.addView((View) player);
        controllerContainer = findViewById(R.id.play_controller_container);
        playerListener = new PlayerEventBridge();
        durationProvider = new DurationProvider(this);
        pageIdProvider = new PageIdProvider(this);
        player.setOnCourseDurationListener(durationProvider);
        player.setOnVideoInfoListener(pageIdProvider);
        RxBus.getInstance().subscribeIntent(new EarphoneReceiver2().bindComponent(context));
        barrageLayer = findViewById(R.id.play_barrage_layer);
    }

    /**
     * Routes engine events into this view's callback methods; the engine receives it in startPlay
     * through setIPlayListener.
     */
    private class PlayerEventBridge implements PlayerEventListener {

        @Override
        public void onPlayerPrepared(MediaPlayer2 player) {
            onPlayCallBackStart(playWhenReady);
        }

        @Override
        public void onPlayerCleared() {
            onBufferingStart();
        }

        @Override
        public void onPlayerStateChanged(MediaPlayer2 player, int state) {
            onPlayCallBackRelease(state);
        }

        @Override
        public void onPlayerStarted(MediaPlayer2 player) {
            refreshController();
        }

        /**
         * Reports playWhenReady to the engine as its busy state.
         */
        @Override
        public boolean isPlayerBusy() {
            return playWhenReady;
        }

        @Override
        public void onPlayerError(MediaPlayer2 player, int type, String message) {
            onPlayError(type, message);
        }

        @Override
        public void onPlayerSpeedChanged(MediaPlayer2 player, float speed) {
            onBufferSpeed(speed);
        }

        @Override
        public void onPlayerPaused(MediaPlayer2 player) {
            onPlayCallBackEnd(playWhenReady);
        }

        @Override
        public void onPlayerProgress(MediaPlayer2 player, long progress, long duration, long buffer) {
            onPlayCallBackProgress(progress, duration, buffer);
        }

        @Override
        public void onPlayerEnded(MediaPlayer2 player) {
            onPlayCallBackPause();
        }
    }

    /**
     * Receives the two actions registered in registerSystemReceiver and passes them to the
     * overridable hooks onSystemDialogClosed and onNetworkChanged.
     */
    private class SystemEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            } else if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (intent.getAction() == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) { // 按下 Home 键弹出系统对话框
                DebugLog.logVerbose("recentapps");
                onSystemDialogClosed();
            } else if (intent.getAction() == ConnectivityManager.CONNECTIVITY_ACTION) {
                DebugLog.logVerbose("网络变换");
                onNetworkChanged();
            }
        }
    }

    /**
     * Holds the view only weakly, so an engine that keeps this provider does not keep the view
     * alive; getLabel returns null once the view is collected.
     */
    public static class PageIdProvider implements LabelProvider {
        private final WeakReference<SupVideoView> viewRef;

        @Override
        public String getLabel() {
            SupVideoView videoView = this.viewRef.get();
            if (videoView != null) {
                return videoView.getPageIdValue();
            }
            return null;
        }

        private PageIdProvider(SupVideoView view) {
            this.viewRef = new WeakReference<>(view);
        }
    }

    /**
     * Same weak-reference pattern as PageIdProvider; it returns null once the view is collected or
     * while isReadyToPlay is false.
     */
    public static class DurationProvider implements DurationSource {
        private final WeakReference<SupVideoView> viewRef;

        @Override
        public CourseDurationModel getCourseDuration() {
            SupVideoView videoView = this.viewRef.get();
            if (videoView != null) {
                return videoView.getCourseDuration();
            }
            return null;
        }

        private DurationProvider(SupVideoView view) {
            this.viewRef = new WeakReference<>(view);
        }
    }

    /**
     * Subscribed through RxBus in inflateViews; it pauses playback when an intent with action
     * ACTION_EARPHONE_OUT is posted.
     */
    private class EarphoneReceiver2 extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent event) {
            if (event != null && !TextUtils.isEmpty(event.getAction())) {
                String action = event.getAction();
                if (action.equals("ACTION_EARPHONE_OUT")) {
                    pausePlayer();
                }
            }
        }
    }

    private ControllerCallback controllerCallback;

    /**
     * Connects OrientationHelper2 to the panel and the host. It answers the rotation query from
     * the panel, falls back to portrait when context is not an Activity, and passes each applied
     * orientation to the panel.
     */
    private class ControllerCallback implements OrientationHelper2.OrientationCallback {
        @Override
        public boolean isRotationAllowed() {
            if (controller != null) {
                return controller.isGestureBlocked();
            }
            return false;
        }

        @Override
        public int getRequestedOrientation2() {
            if (context != null && context instanceof Activity) {
                return ((Activity) context).getRequestedOrientation();
            }
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        @Override
        public void onOrientationApplied(int orientation) {
            if (controller != null) {
                controller.setOrientationMode(orientation);
            }
        }
    }

    private OrientationHelper2 orientationHelper;
}
