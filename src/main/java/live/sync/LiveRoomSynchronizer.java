/*
 * Keeps a live discussion room in step with its IM chat group and passes every relevant group
 * message to the activity, which acts as the room listener. enterEltaLixRoom logs in to IM. A
 * successful login joins the group and loads chat history, and failed steps are retried on the
 * handler. setApi and setHandler must therefore be called first. Incoming process and status event
 * lists carry a global sequence number that checkSeqNo compares with currentSeqNo. A gap switches
 * the room to resync, and synchRoomSnapShot then fetches a snapshot. prepareSnapShot adjusts it,
 * and applySnapShot dispatches it and makes its sequence number the new base. Listener methods are
 * called by name through invokeCallback, which uses reflection and posts each call to the handler.
 */
package live.sync;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.modules.chat.entity.ChatCheckInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatRoomInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageItem;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageRouteFilter;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowUserImg;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowUserText;
import com.eltalix.yanxishe.modules.tencent.message.MessageUndefined;
import com.eltalix.yanxishe.modules.tencent.message.MessagecControlWordsCheck;
import com.eltalix.yanxishe.modules.tencent.message.ProtocolMessageInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.ProcessItem;
import com.eltalix.yanxishe.modules.trtc.live.entity.ProcessSnapShot;
import com.eltalix.yanxishe.modules.trtc.live.entity.RoomSnapShotData;
import com.eltalix.yanxishe.modules.trtc.live.entity.StatusText;
import com.eltalix.yanxishe.modules.trtc.live.entity.TrtcLiveData;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.ITRTCRoomIMListener;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.BaseEventData;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.EventMessageUnparseMeta;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.EventProcessMessageFactory;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.P2pliveMessageFactory;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.ProcessEventListMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.StatusEventListMessage;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.StatusEventMessageFactory;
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

import app.common.NetworkUtils;
import app.http.HttpResultMerger;
import callback.HttpCallback;
import callback.NetCallback;
import app.im.ImManager;
import app.im.ImManager.ImCallback;
import app.im.ImMessageListener;
import app.im.MessageUtil;
import app.im.RoomMessageSender;
import app.live.api.DiscussApi;
import app.live.message.MessageConverter;
import app.live.util.ApiErrorReporter;
import api.live.MessageFactory;
import account.AccountManager;
import image.ImageInfo2;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频直播间消息同步类
 */
public class LiveRoomSynchronizer implements ImMessageListener, RoomMessageSender {

    /**
     * Shared IM singleton; the constructor registers this object as a message listener and
     * exitEltaLixRoom unregisters it.
     */
    private ImManager imManager;
    /**
     * Shared message factory singleton; the constructor seeds it with the server time and room id,
     * and word-check messages replace its route filter.
     */
    private P2pliveMessageFactory messageFactory;
    private StatusEventMessageFactory statusParser;
    private EventProcessMessageFactory processParser;
    /**
     * Used for history and snapshot requests; it must be set before a login succeeds, because the
     * login success path loads history through it.
     */
    private DiscussApi api;
    /**
     * Kept in a field so each retry reuses the same callback; it is cleared once login succeeds or
     * gives up.
     */
    private ImCallback loginCallback;
    /**
     * Same reuse rule as the login callback, applied to joining the group.
     */
    private ImCallback joinGroupCallback;
    /**
     * The activity cast to the listener interface; exitEltaLixRoom nulls it, after which
     * invokeCallback does nothing and pending retries stop.
     */
    private ITRTCRoomIMListener listener;
    private AbsBaseActivity activity;
    private Handler handler;

    /**
     * Only group messages whose group id equals this value are handled.
     */
    private String chatRoomId;
    /**
     * Used to drop the user's own group messages and to pick toasts meant for this user.
     */
    private String currentUserId;
    /**
     * Compared as a decimal string with each message's rel_id, for example 1234 against "1234".
     */
    private int roomId;
    /**
     * Changes how prepareSnapShot picks the current admin and which players it checks.
     */
    private boolean roomPkMode;

    /**
     * A login fails for good only when this is already above MAX_LOGIN_RETRY. Starting from 0,
     * that allows 11 retries before the 12th error is reported.
     */
    protected int loginRetryCount;
    /**
     * The same rule with MAX_JOIN_RETRY gives 6 retries of joining before the 7th error is
     * reported.
     */
    protected int joinRetryCount;
    /**
     * Raised before it is compared with MAX_SNAPSHOT_RETRY, so 30 retries run and the 31st failure
     * is reported. Only a success or exitEltaLixRoom resets it.
     */
    protected int snapShotRetryCount;

    final int NO_SEQ = -1;
    final int ERR_PROCESS = -2;
    final int ERR_STATUS = -3;
    final int ERR_PARSE = -4;

    /**
     * Snapshot retries wait RETRY_DELAY_SHORT ms when the network is connected and
     * RETRY_DELAY_LONG ms when it is not; login and join use their own fixed delays.
     */
    private final int MAX_SNAPSHOT_RETRY = 30;
    private final int RETRY_DELAY_SHORT = 1000;
    private final int RETRY_DELAY_LONG = 5000;
    private final int MAX_JOIN_RETRY = 5;
    private final int MAX_LOGIN_RETRY = 10;


    /**
     * Sequence sentinel meaning a gap was found and a snapshot is needed.
     */
    private final int SEQ_RESYNC = -1;
    /**
     * Sequence sentinel meaning no snapshot has set a base yet; while it holds, no live process or
     * status list passes checkSeqNo.
     */
    private final int SEQ_UNSET = -99;

    /**
     * Set when a snapshot request starts. Retries leave it set, and it is cleared on success or
     * when retries run out, so checkSeqAndResync never starts a second request while one is
     * running.
     */
    private boolean synchInProgress;

    /**
     * Holds either a real global sequence number or one of the two sentinels, and is written by
     * live messages, judgeSeqNo and applySnapShot.
     */
    private volatile int currentSeqNo = SEQ_UNSET;
    /**
     * When false, dispatchProcessEvents only reports an alive game room state and then returns
     * without updating lastSeqNo.
     */
    private boolean enabled;
    /**
     * Last sequence number passed to dispatchProcessEvents while it was enabled. A snapshot whose
     * number is not above it is skipped.
     */
    private int lastSeqNo;
    private final String logTag = "DISSCUSSSROOM_MESSAGE_SYCH";


    /**
     * Maps the exact runtime class of a parsed status event to the listener method that handles
     * it. A class with no entry yields a null name, and invokeCallback then silently drops the
     * event.
     */
    private Map<Class<? extends BaseStatusEventMessage>, String> statusHandlerNames =  new HashMap<>();

    /**
     * Same lookup for process events. Both maps are cleared on exit, so later dispatches reach no
     * handler.
     */
    private Map<Class<? extends BaseProcessEventMessage>, String> processHandlerNames = new HashMap<>();

    /**
     * Registers with IM right away, so group messages can arrive before enterEltaLixRoom. The
     * handler stays null until setHandler runs.
     */
    public LiveRoomSynchronizer(AbsBaseActivity activity, TrtcLiveData liveData) {
        currentUserId = AccountManager.getInstance().getUid2();
        this.activity = activity;
        // The activity must implement ITRTCRoomIMListener, otherwise this cast throws.
        listener = (ITRTCRoomIMListener) activity;
        chatRoomId = liveData.getChatroom_id();
        roomId = liveData.getRoom_id();
        imManager = ImManager.getInstance();
        imManager.addListener(this);
        messageFactory = P2pliveMessageFactory.getInstance();
        messageFactory.setServerTime(liveData.getTimestamp());
        messageFactory.setDiscussId(roomId);
        roomPkMode = liveData.isRoomPkMode();
        statusParser = new StatusEventMessageFactory();
        processParser = new EventProcessMessageFactory();

        statusHandlerNames.put(BeReadyEventMessage.class, "onRecStatusEventBeReady");
        statusHandlerNames.put(BeRoomHostEventMessage.class, "onRecStatusBeRoomHost");
        statusHandlerNames.put(HandUpEventMessage.class, "onRecStatusHandUp");
        statusHandlerNames.put(HandDownEventMessage.class, "onRecStatusHandDown");
        statusHandlerNames.put(OfflineEventMessage.class, "onRecStatusOffline");
        statusHandlerNames.put(OnlineEventMessage.class, "onRecStatusOnline");
        statusHandlerNames.put(SeatDownEventMessage.class, "onRecStatusSeatDown");
        statusHandlerNames.put(SeatUpEventMessage.class, "onRecStatusSeatSeatUp");
        statusHandlerNames.put(PptEventMessage.class, "onRecStatusPptUpdate");
        statusHandlerNames.put(SubTitleUpdateMessage.class, "onRecStatusSubtitleUpdate");

        statusHandlerNames.put(BeTeamCaptainEventMessage.class, "onRecStatusBeTeamCaptain");
        statusHandlerNames.put(BeTeamReadyEventMessage.class, "onRecStatusEventTeamBeReady");
        statusHandlerNames.put(BeTeamResetEventMessage.class, "onRecStatusEventTeamBeReset");
        statusHandlerNames.put(TeamPptPermUpdateEventMessage.class, "onRecStatusTeamPptPermUpdate");
        statusHandlerNames.put(UserSpeakStartEventMessage.class, "onRecStatusSpeakStart");
        statusHandlerNames.put(UserSpeakOverEventMessage.class, "onRecStatusSpeakOver");
        statusHandlerNames.put(ImageShowEventMessage.class, "onRecStatusImageShow");


        processHandlerNames.put(GameProcessEventMessage.class, "onRecProcessGame");
        processHandlerNames.put(VideoProcessEventMessage.class, "onRecProcessVideo");
        processHandlerNames.put(ThinkDeeplyProcessEventMessage.class, "onRecProcessThinkDeeply");
        processHandlerNames.put(SpeakProcessEventMessage.class, "onRecProcessSpeak");
        processHandlerNames.put(RobSpeakProcessEventMessage.class, "onRecProcessRobSpeak");

        processHandlerNames.put(TeamRobSpeakEndEventMessage.class, "onRecTeamEndRobSpeakProcess");

        processHandlerNames.put(QaProcessEventMessage.class, "onRecProcessQa");
        processHandlerNames.put(QaResultProcessEventMessage.class, "onRecProcessFeedBack");
        processHandlerNames.put(SummaryProcessEventMessage.class, "onRecProcessSummary");
        processHandlerNames.put(FDiscussProcessEventMessage.class, "onRecProcessFreeDiscuss");
        processHandlerNames.put(PKVoteProcessEventMessage.class, "onRecProcessPkVoteRequset");
        processHandlerNames.put(PKVoteResultProcessEventMessage.class, "onRecProcessPkVoteResponse");

        handler = null;
        loginRetryCount = 0;
        joinRetryCount = 0;
        snapShotRetryCount = 0;

        EltaLixLog.logVerboseFormat(logTag, "handler inited");
    }

    /**
     * Turns dispatching of process events on or off; status events are not affected.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts the chain that runs login, then group join and history loading.
     */
    public void enterEltaLixRoom() {
        EltaLixLog.logVerboseFormat(logTag, "handler enterEltaLixRoom");
        loginIm();
    }

    /**
     * Nulling the listener makes the retry runnables for login, join and snapshot return early and
     * turns every later invokeCallback into a no-op. currentSeqNo and lastSeqNo are kept.
     */
    public void exitEltaLixRoom() {
        EltaLixLog.logVerboseFormat(logTag, "handler exitEltaLixRoom");
        imManager.quitGroup(chatRoomId, null);
        statusHandlerNames.clear();
        processHandlerNames.clear();
        imManager.quitGroup(chatRoomId, null);
        imManager.removeListener(this);
        listener = null;
        snapShotRetryCount = 0;
        joinRetryCount = 0;
        loginRetryCount = 0;
    }

    public void setApi(DiscussApi api) {
        this.api = api;
    }

    /**
     * A null argument falls back to a handler on the activity's main looper. Every listener
     * callback and every retry runs on this handler.
     */
    public void setHandler(Handler handler) {
        if (handler != null) {
            this.handler  = handler;
        } else {
            this.handler = new Handler(activity.getMainLooper());
        }
    }

    @Override
    public MessageFactory getIProtocolMessageFactory() {
        return messageFactory;
    }

    @Override
    public void onForceOffline() {
        String code = String.valueOf(-5);
        EltaLixLog.reportLegacyAlt(roomIdString(), 99952, "被强制下线异常",
                "[" + code + "]im_force_offline", logTag);
    }

    /**
     * The first attempt uses login2. Each error below the limit posts a retry after 1000 ms
     * through loginWithCache with the same callback.
     */
    private void loginIm() {
        loginCallback = new ImCallback() {
            @Override
            public void onError(int code, String errorInfo) {
                if (loginRetryCount > MAX_LOGIN_RETRY) {
                    EltaLixLog.logErrorFormat(logTag, "handler txim login error", "code:" + code, "errorInfo:" + errorInfo);
                    loginCallback = null;
                    invokeCallback(listener, "onEltaLixRoomImError", "login" + code, errorInfo);
                } else {
                    loginRetryCount++;
                    handler.postDelayed(() -> retryLogin(), 1000);
                }
            }

            @Override
            public void onSuccess(Object... datas) {
                // Joining and history loading both start here; the history request does not wait
                // for the join to finish.
                EltaLixLog.logVerboseFormat(logTag, "handler txim login success",
                        "next-start join group", "next-start loadChatMessageHistoryData");
                joinGroup(chatRoomId);
                loginCallback = null;
                loadChatHistory(roomId);
            }

            private void retryLogin() {
                // Stops retrying once the room has been exited.
                if (listener == null) return;
                imManager.loginWithCache(loginCallback, false);
            }
        };
        imManager.login2(loginCallback);
    }

    /**
     * The request is bound to the activity's lifecycle. The result arrives in
     * ChatRoomInfoCallback.
     */
    private void loadChatHistory(long roomId) {
        ChatRoomInfoCallback callback = new ChatRoomInfoCallback();
        HttpCallback httpCallback = callback.bindLifeCycle(activity);
        HttpResultMerger.subscribeWithCallback(api.fetchChatHistory(roomId), httpCallback);
    }

    @Override
    public void onGroupDestroyed(String string) {
        EltaLixLog.logVerboseFormat(logTag, "handler txim onGroupDestroyed");
    }

    @Override
    public <T extends EltaLixMessageBasic> void onGroupMessage(String groupId, T msg) {
        int context = msg.getRel_type();
        String contextId = msg.getRel_id();
        if (msg.getIgnore_rel() == 0) {
            if (context != EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS) {
                return;
            }
            if (!TextUtils.equals(contextId, String.valueOf(roomId))) {
                return;
            }
        }

        //过滤发消息来源交流室
        if (!TextUtils.equals(groupId, chatRoomId)) return;
        //过滤自己
        if (TextUtils.equals(currentUserId, msg.getSender_id())) return;

        switch (msg.getMsgProtocolType()) {
            case MESSAGE_SHOW_USER_TEXT:
            case MESSAGE_SHOW_USER_IMG:
            case MESSAGE_SHOW_SYSTEM_TEXT:
            case MESSAGE_SHOW_HOST_MSG: {
                // A null conversion result is dropped without telling the listener.
                UIMessageItem uiMessageItem = MessageConverter.convertToUiMessage(msg);
                if (uiMessageItem != null) {
                    invokeCallback(listener, "onRecvRoomShowMsg", uiMessageItem);
                }
                break;
            }
            case MESSAGE_TRTCROOM_USER_STATUS_TIPS: {
                // A tip with no text ends handling right away.
                UserStatusTipEventMessage tipsMessage = (UserStatusTipEventMessage) msg;
                String toastTips = tipsMessage.getTips();
                if (TextUtils.isEmpty(toastTips)) {
                    return;
                }
                invokeCallback(listener, "onShowToast", toastTips);
                break;
            }

            case MESSAGE_TRTCROOM_PROCESS: {
                ProcessEventListMessage processMessage = (ProcessEventListMessage) msg;

                handleProcessEventList(processMessage);
                EltaLixLog.logVerboseFormat(logTag, "handler process msg  seq_no ", "seq_no:" + processMessage.getGlobal_seq_no());
                // Example with currentSeqNo at 10: global 11 is accepted and dispatched, and
                // global 13 switches to resync and starts a snapshot. Global 9 is ignored, and
                // nothing else changes. The dispatch uses the message's own seq_no, not the global
                // one.
                if (checkSeqNo(processMessage.getGlobal_seq_no(), false)) {
                    List<EventMessageUnparseMeta> list = processMessage.getEvent_list();
                    dispatchProcessEvents(processMessage.getSeq_no(), list, false, false);
                    break;
                }
                checkSeqAndResync();
                break;
            }


            case MESSAGE_TRTCROOM_STATE: {
                StatusEventListMessage statusMessage = (StatusEventListMessage) msg;
                handleStatusEventList(statusMessage);
                EltaLixLog.logVerboseFormat(logTag, "handler state msg  seq_no ", "seq_no:" + statusMessage.getGlobal_seq_no());
                // Unlike process lists, status lists are still dispatched after a gap or during
                // resync; checkSeqAndResync then starts the snapshot if one is needed.
                if (checkSeqNo(statusMessage.getGlobal_seq_no(), true)) {
                    List<EventMessageUnparseMeta> list = statusMessage.getEvent_list();
                    dispatchStatusEvents(list);
                }
                checkSeqAndResync();
                break;
            }


            case MESSAGE_SHOW_MARKETING_ACTIVITY: {
                invokeCallback(listener, "onRecMarketingActivity", msg);
                break;
            }
            case MESSAGE_TRTCROOM_ATMOPHERE: {
                invokeCallback(listener, "onRoomAtomsphereUpadte", msg);
                break;
            }
            case MESSAGE_CONTROL_ATMOSPHERE_GIFT: {
                invokeCallback(listener, "onRecvRoomAtomosphereUGiftMsg", msg);
                break;
            }
            case MESSAGE_SHOW_SYSTEM_ANNOUNCEMENT: {
                invokeCallback(listener, "onRecvRoomAnnouncementMsg", msg);
                break;
            }
            case MESSAGE_TRTCROOM_DISSOLUTION: {
                invokeCallback(listener, "onRoomDissolution", msg);
                break;
            }
            case MESSAGE_TRTCROOM_KICKOUT_USER: {
                invokeCallback(listener, "onRoomUserKickOut", msg);
                break;
            }

            case MESSAGE_CONTROL_WORDS_CHECK: {
                // Installs a new route filter on the shared factory with the review flag and the
                // illegal and legal word lists.
                MessagecControlWordsCheck wordsCheck = (MessagecControlWordsCheck) msg;
                handleControlWordsCheck(wordsCheck);
                break;
            }


            case MESSAGE_CONTROL_OTHER_ENTRANCE_PAY: {
                // Passes an extra false argument, so the listener method must accept both values.
                invokeCallback(listener, "onRecvRoomPayEntranceMsg", msg, false);
                break;
            }
            case MESSAGE_UNDEFINED:
                logMessageInfo((MessageUndefined) msg);
                break;
            default:
                break;
        }


    }

    @Override
    public void onC2CMessage(EltaLixMessageBasic msg) {
        // Direct messages are handed to MessageUtil with this object as target.
        MessageUtil.dispatchMessage(this, msg);

    }

    private void handleControlWordsCheck(MessagecControlWordsCheck wordsCheck) {

        if (wordsCheck == null) {
            return;
        }
        MessageRouteFilter filter = new MessageRouteFilter(wordsCheck.isNeedReview(), wordsCheck.getIllegal_word_list(),
                wordsCheck.getLegal_word_list());

        messageFactory.setRouteFilter(filter);
    }

    private void logMessageInfo(ProtocolMessageInfo info) {
        info.getMessageType();
        info.getMessageProtocolDesc();
        info.getErrorInfo();
        info.getMsgContent();
        info.getAppVersion();
        info.getDeviceType();
    }

    /**
     * Calls the listener directly on the current thread instead of posting to the handler.
     */
    private void showProcessLog(BaseProcessEventMessage processMessage) {
        if (listener == null || processMessage == null) {
            return;
        }

        listener.onShowHandleLog(processMessage.generalProcessLog());
    }

    private void showStatusLog(BaseStatusEventMessage statusMessage) {
        if (listener == null || statusMessage == null) {
            return;
        }
        listener.onShowHandleLog(statusMessage.generalProcessLog());
    }

    /**
     * Parses each event a second time only to stamp it with the message time and the local receive
     * time for the receive log. Dispatch parses the events again on its own.
     */
    private void handleProcessEventList(ProcessEventListMessage msg) {
        List<EventMessageUnparseMeta> events = msg.getEvent_list();
        if (events == null) {
            return;
        }
        for (EventMessageUnparseMeta event : events) {
            BaseEventData processEvent = processParser.createProcessMessage(event);
            processEvent.setTimeStamp(msg.getTime_stamp());
            processEvent.setRecTimeStamp(System.currentTimeMillis());
            if (listener != null) listener.onShowRecMsgLog(processEvent.generalProcessLog());
        }
    }

    /**
     * Success text is the prefix and the word for success followed by an empty info. Failure text
     * carries the retry details built in SnapShotCallback.
     */
    private void logSliceApiResult(boolean isSuccess, String info) {
        if (listener != null) {

            String text = "切片API请求:" + (isSuccess ? "成功  " : "失败  info:") + info;

            ProcessItem logItem = new ProcessItem(text);
            logItem.setCreateTime(System.currentTimeMillis());
            logItem.setLocalTime(System.currentTimeMillis());
            listener.onShowRecMsgLog(logItem);
        }
    }

    /**
     * Same receive-log stamping as for process events, using the status parser.
     */
    private void handleStatusEventList(StatusEventListMessage msg) {
        List<EventMessageUnparseMeta> events = msg.getEvent_list();
        if (events != null) {
            for (EventMessageUnparseMeta event : events) {
                BaseEventData statusEvent =  statusParser.parseMessage(event);
                statusEvent.setTimeStamp(msg.getTime_stamp());
                statusEvent.setRecTimeStamp(System.currentTimeMillis());
                if (listener != null) listener.onShowRecMsgLog(statusEvent.generalProcessLog());
            }
        }
    }

    /**
     * Report code is "-4|" followed by the message type, so the error is sent as "[-4|type]"
     * followed by the parse error info.
     */
    private void reportParseError(ProtocolMessageInfo info) {
        String code = "-4|" + info.getMessageType();
        String errorInfo = info.getErrorInfo();
        EltaLixLog.reportLegacyAlt(roomIdString(), 99952, "消息解析异常",
                "[" + code + "]" + errorInfo, logTag);
    }

    /**
     * A null snapshot changes nothing. isFirstSeq must be read before currentSeqNo is overwritten,
     * because afterward it can no longer tell whether a base had been set.
     */
    private void applySnapShot(RoomSnapShotData data) {
        if (data == null) {
            return;
        }
        boolean isFirstSeq = currentSeqNo == SEQ_UNSET;
        // Adopting the server's global number ends resync, so the next live list must be exactly
        // one higher to pass checkSeqNo.
        currentSeqNo = data.getGlobal_seq_no();
        EltaLixLog.logVerboseFormat(logTag, "handler api set ProcessMessageSnapshot, reset all SeqNo",
                "local_curr_seq_no:" + currentSeqNo,
                "net_curr_seq_no:" + data.getGlobal_seq_no());

        ProcessSnapShot snapShot = data.getCurrent_action();
        List<EventMessageUnparseMeta> events = null;
        if (snapShot != null) {
            // With no current action, a null list is dispatched, which only updates lastSeqNo when
            // enabled.
            events = snapShot.getEvent_list(data.getCurr_seq_no(), data.getGlobal_seq_no());
        }
        dispatchProcessEvents(data.getCurr_seq_no(), events, true, isFirstSeq);
    }

    /**
     * Checks a sequence number reported from outside against the local one. Example: local 20 and
     * net 23 switch to resync and request a snapshot. While no base is set, nothing changes.
     */
    public void judgeSeqNo(int net_currentSeqNo) {
        if (Config.IS_DEV_DEVICE) {
            EltaLixLog.logDebugFormat(logTag,
                    "handler judgeMessageSeqNo",
                    "local_currentSeqNo:" + currentSeqNo,
                    "net_currentSeqNo:" + net_currentSeqNo);
        }

        if (currentSeqNo != SEQ_UNSET && currentSeqNo < net_currentSeqNo) {
            currentSeqNo = SEQ_RESYNC;
        }
        boolean isSeqNoError = checkSeqAndResync();
        if (isSeqNoError) {
            EltaLixLog.logVerboseFormat(logTag, "handler judgeMessageSeqNo-result synch room snapshot all");
        }
    }

    // 序号需要重新同步时拉取房间快照，返回是否处于重新同步状态
    private boolean checkSeqAndResync() {
        if (currentSeqNo == SEQ_UNSET) {
            return false;
        }
        if (currentSeqNo == SEQ_RESYNC) {
            // Returning true without a new request keeps one snapshot request in flight at a time.
            if (synchInProgress) {
                return true;
            }
            synchRoomSnapShot(roomId);
            return true;
        }
        return false;
    }

    public void synchRoomSnapShot(int roomId) {
        EltaLixLog.logVerboseFormat(logTag, "handler api synchRoomAllSnapshotInfo ");
        // Set before the request, so messages arriving meanwhile do not start another one.
        synchInProgress = true;
        NetCallback callback = new SnapShotCallback();
        // The activity's progress view must be an XHDPageLoadingView. It shows a sync message and
        // cannot be dismissed by the user while the request runs.
        XHDPageLoadingView progressBar = (XHDPageLoadingView) activity.getXProgressBar();
        progressBar.setText("正在同步...");
        progressBar.setCanceledOnTouchOutside(false);
        progressBar.setCancelByUser(false);
        NetCallback netCallback = callback.bindProgress(progressBar).bindLifeCycle(activity);
        HttpResultMerger.subscribeWithFlagAndCallback(api.fetchSnapShot(roomId, 1), netCallback, false);
    }

    /**
     * Join errors under the limit retry after 500 ms with the same callback. The final error
     * reaches the listener as "join" followed by the code.
     */
    private void joinGroup(String chatRoomId) {
        joinGroupCallback = new ImCallback() {
            @Override
            public void onError(int code, String errorInfo) {
                if (joinRetryCount > MAX_JOIN_RETRY) {
                    joinGroupCallback = null;
                    EltaLixLog.logErrorFormat(logTag, "handler txim join group error",
                            "code:" + code, "errorInfo:" + errorInfo);
                    invokeCallback(listener, "onEltaLixRoomImError",
                            "join" + code, errorInfo);
                } else {
                    joinRetryCount++;
                    // The captured room id is reused for each retry.
                    handler.postDelayed(() -> retryJoin(chatRoomId), 500);
                }
            }

            @Override
            public void onSuccess(Object... datas) {
                EltaLixLog.logVerboseFormat(logTag, "handler txim join group success");
                invokeCallback(listener, "onEnterEltaLixRoomSuccess");
                joinGroupCallback = null;
            }

            private void retryJoin(String id) {
                if (listener == null) return;
                imManager.joinGroup(id, joinGroupCallback);
            }
        };
        imManager.joinGroup(chatRoomId, joinGroupCallback);
    }

    /**
     * Sends a tip built by the shared factory. A send error is reported as "[1,-2|code]" followed
     * by the error text; success is only logged.
     */
    public void sendUserStatusTip(String tips) {
        UserStatusTipEventMessage tipMessage = P2pliveMessageFactory.getInstance().createTipsMessage(tips);
        imManager.sendGroupMessage(chatRoomId, tipMessage, new ImCallback() {
            @Override
            public void onError(int code, String msg) {
                String typeSuffix = "-2|" + code;
                EltaLixLog.reportLegacyAlt(roomIdString(), 99952, "发送消息异常",
                        "[1," + typeSuffix + "]" + msg, logTag);
            }

            @Override
            public void onSuccess(Object... datas) {
                EltaLixLog.logVerboseFormat(logTag, "handler txim sendRoomMsg success");
            }
        });
    }

    /**
     * Each parsed event goes to its own handler right away. The long text, short text, audio and
     * toast are collected, and after the loop at most one of each is sent. The last long text
     * wins, stamped with its sender's id, and so do the last short text and the last non-zero
     * audio id. The toast kept is the last one aimed at the current user. Example: with long texts
     * from events A and B, only B's reaches onStatusLongTextUpdate.
     */
    private void dispatchStatusEvents(List<EventMessageUnparseMeta> events) {
        // 如果有LONG文字，判定为最新，刷新UI
        BaseStatusEventMessage parsedStatusMessage;
        if (events != null) {
            StatusText statusTextLong = null;
            StatusText statusTextShort = null;
            int audioId = 0;
            String notifyText = null;
            for (EventMessageUnparseMeta unParse : events) {
                parsedStatusMessage = statusParser.parseMessage(unParse);

                // Undefined events are reported when they failed to parse, then skipped, so they
                // add nothing to the collected values.
                if (parsedStatusMessage instanceof UndefinedStatusEventMessage) {
                    UndefinedStatusEventMessage msg = (UndefinedStatusEventMessage) parsedStatusMessage;
                    if (msg.isParsingError()) {
                        reportParseError(msg);
                    }
                    logMessageInfo(msg);
                    continue;
                }

                StatusText statusText = parsedStatusMessage.getStatus_text_long();
                StatusText statusTextShortMsg = parsedStatusMessage.getStatus_text_short();
                int audio = parsedStatusMessage.getAudio_id();
                String toastMsg = parsedStatusMessage.getToast();
                if (statusText != null) {
                    statusText.setUserId(parsedStatusMessage.getUser_id());
                    statusTextLong = statusText;
                }
                if (statusTextShortMsg != null) {
                    statusTextShort = statusTextShortMsg;
                }
                if (audio != 0) {
                    audioId = audio;
                }
                if (TextUtils.equals(parsedStatusMessage.getUser_id(), currentUserId) && !TextUtils.isEmpty(toastMsg)) {
                    notifyText = toastMsg;
                }
                showStatusLog(parsedStatusMessage);
                invokeCallback(listener, statusHandlerNames.get(parsedStatusMessage.getClass()), parsedStatusMessage);
            }
            if (statusTextLong != null) {
                EltaLixLog.logVerboseFormat(logTag, "handler statusTextLong", statusTextLong.toString());
                invokeCallback(listener, "onStatusLongTextUpdate", statusTextLong);
            }

            if (statusTextShort != null) {
                EltaLixLog.logVerboseFormat(logTag, "handler statusTextShort", statusTextShort.toString());
                invokeCallback(listener, "onStatusShortTextUpdate", statusTextShort);
            }
            if (audioId != 0) {
                EltaLixLog.logVerboseFormat(logTag, "handler audioId", audioId);
                invokeCallback(listener, "onStatusAudioPlay", audioId);
            }
            if (!TextUtils.isEmpty(notifyText)) {
                EltaLixLog.logVerboseFormat(logTag, "handler onShowToast:" + notifyText);
                invokeCallback(listener, "onShowToast", notifyText);
            }
        }
    }

    /**
     * Synchronized because live messages and snapshot results both call it. The order matters: an
     * alive game state is applied first, then the enabled and stale-snapshot checks, then the
     * events, and an ended game state comes last. Example: with lastSeqNo 5, a snapshot carrying 5
     * is skipped and one carrying 6 is dispatched. Live lists are not checked against lastSeqNo.
     */
    private synchronized void dispatchProcessEvents(int seqNo, List<EventMessageUnparseMeta> events, boolean fromSnapShot, boolean isFirstSeq) {
        // Runs before the enabled check, so an alive game still updates the room state while
        // dispatch is off.
        updateRoomStateFromAlive(events);

        if (!enabled) {
            return;
        }
        if (fromSnapShot && seqNo <= lastSeqNo) {
            return;
        }
        lastSeqNo = seqNo;
        if (events != null) {
            StatusText statusTextLong = null;
            StatusText statusTextShort = null;
            int audioId = 0;
            String notifyText = null;
            for (EventMessageUnparseMeta unParse : events) {
                BaseProcessEventMessage message = processParser.createProcessMessage(unParse);
                // Marks whether the event came from a snapshot, so handlers can tell replayed
                // events from live ones.
                message.setFromSnapShot(fromSnapShot);
                if (message instanceof UndefinedProcessEventMessage) {
                    UndefinedProcessEventMessage msg = (UndefinedProcessEventMessage) message;
                    if (msg.isParsingError()) {
                        reportParseError(msg);
                    }
                    logMessageInfo(msg);
                    continue;
                }
                // Only snapshot events carry last_tm. The duration is reset from it, and video
                // events also keep it so playback can resume at the right point.
                if (fromSnapShot) {
                    if (message instanceof VideoProcessEventMessage) {
                        VideoProcessEventMessage videoMsg = (VideoProcessEventMessage) message;
                        videoMsg.setLast_tm(unParse.getLast_tm());
                    }
                    message.resetDuration(unParse.getLast_tm());
                }
                StatusText statusText = message.getStatus_text_long();
                StatusText statusTextShortMsg = message.getStatus_text_short();
                int audio = message.getAudio_id();
                String toastMsg = message.getToast();
                if (statusText != null) {
                    statusText.setUserId(message.getUser_id());
                    statusTextLong = statusText;
                }
                if (statusTextShortMsg != null) {
                    statusTextShort = statusTextShortMsg;
                }
                if (audio != 0) {
                    audioId = audio;
                }
                if (TextUtils.equals(message.getUser_id(), currentUserId) && !TextUtils.isEmpty(toastMsg)) {
                    notifyText = toastMsg;
                }
                showProcessLog(message);
                // Unmapped classes give a null name here, and the event then reaches no handler.
                invokeCallback(listener, processHandlerNames.get(message.getClass()), message);
            }
            if (statusTextLong != null) {
                EltaLixLog.logVerboseFormat(logTag, "handler statusTextLong", statusTextLong.toString());
                invokeCallback(listener, "onStatusLongTextUpdate", statusTextLong);
            }

            if (statusTextShort != null) {
                EltaLixLog.logVerboseFormat(logTag, "handler statusTextShort", statusTextShort.toString());
                invokeCallback(listener, "onStatusShortTextUpdate", statusTextShort);
            }
            if (audioId != 0) {
                EltaLixLog.logVerboseFormat(logTag, "handler audioId", audioId);
                invokeCallback(listener, "onStatusAudioPlay", audioId);
            }
            if (!TextUtils.isEmpty(notifyText)) {
                EltaLixLog.logVerboseFormat(logTag, "handler onShowToast:" + notifyText);
                invokeCallback(listener, "onShowToast", notifyText);
            }
        }
        // Runs last, so an ended game's room state wins over any earlier update in the same batch.
        updateRoomStateFromProcess(events);
    }

    /**
     * Builds the room state from the first ended game event only and stops there. It calls the
     * listener directly, not through the handler.
     */
    private void updateRoomStateFromProcess(List<EventMessageUnparseMeta> events) {
        if (events == null) {
            return;
        }
        for (EventMessageUnparseMeta unParse : events) {
            BaseProcessEventMessage message = processParser.createProcessMessage(unParse);

            if (message instanceof GameProcessEventMessage &&  !message.isProcessAlive()) {
                GameProcessEventMessage gameMessage = (GameProcessEventMessage) message;
                if (listener != null) {
                    listener.onUpdateRoomState(gameMessage.generalRoomState());
                }
                break;
            }
        }
    }

    /**
     * Builds the room state from the first alive game event only and stops there. It also calls
     * the listener directly.
     */
    private void updateRoomStateFromAlive(List<EventMessageUnparseMeta> events) {
        if (events == null) {
            return;
        }
        for (EventMessageUnparseMeta unParse : events) {
            BaseProcessEventMessage message = processParser.createProcessMessage(unParse);

            if (message instanceof GameProcessEventMessage &&  message.isProcessAlive()) {
                GameProcessEventMessage gameMessage = (GameProcessEventMessage) message;
                if (listener != null) {
                    listener.onUpdateRoomState(gameMessage.generalRoomState());
                }
                break;
            }
        }
    }

    @Override
    public EltaLixMessageBasic sendRoomImgMsg(ImageInfo2 info, String tips) {

        String originUrl = info.getOriginUrl();
        String thumbUrl = info.getThumbUrl();
        int width = info.getWidth();
        int height = info.getHeight();
        MessageShowUserImg imgMessage;
        // Without an uploaded url the message only builds the sender's list item; the group gets it
        // from the later call that carries the url.
        if (TextUtils.isEmpty(originUrl)) {
            // 使用缩略图为主图
            imgMessage = P2pliveMessageFactory.getInstance().createImageMessage(thumbUrl, height, width, tips);
        } else {
            imgMessage = P2pliveMessageFactory.getInstance().createImageMessage(originUrl, height, width, tips);
            // A send error is reported as "[3,-2|code]" followed by the error text.
            imManager.sendGroupMessage(chatRoomId, imgMessage, new ImCallback() {
                @Override
                public void onError(int code, String msg) {
                    String typeSuffix = "-2|" + code;
                    EltaLixLog.reportLegacyAlt(roomIdString(), 99952, "发送消息异常",
                            "[3," + typeSuffix + "]" + msg, logTag);
                }

                @Override
                public void onSuccess(Object... datas) {
                    EltaLixLog.logVerboseFormat(logTag, "handler txim sendRoomImgMsg success");
                }
            });
        }
        return imgMessage;
    }

    @Override
    public EltaLixMessageBasic sendRoomTextMsg(String content, String userId, List<String> mentionedList, String userName) {
        MessageShowUserText msg = P2pliveMessageFactory.getInstance().createTextMessage(content, userId, mentionedList, userName);

        imManager.sendGroupMessage(chatRoomId, msg, new ImCallback() {
            @Override
            public void onError(int code, String msg) {
                String typeSuffix = "-2|" + code;

                EltaLixLog.reportLegacyAlt(roomIdString(), 99952, "发送消息异常",
                        "[2," + typeSuffix + "]" + msg, logTag);
            }

            @Override
            public void onSuccess(Object... datas) {
                EltaLixLog.logVerboseFormat(logTag, "handler txim sendRoomTextMsg success");
            }
        });
        return msg;
    }

    /**
     * Derives the speak rule and the speaker and admin fields from the snapshot. State 0 sets rule
     * 2 and returns without looking at events. Any other state starts at rule 4 and scans the
     * current action's events in order. A later matching event overrides the rule set by an
     * earlier one.
     */
    private RoomSnapShotData prepareSnapShot(@NonNull RoomSnapShotData data) {
        if (data.getState() == 0) {
            data.setSpeakRule(2);
            return data;
        } else {
            data.setSpeakRule(4);
        }
        if (data.getCurrent_action() != null) {
            List<EventMessageUnparseMeta> es = data.getCurrent_action().getEvent_list(0, 0);
            if (es != null) {
                boolean possibleIsHost = true;
                boolean iterposeAdminer = false;
                for (EventMessageUnparseMeta e : es) {
                    BaseProcessEventMessage proc = processParser.createProcessMessage(e);
                    // Each event whose section is defined replaces the stored alive process, so
                    // the last such event is kept.
                    if (MessageProcessEventProtocol.MESSAGE_UNDEFINED != proc.getProcessSection()) {
                        data.setCurrentAliveProcess(proc);
                    }
                    // An alive video with a url sets rule 4 and rules out the host as admin in PK
                    // mode.
                    if (proc instanceof VideoProcessEventMessage && proc.isProcessAlive() && !TextUtils.isEmpty(((VideoProcessEventMessage) proc).getVideo_url())) {
                        data.setSpeakRule(4);
                        possibleIsHost = false;
                    } else if (proc instanceof SummaryProcessEventMessage && proc.isProcessAlive()) {
                        data.setSpeakRule(2);
                    } else if (proc instanceof FDiscussProcessEventMessage && proc.isProcessAlive()) {
                        data.setSpeakRule(2);
                    } else if (proc instanceof RobSpeakProcessEventMessage && proc.isProcessAlive()) {
                        RobSpeakProcessEventMessage robProcess = (RobSpeakProcessEventMessage) proc;
                        // An interposable rob-speak process lets the non-PK branch below choose an
                        // admin.
                        if (robProcess.isCanInterpose()) {
                            iterposeAdminer = true;
                        }
                        // 判定队伍不能说话鸟
                        if (!data.isTeamRobSpeakOver(data.getTeamId(currentUserId))
                                && robProcess.isUserNeedShowing(currentUserId, data.getPlayers(roomPkMode))) {
                            data.setSpeakRule(3);
                        } else {
                            data.setSpeakRule(4);
                        }

                    } else if (proc instanceof SpeakProcessEventMessage && proc.isProcessAlive()) {
                        // An alive speak process records who is speaking, whether it is video live
                        // and its act id.
                        data.setSpeakingUserId(proc.getUser_id());
                        data.setVideoLive(((SpeakProcessEventMessage) proc).isVideoLiveMode());
                        data.setSpeakingActId(proc.getAct_id());
                    }
                }
                String adminUserId = data.generalPossibleAdminUserId(roomPkMode);

                // 1v1
                if (roomPkMode && possibleIsHost) {
                    data.setCurrentAdminerId(adminUserId);
                }
                // 分组
                if (!roomPkMode && iterposeAdminer) {
                    data.setCurrentAdminerId(adminUserId);
                }

                String current = data.getCurrentAdminerId();
                // If the current admin is this user, rule 5 overrides any rule set during the
                // scan.
                if (TextUtils.equals(current, currentUserId)) {
                    data.setSpeakRule(5);
                }
                // The admin is recorded as the speaking admin only if that id is among the
                // speaking users.
                if (data.isUserSpeaking(current)) {
                    data.setSpeakingAdminerId(current);
                }
            }
        }
        return data;
    }

    /**
     * Returns early for a null target or an empty method name, which is how events without a
     * handler entry are dropped.
     */
    private void invokeCallback(final Object obj, final String method, Object... args) {
        if (obj == null || method == null || method.length() == 0) {
            return;
        }
        EltaLixLog.logVerboseFormat("callbackOnThread", "object:" + obj, "method name=" + method);
        // handler is null until setHandler runs, so setHandler must be called before
        // enterEltaLixRoom and before any message can arrive.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Searches the runtime class and then each superclass. The first declared method
                // with the given name is invoked, whatever its parameter types, and the search
                // stops there even if the call fails.
                Class<?> type = obj.getClass();
                Method amethod = null;
                while (type!= null) {
                    Method[] methods = type.getDeclaredMethods();
                    for (Method method1 : methods) {
                        if (method1.getName() == method) {
                            amethod = method1;
                            try {
                                // Reflection can reach non-public handlers here because of the
                                // declared-method lookup; a wrong argument count or type ends up
                                // in the catch below.
                                amethod.invoke(obj, args);
                            } catch (Exception e) {
                                String argType = null;
                                if (args != null && args.length != 0 && args[0] != null) {
                                    argType = args[0].getClass().getSimpleName();
                                }
                                // Position text names the method and the first argument's simple
                                // class. For example, onShowToast with a String gives
                                // "-1|onShowToast|String".
                                String pos = "-1|" + method + "|" + argType;
                                // A throw inside the handler arrives wrapped, so the cause's
                                // message is preferred when one exists.
                                Throwable cause = e.getCause();
                                String errorInfo;
                                if (cause != null) {
                                    errorInfo = cause.getMessage();
                                } else {
                                    errorInfo = e.getMessage();
                                }
                                EltaLixLog.reportLegacyAlt(roomIdString(), 99952, "消息执行异常",
                                        "[" + pos + "]" + errorInfo, logTag);
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                    type = type.getSuperclass();
                }
            }
        });
    }

    // 校验消息序号是否连续，序号缺失时标记为需要重新同步
    private boolean checkSeqNo(int seqNo, boolean isStateMsg) {
        // Rules: an unset base rejects the list. During resync, status lists pass and process
        // lists are rejected. A difference of exactly 1 advances the base, and a larger gap
        // switches to resync. Zero or negative differences are ignored and leave the state
        // unchanged. Example with base 10: 11 is accepted, 10 is ignored, and 14 switches to
        // resync.
        EltaLixLog.logVerboseFormat(logTag, "current_seqNo:" + currentSeqNo, "new_seqNo:" + seqNo);
        if (currentSeqNo == SEQ_UNSET)  {
            EltaLixLog.logVerboseFormat(logTag, "handler  message  no active");
            return false;
        }

        if (currentSeqNo == SEQ_RESYNC) {
            if (isStateMsg) {
                EltaLixLog.logVerboseFormat(logTag, "handler state message error  continue");
                return true;
            } else {
                EltaLixLog.logVerboseFormat(logTag, "handler process message error stop");
                return false;
            }
        }

        int validSeqNo = seqNo - currentSeqNo;
        if (validSeqNo == 1) {
            currentSeqNo = seqNo;
            EltaLixLog.logVerboseFormat(logTag, "handler message normal continue");
            return true;
        } else if (validSeqNo > 0) {
            currentSeqNo = SEQ_RESYNC;
            if (isStateMsg) {
                EltaLixLog.logVerboseFormat(logTag, "handler state message lose continue");
                return true;
            } else {
                EltaLixLog.logVerboseFormat(logTag, "handler process message lose stop");
                return false;
            }
        } else {
            EltaLixLog.logVerboseFormat(logTag, "handler message exception ignore");
            return false;
        }
    }

    private String roomIdString() {
        return String.valueOf(roomId);
    }

    /**
     * Handles the history request started after login.
     */
    private class ChatRoomInfoCallback extends HttpCallback<ChatRoomInfo> {

        @Override
        public void onSuccess(int code, ChatRoomInfo data) {
            /**
             *  将历史消息顺序上传过去
             */
            invokeCallback(listener, "onRecvChatInitMsgData", data);

            /**
             *  需要审核的敏感词
             */
            ChatCheckInfo checkInfo = data.getMessage_review_info();
            // Without review info, the factory keeps its current route filter.
            if (checkInfo != null) {
                MessageRouteFilter filter = new MessageRouteFilter(checkInfo.isNeedReview(), checkInfo.getIllegal_word_list(),
                        checkInfo.getLegal_word_list());
                messageFactory.setRouteFilter(filter);
            }

        }

        @Override
        public void onFail(int code, Throwable throwable) {
            // History failures are only reported with type 100 and are not retried.
            ApiErrorReporter.reportApiError(throwable, roomIdString(), 100, null);
        }
    }

    private class SnapShotCallback extends NetCallback<RoomSnapShotData> {

        @Override
        public void onSuccess(int code, RoomSnapShotData data) {
            // Runs on the callback's delivery thread before the prepared data is posted to the
            // listener.
            EltaLixLog.logVerboseFormat(logTag, "handler api synchRoomAllSnapshotInfo onSuccess");
            logSliceApiResult(true, "");
            // The busy flag and retry count are cleared before the snapshot is applied, so a gap
            // found while applying can start a new request.
            synchInProgress = false;
            snapShotRetryCount = 0;
            // The raw state is sent directly to the listener before prepareSnapShot changes the
            // data.
            if (listener != null) listener.onUpdateRoomState(data.getState());
            RoomSnapShotData functionalsnapShotData = prepareSnapShot(data);
            // The listener gets the snapshot before it is dispatched, because the invocation is
            // posted to the handler while dispatch runs now.
            invokeCallback(listener, "onRecSnapShotInfo", functionalsnapShotData);
            applySnapShot(functionalsnapShotData);
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            // An ApiException keeps its own code and message; any other error uses -1 and a fixed
            // network message.
            int errorCode;
            String errorInfo;
            String retryInfo;
            ApiErrorReporter.reportApiError(throwable, roomIdString(), 123, null);

            if (throwable instanceof ApiException) {
                errorCode = ((ApiException) throwable).getErrorCode();
                errorInfo = throwable.getMessage();
            } else {
                errorCode = -1;
                errorInfo = "网络开小差儿了";
            }
            snapShotRetryCount++;
            retryInfo = MessageFormat.format("\nretry_count:{0}\nerror_code:{1}\nerror_info:{2}",
                    snapShotRetryCount, errorCode, errorInfo);
            logSliceApiResult(false, retryInfo);
            // Example: the 30th failure still retries, after 1000 ms online or 5000 ms offline.
            // The 31st clears the busy flag and reports an error such as "nonet>-1". currentSeqNo
            // stays in resync, so the next live message starts a new request. Since the count is
            // not reset here, that request's first failure is reported without retrying.
            if (snapShotRetryCount <= MAX_SNAPSHOT_RETRY) {
                // 无网时重试降频
                boolean networkConnected = NetworkUtils.isNetworkConnected();
                int retryDelay = networkConnected ? RETRY_DELAY_SHORT : RETRY_DELAY_LONG;
                handler.postDelayed(() -> retrySnapShot(), retryDelay);
            } else {
                synchInProgress = false;
                String prefix = NetworkUtils.isNetworkConnected() ? "net>" : "nonet>";
                invokeCallback(listener, "onEltaLixRoomApiError", prefix + errorCode, "房间流程信息同步失败:" + errorInfo);
            }
        }


        /**
         * Stops once the room has been exited; otherwise it starts a full new request with a fresh
         * callback and progress view.
         */
        private void retrySnapShot() {
            if (listener == null) return;
            synchRoomSnapShot(roomId);
        }
    }

}
