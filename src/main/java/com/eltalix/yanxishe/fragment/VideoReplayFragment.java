/*
 * Hosts an ijkplayer video view for one course video and drives its whole playback cycle.
 * Depending on channelType, it either asks the server for the available stream URLs or plays a
 * locally stored file, and keeps the URLs per clarity in playUrl. Clicks and gestures arrive from
 * PlayController, the play button, the clarity list, network broadcasts and dialogs, and all of
 * them go through one CallBackListener. The host activity hears about playback changes through
 * OnPlayEvent codes. A Timer posts to MyHandler every few seconds to report the play state to the
 * server, and progress is saved on stop.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.ClarityAdapter;
import com.eltalix.yanxishe.application.HDApplicationReal;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.base.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.dialog.NetChoiceDialog;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.entity.LoopInterval;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.entity.VideoUrl;
import com.eltalix.yanxishe.entity.content.LoopIntervalContent;
import com.eltalix.yanxishe.entity.content.PlaySizeContent;
import com.eltalix.yanxishe.entity.content.VideoUrlContent;
import com.eltalix.yanxishe.entity.post.PushWatchProgress;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.model.ActionInfoManger;
import com.eltalix.yanxishe.model.StatusBarHelper;
import com.eltalix.yanxishe.modules.degree.helper.DegreeCreditHelper;
import com.eltalix.yanxishe.notification.HDNotificationFactory;
import com.eltalix.yanxishe.receiver.NetWorkChangeReceiver;
import com.eltalix.yanxishe.tools.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.FileVideoUtils;
import com.eltalix.yanxishe.tools.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.NetUtils;
import com.eltalix.yanxishe.tools.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.tools.VideoUtils;
import com.eltalix.yanxishe.widget.PlayController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.example.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Lint is silenced because the fragment has a constructor with arguments; those values live only
 * in fields, not in an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class VideoReplayFragment extends AbsBaseFragment {

    /**
     * Channel values, chosen with the constructor or setChannelType, decide the URL source: the
     * two online channels request URLs, while CHANNEL_OFF_LINE reads a file from FileVideoUtils.
     */
    public static final int CHANNEL_REPLAY = 1;
    public static final int CHANNEL_PRE = 2;
    public static final int CHANNEL_OFF_LINE = 3;

    /**
     * Keys of playUrl and values of clarityType; the audio-only source is stored under the literal
     * key 2.
     */
    public static final int CLARITY_HD = 0;
    public static final int CLARITY_SD = 1;

    /**
     * ACTION_* values tag server requests and come back as actionId in onSuccess; SEND_LOOP,
     * HIDE_NAVIGATION and HIDE_PLAY_CONTROL are MyHandler message codes. Equal numbers in the two
     * groups never meet.
     */
    private static final int ACTION_PLAY_SIZE = 5;
    private static final int SEND_LOOP = 3;
    private static final int ACTION_GET_LOOP_TIME = 3;
    private static final int ACTION_GET_PLAY_URL = 1;
    private static final int ACTION_PUSH_PROGRESS = 2;
    private static final int ACTION_LOOP = 4;
    private static final int HIDE_NAVIGATION = 1;
    /**
     * Choice ids given to NetChoiceDialog and returned to onVideo and onAudio; NET_INIT and
     * NET_BROKE show up there as the literal cases 1 and 2.
     */
    private static final int NET_INIT = 1;
    private static final int NET_BROKE = 2;
    private static final int NET_NEXT = 3;

    /**
     * Codes sent to the host through OnPlayEvent; callBack also forwards the raw value 3 from the
     * controller.
     */
    public static final int EVENT_PLAY_STOP = 1;
    public static final int EVENT_START_AUDIO = 2;
    public static final int EVENT_SWITCH_BY_AUDIO = 5;
    public static final int EVENT_RELEASE_AUDIO = 4;

    private static final int HIDE_PLAY_CONTROL = 2;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private NetChoiceDialog mNetChoiceDialog;
    /**
     * Size info from the ACTION_PLAY_SIZE reply, passed to each new NetChoiceDialog; it stays null
     * until that reply arrives.
     */
    private NetChoiceDialog.FileSize mFileSize;
    private RelativeLayout layoutLight;
    private ProgressBar proLight;
    private MyHandler mHandler;
    private RelativeLayout layoutView;
    private ImageView imageBG;
    /**
     * Layout of the brightness bar; its right margin grows by navigationBar in landscape and
     * shrinks back in portrait.
     */
    private RelativeLayout.LayoutParams paramsLight;
    private CallBackListener mListener;
    private RelativeLayout layoutVoice;
    private ProgressBar proVoice;
    private TelephonyManager mTelephonyManager;
    private PhoneListener mPhoneListener;
    private int clarityType; // 0 高清  1 普清  2 音频
    private ClarityAdapter mAdapter;
    private Button mButton;
    private ProgressBar mProgressBar;
    private IjkVideoView mVideoView;
    private TextView textPro;
    /**
     * Seconds gathered by controller event 22 during one drag; event 20 applies them and resets
     * the count to 0.
     */
    private int proChange;
    /**
     * Window flags added when entering full screen and cleared when leaving it.
     */
    private int flag;
    int navigationBar;
    private boolean isAllowPlayWithoutWifi = false;   //允许非wifi下播放
    private boolean isFirstPlay = true;                //刚开始第一次播放
    private RelativeLayout layoutClarity;              //清晰度选择
    private PlayingListener mPlayingListener;
    private PlayData mPlayData;
    private Timer loopTimer;
    private NetWorkChangeReceiver mNetWorkChangeReceiver;
    private PlayController mPlayController;
    private SimpleNoticeMaterialDialog mSimpleNoticeMaterialDialog;
    private int loopTime = 3;
    private String audioChannel;
    private OnPlayEvent mOnPlayEvent;
    private int channelType;                           //线上回放，预习视频，线下课
    private boolean isFront = true;
    private Map<Integer, String> playUrl;            //各清晰度的播放链接
    private boolean isOnlyHaveAudio = false;           //仅有音频
    /**
     * Set once audio playback is started; the next tap on play then checks the locally saved
     * course progress before resuming video.
     */
    private boolean isNeedCheckPro = false;
    /**
     * Lets the first non-zero, non-1 network report pass without pausing or showing a dialog.
     */
    private boolean isFirstNet = true;
    /**
     * Mirrors isFront as 1 or 0, the last argument that next() gives to watchDuration.
     */
    private int front = 1;

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /**
     * The system uses this empty constructor when it recreates the fragment; mPlayData then stays
     * null, so bindData loads nothing.
     */
    public VideoReplayFragment() {

    }

    public VideoReplayFragment(PlayData mPlayData, int channelType, int clarityType) {
        this.mPlayData = mPlayData;
        this.channelType = channelType;
        this.clarityType = clarityType;
    }

    public void setOnPlayEvent(OnPlayEvent mOnPlayEvent) {
        this.mOnPlayEvent = mOnPlayEvent;
    }

    /**
     * Null-safe, because the host may never register a listener.
     */
    private void callBack(int event) {
        if (mOnPlayEvent != null) {
            mOnPlayEvent.onPlayEvent(event);
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_replay, null, false);
    }

    @Override
    protected void initView(View view) {   //init View相关
        layoutView = (RelativeLayout) view.findViewById(R.id.layout_video_replay_view);
        mPlayController = (PlayController) view.findViewById(R.id.play_video_replay);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_video_replay);
        imageBG = (ImageView) view.findViewById(R.id.image_video_replay_course_bg);
        mButton = (Button) view.findViewById(R.id.button_video_replay);
        layoutClarity = (RelativeLayout) view.findViewById(R.id.layout_video_replay_clarity);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_video_replay_clarity);
        layoutLight = (RelativeLayout) view.findViewById(R.id.layout_video_replay_light);
        proLight = (ProgressBar) view.findViewById(R.id.progress_video_replay_light);
        layoutVoice = (RelativeLayout) view.findViewById(R.id.layout_video_replay_voice);
        proVoice = (ProgressBar) view.findViewById(R.id.progress_video_replay_voice);
        textPro = (TextView) view.findViewById(R.id.text_video_replay_pro);
    }

    @Override
    protected void initData() {
        // MyHandler is created first, because LoopTimeTask and the controller events post to it.
        mHandler = new MyHandler(this);

        mListener = new CallBackListener();
        mPlayingListener = new PlayingListener();
        mPhoneListener = new PhoneListener();

        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Service.TELEPHONY_SERVICE);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        navigationBar = ScreenUtils.getNavigationBarHeight(mContext);          //获取底下那哥们的高度
        paramsLight = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(30), RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsLight.setMargins(0, ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(50));
        paramsLight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        mNetWorkChangeReceiver = new NetWorkChangeReceiver();
        register(mNetWorkChangeReceiver, new String[]{ConnectivityManager.CONNECTIVITY_ACTION});
    }

    /**
     * Builds one IntentFilter holding every action given and registers the receiver on the host
     * activity, not on the fragment.
     */
    private void register(BroadcastReceiver mReceiver, String[] action) {
        IntentFilter intentFilter = new IntentFilter();
        for (String anAction : action) {
            intentFilter.addAction(anAction);
        }
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void bindData() {
        // The interval request is asynchronous, so the timer below is scheduled with the loopTime
        // current at this moment (the default is 3, giving 3000 ms for both delay and period); a
        // later reply changes loopTime but not this timer's period.
        RequestFactory.getInstance().getLoopInterval(VideoReplayFragment.this, ACTION_GET_LOOP_TIME);
        if (loopTimer == null) {
            loopTimer = new Timer();
            loopTimer.schedule(new LoopTimeTask(), loopTime * 1000, loopTime * 1000); //间隔秒
        }
        ScreenUtils.addFlag(getActivity(), new int[]{WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON});    //保持屏幕常亮
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mPlayController.initChannelType(channelType);
        if (mPlayData != null) {
            // The play size is requested ahead of time so that a mobile-data dialog can show it.
            mRequestFactory.getPlaySize(this, new String[]{mPlayData.getCourseId(), mPlayData.getVideoId()}, ACTION_PLAY_SIZE);
            onPlayDataChange();
        }
        layoutLight.setLayoutParams(paramsLight);
    }

    /**
     * Resets the UI for the current mPlayData: a spinner in place of the button, and a cleared
     * adapter so the next URL reply builds a new clarity list. Then it fetches or resolves the
     * source.
     */
    private void onPlayDataChange() {
        mProgressBar.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.GONE);
        mAdapter = null;
        mPlayController.initController(mPlayData);
        // Watch-time statistics restart from 0 for each video loaded.
        mPlayController.setLocalStatistics(0);
        // Offline files exist only in the HD slot, so the clarity is forced before the controller
        // is told.
        if (channelType == CHANNEL_OFF_LINE)
            clarityType = CLARITY_HD;
        mPlayController.setClarityType(clarityType);
        // play_progress is in seconds and the controller works in milliseconds; 75 becomes 75000.
        mPlayController.setTimeNow(1000L * (mPlayData.getPlay_progress()));
        ImageLoaderUtils.loadImage(mContext, mPlayData.getCourseImage(), imageBG, R.mipmap.ic_default_white);
        switch (channelType) {
            // Both online channels fetch URLs the same way; playback goes on in onSuccess under
            // ACTION_GET_PLAY_URL.
            case CHANNEL_REPLAY:
                if (mPlayData != null)
                    mRequestFactory.getVideoUrl(VideoReplayFragment.this, new String[]{mPlayData.getCourseId(), mPlayData.getVideoId()}, ACTION_GET_PLAY_URL);
                break;
            case CHANNEL_PRE:
                if (mPlayData != null)
                    mRequestFactory.getVideoUrl(VideoReplayFragment.this, new String[]{mPlayData.getCourseId(), mPlayData.getVideoId()}, ACTION_GET_PLAY_URL);
                break;
            case CHANNEL_OFF_LINE:
                mPlayController.setCanShowAudio(false);
                if (mPlayData != null) {
                    // The file is stored under the current clarityType, which the lines above have
                    // just forced to CLARITY_HD.
                    File file = FileVideoUtils.getVideoFile(mPlayData.getCourseId(), mPlayData.getVideoId(), 0);
                    if (playUrl == null)
                        playUrl = new HashMap<>();
                    playUrl.put(clarityType, file.getAbsolutePath());
                    onPlayDataReady();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs when URLs are known: the first time for a fragment it only shows the play button and
     * waits for a tap, and after that (clarity change or next video) it starts playing at once.
     */
    private void onPlayDataReady() {
        mPlayController.showAudioButton();
        if (isFirstPlay) {
            mProgressBar.setVisibility(View.GONE);
            showPlayButton();
            isFirstPlay = false;
        } else {   //切换资源时
            startVideoPlay(playUrl.get(clarityType));
        }
    }

    @Override
    protected void bindListener() {
        mButton.setOnClickListener(mListener);
        mPlayController.setOnPlayEvent(mListener);
        // Registered here and removed in onDestroy with LISTEN_NONE.
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        layoutClarity.setOnClickListener(mListener);
        mNetWorkChangeReceiver.setOnNetWorkChangedListener(mListener);
    }

    public void setAudioChannel(String audioChannel) {
        this.audioChannel = audioChannel;
    }

    @Override
    public void onResume() {
        isFront = true;
        front = 1;
        // For offline videos, the watch time gathered while away is reported on return with flag 0
        // and then reset, so it is not counted twice.
        if (channelType == CHANNEL_OFF_LINE && mPlayData != null) {
            ActionInfoManger.getInstance().watchDuration(mPlayData.getCourseId(), mPlayData.getVideoId(), mPlayController.getLocalStatistics()
                    , 0, 0);
            mPlayController.setLocalStatistics(0);
        }
        if (mVideoView != null) {
            // If the player stopped while in the background, it returns to the controller's last
            // position.
            if (mPlayController.getTimeNow() != 0 && !mVideoView.isPlaying()) {
                mVideoView.seekTo((int) mPlayController.getTimeNow());
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Progress is saved before isFront goes false, while mVideoView still has its position.
        saveVideoProgress();
        isFront = false;
        front = 0;
        // Same report as onResume but with flag 1, covering the time watched in the foreground.
        if (channelType == CHANNEL_OFF_LINE && mPlayData != null) {
            ActionInfoManger.getInstance().watchDuration(mPlayData.getCourseId(), mPlayData.getVideoId(), mPlayController.getLocalStatistics()
                    , 0, 1);
            mPlayController.setLocalStatistics(0);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cleanup undoes bindData and initData: keep-screen-on flag, player, receiver, dialog,
        // timer, phone listener and seek task.
        ScreenUtils.clearFlag(getActivity(), new int[]{WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON});
        releaseVideoPlayer();
        getActivity().unregisterReceiver(mNetWorkChangeReceiver);
        if (mSimpleNoticeMaterialDialog != null)
            mSimpleNoticeMaterialDialog.dismiss();
        if (loopTimer != null) {
            loopTimer.cancel();
            loopTimer = null;
        }
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        mPlayController.cancelSeekTimeTask();
        super.onDestroy();
    }

    /**
     * A static nested class, so it holds no implicit outer reference; the base class hands the
     * fragment back to onMessageExecute on each message.
     */
    private static class MyHandler extends AbsBaseFragmentHandler<VideoReplayFragment> {

        public MyHandler(VideoReplayFragment mFragment) {
            super(mFragment);
        }

        @Override
        protected void onMessageExecute(VideoReplayFragment mFragment, Message msg) {
            switch (msg.what) {
                case HIDE_NAVIGATION:
                    mFragment.hideNavigation();
                    break;
                case HIDE_PLAY_CONTROL:
                    mFragment.mPlayController.hidePlayControl();
                    break;
                // Timer ticks end up here, so sendLoop reads views and sends on the handler's
                // thread and not on the Timer thread.
                case SEND_LOOP:
                    mFragment.sendLoop();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One object serves as the listener for the button, the controller, the clarity list, network
     * changes, both dialogs and the credit helper, and so shares the fragment's fields directly.
     */
    private class CallBackListener implements PlayController.OnPlayEvent, View.OnClickListener, ClarityAdapter.OnClarityClicked, NetWorkChangeReceiver.OnNetWorkChangedListener, NetChoiceDialog.OnChoice, SimpleNoticeMaterialDialog.OnSure, DegreeCreditHelper.OnSuccessListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.layout_video_replay_clarity:
                    // A tap on the overlay outside the list closes the clarity chooser.
                    closeChoosingClarity();
                    break;
                case R.id.button_video_replay:
                    onPlayButton();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClarityClicked(int clarity) {     //点击选择 清晰度 之后
            closeChoosingClarity();
            hideNavigation();
            // Choosing the clarity already in use only closes the list. A new choice tears down
            // the player and restarts from playUrl, and onInfo seeks back to the controller's time
            // once rendering begins.
            if (clarityType != clarity) {
                clarityType = clarity;
                mPlayController.setClarityType(clarityType);
                releaseVideoPlayer();
                //更换视频源
                mButton.setVisibility(View.GONE);
                mPlayController.hideAudioButton();
                mProgressBar.setVisibility(View.VISIBLE);
                startVideoPlay(playUrl.get(clarityType));
                callBack(EVENT_RELEASE_AUDIO);
            }
        }

        @Override
        public void onNetWorkChanged() {
            // Offline playback needs no network, so changes are ignored.
            if (channelType != CHANNEL_OFF_LINE) {
                // Type 0 pauses and shows the notice that cannot be dismissed; any type other than
                // 0 and 1 pauses and asks the user with choice id NET_BROKE, except on the first
                // such report.
                if (NetUtils.getNetworkType(mContext) == 0) {
                    if (isPlaying())
                        pauseVideo();
                    showNetNotice();
                } else if (NetUtils.getNetworkType(mContext) != 1) {
                    if (isFirstNet) {
                        isFirstNet = false;
                    } else {
                        if (isPlaying())
                            pauseVideo();
                        showNetChoice(1, NET_BROKE);
                    }
                }
            }
        }

        /**
         * The network notice's only button closes the host activity.
         */
        @Override
        public void onSure(int actionId) {
            getActivity().finish();
        }

        @Override
        public void onAudio(int choiceId) {
            // Case 1 is NET_INIT, which comes from the audio-button path (event 10) through
            // showNetChoice(2, NET_INIT); the video is paused and audio takes over.
            switch (choiceId) {
                case 1:
                    isNeedCheckPro = true;
                    callBack(EVENT_START_AUDIO);
                    if (mVideoView != null) {
                        pauseVideo();
                    }
                    break;
            }
        }

        @Override
        public void onVideo(int choiceId) {
            switch (choiceId) {
                case 1:
                    // Case 1 (NET_INIT): the user accepts playing on this network. The flag is set
                    // so that later checks skip the dialog, and video starts unless only audio
                    // exists.
                    if (!isOnlyHaveAudio) {
                        if (playUrl != null) {
                            mPlayController.hideAudioButton();
                            callBack(EVENT_RELEASE_AUDIO);
                            isAllowPlayWithoutWifi = true;
                            imageBG.setVisibility(View.GONE);
                            startVideoPlay(playUrl.get(clarityType));
                        }
                    } else {
                        callBack(EVENT_START_AUDIO);
                    }
                    break;
                // Case 2 (NET_BROKE): after a mid-play change, this only permits the network;
                // playback is not resumed.
                case 2:                                                           //获取网络连接
                    isAllowPlayWithoutWifi = true;
                    break;
                // Finishes the switch that next() delayed while waiting for the user's consent.
                case NET_NEXT:                                             //切换资源
                    isAllowPlayWithoutWifi = true;           //切到流量之后，下一集也应用流量观看
                    if (mPlayData != null) {
                        callBack(EVENT_RELEASE_AUDIO);
                        if (mVideoView != null) {
                            releaseVideoPlayer();
                        }
                        onPlayDataChange();
                    }
                    break;
            }
        }

        @Override
        public void onCancel(int choiceId) {
            getActivity().finish();
        }

        @Override
        public boolean onShowDialog() {
            if (isFullScreen()) {
                changeScreen();
                return true;
            }
            return false;
        }

        @Override
        public void onPlayEvent(int event, Object value) {
            switch (event) {
                // Full screen: landscape plus the window flags. The brightness bar's right margin
                // gains navigationBar, e.g. 15 dp plus a 48 px bar, so it clears the navigation
                // bar.
                case 1:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    getActivity().getWindow().addFlags(flag);
                    paramsLight.setMargins(0, ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(15) + navigationBar, ScreenUtils.dpToPx(50));
                    layoutLight.setLayoutParams(paramsLight);
                    break;
                // Back to portrait: the flags are cleared, the clarity chooser closes and the
                // plain 15 dp margin comes back.
                case 2:
                    StatusBarHelper.statusBarLightMode(getActivity());
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getActivity().getWindow().clearFlags(flag);
                    closeChoosingClarity();
                    paramsLight.setMargins(0, ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(50));
                    layoutLight.setLayoutParams(paramsLight);
                    break;
                case 3:
                    callBack(3);
                    break;
                case 6:
                    // Navigation is hidden after 300 ms, but only in full screen and while the
                    // clarity list is closed.
                    if (isFullScreen() && !mPlayController.isChoosingClarity()) {
                        mHandler.sendEmptyMessageDelayed(HIDE_NAVIGATION, 300);
                    }
                    mButton.setVisibility(View.GONE);
                    break;
                case 7:
                    showPlayButton();
                    break;
                case 8:
                    // The value is the brightness change; VideoUtils applies it to the activity
                    // and returns a 0..1 level for the bar.
                    setLightPro(VideoUtils.setLightValue((getActivity()), (int) value));
                    break;
                case 17:
                    layoutLight.setVisibility(View.VISIBLE);
                    break;
                case 18:
                    layoutVoice.setVisibility(View.VISIBLE);
                    break;
                case 19:
                    textPro.setVisibility(View.VISIBLE);
                    break;
                // At the end of a gesture, all overlays are hidden and the summed seek is applied
                // once. Three +1 steps and one -1 step give changePro(2).
                case 20://隐藏热区
                    layoutLight.setVisibility(View.GONE);
                    layoutVoice.setVisibility(View.GONE);
                    textPro.setVisibility(View.GONE);
                    if (proChange != 0)
                        changePro(proChange);
                    proChange = 0;
                    break;
                case 21:
                    setVoicePro((int) value);
                    break;
                case 22:
                    // Each +1 or -1 step moves the running total. The sign comes from the number
                    // itself, so -3 shows as "-3秒", +2 as "+2秒" and 0 as "0秒".
                    if ((int) value == 1)
                        proChange++;
                    else if ((int) value == -1)
                        proChange--;
                    String text;
                    if (proChange > 0)
                        text = "+" + proChange + "秒";
                    else
                        text = proChange + "秒";
                    textPro.setText(text);
                    break;
                case 9:
                    openChoosingClarity();
                    break;
                case 23:
                    // Stores the position in whole seconds, one row per course, holding the
                    // current video id; 125400 ms is saved as 125.
                    if (CourseProgressHelper.haveData(mPlayData.getCourseId())) {
                        CourseProgressHelper.updateByCourseId(mPlayData.getCourseId(), mPlayData.getVideoId(), (int) (mPlayController.getTimeNow() / 1000));
                    } else {
                        CourseProgressHelper.add(mPlayData.getCourseId(), mPlayData.getVideoId(), (int) (mPlayController.getTimeNow() / 1000));
                    }
                    break;
                case 10:
                    // An audio request needs the same network consent as video: type 0 or a
                    // disconnected state gives the notice, and otherwise a type-2 dialog appears
                    // with choice id NET_INIT.
                    if (NetUtils.getNetworkType(mContext) != 1 && !isAllowPlayWithoutWifi && channelType != CHANNEL_OFF_LINE) {
                        if (!NetUtils.isNetworkConnected()) {
                            showNetNotice();
                        } else {
                            showNetChoice(2, NET_INIT);
                        }
                    } else {
                        // Same steps as onAudio case 1, used when no consent is needed.
                        isNeedCheckPro = true;
                        callBack(EVENT_START_AUDIO);
                        if (mVideoView != null) {
                            pauseVideo();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Player callbacks attached to each IjkVideoView built in startVideoPlay.
     */
    private class PlayingListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            LogUtils.myLog("---------------------onCompletion");
            showPlayButton();
            mButton.setBackgroundResource(R.mipmap.video_play);
            mPlayController.showPlayControl();
            // The time is reset to 0 before release, so the next start plays from the beginning
            // and does not seek to the end.
            mPlayController.setTimeNow(0);
            releaseVideoPlayer();
            // The preview channel shows a limit message and does not tell the host that play
            // stopped.
            if (channelType == CHANNEL_PRE) {
                ToastUtils.toastShort(getResources().getString(R.string.play_limit));
            } else {
                callBack(EVENT_PLAY_STOP);
            }
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            LogUtils.myLog("---------------------onError", what, extra);
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    LogUtils.myLog("---------------------onInfo", "视频方向改变", extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    LogUtils.myLog("---------------------onInfo", "缓冲开始", extra);
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    LogUtils.myLog("---------------------onInfo", "缓冲结束", extra);
                    mProgressBar.setVisibility(View.GONE);
                    break;
                // The first rendered frame hides the cover and spinner and jumps to any saved
                // time; this is where a clarity change or a resume picks up its position.
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    mProgressBar.setVisibility(View.GONE);
                    mPlayController.showSeek();
                    mButton.setBackgroundResource(R.mipmap.video_pause);
                    showPlayButton();
                    imageBG.setVisibility(View.GONE);
                    if (mPlayController.getTimeNow() != 0) {
                        mVideoView.seekTo((int) mPlayController.getTimeNow());
                    }
                    mPlayController.onPlayStart();
                    // The notification gets the current course image and name once video is really
                    // showing.
                    HDNotificationFactory.setNoticeData(mPlayData.getCourseImage(), mPlayData.getCourseName());
                    LogUtils.myLog("---------------------onInfo", "视频开始整备中", extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    LogUtils.myLog("---------------------onInfo", "音频开始整备中", extra);
                    break;
                default:
                    LogUtils.myLog("---------------------onInfo", what, extra);
                    break;
            }
            return false;
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            LogUtils.myLog("---------------------onPrepared");
        }
    }

    private class PhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Only ringing pauses; other call states change nothing.
                case TelephonyManager.CALL_STATE_RINGING:
                    if (isPlaying())
                        pauseVideo();
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    private class LoopTimeTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread every loopTime seconds: it records in the application
            // whether video is playing, then hands the report to the handler.
            if (mPlayController != null) {
                ((HDApplicationReal) ApplicationContextHolder.instance().getAgent()).setShouldShowPlayNotification(mPlayController.isVideoPlaying());
            }
            mHandler.sendEmptyMessage(SEND_LOOP);
        }
    }

    public boolean isFullScreen() {
        return mPlayController.isFullScreen();
    }

    public void changeScreen() {
        mPlayController.changeScreen();
    }

    /**
     * The controls are shown first so the user is not left without them. The view is released and
     * nulled, so the next startVideoPlay builds a new one with fresh listeners.
     */
    private void releaseVideoPlayer() {
        mPlayController.showPlayControl();
        // isPlaying asks the controller, and the null check below is separate; the view is
        // released whether or not it was playing.
        if (isPlaying()) {
            mVideoView.stopPlayback();
        }
        if (mVideoView != null) {
            mVideoView.release(true);
        }
        mVideoView = null;
    }

    /**
     * 每次启动必须重新设定地址
     */
    private void startVideoPlay(String url) {
        // A null or empty URL, e.g. a clarity missing from playUrl, is ignored, and the spinner
        // state stays as it was.
        if (!TextUtils.isEmpty(url)) {
            mButton.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            // The container is cleared before the view is added, so it holds exactly one player
            // view even when an existing one is reused.
            layoutView.removeAllViews();
            if (mVideoView == null) {
                mVideoView = new IjkVideoView(mContext);
                mVideoView.setLayoutParams(VideoUtils.getMatchRelativeLayoutParams());
                mVideoView.setOnPreparedListener(mPlayingListener);
                mVideoView.setOnCompletionListener(mPlayingListener);
                mVideoView.setOnErrorListener(mPlayingListener);
                mVideoView.setOnInfoListener(mPlayingListener);
                mPlayController.setVideoView(mVideoView);
            }
            layoutView.addView(mVideoView);
            Uri uri = Uri.parse(url);
            mVideoView.setVideoURI(uri);
            mVideoView.start();
        }
    }

    /**
     * Sends one status snapshot to the server; offline playback is never reported.
     */
    private void sendLoop() {                //定时上报播放状态
        if (mPlayData != null && channelType != CHANNEL_OFF_LINE) {
            String course_id = mPlayData.getCourseId();
            String clientType = "1";
            String appForeground;
            if (isFront) {
                appForeground = "1";
            } else {
                appForeground = "0";
            }
            String audioBackground = "0";
            // The audio clarity (2) has no case and is sent as an empty string.
            String clarity = "";
            if (clarityType == CLARITY_HD) {
                clarity = "0";
            } else if (clarityType == CLARITY_SD) {
                clarity = "1";
            }
            String video_id = mPlayData.getVideoId();
            // Milliseconds are cut down to whole seconds: 125900 becomes 125.
            int pos = (int) (mPlayController.getTimeNow() / 1000);
            String audioFrom = audioChannel;
            String isScreen;
            if (isFullScreen()) {
                isScreen = "1";
            } else {
                isScreen = "0";
            }
            String isPause;
            if (isPlaying()) {
                isPause = "0";
            } else {
                isPause = "1";
            }
            // The order in this array is the request's parameter order: course, foreground, audio
            // background, client type, video, position, audio source, full screen, clarity,
            // network, paused, and a trailing empty value.
            RequestFactory.getInstance().playLoop(VideoReplayFragment.this,
                    new String[]{course_id, appForeground, audioBackground
                            , clientType, video_id, String.valueOf(pos), audioFrom,
                            isScreen, clarity, NetUtils.getStringNetworkType(mContext),
                            isPause, ""},
                    ACTION_LOOP);
        }
    }

    /**
     * Requires a non-null mVideoView, which every caller checks. It seeks only when a position is
     * saved, and the controls hide 1500 ms later.
     */
    private void resumeVideo() {
        int position = (int) mPlayController.getTimeNow();
        if (position > 0) {
            mVideoView.seekTo(position);
        }
        mVideoView.start();
        mButton.setBackgroundResource(R.mipmap.video_pause);
        mHandler.sendEmptyMessageDelayed(HIDE_PLAY_CONTROL, 1500);
    }

    /**
     * Does nothing while no player exists, so the phone, network and audio paths can call it
     * freely.
     */
    public void pauseVideo() {
        if (mVideoView != null) {
            mVideoView.pause();
            mPlayController.showPlayControl();
            mButton.setBackgroundResource(R.mipmap.video_play);
        }
    }

    private void hideNavigation() {
        ScreenUtils.setSystemUiVisibility(getActivity(), new int[]{View.SYSTEM_UI_FLAG_HIDE_NAVIGATION});
    }

    @Override
    public void onSuccess(String result, Map<String, String> header, String action, int actionId) {
        super.onSuccess(result, header, action, actionId);
        switch (actionId) {
            case ACTION_GET_PLAY_URL:
                // Rebuilds playUrl from the reply, keeping only non-empty URLs, and uses the set
                // found to pick the clarity and whether audio is offered.
                final VideoUrlContent mContent = mGsonUtils.handleResult(result, VideoUrlContent.class);
                if (mContent != null && mContent.getData() != null) {
                    VideoUrl mVideoUrl = mContent.getData();
                    if (playUrl == null)
                        playUrl = new HashMap<>();
                    else
                        playUrl.clear();
                    List<Integer> clarityList = new ArrayList<>();
                    if (mVideoUrl.getHd_url() != null && !TextUtils.isEmpty(mVideoUrl.getHd_url())) {
                        clarityList.add(CLARITY_HD);
                        playUrl.put(CLARITY_HD, mVideoUrl.getHd_url());
                    }
                    if (mVideoUrl.getSd_url() != null && !TextUtils.isEmpty(mVideoUrl.getSd_url())) {
                        clarityList.add(CLARITY_SD);
                        playUrl.put(CLARITY_SD, mVideoUrl.getSd_url());
                    }
                    if (mVideoUrl.getAd_url() != null && !TextUtils.isEmpty(mVideoUrl.getAd_url())) {
                        clarityList.add(2);
                        playUrl.put(2, mVideoUrl.getAd_url());
                    }
                    // Examples: HD+SD+audio keeps the clarity and offers audio; SD+audio switches
                    // to SD; HD+SD hides audio. A lone SD switches to SD, a lone audio sets
                    // isOnlyHaveAudio and hides the button, and an empty list changes no flags.
                    if (clarityList.size() > 1) {
                        isOnlyHaveAudio = false;
                        if (clarityList.contains(2)) {
                            mPlayController.setCanShowAudio(true);
                            if (clarityList.size() == 2 && clarityList.contains(CLARITY_SD)) {
                                clarityType = CLARITY_SD;
                                mPlayController.setClarityType(clarityType);
                            }
                        } else
                            mPlayController.setCanShowAudio(false);
                    } else if (clarityList.size() == 1) {
                        if (clarityList.contains(2)) {
                            mPlayController.setCanShowAudio(true);
                            mButton.setVisibility(View.GONE);
                            isOnlyHaveAudio = true;
                        } else {
                            isOnlyHaveAudio = false;
                            mPlayController.setCanShowAudio(false);
                            if (clarityList.contains(CLARITY_SD)) {
                                clarityType = CLARITY_SD;
                                mPlayController.setClarityType(clarityType);
                            }
                        }
                    }
                    // The adapter is built from the first reply for each episode.
                    if (mAdapter == null) {
                        List<Integer> temp = new ArrayList<>();
                        temp.addAll(clarityList);
                        // The audio key is removed by its index, because remove(2) on a
                        // List<Integer> would remove the third element instead. Only the video
                        // clarities appear in the list.
                        if (temp.contains(2))
                            temp.remove(temp.indexOf(2));
                        mAdapter = new ClarityAdapter(temp, mContext, clarityType);
                        mAdapter.setOnClarityClicked(mListener);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    onPlayDataReady();
                }
                break;
            case ACTION_GET_LOOP_TIME:
                LoopIntervalContent mLoopIntervalContent = mGsonUtils.handleResult(result, LoopIntervalContent.class);
                if (mLoopIntervalContent != null && mLoopIntervalContent.getLoop_intervals() != null) {
                    LoopInterval mLoopInterval = mLoopIntervalContent.getLoop_intervals();
                    // Values of 0 or below keep the current interval.
                    if (mLoopInterval.getQuestion_loop_interval() > 0) {
                        loopTime = mLoopInterval.getQuestion_loop_interval();
                    }
                }
                break;
            case ACTION_PLAY_SIZE:
                PlaySizeContent mPlaySizeContent = mGsonUtils.handleResult(result, PlaySizeContent.class);
                if (mPlaySizeContent != null) {
                    mFileSize = mPlaySizeContent.getData();
                }
                break;
        }
    }

    @Override
    public void onError(String error, String action, int actionId) {
        super.onError(error, action, actionId);
    }

    private void showPlayButton() {
        // With only audio available there is no video to start, so the button stays hidden.
        if (!isOnlyHaveAudio) {
            mButton.setVisibility(View.VISIBLE);
        }
    }

    public boolean isPlaying() {
        return mPlayController.isVideoPlaying();
    }

    /**
     * Toggles playback. Pausing also records the event and opens the credit dialog. Playing after
     * audio first checks the saved progress: another video id asks the host to switch, and the
     * same id resumes the video from the saved second.
     */
    private void onPlayButton() {
        if (isPlaying()) {
            UAUtils.replayPause();
            DegreeCreditHelper degreeCreditHelper = new DegreeCreditHelper();
            degreeCreditHelper.setOnSuccessListener(mListener);
            degreeCreditHelper.initDialog((AbsBaseActivity) getActivity());
            pauseVideo();
        } else {
            UAUtils.replayPlay();
            if (!isNeedCheckPro) {
                onPlayButtonWithAudio();
            } else {
                isNeedCheckPro = false;
                if (CourseProgressHelper.haveData(mPlayData.getCourseId())) {
                    if (!TextUtils.equals(CourseProgressHelper.getVideoId(mPlayData.getCourseId()), mPlayData.getVideoId())) {
                        callBack(EVENT_SWITCH_BY_AUDIO);
                    } else if (mVideoView != null) {
                        callBack(EVENT_RELEASE_AUDIO);
                        // The saved progress is in seconds, so 125 becomes 125000 ms before
                        // resumeVideo seeks.
                        mPlayController.setTimeNow(1000 * CourseProgressHelper.getProgress(mPlayData.getCourseId()));
                        resumeVideo();
                    } else {
                        onPlayButtonWithAudio();
                    }
                } else {
                    onPlayButtonWithAudio();
                }
            }
        }
    }

    /**
     * Chooses between resuming the existing player, asking for network consent, and starting from
     * the URL of the current clarity; in the last case audio is released or started through the
     * host.
     */
    private void onPlayButtonWithAudio() {
        if (mVideoView != null) {
            callBack(EVENT_RELEASE_AUDIO);
            resumeVideo();
        } else if (NetUtils.getNetworkType(mContext) != 1 && !isAllowPlayWithoutWifi
                && channelType != CHANNEL_OFF_LINE) {
            if (!NetUtils.isNetworkConnected()) {
                showNetNotice();
            } else {
                showNetChoice(1, NET_INIT);
            }
        } else {                                            //第一次开始播放
            if (!isOnlyHaveAudio) {
                mPlayController.hideAudioButton();
                callBack(EVENT_RELEASE_AUDIO);
                // 播放
                imageBG.setVisibility(View.GONE);
                startVideoPlay(playUrl.get(clarityType));
            } else {
                callBack(EVENT_START_AUDIO);
            }
        }
    }

    /**
     * Progress is saved only while a player and data exist. It is pushed to the server when
     * connected, and stored locally except for preview videos.
     */
    private void saveVideoProgress() {
        int second;
        if (mVideoView != null && mPlayData != null) {
            second = (int) (mVideoView.getCurrentPosition() / 1000);
            if (NetUtils.isNetworkConnected()) {
                PushWatchProgress mPushWatchProgress = new PushWatchProgress();
                HttpUtils.addToPost(mPushWatchProgress, mContext);
                mPushWatchProgress.setVideo_id(mPlayData.getVideoId());
                mPushWatchProgress.setCourse_id(mPlayData.getCourseId());
                mPushWatchProgress.setIn_audio(0);
                mPushWatchProgress.setProgress(second);
                // The client time is in Unix seconds, the same unit as the progress.
                mPushWatchProgress.setClient_time((int) (System.currentTimeMillis() / 1000));
                mRequestFactory.postWatchProgress(VideoReplayFragment.this, mPushWatchProgress, ACTION_PUSH_PROGRESS);
            }
            if (channelType != CHANNEL_PRE)
                FileVideoUtils.setVideoProgress(mPlayData.getVideoId(), 0, (int) second);
        }
    }

    private void setLightPro(float light) {
        // A level of 0.45 becomes 45. Values outside 0..100 leave the bar unchanged.
        int pro = (int) (light * 100);
        if (pro >= 0 && pro <= 100)
            proLight.setProgress(pro);
    }

    private void setVoicePro(int pro) {
        // The volume bar only accepts steps 0 to 15; other values are dropped.
        if (pro >= 0 && pro <= 15)
            proVoice.setProgress(pro);
    }

    /**
     * The play button is hidden while choosing, and the controller flag stops event 6 from hiding
     * the navigation bar.
     */
    private void openChoosingClarity() {
        mButton.setVisibility(View.GONE);
        layoutClarity.setVisibility(View.VISIBLE);
        mPlayController.setChoosingClarity(true);
    }

    private void closeChoosingClarity() {
        layoutClarity.setVisibility(View.GONE);
        mPlayController.setChoosingClarity(false);
    }

    private void showNetNotice() {
        // Built once and reused. Neither back nor an outside tap can close it, so the user must
        // confirm, and confirming finishes the activity.
        if (mSimpleNoticeMaterialDialog == null) {
            mSimpleNoticeMaterialDialog = new SimpleNoticeMaterialDialog(mContext);
            mSimpleNoticeMaterialDialog.setContent("网络连接中断，请检查网络后重试");
            mSimpleNoticeMaterialDialog.setCancelable(false);
            mSimpleNoticeMaterialDialog.setCanceledOnTouchOutside(false);
            mSimpleNoticeMaterialDialog.setOnSure(mListener);
        }
        mSimpleNoticeMaterialDialog.show();
    }

    private void showNetChoice(int type, int choiceId) {
        // Any open choice dialog is closed and replaced, so only one shows at a time, carrying the
        // latest size and clarity.
        if (mNetChoiceDialog != null) {
            mNetChoiceDialog.disMiss();
            mNetChoiceDialog = null;
        }
        mNetChoiceDialog = new NetChoiceDialog(getActivity(), type, mFileSize, clarityType);
        mNetChoiceDialog.setChoiceId(choiceId);
        mNetChoiceDialog.setOnChoice(mListener);
        mNetChoiceDialog.show();
    }

    private void changePro(int sec) {
        if (mPlayController != null) {    //如果为null，就不要了。
            mPlayController.changePro(sec);
        }
    }

    /**
     * In full screen, back only leaves full screen; otherwise it closes the activity.
     */
    public void back() {
        if (!isFullScreen()) {
            getActivity().finish();
        } else {
            changeScreen();
        }
    }

    /**
     * The old video's watch time is reported with the old data before mPlayData is replaced, so it
     * must run first. Then the new video is loaded directly or after the NET_NEXT consent dialog.
     */
    public void next(PlayData mPlayData) {
        String course_id = this.mPlayData.getCourseId();
        ActionInfoManger.getInstance().watchDuration(course_id, this.mPlayData.getVideoId(), mPlayController.getLocalStatistics()
                , 0, front);
        this.mPlayData = mPlayData;
        if (mPlayData != null) {
            mRequestFactory.getPlaySize(this, new String[]{mPlayData.getCourseId(), mPlayData.getVideoId()}, ACTION_PLAY_SIZE);
        }
        if (NetUtils.getNetworkType(mContext) != 1 && !isAllowPlayWithoutWifi && channelType != CHANNEL_OFF_LINE) {
            if (!NetUtils.isNetworkConnected()) {
                showNetNotice();
            } else {
                showNetChoice(1, NET_NEXT);
            }
        } else {
            if (mPlayData != null) {
                callBack(EVENT_RELEASE_AUDIO);
                if (mVideoView != null) {
                    releaseVideoPlayer();
                }
                onPlayDataChange();
            }
        }
    }

    /**
     * Callback to the host with one of the EVENT_* codes or the forwarded code 3.
     */
    public interface OnPlayEvent {
        void onPlayEvent(int event);
    }
}
