/*
 * Connects one live discussion room to a group IM channel and turns its incoming messages into
 * calls on the hosting activity. Entering the room logs in to IM, then joins the group and loads
 * chat room info over HTTP. Incoming group messages are filtered by room, group and sender, then
 * routed by protocol type. Process and status event lists carry a global sequence number; a gap or
 * an unsynced state triggers a room snapshot fetch that rebuilds state and resets the counter.
 * Every UI call is posted to a Handler and found by method name through reflection, so setHandler
 * and setTrtcApiService must be called before enterEltaLixRoom.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltalix.astonmartin.NetUtils;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.connect.uicallback.CallBackBinderAndRefresh;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.messagelib.IProtocolMessageFactory;
import com.eltalix.yanxishe.modules.chat.entity.ChatCheckInfo;
import account.AccountManager;
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatRoomInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.UIMessageFactory;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.MessageAdapterMode;
import com.eltalix.yanxishe.modules.tencent.IMAccountManager;
import com.eltalix.yanxishe.modules.tencent.IMEltaLixMessageListener;
import com.eltalix.yanxishe.modules.tencent.IRoomMessageSysImpl;
import com.eltalix.yanxishe.modules.tencent.message.CheckMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.IUndefinedMessage;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowUserImg;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowUserText;
import com.eltalix.yanxishe.modules.tencent.message.MessageUndefined;
import com.eltalix.yanxishe.modules.tencent.message.MessagecControlWordsCheck;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import com.eltalix.yanxishe.modules.trtc.live.entity.ProcessItem;
import com.eltalix.yanxishe.modules.trtc.live.entity.ProcessSnapShot;
import com.eltalix.yanxishe.modules.trtc.live.entity.RoomSnapShotData;
import com.eltalix.yanxishe.modules.trtc.live.entity.StatusText;
import com.eltalix.yanxishe.modules.trtc.live.entity.TrtcLiveData;
import com.eltalix.yanxishe.modules.trtc.live.entity.local.HandingPicInfo;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.BaseEventData;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.EventMessageUnparseMeta;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.EventProcessMessageFactory;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.EventStatusMessageFactory;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.ProcessEventListMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.StatusEventListMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.TrtcProtocolMessageFactory;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.UserStatusTipEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.BaseProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.FDiscussProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.GameProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.PKVoteProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.PKVoteResultProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.QaProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.QaResultProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.RobSpeakProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.SpeakProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.SummaryProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.TeamRobSpeakEndEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.ThinkDeeplyProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.UndefinedProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.VideoProcessEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.BaseStatusEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.BeReadyEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.BeRoomHostEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.BeTeamCaptainEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.BeTeamReadyEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.BeTeamResetEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.HandDownEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.HandUpEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.ImageShowEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.OfflineEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.OnlineEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.PptEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.SeatDownEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.SeatUpEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.SubTitleUpdateMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.TeamPptPermUpdateEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.UndefinedStatusEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.UserSpeakOverEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.UserSpeakStartEventMessage;
import com.eltalix.yanxishe.modules.trtc.live.utils.ExceptionMsgLogUtils;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间
 */
public class LiveRoomMessageImpl implements IMEltaLixMessageListener, IRoomMessageSysImpl {

    /**
     * Used as the log tag for every KLog call here and passed as the last argument of each error
     * report.
     */
    private final String tag = "DISSCUSSSROOM_MESSAGE_SYCH";
    // Error handle
    final int errorInvoke = -1;
    /**
     * These codes become the first field of the "[section|...]" tag in error reports: errorInvoke
     * for a listener call that threw, errorSend for a failed send, errorParse for an event that
     * could not be parsed, errorForceOffline for a forced logout.
     */
    final int errorSend = -2;
    final int errorApi = -3;
    final int errorParse = -4;
    final int errorForceOffline = -5;

    /**
     * Retry checks use ">" against these caps. A login failure gives up only when loginRetryCount
     * is already 11, so 11 retries follow the first attempt. Join allows 6 retries and the
     * snapshot request allows 30. A snapshot retry waits retryDelayShort when the network is
     * connected and retryDelayLong when it is not.
     */
    private final int maxRetryCount = 30;
    private final int retryDelayShort = 1000;
    private final int retryDelayLong = 5000;
    private final int maxJoinRetry = 5;
    private final int maxLoginRetry = 10;

    /**
     * seqNo holds seqNoInactive until the first snapshot is applied, and seqNoError after a gap
     * until a later snapshot resets it. Otherwise it is the last accepted global sequence number.
     * It is volatile so that writes from IM callbacks and API callbacks are visible across
     * threads.
     */
    private final int seqNoError = -1;  // 通用状态后 和 API同步获 seq_no 处于 未知状态
    private final int seqNoInactive = -99; // 服务器未同步SeqNo
    private volatile int seqNo = seqNoInactive;

    /**
     * 监听器
     */
    private ITRTCRoomIMListener roomListener;

    // IM
    private IMAccountManager imAccountManager;
    /**
     * The callback lives in a field so that each retry passes the same object back to the IM
     * manager. It is set to null once login finally succeeds or gives up.
     */
    protected IMAccountManager.Callback loginCallback;// 用于拼接成有序判断链
    protected IMAccountManager.Callback joinCallback;
    // api
    private TRTCApiService trtcApiService;

    // status class map To method
    private Map<Class<? extends BaseStatusEventMessage>, String> statusClassMap = new HashMap<>();
    // process class map To method
    private Map<Class<? extends BaseProcessEventMessage>, String> processClassMap = new HashMap<>();

    // trtcProtocolFactory
    private TrtcProtocolMessageFactory protocolFactory;
    // 解析
    private EventStatusMessageFactory statusFactory;
    /**
     * Each helper below parses raw event metas again through these factories, so one incoming
     * event list is parsed separately for logging, state scans and dispatch.
     */
    private EventProcessMessageFactory processFactory;
    // 模式
    private String selfUserId;
    /**
     * roomPkMode changes which players and which admin rule buildSnapShot uses. messageEnabled
     * gates process dispatch only. snapshotLoading is true while a snapshot request is in flight,
     * which stops checkSnapShotSync from starting a second one.
     */
    private boolean roomPkMode;
    private boolean messageEnabled;
    private boolean snapshotLoading;

    /**
     * chatroomId is the IM group id that incoming group messages must match. roomId is compared
     * with each message's rel_id and is sent to the room APIs.
     */
    private String chatroomId;
    private int roomId;

    // Thread
    private Handler handler = null;

    // Retry count
    protected int loginRetryCount = 0;
    /**
     * exitEltaLixRoom resets all three counters, and a successful snapshot also resets
     * snapshotRetryCount.
     */
    protected int joinRetryCount = 0;
    protected int snapshotRetryCount = 0;
    /**
     * The activity provides the main looper for the default Handler, the progress view shown
     * during snapshot sync, and the lifecycle that HTTP callbacks bind to.
     */
    AbsBaseActivity activity;

    /**
     * Last sequence number passed to dispatchProcessEvents; it starts at 0. A snapshot whose
     * curr_seq_no is not above it is skipped.
     */
    private int snapshotSeqNo;

    // 初始化绑定对象
    public LiveRoomMessageImpl(AbsBaseActivity activity, TrtcLiveData data) {
        // The activity must implement ITRTCRoomIMListener or the cast below throws
        // ClassCastException. The IM listener is registered at once, so messages can arrive before
        // enterEltaLixRoom. Process and status events are dropped by checkSeqNo until a snapshot
        // sets seqNo.
        this.activity = activity;
        this.selfUserId = AccountManager.getInstance().getUid2();
        this.roomListener = (ITRTCRoomIMListener) activity;

        //房间号
        this.chatroomId = data.getChatroom_id();
        this.roomId = data.getRoom_id();

        //消息中转
        this.imAccountManager = IMAccountManager.getInstance();
        this.imAccountManager.addMessageListener(this);  //注册消息回调监听器

        // other object
        this.protocolFactory = TrtcProtocolMessageFactory.getInstance();
        // protocolFactory is a shared singleton, so the start time and room id set here apply to
        // every message it creates, including those built in the send methods.
        protocolFactory.setStartTime(data.getTimestamp());
        protocolFactory.setRoomId(this.roomId);

        // other param
        roomPkMode = data.isRoomPkMode();
        // 初始化解析类
        this.statusFactory = new EventStatusMessageFactory();
        this.processFactory = new EventProcessMessageFactory();

        // status class map To method
        statusClassMap.put(BeReadyEventMessage.class, "onRecStatusEventBeReady");
        // Keys are exact runtime classes, because dispatch looks them up with getClass(). A parsed
        // class that is not in the map yields a null method name, and invokeOnThread then returns
        // without doing anything.
        statusClassMap.put(BeRoomHostEventMessage.class, "onRecStatusBeRoomHost");
        statusClassMap.put(HandUpEventMessage.class, "onRecStatusHandUp");
        statusClassMap.put(HandDownEventMessage.class, "onRecStatusHandDown");
        statusClassMap.put(OfflineEventMessage.class, "onRecStatusOffline");
        statusClassMap.put(OnlineEventMessage.class, "onRecStatusOnline");
        statusClassMap.put(SeatDownEventMessage.class, "onRecStatusSeatDown");
        statusClassMap.put(SeatUpEventMessage.class, "onRecStatusSeatSeatUp");
        // ppt 互动  字幕变动通知
        statusClassMap.put(PptEventMessage.class, "onRecStatusPptUpdate");
        statusClassMap.put(SubTitleUpdateMessage.class, "onRecStatusSubtitleUpdate");
        // team mode 组队辩论 回调
        statusClassMap.put(BeTeamCaptainEventMessage.class, "onRecStatusBeTeamCaptain");
        statusClassMap.put(BeTeamReadyEventMessage.class, "onRecStatusEventTeamBeReady");
        statusClassMap.put(BeTeamResetEventMessage.class, "onRecStatusEventTeamBeReset");
        statusClassMap.put(TeamPptPermUpdateEventMessage.class, "onRecStatusTeamPptPermUpdate");
        statusClassMap.put(UserSpeakStartEventMessage.class, "onRecStatusSpeakStart");
        statusClassMap.put(UserSpeakOverEventMessage.class, "onRecStatusSpeakOver");
        // 图片状态 一条消息
        statusClassMap.put(ImageShowEventMessage.class, "onRecStatusImageShow");


        // venue all process
        processClassMap.put(GameProcessEventMessage.class, "onRecProcessGame");
        // Process events are mapped to listener method names in the same way. A process class that
        // is missing here is still logged and still feeds the aggregated status text, audio and
        // toast, but gets no callback of its own.
        processClassMap.put(VideoProcessEventMessage.class, "onRecProcessVideo");

        processClassMap.put(ThinkDeeplyProcessEventMessage.class, "onRecProcessThinkDeeply");
        processClassMap.put(SpeakProcessEventMessage.class, "onRecProcessSpeak");
        processClassMap.put(RobSpeakProcessEventMessage.class, "onRecProcessRobSpeak");
        processClassMap.put(TeamRobSpeakEndEventMessage.class, "onRecTeamEndRobSpeakProcess");
        processClassMap.put(QaProcessEventMessage.class, "onRecProcessQa");
        processClassMap.put(QaResultProcessEventMessage.class, "onRecProcessFeedBack");
        processClassMap.put(SummaryProcessEventMessage.class, "onRecProcessSummary");
        processClassMap.put(FDiscussProcessEventMessage.class, "onRecProcessFreeDiscuss");
        // pk 投票
        processClassMap.put(PKVoteProcessEventMessage.class, "onRecProcessPkVoteRequset");
        processClassMap.put(PKVoteResultProcessEventMessage.class, "onRecProcessPkVoteResponse");

        // handler stays null until setHandler runs. Every post and retry below dereferences it.
        handler = null;
        KLog.D(tag, "handler inited");
    }

    /**
     * The first attempt logs in from cache and later retries log in with a user signature. On
     * success the group join and the chat room HTTP request start together, with no ordering
     * between their results.
     */
    private void loginIm() {
        loginCallback = new IMAccountManager.Callback() {
            @Override
            public void onSuccess(Object... objs) {
                KLog.D(tag, "handler txim login success", "next-start join group",
                        "next-start loadChatMessageHistoryData");

                joinGroup(chatroomId);//进群
                loginCallback = null;

                joinChatRoom(roomId);
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                // Example: after ten failed retries loginRetryCount is 10, so "10 > 10" is false
                // and one more retry runs. Only the next failure, with the count at 11, reports
                // "login" plus the error code to the listener.
                if (loginRetryCount > maxLoginRetry) {
                    KLog.g(tag, "handler txim login error", "code:" + errorCode, "errorInfo:" + errorInfo);
                    loginCallback = null;
                    invokeOnThread(roomListener, "onEltaLixRoomImError", "login" + errorCode, errorInfo);
                } else {
                    loginRetryCount++;
                    handler.postDelayed(() -> retryLogin(), retryDelayShort);
                }
            }

            private void retryLogin() {
                imAccountManager.loginWithUserSign(loginCallback, false);
            }
        };
        imAccountManager.loginWithCache(loginCallback);
    }

    /**
     * Builds a fresh word-check factory from the control message and replaces the one on
     * protocolFactory. A null message leaves the current factory in place. ChatInitCallBack
     * installs one the same way, so whichever of the two runs last is the one in effect.
     */
    private void applyCheckConfig(MessagecControlWordsCheck messageControlWordsCheck) {
        if (messageControlWordsCheck == null) {
            return;
        }
        CheckMessageFactory checkFactory = new CheckMessageFactory(messageControlWordsCheck.isNeedReview(),
                messageControlWordsCheck.getIllegal_word_list(), messageControlWordsCheck.getLegal_word_list());
        protocolFactory.setCheckFactory(checkFactory);
    }

    private void logUndefined(IUndefinedMessage undefinedMessage) {
        int msgType = undefinedMessage.getMessageType();
        String protocolDesc = undefinedMessage.getMessageProtocolDesc();
        String errorInfo = undefinedMessage.getErrorInfo();
        String msgContent = undefinedMessage.getMsgContent();
        String appVersion = undefinedMessage.getAppVersion();
        String deviceType = undefinedMessage.getDeviceType();
    }

    /**
     * Unlike invokeOnThread, this calls the listener directly on the caller's thread. The same
     * holds for the other log helpers below.
     */
    private void showProcessLog(BaseProcessEventMessage baseProcessEventMessage) {
        if (roomListener != null && baseProcessEventMessage != null) {
            ProcessItem processItem = baseProcessEventMessage.generalProcessLog();
            roomListener.onShowHandleLog(processItem);
        }
    }

    private void showStatusLog(BaseStatusEventMessage baseStatusEventMessage) {
        if (roomListener != null && baseStatusEventMessage != null) {
            ProcessItem processItem = baseStatusEventMessage.generalProcessLog();
            roomListener.onShowHandleLog(processItem);
        }
    }

    /**
     * Feeds the received-message log before any sequence check, so events that are later dropped
     * still appear there. Every event gets the list's shared timestamp plus the local receive
     * time.
     */
    private void logProcessEventList(ProcessEventListMessage processEventListMessage) {

        List<EventMessageUnparseMeta> event_list = processEventListMessage.getEvent_list();
        if (event_list != null) {
            for (EventMessageUnparseMeta item : event_list) {
                BaseEventData baseEventData = processFactory.createProcessMessage(item);
                baseEventData.setTimeStamp(processEventListMessage.getTime_stamp());//通用时戳
                baseEventData.setRecTimeStamp(System.currentTimeMillis());
                if (roomListener != null) {
                    ProcessItem processItem = baseEventData.generalProcessLog();
                    roomListener.onShowRecMsgLog(processItem);
                }
            }
        }
    }

    /**
     * Builds a single log line for the snapshot API result, stamped with the local time as both
     * its create time and its local time. On success apiInfo is empty.
     */
    private void logSliceApi(boolean isSuccess, String apiInfo) {
        if (roomListener != null) {
            ProcessItem processItem = new ProcessItem("切片API请求:" + (isSuccess ? "成功  " : "失败  info:") + apiInfo);
            processItem.setCreateTime(System.currentTimeMillis());
            processItem.setLocalTime(System.currentTimeMillis());

            roomListener.onShowRecMsgLog(processItem);
        }
    }

    /**
     * Status counterpart of logProcessEventList. Events are parsed with statusFactory and stamped
     * with the list's timestamp and the local receive time.
     */
    private void logStatusEventList(StatusEventListMessage statusEventListMessage) {
        List<EventMessageUnparseMeta> event_list = statusEventListMessage.getEvent_list();
        if (event_list != null) {
            for (EventMessageUnparseMeta item : event_list) {
                BaseEventData baseEventData = statusFactory.parse(item);
                baseEventData.setTimeStamp(statusEventListMessage.getTime_stamp());
                baseEventData.setRecTimeStamp(System.currentTimeMillis());

                if (roomListener != null) {
                    ProcessItem processItem = baseEventData.generalProcessLog();
                    roomListener.onShowRecMsgLog(processItem);
                }
            }
        }
    }

    /**
     * The report tag is "section|type". For example, message type 7 gives "[-4|7]" followed by the
     * parse error text.
     */
    private void logParseError(IUndefinedMessage undefinedMessage) {

        int msgType = undefinedMessage.getMessageType();
        int msgSection = errorParse;
        String msgTag = "" + msgSection + "|" + msgType;
        String msgContent = undefinedMessage.getErrorInfo();

        KLog.reportLegacyAlt(getRoomIdString(), 99952, "消息解析异常", "[" + msgTag + "]" + msgContent, tag);

    }

    /**
     * The current state is captured before seqNo is overwritten, because the assignment ends both
     * the inactive and the error state. From then on, live messages are checked against the
     * snapshot's global sequence number.
     */
    private void applySnapShot(RoomSnapShotData data) {
        // check is save seq no
        if (data == null) {
            return;
        }

        boolean isSnapShotMode = seqNo == seqNoInactive; // 服务器 切片了 可能中间是服务器没同步 避免跳动  需要第一次重置SeqNo
        seqNo = data.getGlobal_seq_no();
        KLog.D(tag, "handler api set ProcessMessageSnapshot, reset all SeqNo",
                "local_curr_seq_no:" + seqNo, "net_curr_seq_no:" + data.getGlobal_seq_no());


        ProcessSnapShot currentAction = data.getCurrent_action(); // 推送后的 event_list
        List<EventMessageUnparseMeta> processEventList = null;
        if (currentAction != null) {
            // 优先级让道 processAlive 还是 allRoundProcess
            processEventList = currentAction.getEvent_list(data.getCurr_seq_no(), data.getGlobal_seq_no());
        }
        // Dispatches in snapshot mode, so this list is skipped when curr_seq_no is not above the
        // last dispatched sequence number.
        dispatchProcessEvents(data.getCurr_seq_no(), processEventList, true, isSnapShotMode);
    }


    /**
     * Returns true exactly when seqNo is in the error state, and starts a snapshot fetch unless
     * one is already loading. The inactive and normal states return false and fetch nothing.
     */
    private boolean checkSnapShotSync() {

        if (seqNo == seqNoInactive) { // 服务器时序号未同步 不接受
            return false;
        }

        if (seqNo == seqNoError) {
            if (snapshotLoading) {
                return true;
            } else {
                synchRoomSnapshot(roomId);
            }
            return true;
        }

        return false;
    }

    /**
     * Scans in list order and reports only the first game process that is no longer alive, then
     * stops. For example, [Speak, Game ended, Game ended] reports the first ended game only.
     */
    private void updateRoomStateOnGameEnd(List<EventMessageUnparseMeta> eventMessageUnparseMetas) {

        if (eventMessageUnparseMetas == null) {
            return;
        }

        // 第一条已结束的游戏流程
        for (EventMessageUnparseMeta item : eventMessageUnparseMetas) {
            BaseProcessEventMessage baseProcessEventMessage = processFactory.createProcessMessage(item);
            if (baseProcessEventMessage instanceof GameProcessEventMessage && !baseProcessEventMessage.isProcessAlive()) {
                if (roomListener != null) {
                    roomListener.onUpdateRoomState(((GameProcessEventMessage) baseProcessEventMessage).generalRoomState());
                }
                break;
            }
        }
    }

    /**
     * Mirror of the scan above for the first game process still alive. dispatchProcessEvents runs
     * this scan before its messageEnabled gate and the ended-game scan after it.
     */
    private void updateRoomStateOnGameAlive(List<EventMessageUnparseMeta> eventMessageUnparseMetas) {

        if (eventMessageUnparseMetas == null) {
            return;
        }

        // 第一条进行中的游戏流程
        for (EventMessageUnparseMeta item : eventMessageUnparseMetas) {
            BaseProcessEventMessage baseProcessEventMessage = processFactory.createProcessMessage(item);
            if (baseProcessEventMessage instanceof GameProcessEventMessage && baseProcessEventMessage.isProcessAlive()) {
                if (roomListener != null) {
                    roomListener.onUpdateRoomState(((GameProcessEventMessage) baseProcessEventMessage).generalRoomState());
                }
                break;
            }
        }
    }


    /**
     * 线程调度
     */
    private void invokeOnThread(final Object target, final String methodName, final Object... args) {
        if (target == null || methodName == null || methodName.length() == 0) {
            return;
        }
        KLog.D("callbackOnThread", "object:" + target, "method name=" + methodName);

        // 得到指定类的指定方法名
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Walks from the runtime class up through its superclasses with getDeclaredMethods
                // and calls the first method whose name matches, whatever its parameters. It then
                // returns even if that call threw. Interface default methods are not on this path,
                // and a private match throws IllegalAccessException, which lands in the report
                // below.
                Method tempMethod = null;
                Class<?> targetClass = target.getClass();
                while (targetClass != null) {
                    Method[] methods = targetClass.getDeclaredMethods();
                    for (Method method : methods) {
                        if (method.getName() == methodName) {
                            try {
                                tempMethod = method;
                                tempMethod.invoke(target, args);

                            } catch (Exception e) {
                                String argType = null;
                                if (args != null && args.length != 0) {
                                    Object argItem = args[0];
                                    if (argItem != null) {
                                        argType = argItem.getClass().getSimpleName();
                                    }
                                }
                                String msgTag = "" + errorInvoke + "|" + methodName + "|" + argType;
                                // Reflection wraps exceptions thrown by the listener in
                                // InvocationTargetException, so the cause's message is preferred.
                                // The tag combines errorInvoke, the method name and the simple
                                // class name of the first argument.
                                String msgContent = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();

                                KLog.reportLegacyAlt(getRoomIdString(), 99952, "消息执行异常", "[" + msgTag + "]" + msgContent, tag);
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                    targetClass = targetClass.getSuperclass();
                }
            }
        });

    }

    /**
     * Worked cases with seqNo at 10: 11 is accepted and seqNo becomes 11. 10 or 9 is stale and
     * rejected. 13 sets seqNo to seqNoError; a status list is still accepted, but a process list
     * is rejected. While in the error state every status list passes and every process list fails;
     * while inactive, everything fails.
     */
    private boolean checkSeqNo(int newSeqNo, boolean isStatusMessage) {

        KLog.D(tag, "current_seqNo:" + seqNo, "new_seqNo:" + newSeqNo);

        // 服务器未同步时 整个状态联动(所有事件通知)都不可用
        if (seqNo == seqNoInactive) {
            KLog.D(tag, "handler  message  no active");
            return false;
        }

        if (seqNo == seqNoError) {// 跳动了状态 SeqNo 一直为-1 直到刷新SnapShot
            if (isStatusMessage) {
                KLog.D(tag, "handler state message error  continue");
                return true;// 普通状态消息不受限 // 因为遗漏的状态 也可能有影响
            } else {
                KLog.D(tag, "handler process message error stop");
                return false;// 只接受Api拉取的顺序  等待
            }
        }

        // 计算 seqNoNewGapCurrent = new - current
        int seqNoNewGapCurrent = newSeqNo - seqNo;


        // result
        if (seqNoNewGapCurrent == 1) {   // 按顺序发的
            seqNo = newSeqNo;
            KLog.D(tag, "handler message normal continue");
            return true;

        } else if (seqNoNewGapCurrent <= 0) // 过时情况
        {
            KLog.D(tag, "handler message exception ignore");
            return false;

        } else {
            seqNo = seqNoError;
            if (isStatusMessage) {
                KLog.D(tag, "handler state message lose continue");
                return true;// 普通状态消息不受限 // 因为遗漏的状态 也可能有影响
            } else {
                KLog.D(tag, "handler process message lose stop");
                return false;// 只接受Api拉取的顺序  等待
            }
        }
        // IM 消息 在 normal 或者 process  需要执行,  在 leave 和 process lose 需要触发 拉取api
    }

    /**
     * Derives the speaking fields from the snapshot's current action, in place, and returns the
     * same object. Later events override earlier ones, so the last alive speak, rob-speak, summary
     * or discussion event decides the rule.
     */
    @NonNull
    private RoomSnapShotData buildSnapShot(@NonNull RoomSnapShotData roomSnapShotData) {
        if (roomSnapShotData.getState() == 0) {  // 分配角色
            roomSnapShotData.setSpeakRule(2);
            return roomSnapShotData;
        } else {
            // This branch sets rule 4 as the default before the events are scanned.
            roomSnapShotData.setSpeakRule(4);
        }

        if (roomSnapShotData.getCurrent_action() == null) {
            return roomSnapShotData;
        }
        // current action
        List<EventMessageUnparseMeta> event_list = roomSnapShotData.getCurrent_action().getEvent_list(0, 0);

        // 遍历 找到需要显示的项
        if (event_list != null) {

            boolean allowCameraStatus = true;
            boolean allowRobStatus = false;// 默认 不允许
            for (EventMessageUnparseMeta item : event_list) {
                BaseProcessEventMessage baseProcessEventMessage = processFactory.createProcessMessage(item);
                // 暂定   取当前状态节点
                if (MessageProcessEventProtocol.MESSAGE_UNDEFINED != baseProcessEventMessage.getProcessSection()) {
                    // The last event with a defined section becomes the current alive process.
                    roomSnapShotData.setCurrentAliveProcess(baseProcessEventMessage);// 顺序解析
                }

                if (baseProcessEventMessage instanceof VideoProcessEventMessage) {
                    if (baseProcessEventMessage.isProcessAlive() && !TextUtils.isEmpty(((VideoProcessEventMessage) baseProcessEventMessage).getVideo_url())) {
                        roomSnapShotData.setSpeakRule(4);
                        allowCameraStatus = false;
                    }
                } else if (baseProcessEventMessage instanceof SummaryProcessEventMessage) {
                    if (baseProcessEventMessage.isProcessAlive()) {
                        roomSnapShotData.setSpeakRule(2);
                    }
                } else if (baseProcessEventMessage instanceof FDiscussProcessEventMessage) {// 自由讨论中
                    if (baseProcessEventMessage.isProcessAlive()) {
                        roomSnapShotData.setSpeakRule(2);
                    }
                } else if (baseProcessEventMessage instanceof RobSpeakProcessEventMessage) {
                    if (baseProcessEventMessage.isProcessAlive()) {
                        RobSpeakProcessEventMessage speakProcessEventMessage = (RobSpeakProcessEventMessage) baseProcessEventMessage;
                        if (speakProcessEventMessage.isCanInterpose()) { // 允许拦截
                            allowRobStatus = true;
                        }

                        // Example: an alive rob-speak event where the user's team has not finished
                        // robbing, and the user is among those shown, sets rule 3. If the team has
                        // finished, rule 4 is set whatever the user's showing state.
                        if (roomSnapShotData.isTeamRobSpeakOver(roomSnapShotData.getTeamId(selfUserId))) { // 抢答了 组辩论 整队都要停止发言
                            roomSnapShotData.setSpeakRule(4);
                        } else if (speakProcessEventMessage.isUserNeedShowing(selfUserId, roomSnapShotData.getPlayers(roomPkMode))) {
                            roomSnapShotData.setSpeakRule(3);
                        } else {
                            roomSnapShotData.setSpeakRule(4);
                        }
                    }

                } else if (baseProcessEventMessage instanceof SpeakProcessEventMessage) {
                    if (baseProcessEventMessage.isProcessAlive()) {
                        roomSnapShotData.setSpeakingUserId(baseProcessEventMessage.getUser_id());// 应只匹配最后一个
                        roomSnapShotData.setVideoLive(((SpeakProcessEventMessage) baseProcessEventMessage).isVideoLiveMode());
                        roomSnapShotData.setSpeakingActId(baseProcessEventMessage.getAct_id());// 用户匹配 批注框 上传的会话id==speakingActId
                    }
                }

            }

            // The possible admin id is stored only when the mode's condition holds. In PK mode
            // that needs no alive video with a URL; otherwise it needs an interposable alive
            // rob-speak. Otherwise the snapshot keeps whatever admin id it already carried, and
            // the check below reads that value.
            String currentAdminerId = roomSnapShotData.generalPossibleAdminUserId(roomPkMode);
            if (roomPkMode) {// pk模式
                // pk  無視頻 管理员应改为 可能管理者id
                if (allowCameraStatus) {
                    roomSnapShotData.setCurrentAdminerId(currentAdminerId);
                }
            } else {// 非pk
                // 非组队 拦截生效 一切以抢答用户为主
                if (allowRobStatus) {
                    roomSnapShotData.setCurrentAdminerId(currentAdminerId);
                }
            }

            currentAdminerId = roomSnapShotData.getCurrentAdminerId();
            // 自己是管理员
            if (TextUtils.equals(currentAdminerId, selfUserId)) {
                // Being the admin overrides any rule set by the scan, because this runs after the
                // loop.
                roomSnapShotData.setSpeakRule(5);
            }

            // 管理员 正在发言
            if (roomSnapShotData.isUserSpeaking(currentAdminerId)) {
                roomSnapShotData.setSpeakingAdminerId(currentAdminerId);
            }
        }


        return roomSnapShotData;
    }

    /**
     * Room id as text, used as the first argument of every error report here.
     */
    private String getRoomIdString() {
        return String.valueOf(roomId);
    }

    /**
     * synchronized: UI skip
     */
    private synchronized void dispatchProcessEvents(final int seqNo, List<EventMessageUnparseMeta> baseProcessEventList, boolean isSnapShotMode, boolean isStatusMode) {

        //判断 无论模式
        updateRoomStateOnGameAlive(baseProcessEventList);

        if (!messageEnabled) {
            return;
        }

        // Example: snapshotSeqNo is 20. A snapshot with curr_seq_no 20 is skipped; one with 21 is
        // dispatched and stores 21. A live dispatch always stores its seq_no, so the next snapshot
        // must carry a higher one to be applied.
        if (isSnapShotMode && seqNo <= snapshotSeqNo) {
            return;
        } else {
            snapshotSeqNo = seqNo;
        }

        StatusText statusTextLong = null;
        StatusText statusTextShort = null;
        int actAudioId = 0;
        String selfSendToast = null;

        // With a null list, nothing is dispatched, but snapshotSeqNo has already been updated.
        if (baseProcessEventList != null) {
            for (EventMessageUnparseMeta item : baseProcessEventList) {
                BaseProcessEventMessage baseProcessEventMessage = processFactory.createProcessMessage(item);
                baseProcessEventMessage.setFromSnapShot(isSnapShotMode);
                // 解析错误的 字段
                if (baseProcessEventMessage instanceof UndefinedProcessEventMessage) {
                    UndefinedProcessEventMessage undefinedProcessEventMessage = (UndefinedProcessEventMessage) baseProcessEventMessage;
                    if (undefinedProcessEventMessage.isParsingError()) {
                        logParseError(undefinedProcessEventMessage);
                    }
                    logUndefined(undefinedProcessEventMessage);
                    continue;
                }

                // Snapshot events start their timing from last_tm, so elapsed time reflects the
                // server state rather than the receive time.
                if (isSnapShotMode) { // 切片 需要停止计算 开始时间   alive or last_tm
                    if (baseProcessEventMessage instanceof VideoProcessEventMessage) {
                        ((VideoProcessEventMessage) baseProcessEventMessage).setLast_tm(item.getLast_tm());
                    }
                    baseProcessEventMessage.resetDuration(item.getLast_tm());
                }

                StatusText item_status_text_long = baseProcessEventMessage.getStatus_text_long();
                StatusText item_status_text_short = baseProcessEventMessage.getStatus_text_short();
                int item_act_audio_id = baseProcessEventMessage.getAudio_id();
                String toast = baseProcessEventMessage.getToast();

                // Across the list, only the last non-null long and short text, the last non-zero
                // audio id and the last non-empty toast from the user's own events survive. Each
                // is sent once after the loop.
                if (item_status_text_long != null) {
                    item_status_text_long.setUserId(baseProcessEventMessage.getUser_id());
                    statusTextLong = item_status_text_long;
                }

                if (item_status_text_short != null) {
                    statusTextShort = item_status_text_short;

                }

                if (item_act_audio_id != 0) {
                    actAudioId = item_act_audio_id;
                }

                // 只提示自己的 toast
                if (TextUtils.equals(baseProcessEventMessage.getUser_id(), selfUserId)) {
                    if (!TextUtils.isEmpty(toast)) {
                        selfSendToast = toast;
                    }
                }

                showProcessLog(baseProcessEventMessage);
                // Per-event callbacks are posted inside the loop and the aggregated ones after it.
                // Handler posts run in order, so the listener sees all event callbacks before the
                // text, audio and toast updates.
                invokeOnThread(roomListener, processClassMap.get(baseProcessEventMessage.getClass()), baseProcessEventMessage);
            }

            if (statusTextLong != null) {
                KLog.D(tag, "handler statusTextLong", statusTextLong.toString());
                invokeOnThread(roomListener, "onStatusLongTextUpdate", statusTextLong);
            }

            if (statusTextShort != null) {
                KLog.D(tag, "handler statusTextShort", statusTextShort.toString());
                invokeOnThread(roomListener, "onStatusShortTextUpdate", statusTextShort);
            }

            if (actAudioId != 0) {
                KLog.D(tag, "handler audioId", actAudioId);
                invokeOnThread(roomListener, "onStatusAudioPlay", actAudioId);
            }

            if (!TextUtils.isEmpty(selfSendToast)) {
                KLog.D(tag, "handler onShowToast:" + selfSendToast);
                invokeOnThread(roomListener, "onShowToast", selfSendToast);
            }
        }

        //判断 无论模式
        updateRoomStateOnGameEnd(baseProcessEventList);
    }

    /**
     * 分发消息
     */
    private void dispatchStatusEvents(List<EventMessageUnparseMeta> statusEventList) {
        if (statusEventList != null) {

            StatusText statusTextLong = null;
            StatusText statusTextShort = null;
            int actAudioId = 0;
            String selfSendToast = null;

            for (EventMessageUnparseMeta item : statusEventList) {

                BaseStatusEventMessage baseStatusEventMessage = statusFactory.parse(item);
                // 解析错误的 字段
                if (baseStatusEventMessage instanceof UndefinedStatusEventMessage) {
                    UndefinedStatusEventMessage undefinedStatusEventMessage = (UndefinedStatusEventMessage) baseStatusEventMessage;
                    if (undefinedStatusEventMessage.isParsingError()) {
                        logParseError(undefinedStatusEventMessage);
                    }
                    logUndefined(undefinedStatusEventMessage);
                    continue;
                }

                StatusText item_status_text_long = baseStatusEventMessage.getStatus_text_long();
                StatusText item_status_text_short = baseStatusEventMessage.getStatus_text_short();
                int item_act_audio_id = baseStatusEventMessage.getAudio_id();
                String toast = baseStatusEventMessage.getToast();

                if (item_status_text_long != null) {
                    item_status_text_long.setUserId(baseStatusEventMessage.getUser_id());
                    statusTextLong = item_status_text_long;
                }

                if (item_status_text_short != null) {
                    statusTextShort = item_status_text_short;

                }

                if (item_act_audio_id != 0) {
                    actAudioId = item_act_audio_id;
                }

                // 只提示自己的 toast
                if (TextUtils.equals(baseStatusEventMessage.getUser_id(), selfUserId)) {
                    if (!TextUtils.isEmpty(toast)) {
                        selfSendToast = toast;
                    }
                }

                showStatusLog(baseStatusEventMessage);
                invokeOnThread(roomListener, statusClassMap.get(baseStatusEventMessage.getClass()), baseStatusEventMessage);
            }

            if (statusTextLong != null) {
                KLog.D(tag, "handler statusTextLong", statusTextLong.toString());
                invokeOnThread(roomListener, "onStatusLongTextUpdate", statusTextLong);
            }

            if (statusTextShort != null) {
                KLog.D(tag, "handler statusTextShort", statusTextShort.toString());
                invokeOnThread(roomListener, "onStatusShortTextUpdate", statusTextShort);
            }

            if (actAudioId != 0) {
                KLog.D(tag, "handler audioId", actAudioId);
                invokeOnThread(roomListener, "onStatusAudioPlay", actAudioId);
            }

            if (!TextUtils.isEmpty(selfSendToast)) {
                KLog.D(tag, "handler onShowToast:" + selfSendToast);
                invokeOnThread(roomListener, "onShowToast", selfSendToast);
            }
        }
    }

    /**
     * Joins the IM group, retrying every 500 ms up to 6 times. On success the listener gets
     * onEnterEltaLixRoomSuccess. On final failure it gets "join" plus the error code.
     */
    private void joinGroup(final String chatroomId) {

        joinCallback = new IMAccountManager.Callback() {
            @Override
            public void onSuccess(Object... objs) {
                KLog.D(tag, "handler txim join group success");
                invokeOnThread(roomListener, "onEnterEltaLixRoomSuccess");
                joinCallback = null;
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (joinRetryCount > maxJoinRetry) {
                    joinCallback = null;
                    KLog.g(tag, "handler txim join group error", "code:" + errorCode, "errorInfo:" + errorInfo);
                    invokeOnThread(roomListener, "onEltaLixRoomImError", "join" + errorCode, errorInfo);
                } else {
                    joinRetryCount++;
                    handler.postDelayed(() -> retryJoin(chatroomId), 500);
                }
            }

            private void retryJoin(String chatroomId) {
                imAccountManager.joinGroup(chatroomId, joinCallback);
            }
        };
        imAccountManager.joinGroup(chatroomId, joinCallback);
    }

    /**
     * trtcApiService must already be set. The request is bound to the activity's lifecycle and its
     * result is handled by ChatInitCallBack.
     */
    private void joinChatRoom(long roomId) {
        ChatInitCallBack chatInitCallBack = new ChatInitCallBack();
        CallBackBinder<ChatRoomInfo> chatRoomBinder = chatInitCallBack.bindLifeCycleWithActivity(activity);
        HttpRxCom.subscribeWithCallback(trtcApiService.joinChatRoom(roomId), chatRoomBinder);
    }

    /**
     * 发送信息
     *
     * @param msgContent
     */
    public void sendUserStatusTip(String msgContent) {

        // Sent to the group without a result being returned. A failure is only reported, with the
        // tag "[1,-2|code]", where 1 marks this send type.
        UserStatusTipEventMessage message = TrtcProtocolMessageFactory.getInstance().createUserStatusTip(msgContent);

        imAccountManager.sendGroupMessage(chatroomId, message,
                new IMAccountManager.Callback() {
                    @Override
                    public void onSuccess(Object... objs) {
                        KLog.D(tag, "handler txim sendRoomMsg success");
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        String errorTag = errorSend + "|" + errorCode;
                        KLog.reportLegacyAlt(getRoomIdString(), 99952, "发送消息异常", "[" + 1 + "," + errorTag + "]" + errorInfo, tag);
                    }
                });

    }

    /**
     * @param trtcApiService
     */
    public void setTrtcApiService(TRTCApiService trtcApiService) {
        this.trtcApiService = trtcApiService;
    }

    /**
     * A null argument falls back to a Handler on the activity's main looper, so UI calls and
     * retries then run on the main thread.
     */
    public void setHandler(Handler handler) {

        if (handler != null) {
            this.handler = handler;
        } else {
            this.handler = new Handler(activity.getMainLooper());
        }
    }

    /**
     * 切片数据
     *
     * @param roomId
     */
    public void synchRoomSnapshot(int roomId) {
        KLog.D(tag, "handler api synchRoomAllSnapshotInfo ");

        snapshotLoading = true;
        SnapShotCallBack snapShotCallBack = new SnapShotCallBack();

        XHDPageLoadingView xProgressBar = (XHDPageLoadingView) activity.getXProgressBar();
        xProgressBar.setText("正在同步...");
        xProgressBar.setCanceledOnTouchOutside(false);
        xProgressBar.setCancelByUser(false);
        CallBackBinderAndRefresh<RoomSnapShotData> roomInfoCallBack = snapShotCallBack.setRefreshView(xProgressBar).bindActivity(activity);

        HttpRxCom.subscribeWithFlag(trtcApiService.getRoomSnapshot(roomId, 1), roomInfoCallBack, false);
    }

    /**
     * 获取消息工厂
     *
     * @return
     */
    @Override
    public IProtocolMessageFactory getIProtocolMessageFactory() {
        return protocolFactory;
    }

    @Override
    public void onForceOffline() {
        // record Bugly
        String errorTag = "" + errorForceOffline;
        // Only reports the event; room state, sequence number and listener are left as they are.
        KLog.reportLegacyAlt(getRoomIdString(), 99952, "被强制下线异常", "[" + errorTag + "]im_force_offline", tag);
    }

    /**
     * IM 群解散
     *
     * @param groupId
     */
    @Override
    public void onGroupDestroyed(String groupId) {
        // Only logs; no state is cleared and the listener is not told.
        KLog.D(tag, "handler txim onGroupDestroyed");
    }

    @Override
    public void onC2CMessage(EltaLixMessageBasic eltaLixMessageBasic) {
        // Defers to the interface's default handling; nothing room-specific happens for one-to-one
        // messages.
        IMEltaLixMessageListener.super.onC2CMessage(eltaLixMessageBasic);
    }

    /**
     * 消息回调
     *
     * @param groupId
     * @param eltaLixMessageBasic
     */
    @Override
    public <T extends EltaLixMessageBasic> void onGroupMessage(String groupId, T eltaLixMessageBasic) {

        // 1. 验证rel
        int relType = eltaLixMessageBasic.getRel_type();
        String relId = eltaLixMessageBasic.getRel_id();
        // The rel check runs only when ignore_rel is 0. Such a message must be of the discuss
        // context type and carry this room's id as rel_id.
        if (eltaLixMessageBasic.getIgnore_rel() == 0) {

            if (relType != EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS) {
                return;
            }
            if (!TextUtils.equals(relId, String.valueOf(roomId))) {
                return;
            }
        }

        // 是否是同一个群
        if (!TextUtils.equals(groupId, chatroomId)) {
            return;
        }

        // 2. 验证发送者
        if (TextUtils.equals(selfUserId, eltaLixMessageBasic.getSender_id())) {//不接收其他客户端自己同账号消息
            return;
        }

        // 3. 检测处理权限
        switch (eltaLixMessageBasic.getMsgProtocolType()) {

            case MESSAGE_SHOW_USER_TEXT:
            case MESSAGE_SHOW_USER_IMG:
            case MESSAGE_SHOW_SYSTEM_TEXT:
            case MESSAGE_SHOW_HOST_MSG: {
                // Chat-style messages become an adapter model, and a null model is dropped.
                MessageAdapterMode messageAdapterMode = UIMessageFactory.createMessageMode(eltaLixMessageBasic);
                if (messageAdapterMode != null) {
                    invokeOnThread(roomListener, "onRecvRoomShowMsg", messageAdapterMode);// 不作区分, 聊天室之外统计统计一切
                }
            }
            break;

            case MESSAGE_SHOW_MARKETING_ACTIVITY: {
                invokeOnThread(roomListener, "onRecMarketingActivity", eltaLixMessageBasic);// 不作区分, 聊天室之外统计统计一切
            }
            break;


            case MESSAGE_TRTCROOM_USER_STATUS_TIPS: {
                // The cast relies on the protocol type matching this message class; empty tips
                // produce no toast.
                String tips = ((UserStatusTipEventMessage) eltaLixMessageBasic).getTips();
                if (TextUtils.isEmpty(tips)) {
                    return;
                }
                invokeOnThread(roomListener, "onShowToast", tips);
                break;
            }

            case MESSAGE_TRTCROOM_ATMOPHERE:
                invokeOnThread(roomListener, "onRoomAtomsphereUpadte", eltaLixMessageBasic);
                break;
            case MESSAGE_CONTROL_ATMOSPHERE_GIFT:
                invokeOnThread(roomListener, "onRecvRoomAtomosphereUGiftMsg", eltaLixMessageBasic);
                break;
            case MESSAGE_TRTCROOM_DISSOLUTION:
                invokeOnThread(roomListener, "onRoomDissolution", eltaLixMessageBasic);
                break;
            case MESSAGE_TRTCROOM_KICKOUT_USER:
                invokeOnThread(roomListener, "onRoomUserKickOut", eltaLixMessageBasic);
                break;


            case MESSAGE_CONTROL_WORDS_CHECK:
                // Replaces the word-check factory for every message built after this point.
                applyCheckConfig(((MessagecControlWordsCheck) eltaLixMessageBasic));
                break;

            case MESSAGE_CONTROL_OTHER_ENTRANCE_PAY: {
                // The second argument, false, is passed to the listener method along with the
                // message.
                invokeOnThread(roomListener, "onRecvRoomPayEntranceMsg", eltaLixMessageBasic, false);
                break;
            }

            // process   +    status
            case MESSAGE_TRTCROOM_PROCESS: {
                // debug tag
                ProcessEventListMessage baseProcessEventList = (ProcessEventListMessage) eltaLixMessageBasic;
                // Logged before the sequence check, so a rejected list still shows up in the
                // received-message log.
                logProcessEventList(baseProcessEventList);
                KLog.D(tag, "handler process msg  seq_no ", "seq_no:" + baseProcessEventList.getGlobal_seq_no());

                // The global number is checked, but the list's own seq_no is what dispatch stores
                // for snapshot dedup. An accepted list returns through the break, before the sync
                // check.
                if (checkSeqNo(baseProcessEventList.getGlobal_seq_no(), false)) {
                    List<EventMessageUnparseMeta> event_list = baseProcessEventList.getEvent_list();
                    dispatchProcessEvents(baseProcessEventList.getSeq_no(), event_list, false, false);
                    break;
                }
                // After a rejection, this starts a snapshot fetch only when the rejection was a
                // gap or the state was already an error. A stale list leaves seqNo normal and
                // fetches nothing.
                checkSnapShotSync(); // 状态 进行检测SeqNo   流程 应该以 dispatch 为基础
                break;
            }

            case MESSAGE_TRTCROOM_STATE: {
                StatusEventListMessage baseStatusEventList = (StatusEventListMessage) eltaLixMessageBasic;
                logStatusEventList(baseStatusEventList);
                KLog.D(tag, "handler state msg  seq_no ", "seq_no:" + baseStatusEventList.getGlobal_seq_no());

                // The sync check below runs even after acceptance, because a status list that
                // skips ahead is still dispatched but leaves seqNo in the error state.
                if (checkSeqNo(baseStatusEventList.getGlobal_seq_no(), true)) {
                    dispatchStatusEvents(baseStatusEventList.getEvent_list());
                }

                // dispatch statusEvents
                // 断点续传 检测游戏状态节点的消息序号 作为监听开关
                // 错误序号
                // 1. 正常序号消息 直接添加末尾  更新 SeqNo
                // 2. 非 process 过高  只需 等待 游戏节点 快照 补漏
                // 3. process 过高 或者 SeqNo 未初始化  进行拉取Api 并不再接受状态消息
                checkSnapShotSync(); // 状态 进行检测SeqNo   流程 应该以 dispatch 为基础
                break;
            }

            case MESSAGE_UNDEFINED:
                // Undefined messages are only handed to logUndefined; nothing reaches the
                // listener.
                logUndefined((MessageUndefined) eltaLixMessageBasic);
                break;
            case MESSAGE_SHOW_SYSTEM_ANNOUNCEMENT:
                invokeOnThread(roomListener, "onRecvRoomAnnouncementMsg", eltaLixMessageBasic);
                break;

            default:
                break;
        }


    }

    /**
     * 是否接收消息，初始为false
     *
     * @param messageEnabled
     */
    public void setMessageEnabled(boolean messageEnabled) {
        // Affects process dispatch only; status lists, chat messages and the alive-game scan are
        // delivered whatever this flag says.
        this.messageEnabled = messageEnabled;
    }

    /**
     * 开始登录
     */
    public void enterEltaLixRoom() {
        // Starts the chain login, then group join and chat room request in parallel. setHandler
        // and setTrtcApiService must have been called first, because both retries and the HTTP
        // request use them.
        KLog.D(tag, "handler enterEltaLixRoom");
        loginIm();
    }

    /**
     * 退出saas房间
     */
    public void exitEltaLixRoom() {
        // Drops every pending post, including queued UI calls and scheduled retries. Clearing the
        // maps and the listener turns later dispatch and logging into no-ops. seqNo,
        // snapshotLoading and snapshotSeqNo are left as they are.
        KLog.D(tag, "handler exitEltaLixRoom");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        imAccountManager.quitGroup(chatroomId, null);
        statusClassMap.clear();
        processClassMap.clear();
        imAccountManager.quitGroup(chatroomId, null);
        imAccountManager.removeMessageListener(this);
        roomListener = null;

        snapshotRetryCount = 0;
        joinRetryCount = 0;
        loginRetryCount = 0;
    }

    /**
     * 发送图片
     *
     * @param handingPicInfo
     */
    @Override
    public EltaLixMessageBasic sendRoomImgMsg(HandingPicInfo handingPicInfo, String myText) {
        String imageUrl = handingPicInfo.getUrl();
        String imageData = handingPicInfo.getName();
        int handingId = handingPicInfo.getIndex();
        int imgHandingType = handingPicInfo.getType();

        MessageShowUserImg SendRoomImg;
        // With no URL, the message is built from the picture's name and returned without being
        // sent. Only the URL branch sends it.
        if (TextUtils.isEmpty(imageUrl)) { // 为空 需要序列化
            SendRoomImg = TrtcProtocolMessageFactory.getInstance().createUserImgMessage(imageData, imgHandingType, handingId, myText);

        } else {
            SendRoomImg = TrtcProtocolMessageFactory.getInstance().createUserImgMessage(imageUrl, imgHandingType, handingId, myText);
            imAccountManager.sendGroupMessage(chatroomId, SendRoomImg,
                    new IMAccountManager.Callback() {
                        @Override
                        public void onSuccess(Object... objs) {
                            KLog.D(tag, "handler txim sendRoomImgMsg success");
                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) {
                            String errorTag = errorSend + "|" + errorCode;
                            // Same report format as the other sends, with 3 marking image
                            // messages.
                            KLog.reportLegacyAlt(getRoomIdString(), 99952, "发送消息异常", "[" + 3 + "," + errorTag + "]" + errorInfo, tag);
                        }
                    });
        }
        return SendRoomImg;
    }

    /**
     * 发送文本消息
     *
     * @param text
     */
    @Override
    public EltaLixMessageBasic sendRoomTextMsg(String text, String imageUrl, List<String> imageUrlList, String linkUrl) {

        // Returns the message at once, while the send result arrives later through the callback. A
        // failure is reported with type 2.
        MessageShowUserText sendRoomText = TrtcProtocolMessageFactory.getInstance().createUserTextMessage(text, imageUrl, imageUrlList, linkUrl);
        imAccountManager.sendGroupMessage(chatroomId, sendRoomText,
                new IMAccountManager.Callback() {
                    @Override
                    public void onSuccess(Object... objs) {
                        KLog.D(tag, "handler txim sendRoomTextMsg success");
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        String errorTag = errorSend + "|" + errorCode;
                        KLog.reportLegacyAlt(getRoomIdString(), 99952, "发送消息异常", "[" + 2 + "," + errorTag + "]" + errorInfo, tag);
                    }
                });
        return sendRoomText;
    }


    /**
     * judge MessageSeqNo normal
     */
    public void judgeSeqNo(int newSeqNo) {

        // Extra debug log, written only on development devices.
        if (Config.IS_DEV_DEVICE) {
            KLog.d(tag, "handler judgeMessageSeqNo", "local_currentSeqNo:" + seqNo, "net_currentSeqNo:" + newSeqNo);
        }

        // 这种情况兼容了 服务未同步的情况
        if (seqNo != seqNoInactive) {
            if (seqNo < newSeqNo) // 进行拉取
            {
                seqNo = seqNoError;
            }
        }

        if (checkSnapShotSync()) {
            KLog.D(tag, "handler judgeMessageSeqNo-result synch room snapshot all");
        }
    }

    /**
     * Posts the chat room info to the listener, then installs a word-check factory when review
     * info is present.
     */
    private class ChatInitCallBack extends CallBackBinder<ChatRoomInfo> {

        @Override
        public void onSuccess(int code, final ChatRoomInfo chatRoomInfo) {
            // 显示聊天广场信息
            invokeOnThread(roomListener, "onRecvChatInitMsgData", chatRoomInfo);
            ChatCheckInfo messageReviewInfo = chatRoomInfo.getMessage_review_info();

            if (messageReviewInfo != null) {
                CheckMessageFactory checkFactory = new CheckMessageFactory(messageReviewInfo.isNeedReview(),
                        messageReviewInfo.getIllegal_word_list(), messageReviewInfo.getLegal_word_list());
                protocolFactory.setCheckFactory(checkFactory);
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            // A failed chat room request is only logged; login and group join are unaffected.
            ExceptionMsgLogUtils.logApiError(e, getRoomIdString(), 100, null);
        }
    }

    /**
     * Success clears the loading flag and the retry count, then reports the raw room state
     * directly. The derived snapshot is posted to the listener before applySnapShot posts its
     * process events, so the listener receives it first.
     */
    private class SnapShotCallBack extends CallBackBinderAndRefresh<RoomSnapShotData> {

        @Override
        public void onSuccess(int code, final RoomSnapShotData roomSnapShotData) {

            KLog.D(tag, "handler api synchRoomAllSnapshotInfo onSuccess");
            logSliceApi(true, "");

            snapshotLoading = false;
            snapshotRetryCount = 0;

            if (roomListener != null) {
                roomListener.onUpdateRoomState(roomSnapShotData.getState());
            }
            RoomSnapShotData finalSnapShotData = buildSnapShot(roomSnapShotData);
            invokeOnThread(roomListener, "onRecSnapShotInfo", finalSnapShotData);

            applySnapShot(finalSnapShotData);
        }

        @Override
        public void onFail(int code, Throwable e) {
            ExceptionMsgLogUtils.logApiError(e, getRoomIdString(), 123, null);

            // The user-facing text is the API error message when there is one, otherwise a generic
            // network message. A non-API failure uses -1 as its code.
            String sendMessage = e instanceof ApiException ? e.getMessage() : "网络开小差儿了";
            int errorCode = e instanceof ApiException ? ((ApiException) e).getErrorCode() : -1;

            String format = "\nretry_count:{0}\nerror_code:{1}\nerror_info:{2}";
            // The counter is incremented inside the log call, so the logged count already includes
            // this failure and the cap check below uses the new value.
            logSliceApi(false, MessageFormat.format(format, ++snapshotRetryCount, errorCode, sendMessage));

            // After giving up, loading is cleared, so a later gap can start a fresh fetch. The
            // error key records whether the network was connected at that moment.
            if (snapshotRetryCount > maxRetryCount) {
                snapshotLoading = false;
                String netErrorKey = NetUtils.isNetworkConnected() ? "net>" : "nonet>";
                invokeOnThread(roomListener, "onEltaLixRoomApiError", netErrorKey + errorCode, "房间流程信息同步失败:" + sendMessage);
                return;
            }

            boolean netGood = NetUtils.isNetworkConnected();
            long delayTime = netGood ? retryDelayShort : retryDelayLong;

            SnapShotCallBack snapshotCallBack = this;

            // The retry goes through the handler, so exitEltaLixRoom's removeCallbacksAndMessages
            // cancels a retry that is still waiting.
            handler.postDelayed(() -> snapshotCallBack.retrySnapShot(), delayTime);
        }

        private void retrySnapShot() {
            synchRoomSnapshot(roomId);
        }
    }

}
