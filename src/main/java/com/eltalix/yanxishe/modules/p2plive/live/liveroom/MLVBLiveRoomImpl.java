/*
 * Runs one live-room session on the TXLivePusher/TXLivePlayer SDK and an IM channel. The
 * constructor validates the room data and builds the player. The caller then enters as a viewer
 * (enterRoom), opens the room as the anchor (initRoom, after a local preview), or co-streams with
 * the anchor (joinAnchor, then quitJoinAnchor). Group and C2C IM messages arrive through
 * onGroupMessage and onC2CMessage and are forwarded by method name to the IMLVBLiveRoomListener on
 * mListenerHandler. A heartbeat re-reads the backend anchor list to decide when a co-anchor window
 * opens or closes. mSelfRoleType is the shared state that gates pushing, mixing and pausing, so
 * the listener and its handler must be set before any room entry.
 */
package com.eltalix.yanxishe.modules.p2plive.live.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.p2plive.live.entity.AnchorInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.AnchorInfoList;
import com.eltalix.yanxishe.modules.p2plive.live.entity.PusherConfig;
import com.eltalix.yanxishe.modules.p2plive.live.entity.P2pLiveData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageC2CLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControKickoutUserFromDiscRoom;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphere;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphereUEntry;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphereULike;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlDisRoomPushIn;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlMedia;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageDLRoomCloseMessage;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageItem;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.Linkmic;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.LiveStreamEvent;
import com.eltalix.yanxishe.modules.p2plive.live.weight.MinVideoView;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageControlAtmosphereUGift;
import com.eltalix.yanxishe.modules.tencent.message.MessageControlEntrancePay;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.MessageRouteFilter;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowSystemAnnouncement;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowUserText;
import com.eltalix.yanxishe.modules.tencent.message.MessagecControlWordsCheck;
import com.eltalix.yanxishe.modules.tencent.message.TeamStatusChangeMessage;
import com.eltalix.yanxishe.modules.tencent.message.TopicChangeMessage;
import com.eltalix.yanxishe.modules.trtc.live.entity.VideoConfig;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;
import com.eltalix.yanxishe.ugclive.R;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import account.AccountManager;
import course.playback.AudioFocusManager;
import callback.HttpCallback;
import app.callback.HttpCallback2;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.im.ImManager;
import app.im.ImManager.ImCallback;
import app.im.ImMessageListener;
import app.im.RoomMessageSender;
import image.ImageInfo2;
import app.apply.api.LiveStreamApi;
import app.live.message.MessageConverter;
import app.live.message.P2pLiveMessageFactory;
import api.live.MessageFactory;
import settings.PlayerSettings;
import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.common.NetworkUtils;
import app.common.ScreenUtils;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MLVBLiveRoomImpl extends MLVBLiveRoom implements ImMessageListener, RoomMessageSender {

    protected static final String TAG = MLVBLiveRoomImpl.class.getName();

    /**
     * Packs an int big-endian into four bytes, which is how a PPT page index is carried in a
     * pushed stream message. For 258 it yields {0, 0, 1, 2}, and byteArrayToInt turns that back
     * into 258.
     */
    public static byte[] intToByteArray(int a) {
        return new byte[]{
                (byte) ((a >> 24) & 0xFF),
                (byte) ((a >> 16) & 0xFF),
                (byte) ((a >> 8) & 0xFF),
                (byte) (a & 0xFF)
        };
    }

    /**
     * Inverse of intToByteArray, reading the first four bytes big-endian; the array must hold at
     * least four bytes or indexing throws. Masking with 0xFF stops sign extension, and the
     * top-byte shift wraps, so negative values round-trip: {-1,-1,-1,-1} sums 0xFF<<24 (-16777216)
     * plus 0xFF0000, 0xFF00 and 0xFF to give -1.
     */
    public static int byteArrayToInt(byte[] b) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            value += (b[i] & 0x000000FF) << shift;
        }
        return value;
    }

    // 推流模式
    private static final int LIVEROOM_CAMERA_PREVIEW = 0;        // 摄像头推流
    private static final int LIVEROOM_SCREEN_PREVIEW = 1;        // 录屏推流

    // 混流模式
    private static final int STREAM_MIX_MODE_JOIN_ANCHOR = 0;    // 连麦场景
    private static final int STREAM_MIX_MODE_PK = 1;            // PK场景

    /**
     * Role values drive most branches. enterRoom sets PLAYER and initRoom sets PUSHER. A
     * successful co-anchor push in joinAnchor moves PLAYER to PLAYER_PUSHER, quitJoinAnchor
     * returns to PLAYER, and exitRoom resets to NONE.
     */
    protected static final int LIVEROOM_ROLE_NONE = 0;
    protected static final int LIVEROOM_ROLE_PUSHER = 1;        // 主播角色
    protected static final int LIVEROOM_ROLE_PLAYER = 2;        // 观众角色

    protected static final int LIVEROOM_ROLE_PLAYER_PUSHER = 3;    // 观众角色, 在推流

    /**
     * These strings are keys in the pause-reason lists, and a stream stays paused or muted while
     * any reason is still listed. Only the two app-background reasons are set in this class, by
     * the lifecycle subscription.
     */
    public final String VIDEO_PAUSE_REASON_CANMERA_CLOSE = "video_pause_reason_canmera_close";
    public final String VIDEO_PAUSE_REASON_APP_BACKGROUND = "video_pause_reason_app_background";
    public final String AUDIO_PAUSE_REASON_APP_BACKGROUND = "audio_pause_reason_app_background";
    public final String AUDIO_PAUSE_REASON_COURSE_PLAY = "audio_pause_reason_course_play";

    public final int MAX_LOGIN_RETRY_COUNT = 10;
    /**
     * Delay in milliseconds (25 * 1000 = 25000) between the end of one anchor-list fetch and the
     * next heartbeat run.
     */
    public final int HEARTBEAT_INTERVAL_PERIOD = 25 * 1000;
    /**
     * Set at the end of a constructor that passes validation, and set again after a successful
     * group join; exitRoom clears it. When validation fails it stays false, and initedLog holds
     * the reason codes.
     */
    public boolean initedSuccess = false;
    /**
     * Live id sent in every backend event and anchor-list request, and compared against incoming
     * group messages; the constructor rejects values below 1.
     */
    protected long mSSLiveId;

    /**
     * Target of the reflective callbackOnThread calls, which are dropped while it is null.
     * parsePushers calls it directly, so it must be set before any anchor list is parsed.
     */
    protected IMLVBLiveRoomListener mListener = null;


    private boolean isLivingWithPpt; // 当前直播是否附带PPT

    /**
     * 请求刷新相关
     */
    long recentlySychTimeStamp;


    protected TXLivePusher mTXLivePusher;
    protected PlayerSettings mSettings;

    protected String mCurrRoomID;
    /**
     * Co-anchor currently shown in the small window; startRemoteView sets it and stopRemoteView
     * clears it. parsePushers checks it to decide between announcing an entry and an exit, and on
     * the anchor side its accelerated pull URL is what gets mixed.
     */
    protected AnchorInfo mCurrentAnchorInfo;
    protected TXLivePlayer mTXLivePlayer;
    protected TXLivePlayConfig mTXLivePlayConfig;
    protected VideoConfig mVideoConfig;
    protected boolean mScreenAutoEnable = true;
    protected TXLivePushListenerImpl mTXLivePushListener;
    private int mMixMode = STREAM_MIX_MODE_JOIN_ANCHOR;
    /**
     * Records whether the pusher was started from the camera or from the screen, so the teardown
     * paths stop the matching source.
     */
    private int mPreviewType = LIVEROOM_CAMERA_PREVIEW;
    private AudioFocusManager mAudioFocusHelper;

    protected int mSelfRoleType = LIVEROOM_ROLE_NONE;

    /**
     * launch_id returned when joinAnchor is granted a push URL; quitJoinAnchor sends it back when
     * reporting the end of co-anchoring.
     */
    protected long mLinkmicUniqId;

    protected OnMediaFocusChangedListener mOnFocusChangedListener;

    protected boolean hasPushedSuccess = false;

    /**
     * Null until setListenerHandler runs. callbackOnThread, startPushStream and stopRemoteView
     * post to it without a check, while the heartbeat methods simply return when it is null.
     */
    protected Handler mListenerHandler = null;
    protected Context mAppContext = null;

    protected ImManager.ImCallback mAnchorLoginCallBack;
    protected ImManager.ImCallback mAaudienceLoginCallBack;
    protected LiveStreamApi mP2PLiveApiService = null;

    /**
     * Shared IM manager. The constructor registers this object as its message listener, and
     * release() removes it.
     */
    protected ImManager mIMMessageMgr;
    /**
     * Shared message factory. The constructor seeds it with the server time and live id, and
     * word-check control messages replace its route filter.
     */
    protected P2pLiveMessageFactory mMessageConvertManager;

    protected int tempImLoginRetryCount = 0;

    /**
     * Mixer for the anchor's outgoing stream. The anchor side adds the co-anchor's pull URL when
     * playback of it begins and removes it when the small window stops.
     */
    public StreamMixturer mStreamMixturer;

    protected AbsBaseActivity mBaseActivity = null;

    /**
     * Tracks foreground state from lifecycle events: type 1 sets it true and type 2 sets it false.
     */
    public boolean isFront = true;

    /**
     * Reasons for which pushed video or audio is currently paused. Each reason is listed once, and
     * the stream resumes only when its list is empty.
     */
    private List<String> videoPushPauseReasons = new ArrayList<>();
    private List<String> audioPushPauseReasons = new ArrayList<>();
    private String mSelfUserId;

    private String mSelfUserName;

    /**
     * 内部变量 和方法
     */
    private String mRoomOwnerUserId;

    /**
     * Push URL used by initRoom; the constructor requires it when the current user is the room
     * owner.
     */
    String mLivePushUrl;
    /**
     * Pull URL for the viewer's main stream. It is required for non-owners and reused by
     * quitJoinAnchor and resumPlayAfterPause.
     */
    String mLiveGetUrl;

    /**
     * Status text for callers. Each failed check appends a code such as [-1], and a successful
     * construction replaces the whole text.
     */
    public String initedLog = "服务器开小差了";

    /**
     * Created lazily by starHeartbeat and kept as a field, so the same instance can be removed
     * from the handler before reposting or when stopping.
     */
    AnchorListScanningRunnable mAnchorListScanningRunnable;


	/**
	 * 需要特别强调的是setListener和setListenerHandler需要在enterRoom或者initRoom之前调用
	 *
	 * @param activity
	 * @param data
	 */
    public MLVBLiveRoomImpl(AbsBaseActivity activity, @NonNull P2pLiveData data) {
        // Fields up to the validation are copied from data before any check, so they hold values
        // even when construction stops early. After a failed check, none of the player, IM or
        // mixer objects exist.
        mVideoConfig = data.getVideoConfig();
        isLivingWithPpt = data.isPptLive();
        mBaseActivity = activity;

        mRoomOwnerUserId = data.getAnchor_uid();
        mSSLiveId = data.getSslive_id();
        mSelfUserId = AccountManager.getInstance().getUid2();

        mSelfUserName = AccountManager.getInstance().getDisplayName();

        // 直播间ID
        mCurrRoomID = data.getChatroom_id();
        mLiveGetUrl = data.getLive_pull_url();
        mLivePushUrl = data.getLive_push_url();
        // 非法值校验
        if (mSSLiveId < 1 ||
                TextUtils.isEmpty(mCurrRoomID)
                || TextUtils.isEmpty(mRoomOwnerUserId)) {
            // Each failing check appends its own code. For example, an empty chatroom id with live
            // id 0 appends "[-1]" then "[-3] " and returns, leaving initedSuccess false.
            if (TextUtils.isEmpty(mCurrRoomID)) {
                initedLog += "[-1]";
            }
            if (TextUtils.isEmpty(mRoomOwnerUserId)) {
                initedLog += " [-2] ";
            }
            if (mSSLiveId < 1) {
                initedLog += "[-3] ";
            }
            return;
        }

        // 主播需要推流地址，观众需要拉流地址
        if (TextUtils.equals(mSelfUserId, mRoomOwnerUserId)) {
            // Ownership is decided by comparing the account uid with anchor_uid. The owner needs a
            // push URL and anyone else needs a pull URL; a missing one appends [-4] or [-5] and
            // stops construction.
            if (TextUtils.isEmpty(mLivePushUrl)) {
                initedLog += " [-4]";
                return;
            }
        } else if (TextUtils.isEmpty(mLiveGetUrl)) {
            initedLog += " [-5]";
            return;
        }

        // From here on the session counts as valid. The player is built for every role, because
        // the anchor also uses it to play the co-anchor in startRemoteView.
        mSettings = new PlayerSettings(activity);
        mP2PLiveApiService = HttpRestManager.getInstance().createService(LiveStreamApi.class);

        mAudioFocusHelper = new AudioFocusManager();

        mIMMessageMgr = ImManager.getInstance();
        // From this registration on, IM callbacks reach this object; release() is the matching
        // removal.
        mIMMessageMgr.addListener(this);

        mMessageConvertManager = P2pLiveMessageFactory.getInstance();
        // Server time and live id go to the shared factory, which builds this room's outgoing
        // messages.
        mMessageConvertManager.setServerTime(data.getTimestamp());

        mMessageConvertManager.setRoomId(data.getSslive_id());

        mAppContext = activity.getApplicationContext();

        mStreamMixturer = new StreamMixturer(activity, mSSLiveId, data.isPptLive());
        // A PPT live uses a 360x640 main stream for mixing; any other live uses 540x960.
        if (isLivingWithPpt) {
            mStreamMixturer.setMainVideoStreamResolutionForAbsolut(360, 640);
        } else {
            mStreamMixturer.setMainVideoStreamResolutionForAbsolut(540, 960);
        }

        mTXLivePlayConfig = new TXLivePlayConfig();

        mTXLivePlayer = new TXLivePlayer(activity);

        // Hardware decoding follows the stored player setting.
        if (mSettings.isHardwareDecode()) {
            mTXLivePlayer.enableHardwareDecode(true);
        } else {
            mTXLivePlayer.enableHardwareDecode(false);
        }

        // Message delivery is enabled so that PPT page numbers sent by sendRoomPptFilpMsg arrive
        // as PLAY_EVT_GET_MESSAGE. Equal minimum and maximum values pin the auto-adjusted cache at
        // 2.0 s.
        mTXLivePlayConfig.setEnableMessage(true);
        mTXLivePlayConfig.setAutoAdjustCacheTime(true);
        mTXLivePlayConfig.setMaxAutoAdjustCacheTime(2.0f);
        mTXLivePlayConfig.setMinAutoAdjustCacheTime(2.0f);

        //设置PlayConfig
        mTXLivePlayer.setConfig(mTXLivePlayConfig);


        mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        // Turns player events into listener callbacks, render-mode changes and rate-limited log
        // reports; this anonymous class keeps its own report-time map.
        mTXLivePlayer.setPlayListener(new ITXLivePlayListener() {

            private final int MIN_NET_STATUS_MAX_CACHE_SIZE = 5;
            private final int MIN_PLAY_EVENT_WARNING_REPORT_NET_INTERVAL = 15 * 1000;
            /*
             * 播放卡顿上报控制在3s
             */
            private final int MIN_PLAY_EVENT_LAG_WARNING_REPORT_NET_INTERVAL = 3 * 1000;
            // Last report time per event code, shared by the warning and lag branches. A missing
            // entry counts as time 0, so the first occurrence of any code is always reported.
            private Map<Integer, Long> lastPlayEvent2ReportTimeMap = new HashMap<>();

            private final String NAME_WARNNING = "播放警告";
            private final String NAME_ERROR = "播放错误";
            private final String NAME_WARNNING_LAG = "播放卡顿警告";

            @Override
            public void onPlayEvent(int event, Bundle bundle) {

                String eventMsg = "";
                if (null != bundle) {
                    eventMsg = bundle.getString("EVT_MSG");
                }

                switch (event) {
                    // When the anchor's player starts, the stream it plays is the co-anchor's, so
                    // that accelerated URL is added to the mixer. Viewers only get the listener
                    // callback.
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN: {
                        String encodeUrl = null;
                        String userId = null;
                        if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {
                            if (mCurrentAnchorInfo != null) {
                                encodeUrl = mCurrentAnchorInfo.getAcc_pull_url();
                                userId = mCurrentAnchorInfo.getUser_id();
                            }

                            if (!TextUtils.isEmpty(encodeUrl)) {
                                mStreamMixturer.addSubVideoStream(encodeUrl, userId);
                            }
                        }

                        callbackOnThread(mListener, "onLivingStreamBegin");

                        break;
                    }
                    // Audio focus is requested once the player connects; the focus listener is
                    // created on first use and reused afterwards.
                    case TXLiveConstants.PLAY_EVT_CONNECT_SUCC: {
                        if (mAudioFocusHelper != null) {
                            if (mOnFocusChangedListener == null) {
                                mOnFocusChangedListener = new OnMediaFocusChangedListener();
                            }
                            mAudioFocusHelper.requestFocus(mOnFocusChangedListener);
                        }
                        break;
                    }
                    case TXLiveConstants.PLAY_EVT_PLAY_END: {
                        callbackOnThread(mListener, "onLivingStreamEnd", event, bundle);
                        break;
                    }
                    case TXLiveConstants.PLAY_EVT_PLAY_LOADING: {
                        callbackOnThread(mListener, "onLivingStreamLoading");
                        break;
                    }
                    default:
                        break;
                }

                // Error codes are checked in a second chain after the switch. Each listed one ends
                // in onLivingStreamError, with a message embedding the code, plus one unthrottled
                // report.
                if (TXLiveConstants.PLAY_ERR_NET_DISCONNECT == event) {
                    callbackOnThread(mListener, "onLivingStreamError", event, "网络异常，请检查网络后重试[-1," + event + "]");
                    EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_ERROR, "[" + event + "]" + eventMsg, TAG);
                } else if (-2306 == event) {
                    callbackOnThread(mListener, "onLivingStreamError", event, "获取播放信息失败，请退出后重试[-1," + event + "]");
                    EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_ERROR, "[" + event + "]" + eventMsg, TAG);
                } else if (-2305 == event) {
                    callbackOnThread(mListener, "onLivingStreamError", event, "播放请求错误，请退出后重试[-1," + event + "]");
                    EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_ERROR, "[" + event + "]" + eventMsg, TAG);
                } else if (-2303 == event || -2302 == event || -2304 == event || -2307 == event) {
                    callbackOnThread(mListener, "onLivingStreamError", event, "播放器异常，请退出重试[-1," + event + "]");
                    EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_ERROR, "[" + event + "]" + eventMsg, TAG);
                } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
                    // Both dimensions come from the event bundle and default to 0 when absent.
                    int width = bundle.getInt("EVT_PARAM1", 0);
                    int height = bundle.getInt("EVT_PARAM2", 0);
                    callbackOnThread(mListener, "onLivingStreamResolutionChange", width, height);
                    if (mSelfRoleType != LIVEROOM_ROLE_PUSHER && !isLivingWithPpt) {
                        // 画面高宽比与窗口高宽比相差较大时切换渲染模式
                        int winWidth = ScreenUtils.getInstance().getScreenWidth(mBaseActivity);
                        int winHeight = ScreenUtils.getInstance().getScreenHeight(mBaseActivity);
                        // Compares the screen's height/width ratio with the video's. A 1080x2340
                        // screen (2.17) and a 540x960 stream (1.78) differ by 0.39, so full-fill
                        // stays. A 1280x720 stream (0.56) differs by 1.61 and switches to
                        // adjust-resolution. Width 0 gives ratio 0, so a portrait screen switches.
                        // The anchor and PPT lives keep their render mode.
                        float xRatio = (float) winHeight / winWidth;
                        float yRatio = 0 == width ? 0 : (float) height / width;
                        if (Math.abs(xRatio - yRatio) > 0.5f) {
                            mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                        } else {
                            mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                        }
                    }
                } else if (event == 2102 || event == 3001 || event == 2108 || event == 2106 || event == 3005
                        || event == 2103 || event == 3002 || event == 3003 || event == 2101 || event == 2107) {
                    // Each listed code is reported at most once per 15 s. For example, a code
                    // first seen at 100000 ms is reported (100000 - 0 > 15000) and stored; the
                    // same code at 110000 is skipped, and at 115001 it is reported again.
                    Long lastReport2WarningTime = lastPlayEvent2ReportTimeMap.get(event);
                    long t = 0L;
                    if (null != lastReport2WarningTime) {
                        t = lastReport2WarningTime;
                    }
                    if (System.currentTimeMillis() - t > MIN_PLAY_EVENT_WARNING_REPORT_NET_INTERVAL) {
                        lastPlayEvent2ReportTimeMap.put(event, System.currentTimeMillis());
                        EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_WARNNING, "[" + event + "]" + eventMsg, TAG);
                    }
                } else if (event == 2104 || event == 2105) {
                    // Lag codes use a 3 s window and are reported only while the network is
                    // connected. A skipped report leaves the stored time unchanged.
                    Long lastReport2WarningTime = lastPlayEvent2ReportTimeMap.get(event);
                    long t = 0L;
                    if (null != lastReport2WarningTime) {
                        t = lastReport2WarningTime;
                    }
                    if (System.currentTimeMillis() - t > MIN_PLAY_EVENT_LAG_WARNING_REPORT_NET_INTERVAL &&
                            NetworkUtils.isNetworkConnected()) {
                        lastPlayEvent2ReportTimeMap.put(event, System.currentTimeMillis());
                        EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_WARNNING_LAG, "[" + event + "]" + eventMsg, TAG);
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_GET_MESSAGE) {
                    // The payload is the four-byte page number written by sendRoomPptFilpMsg on
                    // the pushing side.
                    byte[] data = bundle.getByteArray("EVT_GET_MSG");
                    if (null != data) {
                        int pageNumber = byteArrayToInt(data);
                        callbackOnThread(mListener, "onLivingPptStreamChanged", pageNumber);
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });

        // Subscribed only after every player setting is in place and just before the constructor
        // marks itself successful.
        setAppForgrandChangeListener(activity);
        initedLog = "创建直播间成功";
        initedSuccess = true;
    }

    /**
     * Role tag for log reports: 0 for the anchor, 1 for a viewer whether or not co-anchoring, and
     * -1 with no role.
     */
    final int getEventTag() {
        if (LIVEROOM_ROLE_PUSHER == mSelfRoleType) {
            return 0;
        }
        if (LIVEROOM_ROLE_PLAYER != mSelfRoleType && LIVEROOM_ROLE_PLAYER_PUSHER != mSelfRoleType) {
            return -1;
        }
        return 1;
    }

    /**
     * Live id as text, used as the context id in every report.
     */
    final String getTheContextId() {
        return String.valueOf(mSSLiveId);
    }

    /**
     * Listens for activity lifecycle events through RxBus, and pauses or resumes pushed media
     * under the app-background reasons.
     */
    private void setAppForgrandChangeListener(AbsBaseActivity activivity) {
        RxBus.getInstance()
                .observeEvents(ActivityLifecycleEvent.class)
                .subscribe(new EventReceiver<ActivityLifecycleEvent>() {
                    @Override
                    public void onReceive(ActivityLifecycleEvent event) {

                        // Foreground removes, and background adds, the app-background reason for
                        // both video and audio, so pauses for other reasons stay in force after
                        // returning. Both calls do nothing unless this user is currently pushing.
                        if (1 == event.getType()) {
                            EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "切换到前台", "", TAG);
                            setPushStreamShieldVideo(false, VIDEO_PAUSE_REASON_APP_BACKGROUND);
                            setPushStreamShieldAudio(false, AUDIO_PAUSE_REASON_APP_BACKGROUND);
                            isFront = true;
                        } else if (2 == event.getType()) {
                            EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "切换到后台", "", TAG);
                            setPushStreamShieldVideo(true, VIDEO_PAUSE_REASON_APP_BACKGROUND);
                            setPushStreamShieldAudio(true, AUDIO_PAUSE_REASON_APP_BACKGROUND);
                            isFront = false;
                        }
                    }
                }.bindComponent(activivity));
    }

    /**
     * Anchor side of co-anchoring: sends the accepted C2C message to the requesting user and
     * reports only failures. The return value is always 0, and an exception while building or
     * sending is reported through the callback with code -1.
     */
    @Override
    public int acceptJoinAnchor(String userId, String reason, final IMLVBLiveRoomListener.ResponseJoinAnchorCallback callback) {
        try {

            mMixMode = STREAM_MIX_MODE_JOIN_ANCHOR;

            MessageC2CLinkmic linkmicMessage = mMessageConvertManager.sendLinkmicAccepted(mCurrRoomID);
            mIMMessageMgr.sendC2CMessage(userId, linkmicMessage, new ImCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    if (callback != null) {
                        String errLog = MessageFormat.format("接受连麦消息发送失败，请退出重试[{0}:{1}]", errorInfo, errorCode);
                        callback.onError(errorCode, errLog);
                    }
                }

                @Override
                public void onSuccess(Object... args) {

                }
            });


        } catch (Exception e) {
            if (callback != null) {
                callback.onError(-1, "[IM] 接受连麦 消息创建失败，请退出重试[" + e.toString() + "]");
            }
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reports a started co-anchor stream to the backend with event type 2 and the launch id. The
     * callback gets the outcome, and failures are also logged.
     */
    protected void addLinkmicAnchor(long uniqId, final StandardCallback callback) {
        LiveStreamEvent evt = new LiveStreamEvent();
        evt.setSslive_id(mSSLiveId);
        evt.setJoin_anchor_id(uniqId);
        evt.setEvent_type(2);
        HttpResultMerger.subscribeWithCallback(mP2PLiveApiService.notifyEvent(evt), new HttpCallback<EmptNetData>() {
            @Override
            public void onFail(int error_code, Throwable e) {
                String error = e == null ? "unknown error" : e.toString();
                EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "观众推流同步到后端失败", error, TAG);
                if (callback != null) {
                    callback.onError(error_code, error);
                }
            }

            @Override
            public void onSuccess(int code, EmptNetData data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }.bindLifeCycle(mBaseActivity));
    }

    /**
     * Reports the anchor's stream start with event type 1 and no launch id; the callback gets the
     * outcome.
     */
    protected void addMainAnchor(final StandardCallback callback) {
        LiveStreamEvent evt = new LiveStreamEvent();
        evt.setSslive_id(mSSLiveId);
        evt.setEvent_type(1);
        HttpResultMerger.subscribeWithCallback(mP2PLiveApiService.notifyEvent(evt), new HttpCallback<EmptNetData>() {
            @Override
            public void onFail(int error_code, Throwable e) {
                String error = e == null ? "unknown error" : e.toString();
                EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "主播推流到同步后台失败", error, TAG);
                if (callback != null) {
                    callback.onError(error_code, error);
                }
            }

            @Override
            public void onSuccess(int code, EmptNetData data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }.bindLifeCycle(mBaseActivity));
    }


    @Override
    public boolean enableTorch(boolean bEnable) {
        if (mTXLivePusher != null) {
            return mTXLivePusher.turnOnFlashLight(bEnable);
        }
        return false;
    }


    /**
     * Reports the end of a co-anchor stream with event type 4 and the launch id. quitJoinAnchor
     * uses it, and its callback ignores errors.
     */
    protected void endLinkemicAnchor(long uniqId, final StandardCallback callback) {
        LiveStreamEvent evt = new LiveStreamEvent();
        evt.setSslive_id(mSSLiveId);
        evt.setJoin_anchor_id(uniqId);
        evt.setEvent_type(4);
        HttpResultMerger.subscribeWithCallback(mP2PLiveApiService.notifyEvent(evt), new HttpCallback2<EmptNetData>() {
            @Override
            public void onFail(int error_code, Throwable e) {
                String error = e == null ? "unknown error" : e.toString();
                EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "观众推流停止同步到后端失败", error, TAG);
                if (callback != null) {
                    callback.onError(error_code, error);
                }
            }

            @Override
            public void onSuccess(int code, EmptNetData data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Reports the end of the anchor's live with event type 6; no callback is passed.
     */
    protected void endMainAnchor() {
        LiveStreamEvent evt = new LiveStreamEvent();
        evt.setSslive_id(mSSLiveId);
        evt.setEvent_type(6);
        HttpResultMerger.subscribeWithCallback(mP2PLiveApiService.notifyEvent(evt), null);
    }

    /**
     * 在监听线程上按方法名反射调用 object 的方法
     */
    private void callbackOnThread(final Object object, final String methodName, final Object... params) {
        // Posts only when both the target and the method name are present; otherwise the call is
        // dropped. mListenerHandler must already be set.
        if (object != null && !TextUtils.isEmpty(methodName)) {
            EltaLixLog.logVerboseFormat("callbackOnThread", "object:" + object, "method name=" + methodName);
            mListenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The lookup walks from the runtime class up through its superclasses and
                    // invokes the first method whose name matches, whatever its parameters. An
                    // exception from the call is printed and swallowed, and if no method matches
                    // nothing happens.
                    Class<?> clazz = object.getClass();
                    while (clazz != null) {
                        Method[] methods = clazz.getDeclaredMethods();
                        for (Method method : methods) {
                            if (method.getName() == methodName) {
                                try {
                                    method.invoke(object, params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                        }
                        clazz = clazz.getSuperclass();
                    }
                }
            });
        }
    }

    /**
     * Runs a block on the listener handler; used where a listener needs a direct, typed call
     * rather than a lookup by name.
     */
    private void callbackOnThread(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mListenerHandler.post(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    /**
     * Viewer entry: sets reconnect behaviour, takes the viewer role, then logs into IM and joins
     * the room group. The callback succeeds only after the group join, which also starts the
     * heartbeat. The player is not started here.
     */
    @Override
    public void enterRoom(TXCloudVideoView videoView, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        if (mTXLivePlayConfig != null) {
            /**
             * 拉流重连间隔 2s
             */
            mTXLivePlayConfig.setConnectRetryInterval(2);
            /**
             * 代表拉流重连次数3次
             */
            mTXLivePlayConfig.setConnectRetryCount(3);
        }

        // The role is set before login, so reports and pause handling during login already treat
        // the user as a viewer.
        mSelfRoleType = LIVEROOM_ROLE_PLAYER;

        // 正常模块下先登录IM
        mAaudienceLoginCallBack = new ImCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    String errLog = MessageFormat.format("登录IM失败，请稍候重新进入房间[{0}:{1}]", errorInfo, errorCode);
                    callback.onError(errorCode, errLog);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                mIMMessageMgr.joinGroup(mCurrRoomID, new ImCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        if (callback != null) {
                            String errLog;
                            errLog = MessageFormat.format("进群 失败[{0}:{1}]", errorInfo, errorCode);
                            callback.onError(errorCode, errLog);
                        }
                        EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "进群失败", "[" + errorCode + "]" + errorInfo, TAG);
                    }

                    @Override
                    public void onSuccess(Object... args) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        initedSuccess = true;
                        starHeartbeat();
                        EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "直播间进群成功", "进群:" + mCurrRoomID + ", 登录:" + mSelfUserId, MLVBLiveRoomImpl.TAG);
                    }
                });
            }
        };
        // The login callback is kept in a field. Login failure only reaches the caller's callback,
        // and no retry happens here.
        mIMMessageMgr.login2(mAaudienceLoginCallBack);
    }


    /**
     * False when there is no player.
     */
    private boolean isPlaying() {
        if (mTXLivePlayer != null) {
            return mTXLivePlayer.isPlaying();
        }
        return false;
    }

    /**
     * Rebuilds the shared message route filter from a word-check control message: the review flag
     * plus the illegal and legal word lists. A null message leaves the filter unchanged.
     */
    private void onChatCheckInfoUpdate(MessagecControlWordsCheck check) {
        if (check == null) {
            return;
        }
        MessageRouteFilter checkJson = new MessageRouteFilter(check.isNeedReview(), check.getIllegal_word_list(),
                check.getLegal_word_list());
        P2pLiveMessageFactory.getInstance().setRouteFilter(checkJson);
    }

    /**
     * Pauses only a player that is playing; used when audio focus is lost.
     */
    private void pauseLivePlay() {
        if (mTXLivePlayer != null && mTXLivePlayer.isPlaying()) {
            mTXLivePlayer.pause();
        }
    }

    private void releaseLivePlay() {
        mTXLivePlayer.stopPlay(false);
    }

    /**
     * Counterpart used when audio focus returns.
     */
    private void resumeLivePlay() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.resume();
        }
    }

    /**
     * Everyone stops the heartbeat. Anchors report the room end only when master_end is true, and
     * leave the group. Everyone else reports leaving and leaves the group. Group-leave results are
     * ignored.
     */
    @Override
    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback, boolean master_end) {
        if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {
            stopHeartbeat();
            if (master_end) {
                endMainAnchor();
            }
            mIMMessageMgr.quitGroup(mCurrRoomID, new ImCallback() {
                @Override
                public void onError(int errorCode, String s) {

                }

                @Override
                public void onSuccess(Object... args) {

                }
            });
        } else {
            stopHeartbeat();
            quitLiveRoom();
            mIMMessageMgr.quitGroup(mCurrRoomID, new ImCallback() {
                @Override
                public void onError(int errorCode, String s) {

                }

                @Override
                public void onSuccess(Object... args) {

                }
            });

        }

        // Tears down the local pusher and the player. It stops whichever preview source
        // mPreviewType names, releases the pusher, detaches the play listener, stops playback,
        // clears the view and gives up audio focus.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mPreviewType == LIVEROOM_CAMERA_PREVIEW) {
                    stopLocalPreview();
                } else {
                    stopScreenCapture();
                }
                unInitLivePusher();


                if (mTXLivePlayer != null) {
                    mTXLivePlayer.setPlayListener(null);
                    mTXLivePlayer.stopPlay(true);
                    mTXLivePlayer.setPlayerView(null);
                    if (mAudioFocusHelper != null) {
                        mAudioFocusHelper.abandonFocus();
                    }
                }

            }
        };

        // On the main thread the teardown runs at once. On any other thread it is posted to
        // mListenerHandler, so the state reset below can happen before the teardown runs.
        if (Looper.myLooper() != mAppContext.getMainLooper()) {
            mListenerHandler.post(runnable);
        } else {
            runnable.run();
        }

        // Role and room id are cleared right away and the mixer state is reset. Success is posted
        // to the callback without waiting for the group-leave or backend calls.
        mSelfRoleType = LIVEROOM_ROLE_NONE;
        mCurrRoomID = "";
        mStreamMixturer.resetMergeState();
        callbackOnThread(callback, "onSuccess");

        initedSuccess = false;
    }

    /**
     * Owner first, then this user when co-anchoring; a plain viewer or the owner gets a one-entry
     * list.
     */
    public List<String> getAnchorUserIdList() {
        List<String> userIdList = new ArrayList<>();
        userIdList.add(mRoomOwnerUserId);
        if (mSelfRoleType == LIVEROOM_ROLE_PLAYER_PUSHER) {
            userIdList.add(mSelfUserId);
        }
        return userIdList;
    }

    @Override
    public int getBGMDuration(String path) {
        if (mTXLivePusher != null) {
            return mTXLivePusher.getMusicDuration(path);
        }
        return 0;
    }

    @Override
    public MessageFactory getIProtocolMessageFactory() {
        return mMessageConvertManager;
    }

    protected int getPlayType(String url) {
        int playType;
        if (url == null) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if (url.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        }
        return playType;
    }

    /**
     * Builds the pusher once and keeps it until unInitLivePusher, so later calls with a different
     * camera flag do nothing while a pusher exists. Beauty settings from mVideoConfig are applied
     * before the push config.
     */
    protected void initLivePusher(boolean isFrontCamera) {
        // 推流未初始化时才创建
        if (mTXLivePusher == null) {
            TXLivePushConfig config = new TXLivePushConfig();
            config.setFrontCamera(isFrontCamera);

            config.enableScreenCaptureAutoRotate(mScreenAutoEnable);
            // 当退到后台时显示暂停图片
            config.setPauseFlag(3);

            mTXLivePusher = new TXLivePusher(mAppContext);
            setBeautyStyle(mVideoConfig);
            mTXLivePusher.setConfig(config);

            // Fixed beauty-filter parameters, applied after the config on every new pusher.
            mTXLivePusher.setBeautyFilter(0, 5, 3, 2);

            // A fresh listener for each pusher; startPushStream later attaches the per-push
            // callback to it.
            mTXLivePushListener = new TXLivePushListenerImpl();
            mTXLivePusher.setPushListener(mTXLivePushListener);
        }
    }

    /**
     * Anchor entry; it assumes startLocalPreview or startScreenCapture has already built the
     * pusher. It pushes to mLivePushUrl, and only after the push-begin event does it log into IM
     * and join the group. Success returns the room id and starts the heartbeat.
     */
    @Override
    public void initRoom(TXCloudVideoView videoView, final IMLVBLiveRoomListener.CreateRoomCallback callback) {

        mSelfRoleType = LIVEROOM_ROLE_PUSHER;

        // Takes effect only when a pusher already exists; otherwise the pause image is not stored.
        setCameraMuteImage(BitmapFactory.decodeResource(AppContextHolder.getInstance().getApplication().getResources(), R.mipmap.ugclive_bg_default_stream));

        EltaLixLog.logVerboseFormat(TAG, "initRoom big anchor mLivePushUrl:" + mLivePushUrl);
        // Anchor push quality is taken from the mixer for the case with no co-anchor.
        int streamPushVideoQuality = mStreamMixturer.getVideouality(true, false);
        startPushStream(mLivePushUrl, streamPushVideoQuality, new StandardCallback() {
            @Override
            public void onSuccess() {
                ImCallback imCallBack = new ImCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        if (callback != null) {
                            callback.onError(errorCode, errorInfo);
                        }
                        EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "进群失败", "[" + errorCode + "]" + errorInfo, TAG);
                    }

                    @Override
                    public void onSuccess(Object... args) {
                        if (callback != null) {
                            callback.onSuccess(mCurrRoomID);
                        }
                        initedSuccess = true;
                        starHeartbeat();
                        EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "直播间进群成功", "进群:" + mCurrRoomID + ", 登录:" + mSelfUserId, TAG);
                    }
                };

                // The anchor logs in to IM as a viewer does in enterRoom, then joins the room's group.
                mAnchorLoginCallBack = new ImCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        imCallBack.onError(errorCode, errorInfo);
                    }

                    @Override
                    public void onSuccess(Object... args) {
                        mIMMessageMgr.joinGroup(mCurrRoomID, imCallBack);
                    }
                };
                mIMMessageMgr.login2(mAnchorLoginCallBack);
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
                EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "大主播推流阿里云失败", "[" + errorCode + "]" + errorInfo, TAG);
            }
        });
    }

    /**
     * Joins a group and maps the result to a StandardCallback, which must be non-null. Without an
     * IM manager the callback is never called.
     */
    protected void jionIMGroup(String groupId, final StandardCallback callback) {
        if (mIMMessageMgr != null) {
            mIMMessageMgr.joinGroup(groupId, new ImCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    String errLog = "[IM] 进群失败[" + errorInfo + ":" + errorCode + "]";
                    callback.onError(errorCode, errLog);
                }

                @Override
                public void onSuccess(Object... args) {
                    callback.onSuccess();
                }
            });
        }
    }

    /**
     * Viewer asks to co-stream, and two steps run in parallel. The anchor list is fetched so the
     * player can switch to the owner's accelerated stream, and a push URL is requested. Once the
     * URL arrives, the start is reported to the backend, and only then does the push start.
     * Success moves the role to PLAYER_PUSHER. Without a pusher from startLocalPreview, the push
     * step fails with -3.
     */
    @Override
    public void joinAnchor(final IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        // Without a room id, for example after exitRoom cleared it, the request fails at once with
        // -2.
        if (TextUtils.isEmpty(mCurrRoomID)) {
            callbackOnThread(callback, "onError", -2, "连麦异常,请重试 [-1，0]");
            return;
        }
        setCameraMuteImage(BitmapFactory.decodeResource(mAppContext.getResources(), R.mipmap.ugclive_bg_default_stream));
        /*
         * - 获取到主播地址，启动Player播放
         */
        updateAllAnchorInfos(new UpdateAnchorsCallback() {
            @Override
            public void onUpdateAnchors(int retCode, AnchorInfo anchorInfo) {
                // A failed anchor-list fetch is silent here; the fetch path itself posts a debug
                // log.
                if (retCode != 0) {
                    return;
                }

                // The owner's accelerated URL replaces the main stream; the old playback is
                // stopped first so only one stream plays.
                String playUrl = anchorInfo.getAcc_pull_url();
                if (!TextUtils.isEmpty(playUrl)) {
                    mTXLivePlayer.stopPlay(true);

                    int errCode = mTXLivePlayer.startLivePlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
                    if (errCode != 0) {
                        callbackOnThread(callback, "onError", errCode, "连麦异常，请重试 [-1,1] 无法播放主播原流地址 url=" + playUrl);
                    }
                } else {
                    callbackOnThread(callback, "onError", -1, "连麦开始异常，请重试 [-1,2] 获取不到加速流地址");
                }
            }
        });

        /*
         * - 请求观看端的连麦推流地址
         */
        HttpResultMerger.subscribeWithCallback(mP2PLiveApiService.requestPushUrl(new Linkmic(mSSLiveId)),
                new HttpCallback<PusherConfig>() {
                    @Override
                    public void onFail(int error_code, Throwable e) {
                        // A failure without a throwable is dropped, and the callback hears
                        // nothing.
                        if (e == null) {
                            return;
                        }
                        String errorMsg = e.toString();
                        callbackOnThread(callback, "onError", error_code, "[LIVEPUSHER] " + errorMsg + "[-1," + error_code + "]");
                    }

                    @Override
                    public void onSuccess(int code, PusherConfig data) {

                        // A missing or empty push URL ends the flow with -1 before the backend is
                        // told anything.
                        if (data == null || TextUtils.isEmpty(data.getRtmp_push_url())) {
                            callbackOnThread(callback, "onError", -1, "[LIVEPUSHER]连麦异常，请重试 [-1,1]数据错误");
                            return;
                        }

                        // Stored for quitJoinAnchor, which reports the end with the same id.
                        mLinkmicUniqId = data.getLaunch_id();
                        /*
                         * - 向后台同步，主播和观众的连麦信息
                         */
                        addLinkmicAnchor(mLinkmicUniqId, new StandardCallback() {

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                callbackOnThread(callback, "onError", errorCode, "连麦异常,请重试[-2," + errorCode + "]");
                            }

                            @Override
                            public void onSuccess() {
                                /*
                                 * - 同步成功后开始推流
                                 */
                                String rtmpPushUrl = data.getRtmp_push_url();

                                startPushStream(rtmpPushUrl, mStreamMixturer.getVideouality(false, false), new StandardCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // The role changes only after the push-begin event, so
                                        // pause-reason and mixing logic treat the user as
                                        // co-anchor only from then on.
                                        mSelfRoleType = LIVEROOM_ROLE_PLAYER_PUSHER;
                                        callbackOnThread(callback, "onSuccess");
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        callbackOnThread(callback, "onError", errorCode, errorMsg);
                                    }
                                });
                            }
                        });
                    }
                }.bindLifeCycle(mBaseActivity));
    }

    /**
     * Anchor ends a co-anchor by sending a C2C close message to that user. Failures are only
     * logged, and the local mixer and window are not changed here.
     */
    @Override
    public void kickoutJoinAnchor(String userId) {
        try {
            MessageC2CLinkmic linkmicMessage = mMessageConvertManager.sendLinkmicClosed(mCurrRoomID);
            mIMMessageMgr.sendC2CMessage(userId, linkmicMessage, new ImCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "结束连麦消息发送失败", "[" + errorCode + "]" + errorInfo, TAG);
                }

                @Override
                public void onSuccess(Object... args) {

                }
            });
        } catch (Exception e) {
            EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "结束连麦消息发送失败", "exception:" + e.toString(), TAG);
            e.printStackTrace();
        }
    }

    /**
     * Mutes pushed audio directly, outside the pause-reason list, so a later
     * setPushStreamShieldAudio(false) that empties the list unmutes it again.
     */
    @Override
    public void muteLocalAudio(boolean mute) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setMute(mute);
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {

    }

    @Override
    public void muteRemoteAudio(String userid, boolean mute) {

    }

    /**
     * Broadcasts the cancellation to the whole group, not as a C2C message; failures are only
     * logged.
     */
    public void notifyJoinAnchorReuqestCancle() {
        mIMMessageMgr.sendGroupMessage(mCurrRoomID,
                mMessageConvertManager.sendLinkmicRequestCancelled(mCurrRoomID), new ImCallback() {
                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "取消连麦申请消息发送失败", "[" + errorCode + "]" + errorInfo, TAG);
                    }

                    @Override
                    public void onSuccess(Object... args) {

                    }
                });
    }

    /**
     * C2C messages skip the live-id, room and own-sender checks applied to group messages. Any
     * displayable form goes to onRecvRoomShowMsg, and link-mic types also get their own callback.
     * Other types produce only the display callback.
     */
    @Override
    public <T extends EltaLixMessageBasic> void onC2CMessage(T eltaLixMessage) {
        UIMessageItem item = MessageConverter.convertToUiMessage(eltaLixMessage);
        if (item != null) {
            callbackOnThread(mListener, "onRecvRoomShowMsg", item);
        }
        switch (eltaLixMessage.getMsgProtocolType()) {
            case MESSAGE_C2C_LINKMIC_REQUEST_CANCLE:
                callbackOnThread(mListener, "onRecvLinkmicRequestCancleMsg", (MessageC2CLinkmic) eltaLixMessage);
                break;
            case MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED:
                callbackOnThread(mListener, "onRecvLinkmicAcceptMsg", (MessageC2CLinkmic) eltaLixMessage);
                break;
            case MESSAGE_C2C_LINKMIC_REQUEST:
                callbackOnThread(mListener, "onRecvLinkmicRequestMsg", (MessageC2CLinkmic) eltaLixMessage);
                break;
            case MESSAGE_C2C_LINKMIC_CLOSE:
                callbackOnThread(mListener, "onRecvLinkmicKickoutMsg", (MessageC2CLinkmic) eltaLixMessage);
                break;
        }
    }

    /**
     * Forwards a forced IM logout as listener error -7 with an empty Bundle.
     */
    @Override
    public void onForceOffline() {
        callbackOnThread(mListener, "onError", -7, "聊天被强制下线[请确保已经不要多端登录]", new Bundle());
    }

    /**
     * The listener receives the current room id, not the id of the destroyed group.
     */
    @Override
    public void onGroupDestroyed(String groupId) {
        EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "群被解散了", "groupID:" + groupId, TAG);

        String tip = "[LiveRoom] onGroupDestroyed called , group id is " + groupId;
        callbackOnThread(mListener, "onDebugLog", tip);
        callbackOnThread(mListener, "onRoomDestroy", mCurrRoomID);
    }

    /**
     * Group messages pass three gates before dispatch: they must belong to this live and to this
     * chat room, and must not come from this user. A message that passes is shown if it has a
     * display form, then routed by protocol type.
     */
    @Override
    public <T extends EltaLixMessageBasic> void onGroupMessage(String groupId, T eltaLixMessage) {
        long livingId = eltaLixMessage.getSsLiveId();
        // ignore_rel 为 0 时校验消息是否属于当前直播间
        if (eltaLixMessage.getIgnore_rel() == 0) {
            // A message is dropped only when both checks fail. With mSSLiveId 42, a message with
            // live id 7 whose rel_type is the live type and whose rel_id is "42" is kept, while
            // live id 7 with rel_id "8" is dropped. When ignore_rel is nonzero, neither check
            // runs.
            boolean livingIdJudgeResult = livingId != mSSLiveId;
            boolean businessJudgeResult = EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE != eltaLixMessage.getRel_type()
                    || !TextUtils.equals(eltaLixMessage.getRel_id(), String.valueOf(mSSLiveId));
            if (livingIdJudgeResult && businessJudgeResult) {
                EltaLixLog.logVerboseFormat(TAG, "[IM] 直播间串了，非此直播间消息");
                return;
            }
        }

        // C2C消息不校验聊天室
        if (!MessageProtocol.isC2CMessageProtocol(eltaLixMessage.getMsgProtocolType())) {
            // For non-C2C types, an empty group id passes, and a non-empty one must equal the
            // current chat room. After exitRoom clears the room id, every non-C2C message from a
            // named group is dropped.
            if (!TextUtils.isEmpty(groupId) && !TextUtils.equals(groupId, mCurrRoomID)) {
                EltaLixLog.logVerboseFormat(TAG, "[IM] 聊天室串了，非此聊天室消息");
                return;
            }
        }

        // This user's own messages coming back are ignored entirely, including their display form.
        if (TextUtils.equals(mSelfUserId, eltaLixMessage.getSender_id())) {

        } else {
            UIMessageItem item = MessageConverter.convertToUiMessage(eltaLixMessage);
            if (item != null) {
                callbackOnThread(mListener, "onRecvRoomShowMsg", item);
            }
            switch (eltaLixMessage.getMsgProtocolType()) {
                // Each media-control code has its own callback. Code 10 refreshes the anchor list
                // on the anchor side through onPusherChanged, the other codes notify the listener,
                // and codes 30 and 31 also pass the message itself. Unlisted codes are ignored.
                case MESSAGE_CONTROL_MEDIA: {
                    MessageControlMedia m = (MessageControlMedia) eltaLixMessage;
                    if (10 == m.getEvent_code()) {
                        onPusherChanged();
                    } else if (1 == m.getEvent_code()) {
                        callbackOnThread(mListener, "onRecMainStreamPush");
                    } else if (4 == m.getEvent_code()) {
                        callbackOnThread(mListener, "onRecMainStreamPause");
                    } else if (5 == m.getEvent_code()) {
                        callbackOnThread(mListener, "onRecMainStreamPauseDlroom");
                    } else if (3 == m.getEvent_code()) {
                        callbackOnThread(mListener, "onRecMainStreamEnd");
                    } else if (30 == m.getEvent_code()) {
                        callbackOnThread(mListener, "onRecPptStreamChange", m);
                    } else if (31 == m.getEvent_code()) {
                        callbackOnThread(mListener, "onRecVideoStreamChange", m);
                    }
                    break;
                }
                case MESSAGE_CONTROL_WORDS_CHECK: {
                    MessagecControlWordsCheck m = (MessagecControlWordsCheck) eltaLixMessage;
                    onChatCheckInfoUpdate(m);
                    break;
                }
                case MESSAGE_DISCUSS_ROOM_PULL_IN: {
                    callbackOnThread(mListener, "onRecDiscussLearnRoomPull", (MessageControlDisRoomPushIn) eltaLixMessage);
                    break;
                }
                case MESSAGE_DISCUSS_ROOM_KICKOUT: {
                    callbackOnThread(mListener, "onRecLiveRoomUserKickOut", (MessageControKickoutUserFromDiscRoom) eltaLixMessage);
                    break;
                }
                case MESSAGE_DISCUSS_ROOM_FINISH: {
                    callbackOnThread(mListener, "onRecDiscussLearnRoomClose", (MessageDLRoomCloseMessage) eltaLixMessage);
                    break;
                }
                case MESSAGE_CONTROL_OTHER_ENTRANCE_PAY: {
                    callbackOnThread(mListener, "onRecvRoomPayEntranceMsg", (MessageControlEntrancePay) eltaLixMessage, false);
                    break;
                }
                case MESSAGE_CONTROL_ATMOSPHERE: {
                    callbackOnThread(mListener, "onRecvRoomAtomosphereMsg", (MessageControlAtmosphere) eltaLixMessage);
                    break;
                }
                case MESSAGE_CONTROL_ATMOSPHERE_ENTRY: {
                    callbackOnThread(mListener, "onRecvRoomAtomosphereUEntryMsg", (MessageControlAtmosphereUEntry) eltaLixMessage);
                    break;
                }
                case MESSAGE_CONTROL_ATMOSPHERE_GIFT: {
                    callbackOnThread(mListener, "onRecvRoomAtomosphereUGiftMsg", (MessageControlAtmosphereUGift) eltaLixMessage);
                    break;
                }
                case MESSAGE_SHOW_SYSTEM_ANNOUNCEMENT:
                    callbackOnThread(mListener, "onRecvRoomAnnouncementMsg", (MessageShowSystemAnnouncement) eltaLixMessage);
                    break;
                case MESSAGE_CONTROL_ATMOSPHERE_LIKE:
                    callbackOnThread(mListener, "onRecvRoomAtomosphereULikeMsg", (MessageControlAtmosphereULike) eltaLixMessage);
                    break;
                case MESSAGE_SHOW_MARKETING_ACTIVITY:
                    callbackOnThread(mListener, "onRecvMarketingActivityMsg", eltaLixMessage);
                    break;
                case MESSAGE_C2C_LINKMIC_REQUEST_CANCLE:
                    callbackOnThread(mListener, "onRecvLinkmicRequestCancleMsg", (MessageC2CLinkmic) eltaLixMessage);
                    break;
                case MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED:
                    callbackOnThread(mListener, "onRecvLinkmicAcceptMsg", (MessageC2CLinkmic) eltaLixMessage);
                    break;
                case MESSAGE_C2C_LINKMIC_REQUEST:
                    callbackOnThread(mListener, "onRecvLinkmicRequestMsg", (MessageC2CLinkmic) eltaLixMessage);
                    break;
                case MESSAGE_C2C_LINKMIC_CLOSE:
                    callbackOnThread(mListener, "onRecvLinkmicKickoutMsg", (MessageC2CLinkmic) eltaLixMessage);
                    break;
                case TOPIC_CHANGE_MSG:
                    callbackOnThread(mListener, "onIMRecvTopicMsg", (TopicChangeMessage) eltaLixMessage);
                    break;
                // Delivered only when this user is the named receiver, even though it arrives as a
                // group message.
                case TEAM_STATUS_CHANGE_MSG:
                    TeamStatusChangeMessage teamStatusChangeMsg = (TeamStatusChangeMessage) eltaLixMessage;
                    if (TextUtils.equals(teamStatusChangeMsg.getRecev_user_id(), mSelfUserId)) {
                        callbackOnThread(mListener, "onIMRecvTeamStatusChangeMsg", teamStatusChangeMsg);
                    }
                    break;
            }
        }
    }

    /**
     * Only the anchor refreshes on a pusher-change notice, and the refresh passes no callback of
     * its own.
     */
    public void onPusherChanged() {
        if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {
            updateAllAnchorInfos(null);
        }
    }

    /**
     * Splits the anchor list into the room owner and the co-anchors. The owner entry is removed
     * from the given list, which must be non-null; if the owner is absent, an empty AnchorInfo
     * stands in. The callback runs at once on the calling thread with code 0, while the window
     * decisions are posted to the listener handler.
     */
    protected void parsePushers(List<AnchorInfo> pusherList, UpdateAnchorsCallback callback) {
        int retCode = 0;
        AnchorInfo mainPusher = new AnchorInfo();
        Iterator<AnchorInfo> iterator = pusherList.iterator();
        while (iterator.hasNext()) {
            AnchorInfo info = iterator.next();
            if (TextUtils.equals(mRoomOwnerUserId, info.getUser_id())) {
                mainPusher = info;
                iterator.remove();
                break;
            }
        }
        final List<AnchorInfo> anchorInfoList = pusherList;
        // The last remaining entry is taken as the co-anchor. An empty list with a co-anchor shown
        // fires onAnchorExit, and a non-empty list with none shown fires onAnchorEnter; otherwise
        // nothing is sent.
        callbackOnThread(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isEmpty(anchorInfoList)) {
                    if (mCurrentAnchorInfo != null) {
                        EltaLixLog.reportLegacyAlt(getTheContextId(), getEventTag(), "清除连麦窗口",
                                "不存在连麦流删除当前连麦小窗口 ID-" + mCurrentAnchorInfo.getUser_id() + " 昵称:" + mCurrentAnchorInfo.getUser_name(), TAG);
                        mListener.onAnchorExit();
                    }
                    return;
                }
                AnchorInfo anchorInfo = anchorInfoList.get(anchorInfoList.size() - 1);
                if (mCurrentAnchorInfo == null) {
                    mListener.onAnchorEnter(anchorInfo);
                }
            }
        });

        if (callback != null) {
            callback.onUpdateAnchors(retCode, mainPusher);
        }
    }

    @Override
    public void pauseBGM() {
        if (mTXLivePusher != null) {
            mTXLivePusher.pauseBGM();
        }
    }

    /**
     * Stops playback, passing the flag straight to stopPlay.
     */
    public void pausePlayAfterError(boolean mIsPausePlayAfterError) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(mIsPausePlayAfterError);
        }
    }

    @Override
    public boolean playBGM(String path) {
        if (mTXLivePusher != null) {
            return mTXLivePusher.playBGM(path);
        }
        return false;
    }

    /**
     * Ends co-anchoring from the viewer side. It tears down the pusher and, unless exit is true,
     * restarts the normal pull stream. The teardown runs inline on the main thread and is posted
     * otherwise.
     */
    @Override
    public void quitJoinAnchor(final IMLVBLiveRoomListener.QuitAnchorCallback callback, boolean exit) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mPreviewType == LIVEROOM_CAMERA_PREVIEW) {
                    stopLocalPreview();
                } else {
                    stopScreenCapture();
                }

                unInitLivePusher();

                // When exit is true the player is left untouched.
                if (!exit) {
                    mTXLivePlayer.stopPlay(true);
                    if (!TextUtils.isEmpty(mLiveGetUrl)) {
                        int ret = mTXLivePlayer.startLivePlay(mLiveGetUrl, getPlayType(mLiveGetUrl));
                        if (ret != 0) {
                            callbackOnThread(mListener, "onLivingStreamError", ret, "播放器异常，请退出重试 [2," + ret + "] url=" + mLiveGetUrl);
                        }
                    } else {
                        // An empty pull URL is reported with code 0.
                        callbackOnThread(mListener, "onLivingStreamError", 0, "播放异常，请退出重试 [2,-99]");
                    }
                }

                // The role returns to PLAYER inside the teardown block, so when the block is
                // posted, the role changes only once it runs.
                mSelfRoleType = LIVEROOM_ROLE_PLAYER;

            }

        };

        if (Looper.myLooper() != mAppContext.getMainLooper()) {
            mListenerHandler.post(runnable);
        } else {
            runnable.run();
        }

        // The backend is told, using the launch id from joinAnchor. Errors are ignored, and
        // success only emits a debug log.
        endLinkemicAnchor(mLinkmicUniqId, new StandardCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess() {
                callbackOnThread(mListener, "onDebugLog", "已结束连麦");
            }
        });
        // Success is posted right away, without waiting for the backend report or a posted
        // teardown.
        callbackOnThread(callback, "onSuccess");

    }

    /**
     * Reports a viewer leaving with event type 3; exitRoom calls it for every role except the
     * anchor.
     */
    protected void quitLiveRoom() {
        LiveStreamEvent evt = new LiveStreamEvent();
        evt.setSslive_id(mSSLiveId);
        evt.setEvent_type(3);
        HttpResultMerger.subscribeWithCallback(mP2PLiveApiService.notifyEvent(evt), null);
    }

    /**
     * Counterpart of the addListener call in the constructor.
     */
    public void release(){
        if(mIMMessageMgr != null){
            mIMMessageMgr.releaseListener(this);
        }
    }

    /**
     * Sends the request as a group message naming the owner, with the device-state flag, and
     * returns that message. If building or sending throws, it returns null and the callback gets
     * -1. Send failures are posted to the callback on the listener handler.
     */
    @Override
    public MessageC2CLinkmic requestJoinAnchor(String userId, boolean reportDeviceState, final IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        try {

            MessageC2CLinkmic linkmicMessage = mMessageConvertManager.sendLinkmicRequest(mRoomOwnerUserId, mCurrRoomID, reportDeviceState);
            mIMMessageMgr.sendGroupMessage(mCurrRoomID, linkmicMessage, new ImCallback() {
                @Override
                public void onError(final int errorCode, final String errorInfo) {
                    // The error is delivered on the listener handler rather than on the IM
                    // callback's thread.
                    callbackOnThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                String errLog = MessageFormat.format("请求连麦消息发送失败，请退出重试[{0}:{1}]", errorInfo, errorCode);
                                callback.onError(errorCode, errLog);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(Object... args) {
                }
            });
            return linkmicMessage;
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(-1, "[IM] 请求连麦 消息创建失败，请退出重试[" + e.toString() + "]");
            }
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Anchor only: re-adds the current co-anchor's accelerated stream to the mixer after a
     * resolution change. The width and height appear only in the log.
     */
    public void resetMixStream(int minAnchorWidth, int minAnchorHeight) {
        if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {
            String encodeUrl = null;
            String userId = null;
            if (mCurrentAnchorInfo != null) {
                encodeUrl = mCurrentAnchorInfo.getAcc_pull_url();
                userId = mCurrentAnchorInfo.getUser_id();
            }
            if (!TextUtils.isEmpty(encodeUrl)) {
                EltaLixLog.logVerboseFormat(TAG, MessageFormat.format("由于 分辨率改变 minAnchorWidth:{0} minAnchorHeight:{1} 进行重新混流", minAnchorWidth, minAnchorHeight));
                mStreamMixturer.addSubVideoStream(encodeUrl, userId);
            }
        }
    }

    /**
     * Manual repair tool. It reads the backend anchor list and picks the owner and the last
     * non-owner entry. It then checks that they fit the requested action, and after confirmation
     * in a dialog rewrites the mixer's main and sub streams.
     */
    public void resetMixStreamFromDeveloper(final boolean isReset) {
        if (mStreamMixturer == null) {
            return;
        }

        HttpResultMerger.subscribeWithCallback(mP2PLiveApiService.getAnchorList(mSSLiveId), new HttpCallback<AnchorInfoList>() {
            @Override
            public void onFail(int code, Throwable e) {
                ToastUtils.showShort("获取房间主播列表失败！");
            }

            @Override
            public void onSuccess(int code, AnchorInfoList data) {
                List<AnchorInfo> anchors = data.getJoin_anchor_list();
                if (anchors != null) {
                    AnchorInfo mainAnchor = null;
                    AnchorInfo subAnchor = null;
                    // When several non-owners are listed, the later one wins.
                    for (AnchorInfo anchor : anchors) {
                        if (TextUtils.equals(anchor.getUser_id(), mRoomOwnerUserId)) {
                            mainAnchor = anchor;
                        } else {
                            subAnchor = anchor;
                        }
                    }

                    boolean canReset = false;

                    // Reset needs both anchors playable, while cancel needs a playable owner and
                    // no playable co-anchor. For example, a playable owner with an unplayable
                    // co-anchor allows cancel but not reset.
                    if (isReset) {
                        canReset = mainAnchor != null && mainAnchor.isPlayable() && subAnchor != null && subAnchor.isPlayable();
                    } else {
                        canReset = mainAnchor != null && mainAnchor.isPlayable() && (subAnchor == null || !subAnchor.isPlayable());
                    }

                    if (!canReset) {
                        ToastUtils.showLongStatus("获取房间主播列表成功，但是数据不合法，无法支持下一步修正操作", ToastUtils.ToastStatus.ERROR);
                        return;
                    }

                    String mainTitle = null;
                    String mainUrl = null;
                    String subTitle = null;
                    String subUrl = null;
                    String subUserId = null;

                    if (mainAnchor != null) {
                        mainTitle = mainAnchor.getUser_name();
                        mainUrl = mainAnchor.getAcc_pull_url();
                    }

                    if (subAnchor != null) {
                        subTitle = subAnchor.getUser_name();
                        subUrl = subAnchor.getAcc_pull_url();
                        subUserId = subAnchor.getUser_id();
                    }

                    String content;
                    if (isReset) {
                        content = "二次确认：帮助主播" + mainTitle + "和用户" + subTitle + "两者重新进行混流操作";
                    } else {
                        content = "二次确认：帮助主播" + mainTitle + "重新取消混流，移除卡屏小窗口";
                    }

                    String finalMainUrl = mainUrl;
                    String finalSubUrl = subUrl;
                    String finalSubUserId = subUserId;
                    new MaterialDialog.Builder(mBaseActivity)
                            .title("一键修复")
                            .content(content)
                            .positiveText("继续操作")
                            .negativeText("中止操作")
                            .onPositive((dialog, which) -> {
                                // The operator's uid is reported before the mixer changes.
                                if (mStreamMixturer != null) {
                                    String act = isReset ? "混流" : "取消混流";
                                    act = act + "，操作人员:" + AccountManager.getInstance().getUid2();
                                    EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "混流强行重置", act, TAG);

                                    mStreamMixturer.setMainVideoStream(finalMainUrl);
                                    if (isReset) {
                                        mStreamMixturer.addSubVideoStream(finalSubUrl, finalSubUserId);
                                    } else {
                                        // Cancelling removes the sub stream by passing an empty
                                        // URL.
                                        mStreamMixturer.delSubVideoStream("");
                                    }
                                }
                            })
                            .show();


                }

            }
        }.bindLifeCycle(mBaseActivity));
    }

    /**
     * Restarts the main pull stream with the protocol chosen by getPlayType. Any non-zero start
     * code goes to onLivingStreamError, and the method returns false.
     */
    public boolean resumPlayAfterPause() {
        if (mTXLivePlayer != null) {
            int playType = getPlayType(mLiveGetUrl);
            int ret = mTXLivePlayer.startLivePlay(mLiveGetUrl, playType);
            boolean bSuccess = ret == 0;
            if (!bSuccess) {
                callbackOnThread(mListener, "onLivingStreamError", ret, "播放器异常,请退出重试 [1," + ret + "]");
            }
            return bSuccess;
        }
        return false;
    }

    @Override
    public void resumeBGM() {
        if (mTXLivePusher != null) {
            mTXLivePusher.resumeBGM();
        }
    }

    /**
     * Only a pusher can send. The page index travels as four big-endian bytes, which viewers
     * decode in the PLAY_EVT_GET_MESSAGE branch.
     */
    public void sendRoomPptFilpMsg(int pptIndex) {
        if (mTXLivePusher != null) {
            byte[] data = intToByteArray(pptIndex);
            mTXLivePusher.sendMessageEx(data);
        }
    }

    /**
     * Builds the text message with the shared factory and returns it whether or not it was sent. A
     * send is attempted only when the IM manager exists, and failures are only logged.
     */
    @Override
    public EltaLixMessageBasic sendRoomTextMsg(String userId, String userName, List<String> userList, String text) {
        ImManager immanager = mIMMessageMgr;
        MessageShowUserText message = P2pLiveMessageFactory.getInstance().createTextMessage(userId, "", userList, text);
        if (immanager != null) {
            immanager.sendGroupMessage(mCurrRoomID, message, new ImCallback() {

                @Override
                public void onError(int errorCode, String errorInfo) {
                    EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "普通消息发送失败", "[" + errorCode + "]" + errorInfo, TAG);
                }

                @Override
                public void onSuccess(Object... arg0) {

                }
            });
        }
        return message;
    }


    @Override
    public EltaLixMessageBasic sendRoomImgMsg(ImageInfo2 image, String userId) {
        return null;
    }

    @Override
    public void setBGMNofify(TXLivePusher.OnBGMNotify listener) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setBGMNofify(listener);
        }
    }

    @Override
    public void setBGMPitch(float pitch) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setBGMPitch(pitch);
        }
    }

    @Override
    public boolean setBGMPosition(int position) {
        if (mTXLivePusher != null) {
            return mTXLivePusher.setBGMPosition(position);
        }
        return false;
    }

    /**
     * Maps a 0-100 value to 0.0-1.0, so 50 becomes 0.5f; setMicVolumeOnMixing uses the same
     * mapping.
     */
    @Override
    public void setBGMVolume(int progress) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setBGMVolume((float) progress / 100);
        }
    }

    /**
     * Without a config it uses style 0 with beauty, whiteness and ruddiness at 5. Otherwise it
     * applies the config's values, printing and ignoring any exception. It returns false on every
     * path.
     */
    @Override
    public boolean setBeautyStyle(VideoConfig videoConfig) {
        if (mTXLivePusher != null) {
            TXBeautyManager txBeautyManager = mTXLivePusher.getBeautyManager();
            if (txBeautyManager != null) {
                if (videoConfig == null) {
                    txBeautyManager.setBeautyStyle(0);
                    txBeautyManager.setBeautyLevel(5);
                    txBeautyManager.setWhitenessLevel(5);
                    txBeautyManager.setRuddyLevel(5);
                } else {
                    try {
                        txBeautyManager.setBeautyStyle(videoConfig.getBeauty_style());
                        txBeautyManager.setBeautyLevel(videoConfig.getBeauty_level());
                        txBeautyManager.setWhitenessLevel(videoConfig.getWhiteness_level());
                        txBeautyManager.setRuddyLevel(videoConfig.getRuddiness_level());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets the image shown while the pusher is paused, with pause flag 1, and calls the int
     * overload with 300 * 36 = 10800 and 5. Does nothing without a pusher.
     */
    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
        if (mTXLivePusher != null) {
            TXLivePushConfig mPushConfig = mTXLivePusher.getConfig();
            mPushConfig.setPauseImg(bitmap);
            mPushConfig.setPauseImg(300 * 36, 5);
            mPushConfig.setPauseFlag(1);

            mTXLivePusher.setConfig(mPushConfig);
        }
    }

    /**
     * Resource variant: decodes the image even without a pusher, but applies it, with pause flag 3
     * and no int overload call, only when a pusher exists.
     */
    @Override
    public void setCameraMuteImage(int res) {
        Bitmap bitmap = BitmapFactory.decodeResource(mAppContext.getResources(), res);

        if (mTXLivePusher != null) {
            TXLivePushConfig mPushConfig = mTXLivePusher.getConfig();
            mPushConfig.setPauseImg(bitmap);
            mPushConfig.setPauseFlag(3);

            mTXLivePusher.setConfig(mPushConfig);
        }
    }

    @Override
    public void setChinLevel(int chinLevel) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setChinLevel(chinLevel);
        }
    }

    /**
     * Each audio toggle reads the current push config, changes one flag and writes it back, so
     * other settings survive.
     */
    public void setEnableAEC(boolean enable) {
        if (mTXLivePusher != null) {
            TXLivePushConfig config = mTXLivePusher.getConfig();
            config.enableAEC(enable);
            mTXLivePusher.setConfig(config);
        }
    }

    public void setEnableAGC(boolean enable) {
        if (mTXLivePusher != null) {
            TXLivePushConfig config = mTXLivePusher.getConfig();
            config.enableAGC(enable);
            mTXLivePusher.setConfig(config);
        }
    }

    public void setEnableANS(boolean enable) {
        if (mTXLivePusher != null) {
            TXLivePushConfig config = mTXLivePusher.getConfig();
            config.enableANS(enable);
            mTXLivePusher.setConfig(config);
        }
    }

    @Override
    public void setExposureCompensation(float value) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setExposureCompensation(value);
        }
    }

    @Override
    public void setEyeScaleLevel(int eyeScaleLevel) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setEyeScaleLevel(eyeScaleLevel);
        }
    }

    @Override
    public void setFaceShortLevel(int shortLevel) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setFaceShortLevel(shortLevel);
        }
    }

    @Override
    public void setFaceSlimLevel(int faceSlimLevel) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setFaceSlimLevel(faceSlimLevel);
        }
    }

    @Override
    public void setFaceVLevel(int vLevel) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setFaceVLevel(vLevel);
        }
    }

    @Override
    public void setFilter(Bitmap bitmap) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setFilter(bitmap);
        }
    }

    @Override
    public void setFilterConcentration(float concentration) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setSpecialRatio(concentration);
        }
    }

    @Override
    public boolean setGreenScreenFile(String path) {
        if (mTXLivePusher != null) {
            return mTXLivePusher.setGreenScreenFile(path);
        }
        return false;
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        TXCLog.i(TAG, "API -> setListener");
        mListener = listener;
    }

    /**
     * A non-null handler is also given to the mixer, while null creates a main-looper handler that
     * the mixer does not receive. Relies on mStreamMixturer, which exists only after a constructor
     * that passed validation.
     */
    @Override
    public void setListenerHandler(Handler listenHandler) {
        TXCLog.i(TAG, "API -> setListenerHandler");
        if (listenHandler != null) {
            mListenerHandler = listenHandler;
            mStreamMixturer.setBaseHander(listenHandler);
        } else {
            mListenerHandler = new Handler(mAppContext.getMainLooper());
        }
    }

    /**
     * Replaces the route filter only when an IM manager exists.
     */
    public void setMessageCheckFactory(MessageRouteFilter checkJson) {
        if (mIMMessageMgr != null) {
            P2pLiveMessageFactory.getInstance().setRouteFilter(checkJson);
        }
    }

    @Override
    public void setMicVolumeOnMixing(int progress) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setMicVolume((float) progress / 100);
        }
    }


    @Override
    public void setMotionTmpl(String tmplPath) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setMotionTmpl(tmplPath);
        }
    }

    @Override
    public void setNoseSlimLevel(int noseSlimLevel) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setNoseSlimLevel(noseSlimLevel);
        }
    }

    /**
     * Affects only a push by the anchor or a co-anchor, and only while pushing; otherwise even the
     * reason list stays as it is. Example: muted both for app background and for course play,
     * returning to the foreground removes one reason, and audio stays muted until the other is
     * removed.
     */
    public void setPushStreamShieldAudio(boolean isAudioLock, final String reason) {
        //当前身份为 讲师 或者连麦观众 的时候才能推流
        if (mSelfRoleType == LIVEROOM_ROLE_PUSHER || mSelfRoleType == LIVEROOM_ROLE_PLAYER_PUSHER) {
            if (mTXLivePusher != null && mTXLivePusher.isPushing()) {
                if (isAudioLock) {
                    if (!audioPushPauseReasons.contains(reason)) {
                        audioPushPauseReasons.add(reason);
                    }
                    mTXLivePusher.setMute(true);
                } else {
                    // Removing an unlisted reason leaves the list unchanged, yet still unmutes if
                    // the list is empty.
                    audioPushPauseReasons.remove(reason);
                    if (audioPushPauseReasons.size() == 0) {
                        mTXLivePusher.setMute(false);
                    }
                }
            }
        }
    }

    public void setPushStreamShieldVideo(boolean isShiedVideoLock, final String reason) {
        if (mSelfRoleType == LIVEROOM_ROLE_PUSHER || mSelfRoleType == LIVEROOM_ROLE_PLAYER_PUSHER) {
            if (mTXLivePusher != null && mTXLivePusher.isPushing()) {
                if (isShiedVideoLock) {
                    // The pause image depends on the reason. App background uses an anchor or
                    // co-anchor image according to role, and any other reason uses the default
                    // stream image.
                    if (VIDEO_PAUSE_REASON_APP_BACKGROUND.equals(reason)) {
                        if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {
                            setCameraMuteImage(BitmapFactory.decodeResource(mAppContext.getResources(), R.mipmap.p2plive_liveroom_default_pushstream));
                        } else {
                            setCameraMuteImage(BitmapFactory.decodeResource(mAppContext.getResources(), R.mipmap.p2plive_liveroom_default_linkerstream));
                        }
                    } else {
                        setCameraMuteImage(BitmapFactory.decodeResource(mAppContext.getResources(), R.mipmap.ugclive_bg_default_stream));
                    }
                    if (!videoPushPauseReasons.contains(reason)) {
                        videoPushPauseReasons.add(reason);
                    }
                    // Pausing video also stops the heartbeat, and resuming restarts it, so the
                    // anchor list is not refreshed while video is paused.
                    stopHeartbeat();
                    mTXLivePusher.pausePusher();
                } else {
                    videoPushPauseReasons.remove(reason);
                    // The pusher resumes only once the last reason is gone.
                    if (videoPushPauseReasons.size() == 0) {
                        starHeartbeat();
                        mTXLivePusher.resumePusher();
                    }
                }
            }
        }
    }

    @Override
    public void setReverbType(int reverbType) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setReverb(reverbType);
        }
    }

    @Override
    public void setVoiceChangerType(int voiceChangerType) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setVoiceChangerType(voiceChangerType);
        }
    }

    @Override
    public void setWatermark(Bitmap watermark, float x, float y, float width) {
        if (mTXLivePusher != null) {

            TXLivePushConfig mPushConfig = mTXLivePusher.getConfig();
            mPushConfig.setWatermark(watermark, x, y, width);

            mTXLivePusher.setConfig(mPushConfig);
        }
    }

    @Override
    public boolean setZoom(int distance) {
        if (mTXLivePusher != null) {
            return mTXLivePusher.setZoom(distance);
        }
        return false;
    }

    /**
     * Restarts the anchor-list loop: any pending run is removed, then the runnable is posted to
     * run at once. Without a handler it does nothing.
     */
    public void starHeartbeat() {
        if (mListenerHandler == null) {
            return;
        }
        if (mAnchorListScanningRunnable == null) {
            mAnchorListScanningRunnable = new AnchorListScanningRunnable();
        } else {
            mListenerHandler.removeCallbacks(mAnchorListScanningRunnable);
        }
        mListenerHandler.post(mAnchorListScanningRunnable);
    }

    /**
     * Builds the pusher if needed and starts the camera preview into the given view, which may be
     * null. Records camera as the preview type for later teardown.
     */
    @Override
    public void startLocalPreview(boolean isFrontCamera, TXCloudVideoView view) {
        TXCLog.i(TAG, "API -> startLocalPreview:" + isFrontCamera);
        initLivePusher(isFrontCamera);
        if (mTXLivePusher != null) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            mTXLivePusher.startCameraPreview(view);
        }
        mPreviewType = LIVEROOM_CAMERA_PREVIEW;
    }

    /**
     * Runs on the listener handler. The callback is attached to the push listener, which calls
     * onSuccess on the push-begin event and onError on the listed push errors. startPusher's
     * return value yields an immediate error only for -5.
     */
    protected void startPushStream(final String pushUrl, final int streamPushVideoQuality, final StandardCallback callback) {
        mListenerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTXLivePusher != null && mTXLivePushListener != null) {
                    /**
                     * 设置监听回调
                     */
                    mTXLivePushListener.setCallback(callback);
                    mTXLivePusher.setVideoQuality(streamPushVideoQuality, true, false);
                    int ret = mTXLivePusher.startPusher(pushUrl);
                    if (ret == -5) {
                        if (callback != null) {
                            callback.onError(-5, "[LiveRoom] 推流失败[license 校验失败]");
                        }
                    }
                } else {
                    // Without a pusher or listener, meaning no preview was started or
                    // unInitLivePusher ran, the callback gets -3.
                    if (callback != null) {
                        callback.onError(-3, "[LiveRoom] 推流失败[TXLivePusher未初始化，请确保已经调用startLocalPreview]");
                    }
                }
            }
        });
    }

    /**
     * Shows a co-anchor in the small window. On the anchor side, push quality is first raised for
     * the mixed layout. Then the anchor info is stored and the shared player starts in the view.
     * Runs inline on the main thread and is posted otherwise.
     */
    @Override
    public void startRemoteView(@NonNull final MinVideoView minVideoView, @NonNull final AnchorInfo playAnchorInfo) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {
                    if (mTXLivePusher != null) {
                        int streamPushVideoQuality = mStreamMixturer.getVideouality(true, true);
                        mTXLivePusher.setVideoQuality(streamPushVideoQuality, true, false);
                    }
                }

                minVideoView.setAnchorInfo(playAnchorInfo);
                mCurrentAnchorInfo = playAnchorInfo;
                int ret = minVideoView.startPlay(mTXLivePlayer);
                if (ret != 0) {
                    callbackOnThread(mListener, "onLivingStreamError", ret, "[LivePlayer] 播放异常 [3," + ret + "] url=" + playAnchorInfo.getAcc_pull_url());
                }
            }
        };

        if (Looper.myLooper() != mAppContext.getMainLooper()) {
            mListenerHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Screen capture builds the pusher with the front-camera flag set and records screen as the
     * preview type.
     */
    @Override
    public synchronized void startScreenCapture() {
        initLivePusher(true);
        if (mTXLivePusher != null) {
            mTXLivePusher.startScreenCapture();
        }
        mPreviewType = LIVEROOM_SCREEN_PREVIEW;
    }

    @Override
    public void stopBGM() {
        if (mTXLivePusher != null) {
            mTXLivePusher.stopBGM();
        }
    }

    /**
     * Removes only pending runs; a fetch already in flight still reschedules the loop when its
     * callback runs.
     */
    public void stopHeartbeat() {
        if (mListenerHandler == null) {
            return;
        }
        if (mAnchorListScanningRunnable != null) {
            mListenerHandler.removeCallbacks(mAnchorListScanningRunnable);
        }
    }

    /**
     * Stops the camera preview but keeps the pusher.
     */
    @Override
    public void stopLocalPreview() {
        if (mTXLivePusher != null) {
            mTXLivePusher.stopCameraPreview(false);
        }
    }

    /**
     * Posted to the listener handler: clears the small window and gives up audio focus. On the
     * anchor side, the co-anchor stream leaves the mixer, push quality returns to the
     * single-anchor value, and the encoder GOP is set to 2.
     */
    @Override
    public void stopRemoteView(@NonNull final MinVideoView minVideoView) {

        mListenerHandler.post(new Runnable() {
            @Override
            public void run() {
                String userId = null;
                String encodeUrl = null;
                AnchorInfo anchorInfo = minVideoView.getAnchorInfo();
                if (anchorInfo != null) {
                    userId = anchorInfo.getUser_id();
                    encodeUrl = anchorInfo.getAcc_pull_url();
                }
                if (mAudioFocusHelper != null) {
                    mAudioFocusHelper.abandonFocus();
                }
                minVideoView.reset();
                minVideoView.setAnchorInfo(null);
                mCurrentAnchorInfo = null;
                if (mSelfRoleType == LIVEROOM_ROLE_PUSHER) {
                    if (!TextUtils.isEmpty(encodeUrl)) {
                        mStreamMixturer.delSubVideoStream(encodeUrl);
                    }

                    if (mTXLivePusher != null) {
                        int streamPushVideoQuality = mStreamMixturer.getVideouality(true, false);
                        mTXLivePusher.setVideoQuality(streamPushVideoQuality, true, false);
                        TXLivePushConfig config = mTXLivePusher.getConfig();
                        config.setVideoEncodeGop(2);
                        mTXLivePusher.setConfig(config);
                    }
                }
            }
        });

    }

    @Override
    public synchronized void stopScreenCapture() {
        if (mTXLivePusher != null) {
            mTXLivePusher.stopScreenCapture();
        }
    }

    @Override
    public void switchCamera() {
        if (mTXLivePusher != null) {
            mTXLivePusher.switchCamera();
        }
    }

    /**
     * Clears the listener before stopping, so later push events no longer reach the old callback.
     * It then stops the source recorded in mPreviewType and the push, and drops the pusher so
     * initLivePusher builds a new one.
     */
    protected void unInitLivePusher() {

        if (mTXLivePusher != null) {
            mTXLivePushListener = null;
            mTXLivePusher.setPushListener(null);
            if (mPreviewType == LIVEROOM_CAMERA_PREVIEW) {
                mTXLivePusher.stopCameraPreview(true);
            } else {
                mTXLivePusher.stopScreenCapture();
            }
            mTXLivePusher.stopPusher();
        }
        mTXLivePusher = null;
    }

    /**
     * Stamps the request time before sending. StreamSychCallBack compares its own stamp with this
     * field, so only the response to the latest request is used.
     */
    protected void updateAllAnchorInfos(final UpdateAnchorsCallback callback) {

        recentlySychTimeStamp = System.currentTimeMillis();

        HttpResultMerger.subscribeWithCallback(mP2PLiveApiService.getAnchorList(mSSLiveId),
                new StreamSychCallBack(callback, recentlySychTimeStamp).bindLifeCycle(mBaseActivity));
    }

    /**
     * Push-event handler shared by every push of one pusher. Push-begin resolves the current
     * StandardCallback, and listed codes are reported with per-code rate limits. Code 1101 also
     * shows a network-quality toast, and the listed error codes fail the callback.
     */
    private class TXLivePushListenerImpl implements ITXLivePushListener {

        private final int MIN_PUSH_EVENT_EVT_REPORT_NET_INTERVAL = 5 * 1000;

        /*
         * 推流警告上报控制在5s
         */
        private final int MIN_PUSH_EVENT_WARNING_REPORT_NET_INTERVAL = 5 * 1000;
        /*
         * 推流出现错误上报控制在3s
         */
        private final int MIN_PUSH_EVENT_ERROR_REPORT_NET_INTERVAL = 3 * 1000;
        /*
         * 网络质量提示控制在5s
         */
        private final int MIN_PUSH_EVENT_REPORT_USER_INTERVAL = 5 * 1000;

        /**
         * Last report time per event code. A code never seen counts as time 0, so its first
         * occurrence is always reported.
         */
        private Map<Integer, Long> lastPusEvent2ReportTimeMap = new HashMap<>();

        private StandardCallback mCallback = null;

        /**
         * Replaced on each startPushStream call, so only the latest push hears success or failure.
         */
        public void setCallback(StandardCallback callback) {
            mCallback = callback;
        }

        private final String NAME_EVENT = "推流事件";
        private final String NAME_WARNNING = "推流警告";
        private final String NAME_ERROR = "推流错误";
        private final String NAME_WARNNING_LAG = "推流卡顿警告";

        @Override
        public void onPushEvent(int event, Bundle bundle) {

            String eventMsg = "";
            if (null != bundle) {
                eventMsg = bundle.getString("EVT_MSG");
            }

            // Push begin resolves the callback on the listener handler; callbackOnThread skips a
            // null callback.
            if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                callbackOnThread(mCallback, "onSuccess");
                EltaLixLog.reportLegacyAlt(getTheContextId(), getEventTag(), NAME_EVENT, "[" + event + "]" + eventMsg, TAG);
            } else if (event == 1005 || event == 1018 || event == 1019 || event == 1020 || event == 1021
                    || event == 1001 || event == 1007) {
                // These event codes are reported at most once every 5 s per code.
                Long lastReport2WarningTime = lastPusEvent2ReportTimeMap.get(event);
                long t = 0L;
                if (null != lastReport2WarningTime) {
                    t = lastReport2WarningTime;
                }
                if (System.currentTimeMillis() - t > MIN_PUSH_EVENT_EVT_REPORT_NET_INTERVAL) {
                    lastPusEvent2ReportTimeMap.put(event, System.currentTimeMillis());
                    EltaLixLog.reportLegacyAlt(getTheContextId(), getEventTag(), NAME_EVENT, "[" + event + "]" + eventMsg, TAG);
                }
            }
            /*
             * - 推流中的警告
             */
            else if (event == 1105 || event == 1106 || event == 1107 || event == 1104 || event == 1103
                    || event == 3005 || event == 1102 || event == 3004 || event == 3002 || event == 3003
                    || event == 3001) {
                // Warning codes are also limited to one report per 5 s per code.
                Long lastReport2WarningTime = lastPusEvent2ReportTimeMap.get(event);
                long t = 0L;
                if (null != lastReport2WarningTime) {
                    t = lastReport2WarningTime;
                }

                if (System.currentTimeMillis() - t > MIN_PUSH_EVENT_WARNING_REPORT_NET_INTERVAL) {
                    lastPusEvent2ReportTimeMap.put(event, System.currentTimeMillis());
                    EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_WARNNING, "[" + event + "]" + eventMsg, TAG);
                }
            } else if (event == -1303 || event == -1311 || event == -1312 || event == -1310 || event == -1309
                    || event == -1308) {
                // These error codes are only reported, at most once per 3 s per code, and do not
                // fail the callback.
                Long lastReport2WarningTime = lastPusEvent2ReportTimeMap.get(event);
                long t = 0L;
                if (null != lastReport2WarningTime) {
                    t = lastReport2WarningTime;
                }
                if (System.currentTimeMillis() - t > MIN_PUSH_EVENT_ERROR_REPORT_NET_INTERVAL) {
                    lastPusEvent2ReportTimeMap.put(event, System.currentTimeMillis());
                    EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_ERROR, "[" + event + "]" + eventMsg, TAG);
                }
            } else if (event == 1101) {
                // At most once per 5 s this code shows the user a toast, whose text depends on
                // whether the device is on Wi-Fi, and sends a lag report.
                Long lastReport2WarningTime = lastPusEvent2ReportTimeMap.get(event);
                long t = 0L;
                if (null != lastReport2WarningTime) {
                    t = lastReport2WarningTime;
                }
                if (System.currentTimeMillis() - t > MIN_PUSH_EVENT_REPORT_USER_INTERVAL) {
                    if (NetworkUtils.isWifi()) {
                        ToastUtils.showLong("当前网络质量很糟糕，建议您拉近与路由器的距离，避免 Wi-Fi 穿墙");
                    } else {
                        ToastUtils.showLong("当前网络质量很糟糕，建议您尝试使用Wi-Fi或者保持当前4G网络稳定");
                    }
                    lastPusEvent2ReportTimeMap.put(event, System.currentTimeMillis());
                    EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_WARNNING_LAG, "[" + event + "]" + eventMsg, TAG);
                }
            }
            /*
             * - 推流错误
             */
            else if (event == -1301) {
                // These codes fail the current push callback with a message carrying the code, and
                // each one is reported without a rate limit.
                callbackOnThread(mCallback, "onError", event, "直播推流 [-1," + event + "]");
                EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_ERROR, "[" + event + "]" + eventMsg, TAG);
            } else if (event == -1302) {
                callbackOnThread(mCallback, "onError", event, "直播推流 [-1," + event + "]");
                EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_ERROR, "[" + event + "]" + eventMsg, TAG);
            } else if (event == -1307 || event == -1313) {
                callbackOnThread(mCallback, "onError", event, "直播推流 [-1," + event + "]");
                EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_ERROR, "[" + event + "]" + eventMsg, TAG);
            } else if (event == -1305) {
                callbackOnThread(mCallback, "onError", event, "直播推流 [-1," + event + "]");
                EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_ERROR, "[" + event + "]" + eventMsg, TAG);
            } else if (event == -1306) {
                callbackOnThread(mCallback, "onError", event, "直播推流 [-1," + event + "]");
                EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_ERROR, "[" + event + "]" + eventMsg, TAG);
            } else if (event == -1304) {
                callbackOnThread(mCallback, "onError", event, "直播推流 [-1," + event + "]");
                EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), NAME_ERROR, "[" + event + "]" + eventMsg, TAG);
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    }

    /**
     * Outcome callback for this class's backend calls and pushes.
     */
    public interface StandardCallback {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    /**
     * A retCode of 0 comes with the owner's entry; -1 comes with null when the current request
     * failed.
     */
    protected interface UpdateAnchorsCallback {
        void onUpdateAnchors(int retCode, AnchorInfo anchorInfo);
    }

    /**
     * One heartbeat step: fetch the anchor list and, once the callback runs, post itself again 25
     * s later. The next step is scheduled only from that callback.
     */
    class AnchorListScanningRunnable implements Runnable {
        @Override
        public void run() {
            updateAllAnchorInfos(new UpdateAnchorsCallback() {
                @Override
                public void onUpdateAnchors(int retCode, AnchorInfo anchorInfo) {
                    mListenerHandler.postDelayed(AnchorListScanningRunnable.this, HEARTBEAT_INTERVAL_PERIOD);
                }
            });
        }
    }

    /**
     * Wraps an UpdateAnchorsCallback with its request's timestamp, and ignores responses from
     * requests that are no longer the latest.
     */
    class StreamSychCallBack extends HttpCallback<AnchorInfoList> {

        /**
         * 回调包装
         */
        UpdateAnchorsCallback mWrapCallBack;
        long reqeustTimeStamp;

        public StreamSychCallBack(UpdateAnchorsCallback callback, long reqeustTimeStamp) {
            this.mWrapCallBack = callback;
            this.reqeustTimeStamp = reqeustTimeStamp;
        }

        @Override
        public void onFail(int code, Throwable e) {
            // A superseded failure is only logged; neither the wrapped callback nor the listener
            // hears of it.
            if (reqeustTimeStamp != recentlySychTimeStamp) {
                EltaLixLog.reportLegacyAlt(getTheContextId(), getEventTag(), "请求冲突", "房间内主播列表API失败", TAG);
                return;
            }
            // A current failure sends a debug log to the listener and -1 with null to the wrapped
            // callback.
            String error = e == null ? "unknown error" : e.toString();
            EltaLixLog.reportLegacy(1, getTheContextId(), getEventTag(), "请求房间内主播列表失败", error, TAG);

            callbackOnThread(mListener, "onDebugLog", "获取主播列表失败，请退出重试");
            if (mWrapCallBack != null) {
                mWrapCallBack.onUpdateAnchors(-1, null);
            }
        }

        @Override
        public void onSuccess(int code, AnchorInfoList data) {
            // Applies the same staleness check on success; a current response goes to parsePushers
            // together with the wrapped callback.
            if (reqeustTimeStamp != recentlySychTimeStamp) {
                EltaLixLog.reportLegacyAlt(getTheContextId(), getEventTag(), "请求冲突", "房间内主播列表API成功", TAG);
                return;
            }
            parsePushers(data.getJoin_anchor_list(), this.mWrapCallBack);
        }
    }

    /**
     * Audio-focus hooks for the player: playback pauses when focus is lost and resumes when it
     * returns, and isPlaying reports the player's state.
     */
    private class OnMediaFocusChangedListener implements AudioFocusManager.FocusPlaybackCallback {

        @Override
        public boolean isFocusPlayBackPlaying() {
            EltaLixLog.logVerboseFormat(TAG, "OnMediaFocusChangedListener", "isFocusPlayBackPlaying");
            return isPlaying();
        }

        @Override
        public void onFocusPlayBackPause() {
            EltaLixLog.logVerboseFormat(TAG, "OnMediaFocusChangedListener", "onFocusPlayBackPause");
            pauseLivePlay();
        }

        /**
         * Release only logs; the player is not touched.
         */
        @Override
        public void onFocusPlayBackRelease() {
            EltaLixLog.logVerboseFormat(TAG, "OnMediaFocusChangedListener", "onFocusPlayBackRelease");
        }

        @Override
        public void onFocusPlayBackResume() {
            EltaLixLog.logVerboseFormat(TAG, "OnMediaFocusChangedListener", "onFocusPlayBackResume");
            resumeLivePlay();
        }
    }
}
