/*
 * Connects a discussion room to the group chat service. It logs in, joins the room's group,
 * filters incoming group messages down to this room, converts them for display, forwards them to a
 * DiscussRoomIMListener, and sends the user's text messages. The constructor registers for
 * messages and points the shared protocol factory at the room. enterEltaLixRoom then starts login;
 * a successful login triggers the group join, and a successful join reports room entry. Failed
 * login and join attempts are retried on the main thread after a delay, and leaveRoom sets a flag
 * that makes any late callback stand down.
 */
package com.eltalix.yanxishe.discussroom.message;

import android.os.Handler;
import android.text.TextUtils;

import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.discussroom.entity.uimode.MessageAdapterMode;
import com.eltalix.yanxishe.messagelib.IProtocolMessageFactory;
import account.AccountManager;
import com.eltalix.yanxishe.modules.tencent.IMAccountManager;
import com.eltalix.yanxishe.modules.tencent.IMEltaLixMessageListener;
import com.eltalix.yanxishe.modules.tencent.IRoomMessageSysImpl;
import com.eltalix.yanxishe.modules.tencent.message.CheckMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessagecControlWordsCheck;
import com.eltalix.yanxishe.modules.tencent.message.PraiseEventMessage;
import com.eltalix.yanxishe.modules.tencent.message.TeamStatusChangeMessage;
import com.eltalix.yanxishe.modules.tencent.message.TopicChangeMessage;
import com.eltalix.yanxishe.modules.trtc.live.entity.local.HandingPicInfo;

import java.util.List;

public class DiscussIMMessageImpl implements IMEltaLixMessageListener,IRoomMessageSysImpl{
    AbsBaseActivity activity;
    /**
     * roomId is the id given to the constructor and is matched against each message's rel_id.
     * imRoomId is the chat group id. relRoomId comes from enterEltaLixRoom and is only compared in
     * the dev-environment checks.
     */
    private String roomId,imRoomId,relRoomId,userId;
    /**
     * Holds the roomType passed to enterEltaLixRoom and is stamped on every outgoing text message.
     */
    private int userRoleCode;
    private IMAccountManager imManager;
    private DiscussRoomIMListener listener;
    private final String TAG = "DiscussIMMessageImpl";
    /**
     * These negative codes appear only as prefixes in reported event text, never as listener error
     * codes.
     */
    final int CODE_INVALID_PARAM = -2;
    final int CODE_TIMEOUT = -3;

    final int CODE_FORCE_OFFLINE = -5;

    /**
     * Registers for messages immediately, so group messages can arrive before enterEltaLixRoom.
     * Those messages are dropped by the group id check while imRoomId is still null.
     */
    public DiscussIMMessageImpl(AbsBaseActivity activity, String relRoomId, DiscussRoomIMListener l) {
        this.activity = activity;
        this.userId = AccountManager.getInstance().getUserId();

        this.roomId = relRoomId;
        imManager = IMAccountManager.getInstance();
        imManager.addMessageListener(this);
        // The factory is a singleton, so this overwrites the room id used by any earlier instance.
        DiscussIMProtocolMessageFactory.getInstance().setRoomId(this.roomId);
        // Bound to the activity's main looper, so delayed retries run on the main thread and
        // leaveRoom can cancel them all at once.
        mainHandler = new Handler(this.activity.getMainLooper());
        listener = l;
    }

    @Override
    public IProtocolMessageFactory getIProtocolMessageFactory() {
        return DiscussIMProtocolMessageFactory.getInstance();
    }

    /**
     * Compared with a strict greater-than after each failure. The join therefore gets 6 retries
     * and 7 attempts in total before the error is reported; login gets 11 retries and 12 attempts.
     */
    private final int MAX_JOIN_GROUP_RETRIES = 5;
    private final int MAX_LOGIN_RETRIES = 10;

    protected int loginRetryCount = 0;
    protected int joinGroupRetryCount = 0;

    /**
     * Stores the ids before starting login because the login success callback joins imRoomId.
     * Without this, the join would use a null group id.
     */
    public void enterEltaLixRoom(String imRoomId, String realRoomId, int roomType) {
        userRoleCode = roomType;
        this.imRoomId = imRoomId;
        relRoomId = realRoomId;
        KLog.info(TAG,"handler enterEltaLixRoom");
        loginIM();
    }

    /**
     * Kept in fields so every delayed retry reuses the same callback object; each field is cleared
     * once a final outcome is reached.
     */
    protected IMAccountManager.Callback loginCallback;
    protected IMAccountManager.Callback joinGroupCallback;


    private final Handler mainHandler;

    /**
     * Written by leaveRoom and read by every login and join callback; volatile makes the write
     * visible on any thread.
     */
    private volatile boolean roomLeft = false;



    private void notifyEnterRoomSuccess() {
        if (listener != null) {
            listener.OnIMEnterRoomSuccess();
        }
    }

    /**
     * Tells the listener, then reports the failure with its code and text.
     */
    private void notifyIMError(int errCode, String errorInfo){
        if (listener != null) {
            listener.OnIMError(errCode,errorInfo);
        }
        reportEvent("IM error", String.format("errroCode=%s,errInfo=%s", errCode, errorInfo));
    }

    /**
     * Last step of entry: only a successful join reports OnIMEnterRoomSuccess.
     */
    private void joinIMGroup(String groupId) {
        this.reportEvent("join IM Group", "加入 im group");
        joinGroupCallback = new IMAccountManager.Callback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                if (roomLeft) {
                    return;
                }
                // Trace: the counter reaches 6 after six retried failures, and the seventh failure
                // gives up.
                if (joinGroupRetryCount > MAX_JOIN_GROUP_RETRIES) {
                    joinGroupCallback = null;
                    KLog.error(TAG,"handler txim join group error", "code:" + errorCode, "errorInfo:" + errorInfo);
                    notifyIMError(errorCode, errorInfo);
                } else {
                    joinGroupRetryCount++;
                    // Waits 500 ms before retrying the same group with the same callback.
                    mainHandler.postDelayed(() -> retryJoinGroup(groupId),
                            500L);
                }
            }

            /**
             * 重试加入直播组
             */
            private void retryJoinGroup(String groupId) {
                imManager.joinGroup(groupId, joinGroupCallback);
            }

            @Override
            public void onSuccess(Object... args) {
                // If the join completes after the user has left, quitting at once keeps the user
                // from staying in the group.
                if (roomLeft) {
                    joinGroupCallback = null;
                    imManager.quitGroup(groupId, null);
                    return;
                }
                KLog.info(TAG,"handler txim join group success");
                reportEvent("join IM Group", "加入 im group success");
                notifyEnterRoomSuccess();
                joinGroupCallback = null;
            }
        };
        imManager.joinGroup(groupId, joinGroupCallback);
    }

    /**
     * The first attempt uses the cached login; each retry uses loginWithUserSign with false
     * instead.
     */
    private void loginIM() {
        this.reportEvent("im login", "进入房间");

        loginCallback = new IMAccountManager.Callback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                 if (roomLeft) {
                    return;
                 }
                 // With the limit at 10, eleven failures are retried one second apart before the
                 // twelfth failure is reported.
                 if (loginRetryCount > MAX_LOGIN_RETRIES) {
                    KLog.error(TAG,"handler txim login error", "code:" + errorCode, "errorInfo:" + errorInfo);
                    loginCallback = null;
                    notifyIMError(errorCode, errorInfo);
                } else {
                    loginRetryCount++;
                    mainHandler.postDelayed(() -> retryLogin(), 1000L);
                }
            }

            /**
             * 重试登录
             */
            private void retryLogin() {
                imManager.loginWithUserSign(loginCallback, false);
            }

            @Override
            public void onSuccess(Object... args) {
                if (roomLeft) {
                    loginCallback = null;
                    return;
                }
                KLog.info(TAG,"handler txim login success","next-start join group","next-start loadChatMessageHistoryData");
                // Uses the imRoomId stored by enterEltaLixRoom, so that field must be set before
                // login completes.
                joinIMGroup(imRoomId);
                loginCallback = null;
            }
        };
        imManager.loginWithCache(loginCallback);
    }

    /**
     * Reports a tagged event that carries roomId and imRoomId as context.
     */
    private void reportEvent(String event,String text){
        KLog.reportErrorChain("200002",String.format("roomid=%s,ImRoomid=%s",roomId,imRoomId),event,text);
    }

    /**
     * Sets the flag first so callbacks already in flight stand down. It then drops queued retries,
     * stops receiving messages and quits the group without waiting for the result.
     */
    public void leaveRoom(){
        roomLeft = true;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        imManager.removeMessageListener(this);
        imManager.quitGroup(imRoomId, null);
    }



    @Override
    public void onForceOffline() {
        reportEvent("IM onForceOffline", "[" + String.valueOf(CODE_FORCE_OFFLINE) + "]im_force_offline");

    }

    @Override
    public void onGroupDestroyed(String groupId) {
        KLog.info(TAG,"handler txim onGroupDestroyed");
    }

    @Override
    public <T extends EltaLixMessageBasic> void onGroupMessage(String groupId, T e) {
        int contextType = e.getRel_type();
        String relId = e.getRel_id();
        // A message with ignore_rel set to nonzero skips the context type and rel_id checks and is
        // filtered only by group and sender.
        if (e.getIgnore_rel() == 0) {
            if (contextType != EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS_V2) {
                return;
            }
            if (!TextUtils.equals(relId, roomId)) {
                return;
            }
        }

        if (!TextUtils.equals(groupId, imRoomId)) {
            return;
        }

        // Drops the user's own messages, since sendRoomTextMsg already hands the sent message back
        // to the caller.
        if (TextUtils.equals(userId, e.getSender_id())) {
            return;
        }
        // The display item is built before the typed dispatch below, so one message can yield both
        // a chat item and a typed callback; praise messages do.
        MessageAdapterMode mode = UIIMMessageFactory.toAdapterMode(e);

        if(mode != null){
            if (listener != null) {
                listener.onIMRecvShowMsg(mode);
            }
        }

        switch (e.getMsgProtocolType()){
            case MESSAGE_DISCUSS_ROOM_STATUS:
                if (listener != null) {
                    listener.onIMDiscussRoomStatusChange((DiscussRoomStatusEventMessage)e);
                }
                return;
            case MESSAGE_CONTROL_WORDS_CHECK:
                // The cast is guarded by instanceof; other payloads with this protocol type are
                // ignored.
                if(e instanceof MessagecControlWordsCheck){
                    MessagecControlWordsCheck temp = (MessagecControlWordsCheck) e;
                    // Updates the shared factory's word-check rules for messages sent afterwards.
                    sendControlWordsCheck(temp.isNeedReview(),temp.getIllegal_word_list(),temp.getLegal_word_list());
                }

                break;
            case MESSAGE_DISCUSS_ROOM_FINISH:
                DiscussRoomCloseMessage message = (DiscussRoomCloseMessage) e;
                // In the dev environment, only close messages whose rel_id equals relRoomId reach
                // the listener; elsewhere every close message in this group does.
                if (Config.IS_DEV_ENV) {
                    if (TextUtils.equals(message.getRel_id(), relRoomId) && listener != null) {
                        listener.onIMDiscussRoomCountDownFinish(message);
                    }
                }else {
                    if (listener != null) {
                        listener.onIMDiscussRoomCountDownFinish(message);
                    }
                }
                break;
            case MESSAGE_PRAISE:
                if (listener != null) {
                    listener.onIMRecvPraise((PraiseEventMessage) e);
                }

                break;
            case TOPIC_CHANGE_MSG:
                TopicChangeMessage topicMsg = (TopicChangeMessage) e;
                // Same dev-environment rule as the close message: the topic is delivered only when
                // rel_id matches relRoomId.
                if (Config.IS_DEV_ENV) {
                    if (TextUtils.equals(topicMsg.getRel_id(), relRoomId)) {
                        if (listener != null) {
                            listener.onIMRecvTopic(topicMsg);
                        }
                    }
                }else {
                    if (listener != null) {
                        listener.onIMRecvTopic(topicMsg);
                    }
                }
                break;
            case TEAM_STATUS_CHANGE_MSG:
                TeamStatusChangeMessage tempMess = (TeamStatusChangeMessage) e;
                // A team status change is forwarded only to the user it names as receiver.
                if (TextUtils.equals(userId, tempMess.getRecev_user_id())) {
                    if (listener != null) {
                        listener.onIMRecvTeamStatusChange(tempMess);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onC2CMessage(EltaLixMessageBasic e) {
        IMEltaLixMessageListener.super.onC2CMessage(e);
    }

    @Override
    public EltaLixMessageBasic sendRoomImgMsg(HandingPicInfo handingPicInfo, String desc) {
        return null;
    }

    @Override
    public EltaLixMessageBasic sendRoomTextMsg(String topicId, String msg, List<String> at_user_ids, String toUserId) {
        EltaLixMessageBasic eltaLixMessageBasic = DiscussIMProtocolMessageFactory.getInstance().createUserTextMessage(topicId, msg, at_user_ids, toUserId);
        eltaLixMessageBasic.setUser_role_code(userRoleCode);
        imManager.sendGroupMessage(imRoomId, eltaLixMessageBasic, new IMAccountManager.Callback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                // For example, an IM error code 10 yields the detail "-2|10", reported as
                // "[2,-2|10]" followed by the message.
                String errorDetail = CODE_INVALID_PARAM + "|" + errorCode;
                reportEvent("IM 发送消息异常", "[2,"+errorDetail+"]" + errMsg);
            }

            @Override
            public void onSuccess(Object... params) {
                KLog.info(TAG,"handler txim sendRoomTextMsg success");
            }
        });
        return eltaLixMessageBasic;
    }

    /**
     * Installs a new check factory on the shared protocol factory; it replaces any earlier one for
     * every user of that singleton.
     */
    public void sendControlWordsCheck(boolean isNeedReview, List<String> illegal_word_list,List<String> legal_word_list) {
        CheckMessageFactory checkMessageFactory = new CheckMessageFactory(isNeedReview, illegal_word_list, legal_word_list);

        DiscussIMProtocolMessageFactory.getInstance().setCheckFactory(checkMessageFactory);
    }

    /**
     * OnIMEnterRoomSuccess fires after the group join succeeds. OnIMError fires only after the
     * login or join retries run out.
     */
    public interface DiscussRoomIMListener{
        void onIMRecvTopic(TopicChangeMessage topicChangeMessage);

        void onIMRecvPraise(PraiseEventMessage praiseMessage);

        void onIMRecvTeamStatusChange(TeamStatusChangeMessage tempMess);

        void onIMRecvShowMsg(MessageAdapterMode mode);

        void onIMDiscussRoomStatusChange(DiscussRoomStatusEventMessage discussRoomStatusEventMessage);

        void onIMDiscussRoomCountDownFinish(DiscussRoomCloseMessage e);

        void OnIMEnterRoomSuccess();

        void OnIMError(int errCode,String errorInfo);
    }
}
