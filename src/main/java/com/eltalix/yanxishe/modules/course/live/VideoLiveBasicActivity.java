/*
 * Live stream screen that plays mUrl through a LiveFlowPlayView placed in the video container,
 * with TxControllerBasic as the control bar. initData relies on the views found in initView: it
 * builds the handler and helpers, adds the player and starts playback. bindListener wires the
 * controller, the inset listener and an RxBus subscription. Controller events drive play, pause,
 * resume, back and projection, while player callbacks switch the loading bar and play button. The
 * paused and playEnded flags decide whether a play tap resumes, restarts or only shows the
 * live-ended toast.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ScreenRotateHelp;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.broadcast.EventReceiver;
import com.eltalix.broadcast.RxBus;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseActivityHandler;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.entity.LiveDisasterRevertResp;
import com.eltalix.yanxishe.modules.course.live.controller.TxControllerBasic;
import com.eltalix.yanxishe.modules.course.live.widget.BaseLivePlayView;
import com.eltalix.yanxishe.modules.course.live.widget.LiveFlowPlayView;
import com.eltalix.yanxishe.modules.course.replay.hepler.AudioFocusHelper;
import com.eltalix.yanxishe.modules.course.replay.screen.listener.OnWindowInsetListener;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.ScreenRelativeLayout;
import com.eltalix.yanxishe.tools.VideoUtils;

import app.common.TimeUtils;
import app.player3.PlayerControl;

@Route(path = VideoLiveBasicActivity.ROUTER_PATH)
public class VideoLiveBasicActivity extends AbsBaseActivity implements TxControllerBasic.PlayEventListener,
        BaseLivePlayView.LivePlayEvent, ScreenRotateHelp.ScreenRotateListener, OnWindowInsetListener {

    public static final String ROUTER_PATH = "/course/baselive";

    /**
     * Intent extra key that VideoLiveBasicActivity$$ARouter$$Autowired copies into mUrl.
     */
    public static final String PARAM_PLAY_URL = "param_play_url";

    /**
     * Public and non-private so the injector can assign it directly. A null or empty value makes
     * play and projection show the url-error toast.
     */
    @Autowired(name = PARAM_PLAY_URL)
    public String mUrl;

    /**
     * Views looked up in initView. They are null until then, so every method that uses them needs
     * initView to have run.
     */
    ScreenRelativeLayout screenLayout;
    RelativeLayout videoContainer;
    TxControllerBasic playController;
    ProgressBar loadingBar;

    /**
     * After initPlayer, livePlay and flowPlayView are the same LiveFlowPlayView. livePlay is used
     * for start, stop, pause and destroy.
     */
    private PlayerControl livePlay;
    private LiveFlowPlayView flowPlayView;

    /**
     * Carries message 10002 and the delayed jump after a disaster-revert event. onDestroy clears
     * both from its queue.
     */
    private PlayControlHandler handler;
    private PlaybackFocusListener focusListener;
    private AudioFocusHelper audioFocusHelper;
    private ScreenRotateHelp screenRotateHelper;
    /**
     * Set only by pause() while the controller is playing, and cleared by resumePlayback. It makes
     * a play tap resume instead of restarting with loading.
     */
    private boolean paused = false;
    /**
     * Set by onPlayEnd and never cleared in this class, so every later play or projection tap only
     * shows the live-ended toast.
     */
    private boolean playEnded = false;

    /**
     * Handles only message 10002, which calls the controller's pausePlayback; other messages are
     * ignored.
     */
    private static class PlayControlHandler extends AbsBaseActivityHandler<VideoLiveBasicActivity> {


        PlayControlHandler(VideoLiveBasicActivity videoLiveBasicActivity) {
            super(videoLiveBasicActivity);
        }

        @Override
        protected void handleActivityMessage(VideoLiveBasicActivity videoLiveActivity, Message msg) {
            switch (msg.what) {
                case 10002:
                    videoLiveActivity.playController.pausePlayback();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the loading bar and starts mUrl. showLoading true hides the play button while loading
     * (first start); false leaves it visible (resume). A null or empty mUrl only shows the error
     * toast and leaves the loading bar unchanged.
     */
    private void startPlayback(boolean showLoading) {
        if (!TextUtils.isEmpty(mUrl)) {
            loadingBar.setVisibility(View.VISIBLE);
            playController.setPlayButtonVisibility(showLoading ? View.INVISIBLE : View.VISIBLE);
            livePlay.startPlay(mUrl, 0L);
        } else {
            ToastUtils.show(mContext.getResources().getString(R.string.live_url_error));
        }
    }

    /**
     * Resets the play button to the play icon first. The flag is passed through to stopPlay, and a
     * null player only resets the icon.
     */
    private void stopPlayback(boolean isNeedClearLastImg) {
        playController.setPlayButtonImage(R.mipmap.ic_video_play);
        if (null != livePlay) {
            livePlay.stopPlay(isNeedClearLastImg);
        }
    }

    /**
     * Adds a match-parent LiveFlowPlayView to the container and hands it to the controller. It
     * needs videoContainer and playController from initView.
     */
    private void initPlayer() {
        flowPlayView = new LiveFlowPlayView(mContext);
        flowPlayView.setLivePlayEvent(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flowPlayView.setLayoutParams(params);
        videoContainer.addView(flowPlayView);
        livePlay = flowPlayView;

        playController.setILivePlay(flowPlayView);
    }

    /**
     * Maps AudioFocusHelper callbacks onto this screen. Focus loss pauses, regain resumes, and
     * release stops without clearing the last image. The playing check defers to the controller.
     */
    private class PlaybackFocusListener implements AudioFocusHelper.OnFocusPlayBackListener {
        @Override
        public void onFocusPlayBackPause() {
            pause();
        }

        @Override
        public void onFocusPlayBackResume() {
            resumePlayback();
        }

        @Override
        public boolean isFocusPlayBackPlaying() {
            return isPlaying();
        }

        @Override
        public void onFocusPlayBackRelease() {
            stopPlayback(false);

        }
    }

    /**
     * Clears paused, queues the 4-second 10002 message, and restarts the stream with the play
     * button left visible.
     */
    private void resumePlayback() {
        paused = false;
        handler.sendEmptyMessageDelayed(10002, 4000L);
        startPlayback(false);
    }

    @Override
    protected void bindListener() {
        screenLayout.setWindowInsetListener(this);
        playController.setOnPlayEvent(this);
        // Listens for LiveDisasterRevertResp events on the RxBus, with the receiver bound to this
        // activity through bindComponent.
        RxBus.getInstance().toObservable(LiveDisasterRevertResp.class)
                .subscribe(new EventReceiver<LiveDisasterRevertResp>() {
                    @Override
                    public void onReceive(LiveDisasterRevertResp resp) {
                        // The backup flag is cleared at once. The jump to page_url and finish()
                        // wait for the delay from TimeUtils.delayMillis(5000). An empty page_url
                        // only clears the flag.
                        EltaLixSP.getInstance().setLiveDisaster(false);
                        String pageurl = resp.getPage_url();
                        if (!TextUtils.isEmpty(pageurl)) {
                            Uri uri = Uri.parse(pageurl);
                            // Posting through handler means onDestroy's
                            // removeCallbacksAndMessages(null) cancels a pending jump and finish.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ARouter.getInstance().build(uri).navigation(mContext);
                                    finish();
                                }
                            }, TimeUtils.delayMillis(5000));
                        }
                    }
                }.bindComponent(this));
    }

    /**
     * Switches orientation through the controller. Back and projection call it to leave full
     * screen.
     */
    public void changeScreen() {
        playController.toggleOrientation();
    }

    @Override
    public int onGetViewOrientation() {
        return getRequestedOrientation();
    }

    /**
     * These player callbacks are accepted and ignored. The screen reacts through onPlayPrepared,
     * onPlayEnd, onPlayError, onLoading and onConnectSuccess.
     */
    @Override
    public void onVideoPlayLag(Bundle bundle) {
    }

    @Override
    public void onReceiveDataLag(Bundle bundle) {
    }

    @Override
    public void onPlayStart(Bundle bundle) {
    }

    @Override
    public void onPlayProgress(Bundle bundle) {
    }

    @Override
    public void onPlayStop(Bundle bundle) {
    }

    /**
     * The handler and helpers are created before initPlayer and startPlayback(true), because
     * callbacks and message 10002 use them. The first start hides the play button while loading.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        handler = new PlayControlHandler(this);
        screenRotateHelper = new ScreenRotateHelp();
        focusListener = new PlaybackFocusListener();
        audioFocusHelper = new AudioFocusHelper();

        initPlayer();
        startPlayback(true);
    }

    @Override
    protected void initView() {
        screenLayout = findViewById(R.id.contentView);
        videoContainer = findViewById(R.id.txvideo_container);
        playController = findViewById(R.id.play_video_live);
        loadingBar = findViewById(R.id.progress_video_live);
        // Portrait size comes from VideoUtils. onConfigurationChanged switches between this and
        // match-parent.
        videoContainer.setLayoutParams(VideoUtils.createVideoRelativeParams(mContext));
    }

    /**
     * Full screen means the controller reports landscape. It is false before initView.
     */
    public boolean isFullScreen() {
        return null != playController && playController.isLandscape();
    }

    public boolean isPlaying() {
        return null != playController && playController.isPlaying();
    }

    @Override
    public void onBackPressed() {
        // In full screen, back leaves full screen instead of closing the screen.
        if (isFullScreen()) {
            changeScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape fills the parent and turns off swipe-back. Portrait restores the video size,
        // the light status bar and swipe-back.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoContainer.setLayoutParams(VideoUtils.createMatchParentRelativeParams());
            setSwipeBackEnable(false);
        } else {
            videoContainer.setLayoutParams(VideoUtils.createVideoRelativeParams(mContext));
            ScreenUtils.setLightStatusBar(this);
            setSwipeBackEnable(true);
        }
    }

    @Override
    public void onWindowInset(Rect insets) {
        Log.d(TAG, "onWindowInset() called with: rect = [" + insets + "]");
    }

    /**
     * Shows the bundle's EVT_MSG text, stops without clearing the last image, and leaves the play
     * button visible with loading hidden. paused is left as it was, so a tap restarts with loading
     * unless an earlier pause set it.
     */
    @Override
    public void onPlayError(Bundle bundle) {
        ToastUtils.show(bundle.getString("EVT_MSG"));
        stopPlayback(false);
        playController.setPlayButtonVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        playController.hideControls();
    }

    @Override
    public void onConnectSuccess() {
        // Audio focus is requested only once the stream connects. focusListener then handles later
        // focus changes.
        if (null != audioFocusHelper) {
            audioFocusHelper.requestFocus(focusListener);
        }
    }

    public boolean onIsPlayLock() {
        return false;
    }

    @Override
    public void onHardwareDecodeFail(Bundle bundle) {

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        // Pending 10002 messages and the delayed jump are removed before focus is released and the
        // player destroyed, so neither runs afterwards.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        // The rotate helper is released here and given this listener again in onResume, keeping
        // the two balanced across pause and resume.
        super.onPause();
        if (null != screenRotateHelper) {
            screenRotateHelper.release();
        }
    }

    @Override
    public void onPlayPrepared() {
        loadingBar.setVisibility(View.INVISIBLE);
        playController.setPlayButtonImage(R.mipmap.ic_video_pause);
        playController.setPlayButtonVisibility(View.VISIBLE);
        // Calls the controller's pausePlayback 4 seconds after playback is ready.
        handler.sendEmptyMessageDelayed(10002, 4000L);
    }

    @Override
    public void onPlayEnd() {
        ToastUtils.show(ResUtils.getString2(R.string.live_end));
        stopPlayback(false);
        playController.setPlayButtonVisibility(View.VISIBLE);
        playController.hideControls();
        loadingBar.setVisibility(View.INVISIBLE);
        // From now on, play and projection taps only show the ended toast.
        playEnded = true;
    }

    public void pause() {
        // Controls are hidden in every case. The rest runs only while playing: it sets paused,
        // shows the play icon, and pauses with setPlayWhenReady(false) instead of stopPlay.
        playController.hideControls();
        if (playController.isPlaying()) {
            paused = true;
            playController.setPlayButtonImage(R.mipmap.ic_video_play);
            if (null != livePlay) {
                livePlay.setPlayWhenReady(false);
            }
        }
    }

    @Override
    protected void setContentView() {
        // Android requires window features to be requested before content is set, so this call
        // must stay first.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        setContentView(R.layout.activity_tx_live_simple);
    }

    @Override
    public void onEvent(int eventId, Object param) {
        // Event ids 1 and 2 hide the keyboard, 3 acts as back, 19 opens /course/projector, and 20
        // toggles play.
        switch (eventId) {
            case 1:
            case 2:
                hideKeyboard();
                break;
            // Example: ended gives a toast only; playing calls pause(); stopped after pause()
            // calls resumePlayback(); otherwise, as after an error, startPlayback(true) runs.
            case 20:
                if (playEnded) {
                    ToastUtils.show(ResUtils.getString2(R.string.live_end));
                } else if (playController.isPlaying()) {
                    pause();
                } else {
                    if (paused) {
                        resumePlayback();
                    } else {
                        startPlayback(true);
                    }
                }
                break;
            default:
                if (eventId == 3) {
                    onBackPressed();
                } else if (eventId == 19) {
                    if (playEnded) {
                        ToastUtils.show(ResUtils.getString2(R.string.live_end));
                    } else {
                        if (!TextUtils.isEmpty(mUrl)) {
                            if (isFullScreen()) {
                                changeScreen();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("url", mUrl);
                            ARouter.getInstance().build("/course/projector")
                                    .with(bundle)
                                    .navigation(mContext);
                        } else {
                            ToastUtils.show(mContext.getResources().getString(R.string.live_url_error));
                        }
                    }
                }
        }
    }

    /**
     * Gives up audio focus before destroying the player. Both are null-checked, so it does nothing
     * if initData never ran.
     */
    void releasePlayer() {
        if (null != audioFocusHelper) {
            audioFocusHelper.abandonFocus();
        }

        if (null != livePlay) {
            livePlay.destroy();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != screenRotateHelper) {
            screenRotateHelper.setListener(this);
        }
    }

    @Override
    protected int getSceneTag() {
        return 185701;
    }

    @Override
    public void onScreenRotate(int orientation) {
        // Forwards the rotate helper's orientation to the controller, which is null before
        // initView.
        if (null != playController) {
            playController.setOrientationMode(orientation);
        }
    }

    public String getPageId() {
        return null;
    }
}
