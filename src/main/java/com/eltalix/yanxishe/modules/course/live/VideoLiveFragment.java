/*
 * Plays a course's live stream inside a fragment and runs the trial-viewing, purchase, quality,
 * language, danmu and projector flows around it. bindData first checks the network, then
 * initPlayData picks a video id and requests a K value; onSuccess stores it and getWatchUrl hands
 * the id, K value and the WatchLive built in initData to PelvadorSDK. When the SDK reports that
 * stream data is ready, VideoDataListener.onSuccess calls initPlayPara, which either starts
 * playback or sets up a trial. CallBackListener receives clicks, LiveController events, network
 * changes, dialog choices and join results, PlayCallBackListener reacts to player states, and
 * delayed UI work goes through MyHandler; all of them share the flags isPre, isCanPre,
 * isAllowPlayWithoutWIFI, currPixel, isAudio and isAutoAudio. initData must run before bindData
 * and bindListener, which use the player, listeners and telephony manager it creates.
 */
package com.eltalix.yanxishe.modules.course.live;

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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragmentHandler;
import com.eltalix.yanxishe.base.BasePlayFragment;
import com.eltalix.yanxishe.database.helper.LivePreHelper;
import com.eltalix.yanxishe.database.model.LivePreModel;
import com.eltalix.yanxishe.dialog.SimpleChoiceMaterialDialog;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.PelvadorKValue;
import com.eltalix.yanxishe.entity.content.PelvadorKValueContent;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.model.JoinYxsHelper;
import com.eltalix.yanxishe.model.StatusBarHelper;
import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import com.eltalix.yanxishe.modules.course.audio.AudioNotificationFactory;
import com.eltalix.yanxishe.modules.course.live.entity.LiveUrl;
import com.eltalix.yanxishe.modules.course.live.controller.LiveController;
import com.eltalix.yanxishe.modules.course.net.LiveProject;
import com.eltalix.yanxishe.modules.course.selftest.widget.BaseSelfTestTipView;
import com.eltalix.yanxishe.modules.course.selftest.widget.LiveSelfTestTipView;
import com.eltalix.yanxishe.modules.course.tool.NetWorkChangeReceiver;
import com.eltalix.yanxishe.modules.download.utils.EncryptVideoUtils;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.NetUtils;
import com.eltalix.yanxishe.tools.ResUtils;
import com.eltalix.yanxishe.tools.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.tools.VideoUtils;
import com.eltalix.yanxishe.widget.DanMuView;
import com.socks.library.KLog;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.WatchLive;
import com.pelvador.business.widget.ContainerLayout;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Description    : 直播视频播放界面
 */
@SuppressLint("ValidFragment")
public class VideoLiveFragment extends BasePlayFragment {

    // 视频数据未收到时
    public static final int VIDEO_DATA_NOT_RECEIVED = 10001;
    // 隐藏播放控制布局
    public static final int HIDE_LAYOUT_PLAY_CONTROL = 10002;
    // 隐藏虚导航栏
    public static final int HIDE_NAVIGATION = 10003;
    // 试看结束
    public static final int ON_PRE_FINISH = 10004;
    //切换清晰度
    public static final int SWITCH_PIXEL = 10007;

    /**
     * Passed to showNetChoice as the choice id; onRightChoice maps NET_INIT to initPlayData, since
     * nothing has been loaded yet, and NET_BROKE to resuming the player or re-requesting the K
     * value.
     */
    private static final int NET_INIT = 1;//刚进入界面
    private static final int NET_BROKE = 2;//点击播放或网络切换时非wifi

    // 获取K值
    public static final int ACTION_GET_K_VALUE = 1;

    // 直播视频布局
    private ContainerLayout layoutVideo;
    /**
     * Loading indicator, shown while stream data is requested, during buffering and during a
     * definition switch, and hidden on buffer end, on stop or on a data error.
     */
    private ProgressBar mProgressBar;
    // 播放控制
    private LiveController mLiveController;
    /**
     * May be absent from the layout; every use checks it for null first.
     */
    private LiveSelfTestTipView mSelfTestTipView;

    // 直播
    private WatchLive mWatchLive;
    // K值
    private PelvadorKValue mPelvadorKValue;
    // 课程详情
    private CourseDetail mCourseDetail;
    // 消息处理
    private MyHandler mHandler;
    // 播放控制事件回调
    private CallBackListener mListener;
    // 网络监听
    private NetWorkChangeReceiver mNetWorkChangeReceiver;
    // 直播播放回调
    private PlayCallBackListener mPlayCallBackListener;
    // 视频数据回调
    private VideoDataListener mVideoDataListener;
    // 直播网络请求
    private CourseRequestApi mCourseRequestApi;
    // 直播地址
    private LiveUrl mLiveUrl;
    // 网络切换提示
    private SimpleChoiceMaterialDialog mSimpleChoiceMaterialDialog;
    /**
     * Both dialogs are created lazily on first need and then reused; onDestroy dismisses whichever
     * exists.
     */
    private SimpleNoticeMaterialDialog mSimpleNoticeMaterialDialog;
    // 是否允许无wifi情况下观看
    private boolean isAllowPlayWithoutWIFI = false;
    // 监听电话状态
    private TelephonyManager mTelephonyManager;
    /**
     * Registered for call-state changes in bindListener and unregistered with LISTEN_NONE in
     * onDestroy.
     */
    private PhoneListener mPhoneListener;
    // 弹幕
    private DanMuView mDanMuView;
    // 是否初始化弹幕View
    private boolean isInitDanMuView = false;
    // 屏幕宽度
    private int screenW;
    // 亮度条
    private RelativeLayout layoutLight;
    private ProgressBar proLight;
    /**
     * Shared layout params for the brightness bar: 30dp wide and full height, with a right margin
     * of 15dp in portrait and 76dp plus navigationBar in landscape.
     */
    private RelativeLayout.LayoutParams paramsLight;
    // 音量条
    private RelativeLayout layoutVoice;
    /**
     * Volume bar; setVoicePro only accepts values from 0 to 15.
     */
    private ProgressBar proVoice;
    // 当前播放ID
    private String playId;
    // 语言
    private boolean isCH = true;
    /**
     * Index into getI18n_directory(), toggled between 0 and 1 by switchLanguage, which sets isCH
     * to true for 0 and false for 1; HttpCallBack uses isCH to pick the projector URL.
     */
    private int languageIndex;
    // 全屏窗口标志
    private int flag;
    // 虚拟按键高度
    private int navigationBar;

    // 当前清晰度
    private int currPixel;
    // 当前是否是音频
    private boolean isAudio = false;
    /**
     * Set when the app went to the background on mobile data and playback was switched to audio
     * (definition 4); the next foreground event clears it and switches back to currPixel.
     */
    private boolean isAutoAudio = false;
    // 电话打断
    private boolean isPauseByPhone = false;
    // 判断是否展示购买按钮
    private boolean isCanShowBuy = true;
    // 试听布局
    private LinearLayout layoutPre;
    private ImageView imagePre;
    private TextView textPre;
    private RelativeLayout layoutPreBg;
    private ImageView imagePreBg;
    // 是否是试看状态
    private boolean isPre = false;
    // 是否可以进入试看状态
    private boolean isCanPre = false;
    /**
     * Remaining trial time in milliseconds: the stored end time minus now, or the full
     * VideoLiveActivity.ALLOW_PRE_TIME for a first trial. It sets the delay of the countdown
     * started by a click on the trial layout.
     */
    private long preTime;
    // 是否有试看记录
    private boolean isHaveData = false;

    // 上课按钮
    private Button buttonPlay;
    // 我要购买按钮
    private Button buttonBuy;

    /**
     * Trial countdown started by a click on the trial layout. onJoinPay disposes it so
     * ON_PRE_FINISH never fires after payment, and onDestroy disposes it as well.
     */
    private Disposable subscribe;

    /**
     * Host listener; the callBack helpers forward type codes 1, 3, 4, 5, 17 and 18 to it and drop
     * them while it is null.
     */
    private OnPlayEvent mOnPlayEvent;

    public void setOnPlayEvent(OnPlayEvent onPlayEvent) {
        this.mOnPlayEvent = onPlayEvent;
    }

    private void callBack(int type) {
        if (mOnPlayEvent != null) {
            mOnPlayEvent.onPlayEvent(type, null);
        }
    }

    /**
     * Payload variant: type 4 carries the controller's object and type 5 carries the current
     * playId for sharing.
     */
    private void callBack(int type, Object object) {
        if (mOnPlayEvent != null) {
            mOnPlayEvent.onPlayEvent(type, object);
        }
    }

    /**
     * Without a course detail, initPlayData shows the URL error toast and the play button instead
     * of loading anything.
     */
    public VideoLiveFragment() {

    }

    /**
     * The detail supplies the directory, cover, trial length, buy button and allow_play flag used
     * throughout the fragment; nothing here fetches it again.
     */
    public VideoLiveFragment(CourseDetail detail) {
        mCourseDetail = detail;
    }

    /**
     * Maps currPixel to a definition label; for example, currPixel 2 returns "hd". Values outside
     * 0 to 3 return an empty string. Audio mode does not change currPixel, so the label stays that
     * of the last video definition.
     */
    public String getCurrPixel() {
        String str = "";
        switch (currPixel) {
            case 0:
                str = "op";
                break;
            case 1:
                str = "sd";
                break;
            case 2:
                str = "hd";
                break;
            case 3:
                str = "shd";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Becomes true after onSwitchPixel(4) and false after a switch to any other choice.
     */
    public boolean isAudio() {
        return isAudio;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_live, null, false);
    }

    /**
     * 初始化View;
     *
     * @param view 布局
     */
    @Override
    protected void initView(View view) {
        // Each cast must match the view type in fragment_video_live; a mismatch throws
        // ClassCastException here.
        layoutVideo = (ContainerLayout) view.findViewById(R.id.layout_video_live_play);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_video_live);
        buttonPlay = (Button) view.findViewById(R.id.button_video_live_play);
        mDanMuView = (DanMuView) view.findViewById(R.id.danmu_video_live);
        mLiveController = (LiveController) view.findViewById(R.id.play_video_live);
        layoutLight = (RelativeLayout) view.findViewById(R.id.layout_video_live_light);
        proLight = (ProgressBar) view.findViewById(R.id.progress_video_live_light);
        layoutVoice = (RelativeLayout) view.findViewById(R.id.layout_video_live_voice);
        proVoice = (ProgressBar) view.findViewById(R.id.progress_video_live_voice);
        buttonBuy = (Button) view.findViewById(R.id.button_video_live_join);
        layoutPre = (LinearLayout) view.findViewById(R.id.layout_video_live_pre);
        imagePre = (ImageView) view.findViewById(R.id.image_video_live_pre);
        textPre = (TextView) view.findViewById(R.id.text_video_live_pre);
        layoutPreBg = (RelativeLayout) view.findViewById(R.id.layout_video_live_pre_image);
        imagePreBg = (ImageView) view.findViewById(R.id.image_video_live_pre_bg);
        // Looked up like the others but may be missing, hence the null checks in initData,
        // bindListener and onJoinPay.
        mSelfTestTipView = (LiveSelfTestTipView) view.findViewById(R.id.self_test_tip_view);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The handler passes this fragment to onMessageExecute, so delayed messages act on this
        // instance.
        mHandler = new MyHandler(this);
        mListener = new CallBackListener();
        mPhoneListener = new PhoneListener();
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Used only for the projector URL request in controller event 19.
        mCourseRequestApi = HttpRestManager.getInstance().create(CourseRequestApi.class);

        // Added to the window when switching to landscape and cleared when switching back to
        // portrait.
        flag = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        // Used for the landscape brightness margin and to decide whether HIDE_NAVIGATION hides
        // anything; it only does so when the height is greater than 0.
        navigationBar = ScreenUtils.getNavigationBarHeight(mContext);
        // -1 is MATCH_PARENT for the height; these portrait values are applied in bindData and
        // restored by controller event 2.
        paramsLight = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(30), -1);
        paramsLight.setMargins(0, ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(50));
        paramsLight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Read once; calculateVideoViewSize derives both the half-screen and the full-screen size
        // from this single value.
        screenW = ScreenUtils.getScreenW();

        // 生命周期
        RxBus.getDefault().toObservable(ActivityLifecycleEvent.class)
                .subscribe(new ActivityLifecycleReceiver().bindComponent(this));
        // 网络监听
        mNetWorkChangeReceiver = new NetWorkChangeReceiver();
        // Registered on the host activity; onDestroy unregisters the same receiver instance.
        register(mNetWorkChangeReceiver, new String[]{ConnectivityManager.CONNECTIVITY_ACTION});
        // 初始化直播vhall
        PelvadorSDK.init(mContext.getApplicationContext(), "YOUR_PELVADOR_APP_KEY", "YOUR_PELVADOR_APP_SECRET");
        // Both listeners must exist before the builder below, which takes mPlayCallBackListener,
        // and before getWatchUrl, which passes mVideoDataListener.
        mVideoDataListener = new VideoDataListener();
        mPlayCallBackListener = new PlayCallBackListener();
        // Built only once. destroyPelvador sets it back to null, and nothing here rebuilds it.
        if (mWatchLive == null) {
            // layoutVideo is given to the builder as the player's container;
            // calculateVideoViewSize later sets that container's size.
            WatchLive.Builder builder = new WatchLive.Builder()
                    .context(mContext)
                    .containerLayout(layoutVideo)
                    .callback(mPlayCallBackListener);
            mWatchLive = builder.build();
        }

        // The tip view gets the same course detail this fragment was constructed with.
        if (mSelfTestTipView != null) {
            mSelfTestTipView.setCourseDetail(mCourseDetail);
        }
    }

    /**
     * Adds every action to one filter and registers the receiver on the host activity, so the
     * fragment must be attached when this runs.
     */
    private void register(BroadcastReceiver mReceiver, String[] action) {
        IntentFilter intentFilter = new IntentFilter();
        for (String anAction : action) {
            intentFilter.addAction(anAction);
        }
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 绑定数据
     */
    @Override
    protected void bindData() {
        // Keeps the screen on while this fragment shows the stream.
        ScreenUtils.addFlag(getActivity(), WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLiveController.setWatchLive(mWatchLive);
        if (mCourseDetail != null) {
            mLiveController.setCourseDetail(mCourseDetail);
            // 背景
            ImageLoaderUtils.loadImage(mContext, mCourseDetail.getCourse_meta().getCover_image(), imagePreBg, R.color.black);
            // The length is in seconds and divided with integer division: 300 gives "开始试看5分钟" and
            // 90 gives 1 minute. A length of 0 or less uses the generic start text.
            if (mCourseDetail.getLive_try_see_length() > 0) {
                textPre.setText(String.format("开始试看%s分钟", mCourseDetail.getLive_try_see_length() / 60));
            } else {
                textPre.setText(ResUtils.getString(R.string.live_pre_start));
            }
        }

        // On Wi-Fi, or after earlier consent, loading starts at once. On mobile data a choice
        // dialog asks first (NET_INIT), and with no network only a notice is shown, so nothing is
        // loaded.
        if (NetUtils.isWifiNet() || isAllowPlayWithoutWIFI) {
            initPlayData();
        } else {
            if (NetUtils.hasNet()) {
                showNetChoice(NET_INIT);
            } else {
                showNetNotice();
            }
        }
        // Applies the portrait brightness margins set up in initData.
        layoutLight.setLayoutParams(paramsLight);
    }

    /**
     * 初始化数据
     */
    private void initPlayData() {
        // Takes the first video of language 0 as playId and requests a K value. A missing detail,
        // an empty directory list or a directory without videos instead shows the URL error toast
        // and the play button.
        if (mCourseDetail != null) {
            languageIndex = 0;
            List<CourseDirectory> temp = mCourseDetail.getI18n_directory();
            if (temp != null && temp.size() != 0) {
                if (temp.get(languageIndex).getDirectory().size() > 0) {
                    playId = temp.get(languageIndex).getDirectory().get(0).getVideo_id();
                    // The reply arrives in onSuccess or onError under ACTION_GET_K_VALUE.
                    mRequestFactory.getHallKValue(this, ACTION_GET_K_VALUE);
                } else {
                    ToastUtils.toastShort(mContext.getResources().getString(R.string.live_url_error));
                    buttonPlay.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.toastShort(mContext.getResources().getString(R.string.live_url_error));
                buttonPlay.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.toastShort(mContext.getResources().getString(R.string.live_url_error));
            buttonPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定事件
     */
    @Override
    protected void bindListener() {
        // A single CallBackListener instance handles controller events, button and layout clicks,
        // network changes and the tip view's exit request.
        mLiveController.setOnPlayEvent(mListener);
        buttonPlay.setOnClickListener(mListener);
        // Needs mTelephonyManager and mPhoneListener from initData.
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        mNetWorkChangeReceiver.setOnNetWorkChangedListener(mListener);
        buttonBuy.setOnClickListener(mListener);
        layoutPre.setOnClickListener(mListener);
        if (mSelfTestTipView != null) {
            mSelfTestTipView.setScreenListener(mListener);
        }
    }

    /**
     * 销毁直播
     */
    public void destroyPelvador() {
        // Stops the player before releasing it. Setting the field to null makes the null checks in
        // startWatch, stopWatch, onSwitchPixel and the phone and network listeners skip every
        // player call afterwards.
        if (mWatchLive != null) {
            mWatchLive.stop();
            mWatchLive.destory();
            mWatchLive = null;
        }
    }


    /**
     * Releases the player, danmu view, trial timer, dialogs, connectivity receiver and call-state
     * listener before the base class teardown runs.
     */
    @Override
    public void onDestroy() {
        destroyPelvador();
        mDanMuView.onBackPressed();
        if (mDanMuView != null) {
            mDanMuView.hide();
            mDanMuView.onDestroy();
        }
        if (subscribe != null) {
            subscribe.dispose();
        }
        if (mSimpleChoiceMaterialDialog != null) {
            mSimpleChoiceMaterialDialog.dismiss();
        }
        if (mSimpleNoticeMaterialDialog != null) {
            mSimpleNoticeMaterialDialog.dismiss();
        }
        // Pairs with the register call made in initData.
        getActivity().unregisterReceiver(mNetWorkChangeReceiver);
        mTelephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * 返回数据
     */
    @Override
    public void onSuccess(String result, Map<String, String> mHeaders, String url, int actionId) {
        super.onSuccess(result, mHeaders, url, actionId);
        switch (actionId) {
            case ACTION_GET_K_VALUE:
                hideLoadingProgress();
                // A null result or a missing pelvador_auth leaves mPelvadorKValue as it was.
                PelvadorKValueContent mPelvadorKValueContent = mGsonUtils.handleResult(result, PelvadorKValueContent.class);
                if (mPelvadorKValueContent != null && mPelvadorKValueContent.getPelvador_auth() != null) {
                    mPelvadorKValue = mPelvadorKValueContent.getPelvador_auth();
                    // Continues only when pelvador_auth is present. Otherwise the progress is hidden
                    // and nothing else happens.
                    getWatchUrl();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_GET_K_VALUE:
                // Shows the play button so the user can try again; a click can then request the K
                // value again, because playId is already set.
                buttonPlay.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 获得直播播放地址
     */
    private void getWatchUrl() {
        if (mCourseDetail != null) {
            // The email and auth_k come from the K value reply; the nickname is "yanxishe"
            // followed by whatever ToolUtils.random(10000) returns.
            String email = mPelvadorKValue.getUser_email();
            String nickName = "yanxishe" + ToolUtils.random(10000);
            String kValue = mPelvadorKValue.getAuth_k();
            // Binds the current playId to mWatchLive. The result comes back through
            // VideoDataListener: onSuccess calls initPlayPara, and onError posts
            // VIDEO_DATA_NOT_RECEIVED.
            PelvadorSDK.getInstance().initWatch(playId, nickName, email, "", kValue, mWatchLive, mVideoDataListener);
            // Stays visible until a player state or a data error hides it.
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.toastShort("获取课程信息失败");
            // Without a course detail the screen is closed rather than left empty.
            finish();
        }
    }

    /**
     * 视频数据未收到
     *
     * @param errMsg msg
     */
    private void onVideoDataNotReceived(String errMsg) {
        // Runs on the handler for VIDEO_DATA_NOT_RECEIVED, with the SDK error text as the toast;
        // it restores the controls and the play button so the user can try again.
        ToastUtils.toastShort(errMsg);
        mLiveController.showPlayControl();
        mProgressBar.setVisibility(View.GONE);
        buttonPlay.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化播放参数
     */
    private void initPlayPara() {
        // The danmu view is set up once per fragment, even when initPlayPara runs again after a
        // language switch.
        if (!isInitDanMuView) {
            isInitDanMuView = true;
            mDanMuView.initDanMuView();
        }
        // allow_play 0 selects trial mode and 1 or 2 starts playback at once; any other value
        // starts nothing and leaves isPre unchanged.
        if (mCourseDetail.getCourse_meta().getAllow_play() == 0) {
            isPre = true;
            layoutPreBg.setVisibility(View.VISIBLE);
            // The stored record holds the trial end time in milliseconds for this course and user;
            // it is written on the first trial click.
            LivePreModel model = LivePreHelper.isHaveData(mCourseDetail.getCourse_meta().getCourse_id(), AccountManager.getInstance(mContext).getUserId());
            if (model != null) {
                isHaveData = true;
                // If the end time has already passed, the trial-ended overlay appears at once and
                // the full-screen toggle is hidden.
                if (Long.valueOf(model.getTime()) <= System.currentTimeMillis()) {
                    isCanPre = false;
                    onPreFinishUI();
                    mLiveController.setVisibilityFullScreen(false);
                } else {
                    isCanPre = true;
                    // Example: an end time 90000 ms in the future gives preTime 90000, so the
                    // countdown fires after 90 seconds.
                    preTime = (Long.valueOf(model.getTime()) - System.currentTimeMillis());
                    layoutPre.setVisibility(View.VISIBLE);
                    buttonPlay.setVisibility(View.GONE);
                }
            } else {
                isCanPre = true;
                isHaveData = false;
                // First trial: preTime is the full allowance. The record is written only when the
                // trial layout is tapped.
                preTime = VideoLiveActivity.ALLOW_PRE_TIME;
                layoutPre.setVisibility(View.VISIBLE);
                buttonPlay.setVisibility(View.GONE);
            }
        } else if (mCourseDetail.getCourse_meta().getAllow_play() == 1 || mCourseDetail.getCourse_meta().getAllow_play() == 2) {
            isPre = false;
            startWatch();
        }
        showBuyButton();
        mLiveController.setPre(isPre);
        // The available definitions are read only after the SDK has reported stream data.
        HashMap<String, Integer> map = mWatchLive.getDefinitionAvailable();
        initClarity(map);
    }

    /**
     * 开始播放
     */
    private void startWatch() {
        // Does nothing once destroyPelvador has run.
        if (mWatchLive != null) {
            mWatchLive.start();
            mLiveController.setVisibilityFullScreen(true);
        }
    }

    /**
     * 停止播放
     */
    public void stopWatch() {
        // Always shows the controls, but stops the player only while the controller reports
        // playing.
        mLiveController.showPlayControl();
        if (mLiveController.isPlaying() && mWatchLive != null) {
            mWatchLive.stop();
            mLiveController.setVisibilityFullScreen(false);
        }
    }

    /**
     * 初始化清晰度
     */
    private void initClarity(HashMap<String, Integer> map) {
        // Each flag equal to 1 adds one code, in the order SD to 1, HD to 0 and UHD to 2, and 3 is
        // always appended when the map exists. For example, {SD=1, HD=0, UHD=1} gives [1, 2, 3]. A
        // null map gives an empty list.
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
            temp.add(3);
        }
        mLiveController.initClarity(temp);
    }

    private void onSwitchPixel(int choiceId) {
        // Ignored unless the player exists and is playing, the requested definition differs from
        // the current one and the activity is not finishing.
        if (mWatchLive != null && mLiveController.isPlaying() && mWatchLive.getDefinition() != choiceId && !getActivity().isFinishing()) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Choice 4 switches to audio without touching currPixel, so the foreground event can
            // later return to the previous video definition.
            if (choiceId != 4) {
                currPixel = choiceId;
                isAudio = false;
            } else {
                isAudio = true;
            }
            // Stops, sets the new definition, then restarts after 1000 ms through SWITCH_PIXEL;
            // the handler restarts only if playback has not resumed in the meantime.
            stopWatch();
            mWatchLive.setDefinition(choiceId);//切换清晰度
            mProgressBar.setVisibility(View.VISIBLE);
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(SWITCH_PIXEL, 1000);
            }
        }
    }

    /**
     * 计算播放视图尺寸
     *
     * @param isFullScreen 全屏/半屏
     */
    public void calculateVideoViewSize(boolean isFullScreen) {
        // 0.5625 is 9/16. With screenW 1080, half screen gives 1080x607 and full screen gives a
        // height of 1080 and a width of 1920, because full screen uses screenW as the height.
        int fixHeight, fixWidth;
        if (isFullScreen) {
            fixHeight = screenW;
            fixWidth = (int) (fixHeight / 0.5625);
        } else {
            fixWidth = screenW;
            fixHeight = (int) (screenW * 0.5625);
        }
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(fixWidth, fixHeight);
        // Centers the video container in its parent.
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (layoutVideo != null) {
            layoutVideo.setLayoutParams(mParams);
        }
    }

    /**
     * 是否是全屏
     *
     * @return isFullScreen
     */
    public boolean isFullScreen() {
        // False while the controller is missing.
        return mLiveController != null && mLiveController.isFullScreen();
    }

    public void changeScreen() {
        mLiveController.changeScreen();
    }

    /**
     * 直播消息
     *
     * @param content 消息
     */
    public void sendDanMu(String content) {
        // Messages are dropped unless the view is in full screen and danmu is enabled on the
        // controller.
        if (mDanMuView != null && isFullScreen() && mLiveController.isShowDanMu()) {
            mDanMuView.addDanmaku(content);
        }
    }

    /**
     * 中英切换
     */
    private void switchLanguage() {
        // Blocked in trial mode. Otherwise it toggles between directory index 0 and 1, takes that
        // language's first video, stops playback and requests a new K value, which leads through
        // getWatchUrl to the new playId.
        if (!isPre) {
            if (mCourseDetail != null) {
                if (languageIndex == 0) {
                    isCH = false;
                    languageIndex = 1;
                } else {
                    isCH = true;
                    languageIndex = 0;
                }
                playId = mCourseDetail.getI18n_directory().get(languageIndex).getDirectory().get(0).getVideo_id();
                stopWatch();
                mRequestFactory.getHallKValue(this, ACTION_GET_K_VALUE);
            } else {
                ToastUtils.toastShort("正在加载数据，请稍后");
            }
        } else {
            ToastUtils.toastShort(mContext.getResources().getString(R.string.live_pre_error));
        }
    }

    /**
     * 显示网络提醒对话框
     */
    private void showNetNotice() {
        // Created on first use with the interruption text and reused afterwards.
        if (mSimpleNoticeMaterialDialog == null) {
            mSimpleNoticeMaterialDialog = new SimpleNoticeMaterialDialog(mContext);
            mSimpleNoticeMaterialDialog.setContent(getResources().getString(R.string.net_interrupt));
        }
        mSimpleNoticeMaterialDialog.show();
    }

    /**
     * 显示网络提醒对话框
     */
    private void showNetChoice(int choiceId) {
        // The choice id is updated on every call, so onRightChoice knows whether it answers the
        // initial check (NET_INIT) or a later one (NET_BROKE).
        if (mSimpleChoiceMaterialDialog == null) {
            mSimpleChoiceMaterialDialog = new SimpleChoiceMaterialDialog(mContext);
            mSimpleChoiceMaterialDialog.setContent(mContext.getResources().getString(R.string.notice_no_wifi));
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
     * 设置亮度
     */
    private void setLightPro(float progress) {
        // Converts a fraction to a percentage; 0.37 gives 37. Results outside 0 to 100 leave the
        // bar unchanged.
        int pro = (int) (progress * 100);
        if (pro >= 0 && pro <= 100) {
            proLight.setProgress(pro);
        }
    }

    /**
     * 设置声音
     */
    private void setVoicePro(int progress) {
        // Values outside 0 to 15 are ignored.
        if (progress >= 0 && progress <= 15) {
            proVoice.setProgress(progress);
        }
    }

    /**
     * 支付
     */
    public void onJoinPay() {
        // Ends trial mode for good: the trial timer is disposed so ON_PRE_FINISH cannot fire, the
        // overlays and buy button are hidden, and isCanShowBuy stays false.
        isPre = false;
        isCanPre = false;
        isCanShowBuy = false;
        if (subscribe != null) {
            subscribe.dispose();
        }
        buttonBuy.setVisibility(View.GONE);
        layoutPreBg.setVisibility(View.GONE);
        layoutPre.setVisibility(View.GONE);
        mLiveController.setPre(false);
        // Starts playback unless it is already running; if onPreFinish already destroyed the
        // player, this does nothing.
        if (!isPlaying()) {
            startWatch();
        }

        if (mSelfTestTipView != null) {
            mSelfTestTipView.refreshExercise();
        }
    }

    /**
     * 视频是否正在播放
     *
     * @return 是否正在播放
     */
    public boolean isPlaying() {
        return mLiveController != null && mLiveController.isPlaying();
    }

    /**
     * Used both for an expired stored trial in initPlayPara and by onPreFinish. It hides the
     * controls and the play button, leaving the buy button and the back button as the only
     * actions.
     */
    private void onPreFinishUI() {
        mLiveController.hidePlayControl();
        layoutPreBg.setVisibility(View.VISIBLE);
        layoutPre.setVisibility(View.VISIBLE);
        layoutPre.setBackgroundResource(R.color.transparent);
        imagePre.setVisibility(View.GONE);
        textPre.setText(mContext.getResources().getString(R.string.live_pre_end));
        showBuyButton();
        buttonPlay.setVisibility(View.GONE);
        mLiveController.showBackButton();
    }

    /**
     * Leaves full screen first so the overlay appears in portrait, then releases the player and
     * the danmu view; any later startWatch call finds no player.
     */
    private void onPreFinish() {
        isCanPre = false;
        if (isFullScreen()) {
            changeScreen();
        }
        onPreFinishUI();
        destroyPelvador();
        mDanMuView.onBackPressed();
        if (mDanMuView != null) {
            mDanMuView.hide();
            mDanMuView.onDestroy();
        }
    }

    /**
     * 显示购买按钮
     */
    private void showBuyButton() {
        // isCanShowBuy becomes false after payment, so the button is never shown again; a missing
        // or empty button name also keeps it from being shown.
        if (isCanShowBuy && mCourseDetail != null && mCourseDetail.getLive_buy_button() != null
                && !TextUtils.isEmpty(mCourseDetail.getLive_buy_button().getBtn_name())) {
            buttonBuy.setVisibility(View.VISIBLE);
            buttonBuy.setText(mCourseDetail.getLive_buy_button().getBtn_name());
        }
    }

    /**
     * 回调
     */
    private class CallBackListener implements View.OnClickListener
            , LiveController.OnPlayEvent, NetWorkChangeReceiver.OnNetWorkChangedListener
            , SimpleChoiceMaterialDialog.OnChoice, JoinYxsHelper.OnJoinSucceedListener, BaseSelfTestTipView.ScreenListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.button_video_live_play:
                    // The play button toggles: when stopped it checks the network as bindData
                    // does, and when playing it stops playback.
                    if (!mLiveController.isPlaying()) {
                        UAUtils.livePlay();
                        if (NetUtils.hasNet()) {
                            if (NetUtils.isWifiNet() || isAllowPlayWithoutWIFI) {
                                // A prepared player starts directly; otherwise a new K value is
                                // requested, but only if initPlayData found a playId.
                                if (mWatchLive != null && mWatchLive.isAvaliable()) {
                                    startWatch();
                                } else if (playId != null) {
                                    mRequestFactory.getHallKValue(VideoLiveFragment.this, ACTION_GET_K_VALUE);
                                }
                            } else {
                                showNetChoice(NET_BROKE);
                            }
                        } else {
                            showNetNotice();
                        }
                    } else {
                        UAUtils.livePause();
                        stopWatch();
                    }
                    break;

                case R.id.button_video_live_join:
                    //观看直播-直接开通（订阅）
                    UAUtils.livePlayUseVoucherSee();
                    // Purchase is left to the host through event type 1.
                    callBack(1);
                    break;

                case R.id.layout_video_live_pre:
                    // isCanPre is false after payment, after an expired stored trial and after the
                    // trial ends.
                    if (isCanPre) {
                        UAUtils.livePlayTrySee();
                        layoutPreBg.setVisibility(View.GONE);
                        // Only the first trial writes a record, with an end time of now plus
                        // ALLOW_PRE_TIME; later trials keep the stored end time, so reopening the
                        // screen cannot extend the trial.
                        if (!isHaveData) {
                            LivePreHelper.add(mCourseDetail.getCourse_meta().getCourse_id(), AccountManager.getInstance(mContext).getUserId()
                                    , System.currentTimeMillis() + VideoLiveActivity.ALLOW_PRE_TIME);

                        }
                        // Fires once after preTime ms, on the main thread, and posts
                        // ON_PRE_FINISH; for example, preTime 120000 ends the trial after 2
                        // minutes.
                        subscribe = Observable.timer(preTime, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> mHandler.sendEmptyMessage(ON_PRE_FINISH));
                        layoutPre.setVisibility(View.GONE);
                        startWatch();
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * 直播界面控制
         * @param type
         */
        @Override
        public void onPlayEvent(int type, Object object) {
            // Type codes come from LiveController; types 8, 9, 11 and 16 expect an object of a
            // fixed type.
            switch (type) {
                case 1://切换横屏状态
                    // Landscape: fullscreen flags, a wider right margin that clears the navigation
                    // bar, danmu shown and buy button hidden.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    getActivity().getWindow().addFlags(flag);
                    paramsLight.setMargins(0, ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(76) + navigationBar, ScreenUtils.dpToPx(50));
                    layoutLight.setLayoutParams(paramsLight);
                    mDanMuView.setVisibility(View.VISIBLE);
                    buttonBuy.setVisibility(View.GONE);
                    break;

                case 2://切换竖屏状态
                    // Portrait undoes the landscape changes and hides the danmu view again.
                    StatusBarHelper.statusBarLightMode(getActivity());
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getActivity().getWindow().clearFlags(flag);
                    paramsLight.setMargins(0, ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(50));
                    layoutLight.setLayoutParams(paramsLight);
                    mDanMuView.setVisibility(View.INVISIBLE);
                    break;

                case 3://返回
                    callBack(3);
                    break;

                case 4://显示播放控制
                    // The controls hide again after 3000 ms; a payload, if present, is forwarded
                    // to the host as type 4.
                    mHandler.sendEmptyMessageDelayed(HIDE_LAYOUT_PLAY_CONTROL, 3000);
                    if (object != null) {
                        callBack(4, object);
                    }
                    break;

                case 5://分享
                    callBack(5, playId);
                    break;

                case 6://显示播放控制栏
                    // In full screen the navigation bar is hidden after 300 ms, unless the clarity
                    // menu is open.
                    if (isFullScreen() && !mLiveController.isChoosingClarity()) {
                        mHandler.sendEmptyMessageDelayed(HIDE_NAVIGATION, 300);
                    }
                    showBuyButton();
                    buttonPlay.setVisibility(View.GONE);
                    break;

                case 7://隐藏播放控制栏
                    // Types 6 and 7 are opposites: the buy and play buttons swap as the control
                    // bar appears and hides.
                    buttonBuy.setVisibility(View.GONE);
                    buttonPlay.setVisibility(View.VISIBLE);
                    break;

                case 8://亮度进度条
                    // The object must be an Integer; VideoUtils turns it into a value that
                    // setLightPro shows as a percentage.
                    int temp8 = (int) object;
                    setLightPro(VideoUtils.setLightValue(getActivity(), temp8));
                    break;

                case 9://切换清晰度
                    if (isPre) {
                        ToastUtils.toastShort(mContext.getResources().getString(R.string.live_pre_error));
                    } else {
                        if (object != null) {
                            int choiceId = (int) object;
                            // -1 submits currPixel again, which onSwitchPixel ignores when it is
                            // already the active definition.
                            if (choiceId == -1) {
                                onSwitchPixel(currPixel);
                            } else {
                                onSwitchPixel(choiceId);
                            }
                        }
                    }
                    break;

                case 10://切换语言
                    switchLanguage();
                    break;

                case 11://弹幕上弹
                    ((EditText) object).requestFocus();
                    showKeyboard();
                    break;

                case 12://弹幕下弹
                    hideKeyboard();
                    break;

                case 13:
                    // Types 13 and 14 show the brightness or the volume bar, and 15 hides both.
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
                    int temp16 = (int) object;
                    setVoicePro(temp16);
                    break;

                case 17:
                    callBack(17);
                    break;

                case 18:
                    callBack(18);
                    break;

                case 19:
                    if (isPre) {
                        ToastUtils.toastShort(mContext.getResources().getString(R.string.live_pre_error));
                    } else {
                        if (mCourseDetail != null) {
                            // Requests the projector URL for this course, with HttpCallBack
                            // handling the reply; like a clarity switch, this is blocked in trial
                            // mode.
                            Flowable<HttpResult<LiveProject>> mFlowable = mCourseRequestApi.getProjectUrl(mCourseDetail.getCourse_meta().getCourse_id());
                            HttpRxCom.doApi(mFlowable, new HttpCallBack());
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onNetWorkChanged() {
            // Ignored until the player is prepared.
            if (mWatchLive != null && mWatchLive.isAvaliable()) {
                if (NetUtils.hasNet()) {
                    // On mobile data without earlier consent, playback stops and the choice dialog
                    // asks again with NET_BROKE.
                    if (!NetUtils.isWifiNet() && mLiveController.isPlaying() && !isAllowPlayWithoutWIFI) {
                        stopWatch();
                        showNetChoice(NET_BROKE);
                    }
                } else {
                    // Losing the network stops playback and shows a toast; nothing resumes
                    // automatically when the network returns.
                    if (mLiveController.isPlaying()) {
                        stopWatch();
                    }
                    ToastUtils.toastShort(R.string.net_interrupt);
                }
            }
        }

        /**
         * Declining changes nothing: consent stays false and nothing is loaded or resumed.
         */
        @Override
        public void onLeftChoice(int choiceId) {
        }

        @Override
        public void onRightChoice(int choiceId) {
            // Consent lasts for the fragment's lifetime, so later network changes no longer ask.
            isAllowPlayWithoutWIFI = true;
            switch (choiceId) {
                case NET_INIT:
                    initPlayData();
                    break;

                case NET_BROKE:
                    // Same resume rule as the play button: a prepared player starts, otherwise the
                    // K value is requested again if a playId exists.
                    if (mWatchLive != null && mWatchLive.isAvaliable()) {
                        startWatch();
                    } else if (playId != null) {
                        mRequestFactory.getHallKValue(VideoLiveFragment.this, ACTION_GET_K_VALUE);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onJoinSucceed() {
            // A successful join is handled like a completed payment.
            onJoinPay();
        }

        @Override
        public void onJoinError(String message) {
            ToastUtils.toastShort(message);
        }

        @Override
        public void onExitFullScreen() {
            // Lets the self-test tip view leave full screen.
            if (isFullScreen()) {
                changeScreen();
            }
        }
    }

    /**
     * 电话监听
     */
    private class PhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only the ringing and idle states are handled; other call states leave playback as it
            // is.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:// 电话响铃时
                    isPauseByPhone = true;
                    // The flag is set whether or not playback was running; the idle branch then
                    // starts playback whenever the flag is set and the player is prepared.
                    stopWatch();
                    break;

                case TelephonyManager.CALL_STATE_IDLE:// 电话挂断或空闲状态
                    if (mWatchLive != null && mWatchLive.isAvaliable()) {
                        if (isPauseByPhone) {
                            startWatch();
                            isPauseByPhone = false;
                        }
                    }
                    break;

            }
            // Passes the state on to the base listener.
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * 直播数据回调
     */
    private class VideoDataListener implements PelvadorSDK.RequestCallback {

        @Override
        public void onSuccess() {
            // Stream data is ready, so trial or full playback is decided now.
            initPlayPara();
        }

        @Override
        public void onError(int i, String s) {
            KLog.e("VideoDataListener_failed", i, s);
            // Forwarded through the handler with the SDK message as the toast text.
            mHandler.sendMessage(mHandler.obtainMessage(VIDEO_DATA_NOT_RECEIVED, s));
        }
    }

    /**
     * 直播播放回调
     */
    private class PlayCallBackListener implements WatchLive.WatchEventCallback {

        @Override
        public void onError(int code, String msg) {
            KLog.e("PlayCallBackListener", "onError", msg);
            // Every error is logged, but only this code stops playback.
            switch (code) {
                case 20208:// 播放出错
                    stopWatch();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onStateChanged(int state) {
            switch (state) {
                case 20251:// 开始播放
                    // The audio notification uses the course cover and title.
                    AudioNotificationFactory.setNoticeData(mCourseDetail.getCourse_meta().getCover_image(), mCourseDetail.getCourse_meta().getTitle());
                    // With definition 4 the progress bar is hidden as soon as playback starts; for
                    // other definitions the buffer states hide it.
                    if (mWatchLive != null && mWatchLive.getDefinition() == 4) {
                        mProgressBar.setVisibility(View.INVISIBLE);
                    }
                    // Resizes the container to the current screen mode each time playback starts.
                    calculateVideoViewSize(mLiveController.isFullScreen());
                    buttonPlay.setBackgroundResource(R.mipmap.video_pause);
                    // The controls hide 4000 ms after playback starts.
                    mHandler.sendEmptyMessageDelayed(HIDE_LAYOUT_PLAY_CONTROL, 4000);
                    break;

                case 20254:// 开始缓冲
                    KLog.i("PlayCallBackListener", "onStateChanged", "BUFFER_START");
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;

                case 20255:// 缓冲结束
                    KLog.i("PlayCallBackListener", "onStateChanged", "BUFFER_STOP");
                    mProgressBar.setVisibility(View.INVISIBLE);
                    break;

                case 20256:// 停止播放
                    KLog.i("PlayCallBackListener", "onStateChanged", "STOP");
                    buttonPlay.setBackgroundResource(R.mipmap.video_play);
                    // During a trial the controls stay hidden when playback stops.
                    if (!isPre) {
                        mLiveController.showPlayControl();
                    }
                    mProgressBar.setVisibility(View.INVISIBLE);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void videoInfo(int i, int i1) {

        }

        @Override
        public void uploadSpeed(String s) {

        }
    }

    /**
     * 消息处理
     */
    private static class MyHandler extends AbsBaseFragmentHandler<VideoLiveFragment> {

        /**
         * The fragment passed here is the one onMessageExecute receives.
         */
        public MyHandler(VideoLiveFragment fragment) {
            super(fragment);
        }

        @Override
        protected void onMessageExecute(VideoLiveFragment fragment, Message msg) {
            switch (msg.what) {
                case VIDEO_DATA_NOT_RECEIVED://直播数据未收到
                    fragment.onVideoDataNotReceived((String) msg.obj);
                    break;

                case HIDE_LAYOUT_PLAY_CONTROL://隐藏底部
                    fragment.mLiveController.hidePlayControl();
                    break;

                case HIDE_NAVIGATION://隐藏虚导航
                    // Only devices with a navigation bar height above 0 hide the bar.
                    if (fragment.navigationBar > 0) {
                        ScreenUtils.hideSystemNavigationBar(fragment.getActivity());
                    }
                    break;

                case ON_PRE_FINISH://试看结束
                    fragment.onPreFinish();
                    break;

                case SWITCH_PIXEL:
                    // Restarts after a definition switch only if nothing is playing and the
                    // activity is still alive.
                    if (!fragment.mLiveController.isPlaying() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                        fragment.startWatch();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 生命周期
     */
    private class ActivityLifecycleReceiver extends EventReceiver<ActivityLifecycleEvent> {

        @Override
        public void onReceive(ActivityLifecycleEvent event) {
            // Foreground: switches back to the saved video definition, but only if audio was
            // chosen automatically.
            if (event.getType() == 1) {//在前台
                if (isAutoAudio) {
                    isAutoAudio = false;
                    onSwitchPixel(currPixel);
                }
            } else if (event.getType() == 2) {//在后台
                // Background: a playing video, not already audio or switched, on mobile data with
                // a network and outside a trial, falls back to audio (4), and the flag records
                // this for the foreground event.
                if (isPlaying() && !isAudio() && !isAutoAudio && !NetUtils.isWifiNet() && NetUtils.hasNet() && !isPre) {
                    isAutoAudio = true;
                    onSwitchPixel(4);
                }
            }
        }
    }
    /**
     * Handles the projector URL reply requested by controller event 19.
     */
    private class HttpCallBack extends CallBackBinder<LiveProject> {

        @Override
        public void onSuccess(int requestCode, LiveProject data) {
            // Copies both URLs, then decrypts each non-empty one with decryptAES, passing the user
            // id.
            mLiveUrl = new LiveUrl();
            mLiveUrl.setVideo_ch_url(data.getVideo_ch_url());
            mLiveUrl.setVideo_url(data.getVideo_url());
            if (!TextUtils.isEmpty(mLiveUrl.getVideo_ch_url())) {
                mLiveUrl.setVideo_ch_url(EncryptVideoUtils.decryptAES(mLiveUrl.getVideo_ch_url(), AccountManager.getInstance(mContext).getUserId()));
            }
            if (!TextUtils.isEmpty(mLiveUrl.getVideo_url())) {
                mLiveUrl.setVideo_url(EncryptVideoUtils.decryptAES(mLiveUrl.getVideo_url(), AccountManager.getInstance(mContext).getUserId()));
            }
            if (mLiveUrl != null) {
                String url = "";
                // Chinese mode prefers the Chinese URL and falls back to the other one; English
                // mode does the reverse.
                if (isCH) {
                    url = mLiveUrl.getVideo_ch_url();
                    if (TextUtils.isEmpty(url)) {
                        url = mLiveUrl.getVideo_url();
                    }
                } else {
                    url = mLiveUrl.getVideo_url();
                    if (TextUtils.isEmpty(url)) {
                        url = mLiveUrl.getVideo_ch_url();
                    }
                }
                // Full screen is left before the projector route opens with the URL and type 1.
                if (!TextUtils.isEmpty(url)) {
                    if (isFullScreen()) {
                        changeScreen();
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url", url);
                    mBundle.putInt("type", 1);
                    HDRouter.getIntance().openUrl(new RouterGo(mContext, Protocol.COURSE_PROJECTOR, mBundle));
                } else {
                    // Neither URL was usable.
                    ToastUtils.toastShort(mContext.getResources().getString(R.string.live_projector_error));
                }
            } else {
                ToastUtils.toastShort(mContext.getResources().getString(R.string.live_projector_error));
            }
        }

        @Override
        public void onFail(int requestCode, Throwable t) {
            // A failed request shows the same projector error as an empty reply.
            ToastUtils.toastShort(mContext.getResources().getString(R.string.live_projector_error));
        }
    }

    /**
     * Host contract for events the fragment does not handle itself: 1 for purchase, 3 for back, 4
     * with a controller payload, 5 with playId, and 17 and 18 passed through unchanged.
     */
    interface OnPlayEvent {
        void onPlayEvent(int type, Object object);
    }

}
