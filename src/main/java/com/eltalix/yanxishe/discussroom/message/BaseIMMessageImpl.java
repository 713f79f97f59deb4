/*
 * Runs a room's instant-messaging session. enterRoom stores the group id and logs in through the
 * shared IMAccountManager. A successful login joins that group, and a successful join calls
 * onJoinSuccess. Failures are retried on the main thread after a fixed delay until a retry limit
 * is passed, then reported through onImError. The pending callbacks live in loginCallback and
 * joinGroupCallback, and a callback that no longer matches its field ignores its result. Group
 * messages are filtered by context type, room id and group before they reach the listener, and
 * subclasses supply the room id and context type.
 */
package com.eltalix.yanxishe.discussroom.message;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.modules.tencent.IMAccountManager;
import com.eltalix.yanxishe.modules.tencent.IMEltaLixMessageListener;
import com.eltalix.yanxishe.modules.tencent.IRoomMessageSysImpl;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

import hook.MessageHook;

public abstract class BaseIMMessageImpl implements IMEltaLixMessageListener, IRoomMessageSysImpl {
    private final String logTag = "DiscussIMMessageImpl";


    final int codeDisconnected = -2;
    final int codeRelogin = -3;

    final int codeForceOffline = -5;

    private IMAccountManager imAccountManager;
    private LiveRoomIMListener listener;
    private String imRoomId;


    private String userId;
    protected IMAccountManager.Callback loginCallback;
    protected IMAccountManager.Callback joinGroupCallback;
    /**
     * Bound to the context's main looper, so every delayed retry runs on the main thread.
     */
    private final Handler mainHandler;
    /**
     * A failure is retried while joinRetryCount is 5 or less, so a group that keeps failing gets 6
     * retries (7 attempts) before onImError.
     */
    private final int maxJoinRetries = 5;
    /**
     * The same rule gives login 11 retries, each 1000 ms apart.
     */
    private final int maxLoginRetries = 10;
    protected int loginRetryCount = 0;
    protected int joinRetryCount = 0;


    /**
     * Registers this object with the shared IMAccountManager, so release must be called to
     * unregister it.
     */
    public BaseIMMessageImpl(Context context, LiveRoomIMListener listener) {
        userId = AccountManager.getInstance().getUid2();
        imAccountManager = IMAccountManager.getInstance();
        imAccountManager.addMessageListener(this);

        mainHandler = new Handler(context.getMainLooper());

        this.listener = listener;
    }


    private void notifyRoomReady() {
        if (listener != null) {
            listener.onJoinSuccess();
        }
    }

    private void notifyImError(int code, String errMsg) {
        if (listener != null) {
            listener.onImError(code, errMsg);
        }
        logImEvent("IM error", String.format("errroCode=%s,errInfo=%s", code, errMsg));
    }

    private void joinImGroup(String imRoomId) {
        logImEvent("join IM Group", "加入 im group");
        joinGroupCallback = new IMAccountManager.Callback() {

            private void retryJoin(String imRoomId) {
                imAccountManager.joinGroup(imRoomId, joinGroupCallback);
            }


            @Override
            public void onError(int code, String errInfo) {
                // A callback that was replaced or cleared by release drops its error and neither
                // retries nor reports.
                if (joinGroupCallback != this) return;
                if (joinRetryCount > maxJoinRetries) {
                    joinGroupCallback = null;

                    KLog.error(logTag, "handler txim join group error", "code:" + code, "errorInfo:" + errInfo);
                    notifyImError(code, errInfo);
                } else {
                    joinRetryCount++;

                    // Retries after 500 ms with the group id captured from joinImGroup's argument.
                    mainHandler.postDelayed(() -> retryJoin(imRoomId), 500L);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                // A success for a callback that is no longer current means the room was left, so
                // the late join is undone by quitting the group.
                if (joinGroupCallback != this) {
                    imAccountManager.quitGroup(imRoomId, null);
                    return;
                }
                KLog.info(logTag, "handler txim join group success");
                logImEvent("join IM Group", "加入 im group success");
                notifyRoomReady();
                joinGroupCallback = null;
            }
        };
        imAccountManager.joinGroup(imRoomId, joinGroupCallback);

    }


    private void loginIm() {
        logImEvent("im login", "进入房间");
        loginCallback = new IMAccountManager.Callback() {

            private void retryLogin() {
                imAccountManager.relogin(loginCallback, false);
            }

            @Override
            public void onError(int code, String errInfo) {
                if (loginCallback != this) return;
                if (loginRetryCount > maxLoginRetries) {
                    KLog.error(logTag, "handler txim login error", "code:" + code, "errorInfo:" + errInfo);
                    loginCallback = null;

                    notifyImError(code, errInfo);
                } else {
                    loginRetryCount++;

                    mainHandler.postDelayed(() -> retryLogin(), 1000L);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                if (loginCallback != this) return;
                KLog.info(logTag, "handler txim login success", "next-start join group", "next-start loadChatMessageHistoryData");
                // Joins imRoomId, which enterRoom set before login began. The field is cleared
                // afterwards, so later login results are ignored.
                joinImGroup(imRoomId);
                loginCallback = null;
            }
        };
        imAccountManager.login(loginCallback);
    }

    private void logImEvent(String des, String message) {
        KLog.event("200002", String.format("roomid=%s,ImRoomid=%s", getRoomId(), imRoomId), des, message);
    }

    /**
     * imRoomId must be set before loginIm, because the login success path and the group filter
     * both read it.
     */
    public void enterRoom(String liveId) {
        this.imRoomId = liveId;

        KLog.info(logTag, "handler enterEltaLixRoom");
        loginIm();
    }

    /**
     * Queued retries are removed first so none fires afterwards. Both callback fields are cleared
     * so any in-flight results count as stale, and then this object unregisters and quits the
     * group.
     */
    public void release() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        loginCallback = null;
        joinGroupCallback = null;
        imAccountManager.removeMessageListener(this);
        imAccountManager.quitGroup(imRoomId, null);
    }


    public abstract String getRoomId();

    public abstract int getContextType();



    @Override
    public <T extends EltaLixMessageBasic> void onC2CMessage(T message) {
        MessageHook.beforeC2CMessage(this, message);

        if (message != null) {
            KLog.print(message);
            if (listener != null) {
                listener.onC2CMessageReceived(message);
            }
        }

    }

    @Override
    public void onForceOffline() {
        logImEvent("IM onForceOffline", "[" + String.valueOf(codeForceOffline) + "]im_force_offline");
    }

    @Override
    public void onGroupDestroyed(String s) {
        KLog.info(logTag, "handler txim onGroupDestroyed");

    }

    @Override
    public <T extends EltaLixMessageBasic> void onGroupMessage(String groupId, T message) {
        if (message == null) {
            return;
        }
        //过滤其它功能的消息
        int rel_type = message.getRel_type();
        String rel_id = message.getRel_id();

        // A message whose ignore_rel is 0 must carry this room's context type and room id. For
        // example, a matching rel_type with a different rel_id drops it. Every message must also
        // come from the group passed to enterRoom.
        if (message.getIgnore_rel() == 0
                && (rel_type!=getContextType() || !TextUtils.equals(rel_id, getRoomId()))) {
            return;
        }

        //过滤其它主播间的消息
        if (!TextUtils.equals(groupId, imRoomId)) {
            return;
        }

        // A message that passes is delivered twice, first as a group message and then as a room
        // message.
        if (listener != null) {
            listener.onGroupMessageReceived(message);
        }

        if (listener != null) {
            listener.onRoomMessageReceived(message);
        }

    }


    public interface LiveRoomIMListener {



        void onJoinSuccess();

        void onImError(int code, String errorInfo);

        void onGroupMessageReceived(EltaLixMessageBasic message);

        void onC2CMessageReceived(EltaLixMessageBasic message);


        void onRoomMessageReceived(EltaLixMessageBasic message);

    }


}
