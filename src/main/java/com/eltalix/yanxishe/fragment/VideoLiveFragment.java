/*
 * Plays a course's live video stream and drives the surrounding player UI. The flow is: request an
 * auth K value from the server, pass it with the chosen video id to PelvadorSDK.initWatch, and on
 * success start the WatchLive player and fill in the clarity choices. CallBackListener is the one
 * hub for button clicks, LiveController events, network changes, dialog choices and join results.
 * PhoneListener, PlayCallBackListener and MessageListener react to phone calls, player states and
 * server messages, while MyHandler runs delayed work. bindData and bindListener use the handler,
 * listeners and player created in initData, so initData must run first; onDestroy releases the
 * player, receiver and phone listener.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.application.HDApplicationReal;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.template.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.dialog.SimpleChoiceDialog;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.entity.PelvadorKValue;
import com.eltalix.yanxishe.entity.content.PelvadorKValueContent;
import com.eltalix.yanxishe.model.JoinYxsHelper;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.degree.helper.DegreeCreditHelper;
import com.eltalix.yanxishe.notification.HDNotificationFactory;
import com.eltalix.yanxishe.receiver.NetWorkChangeReceiver;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.RefInvoker;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.tools.VideoUtils;
import com.eltalix.yanxishe.widget.DanMuView;
import com.eltalix.yanxishe.widget.LiveController;
import com.pelvador.business.MessageServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.WatchLive;
import com.pelvador.business.widget.ContainerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：视频直播逻辑层</p>
 * 主要功能：实现视频直播的相关逻辑<br/>
 */
@SuppressLint("ValidFragment")
public class VideoLiveFragment extends AbsBaseFragment {

    /**
     * 通过K值得到视频数据
     */
    public static final int ACTION_GET_K_VALUE = 0x01;
    /**
     * 隐藏控制栏
     */
    public static final int HIDE_LAYOUT_PLAY_CONTROL = 0x2712;
    /**
     * 视频数据不存在
     */
    public static final int VIDEO_DATA_NOT_RECEIVED = 0x2711;
    /**
     * These three codes follow one another (0x1f, 0x20, 0x21) and are only sent outward through
     * callBack to the OnPlayEvent listener, never handled here.
     */
    public static final int EVENT_GET_PPT = 0x1f;
    public static final int EVENT_START_WATCH = EVENT_GET_PPT + 1;
    public static final int EVENT_STOP_WATCH = EVENT_START_WATCH + 1;
    /**
     * 隐藏导航
     */
    public static final int HIDE_NAVIGATION = 0x2713;
    /**
     * Posted one second after a clarity switch; MyHandler then restarts playback if it is still
     * stopped.
     */
    public static final int SWITCH_PIXEL = 0x2717;
    /**
     * 网络初始化
     */
    private static final int NET_INIT = 0x01;
    /**
     * 网络中断
     */
    private static final int NET_BROKE = 0x02;
    /**
     * Window flags ORed together in initData; added when entering fullscreen and cleared with the
     * same value when leaving, so both sides must use this one field.
     */
    private int flag;
    /**
     * Navigation bar height in pixels, added to the light bar's right margin in fullscreen so the
     * bar is not hidden behind the navigation bar.
     */
    private int navigationBar;
    /**
     * One LayoutParams object reused for the light bar; only its margins change between portrait
     * and fullscreen before it is reapplied.
     */
    private RelativeLayout.LayoutParams paramsLight;
    /**
     * Read once in initData, so calculateVideoViewSize always works from the width measured at
     * that moment, whatever the later orientation.
     */
    private int screenW;
    /**
     * Outside listener for playback events; may stay null, in which case callBack drops every
     * event.
     */
    private OnPlayEvent mOnPlayEvent;
    private ProgressBar mProgressBar;
    /**
     * 当前的清晰度
     */
    private int currPixel;
    /**
     * 视频控制
     */
    private LiveController mLiveController;
    /**
     * One instance serves as click, controller, network, dialog, join and credit-dialog listener,
     * so all these paths share the fragment state below.
     */
    private CallBackListener mListener;
    /**
     * 连接Vhall服务器的K
     */
    private PelvadorKValue mPelvadorKValue;
    /**
     * 视频播放布局
     */
    private ContainerLayout layoutVideo;
    private VideoDataListener mVideoDataListener;
    /**
     * Video id of the first directory entry for the current language; stays null until
     * initPlayData or switchLangewage sets it, and the play button only re-requests the K value
     * when it is set.
     */
    private String playId;
    private MyHandler mHandler;
    private NetWorkChangeReceiver mNetWorkChangeReceiver;
    private TelephonyManager mTelephonyManager;
    /**
     * 中断监听
     */
    private PhoneListener mPhoneListener;
    /**
     * Set to true once the user accepts the mobile-data dialog and never reset in this class, so
     * later non-WiFi checks let playback go ahead without asking again.
     */
    private boolean isAllowPlayWithoutWIFI = false;
    private SimpleNoticeMaterialDialog mSimpleNoticeMaterialDialog;
    private SimpleChoiceDialog mSimpleChoiceMaterialDialog;
    private PlayCallBackListener mPlayCallBackListener;
    private MessageListener mMessageListener;
    private WatchLive mWatchLive;
    /**
     * 弹幕
     */
    private DanMuView mDanMuView;
    /**
     * Keeps initDanMuView to a single call, since initPlayPara runs again after every successful
     * initWatch, for example after a language switch.
     */
    private boolean isInitDanMuView = false;
    /**
     * 加入研学社
     */
    private Button buttonJoin;
    /**
     * 播放按钮
     */
    private Button buttonPlay;
    /**
     * 输入管理器
     */
    private InputMethodManager manager;

    /**
     * 亮度控制条
     */
    private RelativeLayout layoutLight;
    private ProgressBar proLight;
    /**
     * 音量控制条
     */
    private RelativeLayout layoutVoice;
    private ProgressBar proVoice;
    private CourseDetail mCourseDetail;
    private JoinYxsHelper mJoinYxsHelper;
    /**
     * 是否已经加入研学社
     */
    private boolean isJoinPay = false;
    /**
     * Index into the course's i18n directory list; initPlayData sets it to 0 and switchLangewage
     * flips it between 0 and 1.
     */
    private int languageIndex;

    /**
     * If the framework recreates the fragment it uses the no-argument constructor, leaving
     * mCourseDetail null; initPlayData then does nothing and getWatchUrl ends the activity.
     */
    public VideoLiveFragment(CourseDetail courseDetail) {
        mCourseDetail = courseDetail;
    }

    public VideoLiveFragment() {
    }

    /**
     * <p>描述：设置OnPlayEvent</p>
     * <p>使用方法：</p>
     * <p>1.直接调用即可</p>
     *
     * @param onPlayEvent onPlayEvent
     */
    public void setOnPlayEvent(OnPlayEvent onPlayEvent) {
        mOnPlayEvent = onPlayEvent;
    }

    /**
     * <p>描述：回调事件</p>
     *
     * @param event
     */
    private void callBack(int event) {
        // Drops the event quietly when no listener has been set.
        if (mOnPlayEvent != null) {
            mOnPlayEvent.onPlayEvent(event, null);
        }
    }

    /**
     * <p>描述：回调事件</p>
     *
     * @param event  event
     * @param object object
     */
    private void callBack(int event, Object object) {
        if (mOnPlayEvent != null) {
            mOnPlayEvent.onPlayEvent(event, object);
        }
    }

    /**
     * <p>描述：获取当前清晰度</p>
     *
     * @return int
     */
    public int getCurrPixel() {
        return currPixel;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout params come from the fragment's
        // container later.
        return inflater.inflate(R.layout.fragment_video_live, null, false);
    }

    @Override
    protected void initView(View view) {
        layoutVideo = (ContainerLayout) view.findViewById(R.id.layout_video_live_play);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_video_live);
        buttonPlay = (Button) view.findViewById(R.id.button_video_live_play);
        mDanMuView = (DanMuView) view.findViewById(R.id.danmu_video_live);
        mLiveController = (LiveController) view.findViewById(R.id.play_video_live);
        layoutLight = (RelativeLayout) view.findViewById(R.id.layout_video_live_light);
        proLight = (ProgressBar) view.findViewById(R.id.progress_video_live_light);
        layoutVoice = (RelativeLayout) view.findViewById(R.id.layout_video_live_voice);
        proVoice = (ProgressBar) view.findViewById(R.id.progress_video_live_voice);
        buttonJoin = (Button) view.findViewById(R.id.button_video_live_join);
    }

    @Override
    protected void initData() {
        // Handler, listeners and service handles are created here because bindData and
        // bindListener use them right after.
        mHandler = new MyHandler(this);
        mListener = new CallBackListener();
        mPhoneListener = new PhoneListener();
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Translucent navigation, fullscreen and no layout limits together let the video cover the
        // whole window in landscape.
        flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        navigationBar = ScreenUtils.getNavigationBarHeight(mContext);
        // Portrait layout of the light bar: 30dp wide, full height, 50dp top and bottom margins
        // and 15dp from the right edge.
        paramsLight = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(30), RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsLight.setMargins(0, ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(50));
        paramsLight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        screenW = ScreenUtils.getScreenW();
        mNetWorkChangeReceiver = new NetWorkChangeReceiver();
        // Listens for connectivity changes for the fragment's lifetime; onDestroy unregisters the
        // same receiver.
        register(mNetWorkChangeReceiver, new String[]{ConnectivityManager.CONNECTIVITY_ACTION});
        // The SDK is set up with the application context before the WatchLive is built and before
        // initWatch is called.
        PelvadorSDK.init(mContext.getApplicationContext(), "YOUR_PELVADOR_APP_KEY", "YOUR_PELVADOR_APP_SECRET_KEY");
        mVideoDataListener = new VideoDataListener();
        mPlayCallBackListener = new PlayCallBackListener();
        mMessageListener = new MessageListener();
        // The player renders into layoutVideo and reports states to PlayCallBackListener and
        // server messages to MessageListener; after destroyPelvador sets it to null nothing here
        // rebuilds it.
        if (mWatchLive == null) {
            WatchLive.Builder builder = new WatchLive.Builder()
                    .context(mContext)
                    .containerLayout(layoutVideo)
                    .callback(mPlayCallBackListener)
                    .messageCallback(mMessageListener);
            mWatchLive = builder.build();
        }
    }

    /**
     * <p>Description: 注册广播</p>
     *
     * @param mReceiver mReceiver
     * @param action    action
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
        // Keeps the screen on while the fragment's activity is showing the stream.
        ScreenUtils.addFlag(getActivity(), WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLiveController.setWatchLive(mWatchLive);
        if (mCourseDetail != null) {
            mLiveController.setCourseDetail(mCourseDetail);
        }
        // Any connection other than WiFi counts here, including none. With no connection a notice
        // is shown; on mobile data the user is asked with NET_INIT, and accepting runs
        // initPlayData. On WiFi, or once mobile data was allowed, loading starts at once.
        if (NetUtils.getNetworkType(mContext) != ConnectivityManager.TYPE_WIFI && !isAllowPlayWithoutWIFI) {
            if (!NetUtils.isNetworkConnected()) {
                showNetNotice();
            } else {
                showNetChoice(NET_INIT);
            }
        } else {
            initPlayData();
        }
        // Applies the portrait margins set in initData.
        layoutLight.setLayoutParams(paramsLight);
    }

    /**
     * <p>Description: 初始化播放数据</p>
     */
    private void initPlayData() {
        // Loads only when the course has at least one language whose first directory is not empty;
        // the K value answer arrives in onSuccess, which continues the chain through getWatchUrl.
        if (mCourseDetail != null) {
            languageIndex = 0;
            List<CourseDirectory> temp = mCourseDetail.getI18n_directory();
            if (temp != null && temp.size() != 0 && temp.get(languageIndex).getDirectory().size() > 0) {
                playId = temp.get(languageIndex).getDirectory().get(0).getVideo_id();
                mRequestFactory.getHallKValue(this, ACTION_GET_K_VALUE);
            }
        }
    }

    @Override
    protected void bindListener() {
        mLiveController.setOnPlayEvent(mListener);
        buttonPlay.setOnClickListener(mListener);
        // Call state changes pause and resume playback through PhoneListener; onDestroy stops
        // listening with LISTEN_NONE.
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        mNetWorkChangeReceiver.setOnNetWorkChangedListener(mListener);
        buttonJoin.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener, LiveController.OnPlayEvent,
            NetWorkChangeReceiver.OnNetWorkChangedListener, SimpleChoiceDialog.OnChoice, JoinYxsHelper.OnJoinSucceed, DegreeCreditHelper.OnSuccessListener {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.button_video_live_play:
                    // The play button toggles. When stopped it checks the network (the code treats
                    // type 0 as no connection), asks before using mobile data, then either starts
                    // the ready player or re-requests the K value if a video id is known. When
                    // playing it opens the degree credit dialog and stops.
                    if (!mLiveController.isPlaying()) {
                        UAUtils.livePlay();
                        if (NetUtils.getNetworkType(mContext) == 0) {
                            showNetNotice();
                        } else if (NetUtils.getNetworkType(mContext) != ConnectivityManager.TYPE_WIFI && !isAllowPlayWithoutWIFI) {
                            showNetChoice(NET_BROKE);
                        } else {
                            if (mWatchLive != null && mWatchLive.isAvaliable()) {
                                startWatch();
                            } else {
                                if (playId != null) {
                                    mRequestFactory.getHallKValue(VideoLiveFragment.this, ACTION_GET_K_VALUE);
                                }
                            }
                        }
                    } else {
                        UAUtils.livePause();
                        // A fresh helper per pause; its onShowDialog callback, answered by this
                        // same listener, leaves fullscreen before the dialog shows.
                        DegreeCreditHelper degreeCreditHelper = new DegreeCreditHelper();
                        degreeCreditHelper.setOnSuccessListener(mListener);
                        degreeCreditHelper.initDialog((AbsBaseActivity) getActivity());
                        stopWatch();
                    }
                    break;
                case R.id.button_video_live_join:
                    UAUtils.liveImmediateJoinUniversity();
                    // Created on first use and reused for later taps, with this listener told when
                    // the join succeeds.
                    if (mJoinYxsHelper == null) {
                        mJoinYxsHelper = new JoinYxsHelper((AbsBaseActivity) getActivity());
                        mJoinYxsHelper.setOnJoinSucceed(mListener);
                    }
                    mJoinYxsHelper.joinYxs("ucenter");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayEvent(int event, Object object) {
            // Event codes come from LiveController. Codes 1 and 2 switch orientation and window
            // flags, 3, 5, 17 and 18 are forwarded outward, and the rest update local views,
            // clarity or language.
            switch (event) {
                case 1:
                    //全屏
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    getActivity().getWindow().addFlags(flag);
                    // In fullscreen the right margin becomes 76dp plus the navigation bar height,
                    // so the light bar clears both the controls and the navigation bar.
                    paramsLight.setMargins(0, ScreenUtils.dpToPx(50),
                            ScreenUtils.dpToPx(76) + navigationBar, ScreenUtils.dpToPx(50));
                    layoutLight.setLayoutParams(paramsLight);
                    break;
                case 2:
                    //退出全屏
                    StatusBarHelper.statusBarLightMode(getActivity());
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getActivity().getWindow().clearFlags(flag);
                    paramsLight.setMargins(0, ScreenUtils.dpToPx(50),
                            ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(50));
                    layoutLight.setLayoutParams(paramsLight);
                    break;
                case 3:
                    callBack(3);
                    break;
                case 4:
                    // Controls hide after 3000 ms; the object is forwarded only when present.
                    mHandler.sendEmptyMessageDelayed(HIDE_LAYOUT_PLAY_CONTROL, 3000);
                    if (object != null) {
                        callBack(4, object);
                    }
                    break;
                case 5:
                    // Forwards the current video id, which may still be null if no directory was
                    // loaded.
                    callBack(5, playId);
                    break;
                case 6:
                    // While fullscreen and not picking a clarity, the navigation bar is hidden
                    // after 300 ms. In portrait the join button shows only for users who are
                    // neither VIP nor already joined. Case 7 undoes the button changes.
                    if (isFullScreen() && !mLiveController.isChoosingClarity()) {
                        mHandler.sendEmptyMessageDelayed(HIDE_NAVIGATION, 300);
                    }
                    if (!isFullScreen() && !ToolUtils.isVip() && !isJoinPay) {
                        buttonJoin.setVisibility(View.VISIBLE);
                    }
                    buttonPlay.setVisibility(View.GONE);
                    break;
                case 7:
                    buttonJoin.setVisibility(View.GONE);
                    buttonPlay.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    // The object must be an int; VideoUtils returns a fraction that setLightPro
                    // scales to a percentage.
                    setLightPro(VideoUtils.setLightValue(getActivity(), (int) object));
                    break;
                case 9:
                    if (object != null) {
                        // A pixel of -1 reapplies currPixel, which onSwitchPixel ignores when the
                        // player already has that definition; the original object is forwarded
                        // either way.
                        int pixel = (int) object;
                        if (pixel != -1) {
                            onSwitchPixel(pixel);
                        } else {
                            onSwitchPixel(currPixel);
                        }
                        callBack(9, object);
                    }
                    break;
                case 10:
                    switchLangewage();
                    break;
                case 11:
                    // The object must be the EditText that should receive focus.
                    showKeyboard((EditText) object);
                    break;
                case 12:
                    hideKeyboard();
                    break;
                case 13:
                    layoutLight.setVisibility(View.VISIBLE);
                    break;
                case 14:
                    layoutVoice.setVisibility(View.VISIBLE);
                    break;
                case 15:
                    layoutLight.setVisibility(View.GONE);
                    layoutVoice.setVisibility(View.GONE);
                    break;
                case 16:
                    // Voice level as an int; setVoicePro ignores values outside 0 to 15.
                    setVoicePro((int) object);
                    break;
                case 17:
                    callBack(17);
                    break;
                case 18:
                    callBack(18);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetWorkChanged() {
            // Acts only once the player is ready. With type 0 it stops playback if running and
            // shows a toast; with network types 2 or 3 during playback, and mobile data not yet
            // allowed, it stops and asks with NET_BROKE.
            if (mWatchLive != null && mWatchLive.isAvaliable()) {
                if (NetUtils.getNetworkType(mContext) == 0) {
                    if (mLiveController.isPlaying()) {
                        stopWatch();
                    }
                    ToastUtils.toastShort("网络连接中断，请检查网络后重试");
                } else {
                    if ((NetUtils.getNetworkType(mContext) == 2
                            || NetUtils.getNetworkType(mContext) == 3)
                            && mLiveController.isPlaying() && !isAllowPlayWithoutWIFI) {
                        stopWatch();
                        showNetChoice(NET_BROKE);
                    }
                }
            }
        }

        /**
         * Cancel does nothing, so isAllowPlayWithoutWIFI stays false and the question is asked
         * again on the next attempt.
         */
        @Override
        public void onLeftChoice(int choiceId) {

        }

        @Override
        public void onRightChoice(int choiceId) {
            // The flag is set before dispatching, so the play paths below no longer stop at the
            // mobile-data check. The choice id tells which path asked: NET_INIT for first load,
            // NET_BROKE for resuming.
            isAllowPlayWithoutWIFI = true;
            switch (choiceId) {
                case NET_INIT:
                    initPlayData();
                    break;
                case NET_BROKE:
                    if (mWatchLive != null && mWatchLive.isAvaliable()) {
                        startWatch();
                    } else {
                        if (playId != null) {
                            mRequestFactory.getHallKValue(VideoLiveFragment.this, ACTION_GET_K_VALUE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onJoinSucceed() {
            onJoinPay();
        }

        @Override
        public boolean onShowDialog() {
            // Leaves fullscreen before the credit dialog shows and returns true only when it did
            // so.
            boolean state = false;
            if (isFullScreen()) {
                changeScreen();
                state = true;
            }
            return state;
        }
    }

    private class PhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing stops playback. Idle restarts it whenever the player is ready, whether or
            // not it was playing before the call.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    //响铃
                    stopWatch();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    //挂断
                    if (mWatchLive != null && mWatchLive.isAvaliable()) {
                        startWatch();
                    }
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Receives the result of initWatch: success goes on to initPlayPara, while errors are logged
     * and posted to MyHandler, which shows the message and resets the controls.
     */
    private class VideoDataListener implements PelvadorSDK.RequestCallback {
        @Override
        public void onSuccess() {
            initPlayPara();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtils.myLog("VideoDataListener_failed", errorCode, errorMsg);
            mHandler.sendMessage(mHandler.obtainMessage(VIDEO_DATA_NOT_RECEIVED, errorMsg));
        }
    }

    private class PlayCallBackListener implements WatchLive.WatchEventCallback {

        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtils.myLog("PlayCallBackListener", "onError", errorMsg);
            // Only error code 20208 stops playback; every other code is only logged.
            switch (errorCode) {
                case 20208:
                    stopWatch();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStateChanged(int state) {
            // States are logged as CONNECTED, BUFFER_START, BUFFER_STOP and STOP. On CONNECTED the
            // play notification is enabled with the course's cover and title, the view is sized
            // for the current mode, the button shows pause and controls hide after 4000 ms. The
            // spinner is hidden there only when definition is 4; otherwise BUFFER_STOP hides it.
            switch (state) {
                case 20251:
                    LogUtils.myLog("PlayCallBackListener", "onStateChanged", "CONNECTED");
                    ((HDApplicationReal) ApplicationContextHolder.instance().getAgent()).setShouldShowPlayNotification(true);
                    HDNotificationFactory.setNoticeData(mCourseDetail.getCourse_meta().getCover_image(), mCourseDetail.getCourse_meta().getTitle());
                    if (mWatchLive != null && mWatchLive.getDefinition() == 4) {
                        mProgressBar.setVisibility(View.INVISIBLE);
                    }
                    calculateVideoViewSize(mLiveController.isFullScreen());
                    buttonPlay.setBackgroundResource(R.mipmap.video_pause);
                    mHandler.sendEmptyMessageDelayed(HIDE_LAYOUT_PLAY_CONTROL, 4000);
                    break;
                case 20254:
                    LogUtils.myLog("PlayCallBackListener", "onStateChanged", "BUFFER_START");
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                case 20255:
                    LogUtils.myLog("PlayCallBackListener", "onStateChanged", "BUFFER_STOP");
                    mProgressBar.setVisibility(View.INVISIBLE);
                    break;
                case 20256:
                    LogUtils.myLog("PlayCallBackListener", "onStateChanged", "STOP");
                    ((HDApplicationReal) ApplicationContextHolder.instance().getAgent()).setShouldShowPlayNotification(false);
                    buttonPlay.setBackgroundResource(R.mipmap.video_play);
                    mLiveController.showPlayControl();
                    mProgressBar.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void uploadSpeed(String avgSpeed) {
        }
    }

    private class MessageListener implements MessageServer.Callback {

        @Override
        public void onEvent(MessageServer.MsgInfo msgInfo) {
            // Only message event 6 is used: its pptUrl is forwarded as EVENT_GET_PPT.
            switch (msgInfo.event) {
                case 6:
                    if (mOnPlayEvent != null) {
                        callBack(EVENT_GET_PPT, msgInfo.pptUrl);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onMsgServerConnected() {

        }

        @Override
        public void onConnectFailed() {
        }

        @Override
        public void onMsgServerClosed() {

        }
    }

    /**
     * <p>Description: 销毁视频播放</p>
     */
    private void destroyPelvador() {
        // A playing player is stopped normally. Otherwise the player's native receiver is stopped
        // through reflection, the player is marked not playing, and its stored callback gets state
        // 20256, the value PlayCallBackListener logs as STOP, so the stop UI still runs.
        // Reflection failures are only printed.
        if (mWatchLive != null) {
            if (mWatchLive.isPlaying()) {
                mWatchLive.stop();
            } else {
                try {
                    // 未在播放时通过反射停止接收并通知停止状态
                    Object objectNativeLive = RefInvoker.getInstance().getField(mWatchLive, "mNativeLive");
                    RefInvoker.getInstance().invokeMethod("StopRecv", objectNativeLive, null, null);

                    mWatchLive.setPlaying(false);

                    Object objectEventCallback = RefInvoker.getInstance().getField(mWatchLive, "watchEventCallback");
                    RefInvoker.getInstance().invokeMethod("onStateChanged", objectEventCallback, new Class[]{int.class}, new Object[]{20256});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mWatchLive.destory();
            // With the field null, startWatch, stopWatch's stop and the isAvaliable checks all
            // skip the player afterwards.
            mWatchLive = null;
        }
    }

    /**
     * Runs delayed and posted work against the fragment through handleFragmentMessage.
     */
    private static class MyHandler extends AbsBaseFragmentHandler<VideoLiveFragment> {

        public MyHandler(VideoLiveFragment mFragment) {
            super(mFragment);
        }

        @Override
        protected void handleFragmentMessage(VideoLiveFragment mFragment, Message msg) {
            switch (msg.what) {
                case HIDE_LAYOUT_PLAY_CONTROL:
                    mFragment.mLiveController.hidePlayControl();
                    break;
                case HIDE_NAVIGATION:
                    mFragment.hideNavigation();
                    break;
                case VIDEO_DATA_NOT_RECEIVED:
                    mFragment.onVideoDataNotReceived((String) msg.obj);
                    break;
                case SWITCH_PIXEL:
                    // Restarts after a clarity switch only if nothing restarted playback in the
                    // meantime and the activity is not finishing.
                    if (!mFragment.mLiveController.isPlaying() && mFragment.getActivity() != null
                            && !mFragment.getActivity().isFinishing()) {
                        mFragment.startWatch();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * <p>Description: 视频数据未获取到</p>
     *
     * @param errMsg errMsg
     */
    private void onVideoDataNotReceived(String errMsg) {
        // Shows the SDK's error text, brings the controls back and removes the spinner so the user
        // can retry with the play button.
        ToastUtils.toastShort(errMsg);
        //显示播放控制框
        mLiveController.showPlayControl();
        //隐藏加载框
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String result, Map<String, String> header, String url, int action) {
        super.onSuccess(result, header, url, action);
        switch (action) {
            case ACTION_GET_K_VALUE:
                hideLoadingProgress();
                // A null result or a missing pelvador_auth ends the chain quietly, with no player
                // set up.
                PelvadorKValueContent mPelvadorKValueContent = mGsonUtils.handleResult(result, PelvadorKValueContent.class);
                // A null result or a missing pelvador_auth ends the chain quietly; no player is set
                // up.
                if (mPelvadorKValueContent != null && mPelvadorKValueContent.getPelvador_auth() != null) {
                    mPelvadorKValue = mPelvadorKValueContent.getPelvador_auth();
                    getWatchUrl();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String msg, String url, int action) {
        super.onError(msg, url, action);
        switch (action) {
            // The base class handles the error; nothing here retries, so the spinner and controls
            // stay as they were.
            case ACTION_GET_K_VALUE:
                break;
            default:
                break;
        }
    }

    /**
     * <p>Description: 获取观看url</p>
     */
    private void getWatchUrl() {
        // Joins the stream as the K value's email user with a nickname of "yanxishe" plus a random
        // number, and shows the spinner until a player state hides it. Without a course it shows a
        // toast and finishes.
        if (mCourseDetail != null) {
            String email = mPelvadorKValue.getUser_email();
            String nickName = "yanxishe" + ToolUtils.random(10000);
            String kValue = mPelvadorKValue.getAuth_k();
            PelvadorSDK.getInstance().initWatch(playId, nickName, email, "", kValue, mWatchLive, mVideoDataListener);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.toastShort("获取课程信息失败");
            finish();
        }
    }

    /**
     * <p>Description: 初始化播放参数</p>
     */
    private void initPlayPara() {
        // After the danmu view is initialised once, playback starts and the clarity list is filled
        // from the definitions the player reports.
        if (!isInitDanMuView) {
            isInitDanMuView = true;
            mDanMuView.initDanMuView();
        }
        startWatch();
        HashMap<String, Integer> map = mWatchLive.getDefinitionAvailable();
        initClarity(map);
    }

    /**
     * <p>Description: 开始观看</p>
     */
    private void startWatch() {
        LogUtils.myLog("startWatch!");
        ((HDApplicationReal) ApplicationContextHolder.instance().getAgent()).setShouldShowPlayNotification(true);
        // The notification flag is set even when there is no player; the start event goes out just
        // before the player starts.
        if (mWatchLive != null) {
            callBack(EVENT_START_WATCH);
            mWatchLive.start();
            mLiveController.setVisibilityFullScreen(true);
        }
    }

    /**
     * <p>Description: 停止观看</p>
     */
    private void stopWatch() {
        // Controls always reappear, but the stop event and the player stop only happen when the
        // controller says it is playing.
        LogUtils.myLog("stopWatch!");
        ((HDApplicationReal) ApplicationContextHolder.instance().getAgent()).setShouldShowPlayNotification(false);
        mLiveController.showPlayControl();
        if (mLiveController.isPlaying()) {
            callBack(EVENT_STOP_WATCH);
            if (mWatchLive != null) {
                mWatchLive.stop();
                mLiveController.setVisibilityFullScreen(false);
            }
        }
    }

    /**
     * <p>Description: 初始化清晰度</p>
     *
     * @param map map
     */
    private void initClarity(HashMap<String, Integer> map) {
        // Keys map to controller values SD to 1, HD to 0 and UHD to 2, kept in that order.
        // Example: SD and HD available, UHD not, gives [1, 0]. A null map gives an empty list.
        List<Integer> temp = new ArrayList<>();
        if (map != null) {
            if (map.get("SD") == 1) {
                temp.add(1);
            }
            if (map.get("HD") == 1) {
                temp.add(0);
            }
            if (map.get("UHD") == 1) {
                temp.add(2);
            }
        }
        mLiveController.initClarity(temp);
    }

    /**
     * <p>Description: 切换清晰度</p>
     *
     * @param pixel pixel
     */
    private void onSwitchPixel(int pixel) {
        // Only acts while playing, when the wanted definition differs and the activity is not
        // finishing. Example: currPixel 0, user picks 2: currPixel becomes 2, playback stops, the
        // definition is set to 2, and SWITCH_PIXEL restarts it 1000 ms later. Definition 4 is
        // applied but never stored in currPixel.
        if (mWatchLive != null) {
            if (mLiveController.isPlaying() && mWatchLive.getDefinition() != pixel
                    && !getActivity().isFinishing()) {
                mProgressBar.setVisibility(View.VISIBLE);
                if (pixel != 4) {
                    currPixel = pixel;
                    LogUtils.myLog("切换清晰度", pixel);
                }
                stopWatch();
                mWatchLive.setDefinition(pixel);
                mProgressBar.setVisibility(View.VISIBLE);
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(SWITCH_PIXEL, 1000);
                }
            }
        }
    }

    /**
     * <p>描述：计算播放器的大小</p>
     */
    public void calculateVideoViewSize(boolean isFullScreen) {
        // Keeps a 16:9 frame. With screenW 1080, portrait gives 1080 by 607 (1080 times 0.5625,
        // truncated). Fullscreen uses 1080 as the height and 1080 divided by 0.5625, which is
        // 1920, as the width.
        int fixHeight, fixWidth;
        if (isFullScreen) {
            fixHeight = screenW;
            fixWidth = (int) (fixHeight / (9.0 / 16.0));
        } else {
            fixWidth = screenW;
            fixHeight = (int) (screenW * (9.0 / 16.0));
        }
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(fixWidth, fixHeight);
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutVideo.setLayoutParams(mParams);
    }

    /**
     * <p>描述：是否全屏</p>
     */
    public boolean isFullScreen() {
        // Reports false before initView has set the controller.
        return mLiveController != null && mLiveController.isFullScreen();
    }

    /**
     * <p>描述：切换横竖屏</p>
     */
    public void changeScreen() {
        mLiveController.changeScreen();
    }

    /**
     * <p>Description: 隐藏导航栏</p>
     */
    private void hideNavigation() {
        // Called through MyHandler 300 ms after controls show in fullscreen.
        ScreenUtils.setSystemUiVisibility(getActivity(),
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * <p>Description: 发送弹幕</p>
     *
     * @param content content
     */
    public void sendDanMu(String content) {
        // Danmu are only drawn in fullscreen with danmu turned on in the controller; otherwise the
        // content is dropped.
        if (mDanMuView != null) {
            if (isFullScreen() && mLiveController.isShowDanMu()) {
                mDanMuView.addDanmaku(content);
            }
        }
    }

    /**
     * <p>Description: 切换语言</p>
     */
    private void switchLangewage() {
        // Flips between the first two languages, takes the first video of the new one, stops
        // playback and requests a new K value; onSuccess then calls initWatch again on the same
        // player.
        if (mCourseDetail != null) {
            if (languageIndex == 0) {
                languageIndex = 1;
            } else {
                languageIndex = 0;
            }
            playId = mCourseDetail.getI18n_directory().get(languageIndex).getDirectory().get(0).getVideo_id();
            stopWatch();
            mRequestFactory.getHallKValue(this, ACTION_GET_K_VALUE);
        } else {
            ToastUtils.toastShort("正在加载数据，请稍后");
        }
    }

    /**
     * <p>Description: 显示网络无连接提示</p>
     */
    private void showNetNotice() {
        // Created on first use and reused; the text never changes.
        if (mSimpleNoticeMaterialDialog == null) {
            mSimpleNoticeMaterialDialog = new SimpleNoticeMaterialDialog(mContext);
            mSimpleNoticeMaterialDialog.setContent("网络连接中断，请检查网络后重试");
        }
        mSimpleNoticeMaterialDialog.show();
    }

    /**
     * <p>Description: 显示使用手机流量的选择提示</p>
     *
     * @param choiceId choiceId
     */
    private void showNetChoice(int choiceId) {
        // The dialog is built once; later calls only update the choice id, so onRightChoice
        // follows the most recent caller.
        if (mSimpleChoiceMaterialDialog == null) {
            mSimpleChoiceMaterialDialog = new SimpleChoiceDialog(mContext);
            mSimpleChoiceMaterialDialog.setContent("正在使用手机流量，是否继续播放？");
            mSimpleChoiceMaterialDialog.setChoiceId(choiceId);
            mSimpleChoiceMaterialDialog.setOnChoice(mListener);
            mSimpleChoiceMaterialDialog.setLeft(getResources().getString(R.string.cancel));
            mSimpleChoiceMaterialDialog.setRight(getResources().getString(R.string.sure));
        } else {
            mSimpleChoiceMaterialDialog.setChoiceId(choiceId);
        }
        mSimpleChoiceMaterialDialog.show();
    }

    /**
     * <p>Description: 显示键盘</p>
     *
     * @param edit edit
     */
    public void showKeyboard(EditText edit) {
        // Focus is requested first so the soft keyboard has a view to attach to.
        edit.requestFocus();
        InputMethodManager systemService = (InputMethodManager) edit
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        systemService.showSoftInput(edit, 0);
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideKeyboard() {
        // mContext is cast to AbsBaseActivity to find the focused view; nothing happens when no
        // view has focus.
        if (manager != null && mContext != null && ((AbsBaseActivity) mContext).getCurrentFocus() != null) {
            View mView = ((AbsBaseActivity) mContext).getCurrentFocus();
            if (mView != null) {
                manager.hideSoftInputFromWindow(mView
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * <p>Description: 设置亮度进度条</p>
     *
     * @param pro pro
     */
    private void setLightPro(float pro) {
        // Scales a fraction to percent. Example: 0.42 becomes 42 and is shown; -1 becomes -100 and
        // is ignored.
        pro = pro * 100;
        int p = (int) pro;
        if (p >= 0 && p <= 100) {
            proLight.setProgress(p);
        }
    }

    /**
     * <p>Description: 设置声音进度条</p>
     *
     * @param pro pro
     */
    private void setVoicePro(int pro) {
        // Values outside 0 to 15 are ignored so the bar stays within its range.
        if (pro >= 0 && pro <= 15) {
            proVoice.setProgress(pro);
        }
    }

    /**
     * 加入研学社
     */
    public void onJoinPay() {
        // Setting isJoinPay stops controller event 6 from showing the join button again.
        isJoinPay = true;
        buttonJoin.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // The player is released first, then the danmu view, the connectivity receiver and the
        // phone listener, before the base class tears down.
        destroyPelvador();
        mDanMuView.onBackPressed();
        if (mDanMuView != null) {
            mDanMuView.hide();
            mDanMuView.onDestroy();
        }
        getActivity().unregisterReceiver(mNetWorkChangeReceiver);
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Receives forwarded controller codes such as 3, 4, 5, 9, 17 and 18 plus the EVENT_ constants;
     * the object is null for events sent without one.
     */
    public interface OnPlayEvent {
        void onPlayEvent(int event, Object object);
    }
}
