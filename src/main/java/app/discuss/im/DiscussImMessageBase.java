/*
 * Runs the IM side of a discussion room: enterRoom logs in, a successful login joins the group,
 * and a successful join tells the listener the room is ready. Failed login or join attempts are
 * retried after a delay on a main-looper Handler until a retry limit is passed, and then the error
 * goes to the listener. Each request gets a new callback that is also stored in a field; a result
 * is ignored when its callback is no longer the stored one, so leaveRoom and newer requests
 * silence late answers. Incoming group messages are filtered by context type, room id and IM group
 * before they reach the listener.
 */
package app.discuss.im;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import account.AccountManager;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

import app.im.ImManager;
import app.im.ImMessageListener;
import app.im.MessageUtil;
import app.im.RoomMessageSender;

abstract public class DiscussImMessageBase implements ImMessageListener, RoomMessageSender {
    private final String TAG = "DiscussIMMessageImpl";

    public abstract String getRoomId();

    public abstract int getContextType();

    private ImManager imClient;
    private String accountUid = AccountManager.getInstance().getUid2();
    private String imRoomId;

    /**
     * Bound to the main looper, so delayed retries run on the main thread.
     */
    private final Handler handler;
    final int RESULT_CODE_NONE = -2;
    final int RESULT_CODE_CANCEL = -3;

    protected ImManager.ImCallback loginCallback;
    protected ImManager.ImCallback joinCallback;
    private final int MAX_JOIN_RETRIES = 5;
    private final int MAX_LOGIN_RETRIES = 10;
    protected int loginRetryCount = 0;
    protected int joinRetryCount = 0;

    private void notifyReady(){
        if(listener!=null) listener.onReady();
    }

    private void notifyError(int errCode,String errInfo){
        if(listener!=null) listener.onError2(errCode,errInfo);
        reportEvent("IM error", String.format("errroCode=%s,errInfo=%s", errCode, errInfo));
    }



    private void joinGroup(String roomId)  {
        reportEvent("join IM Group","加入 im group");
        joinCallback = new ImManager.ImCallback() {
            @Override
            public void onError(int code, String errorInfo) {
                if (joinCallback != this) return;
                // The count is checked before it is raised: from zero, retries happen at counts 0
                // through 5, and the seventh failure reports the error.
                if (joinRetryCount > MAX_JOIN_RETRIES) {
                    joinCallback = null;
                    DebugLog.logErrorFormat(TAG, "handler txim join group error", "code:" + code, "errorInfo:" + errorInfo);
                    notifyError(code,errorInfo);
                } else {
                    joinRetryCount++;

                    // retryJoin reuses the stored callback, so its result still passes the
                    // identity check.
                    handler.postDelayed(()->retryJoin(roomId),500);
                }
            }

            private void retryJoin(String roomId) {
                imClient.joinGroup(roomId, joinCallback);
            }

            @Override
            public void onSuccess(Object... args) {
                if (joinCallback != this) return;
                DebugLog.logVerboseFormat(TAG, "handler txim join group success");
                reportEvent("join IM Group","加入 im group success");
                notifyReady();
                // Cleared after notifyReady so a repeated success for this callback is ignored.
                joinCallback = null;
            }
        };

        imClient.joinGroup(roomId, joinCallback);
    }


    private void loginIm() {
        reportEvent("im login","进入房间");
        loginCallback = new ImManager.ImCallback() {
            @Override
            public void onError(int code, String errorInfo) {
                if (loginCallback != this) return;
                // From zero this allows eleven retries, one second apart; the twelfth failure is
                // reported.
                if (loginRetryCount > MAX_LOGIN_RETRIES) {
                    DebugLog.logErrorFormat(TAG, "handler txim login error", "code:" + code, "errorInfo:" + errorInfo);
                    loginCallback = null;
                    notifyError(code,errorInfo);
                } else {
                    loginRetryCount++;
                    handler.postDelayed(()->retryLogin(),1000);
                }
            }

            private void retryLogin() {
                imClient.loginWithCache(loginCallback, false);
            }

            @Override
            public void onSuccess(Object... args) {
                if (loginCallback != this) return;
                DebugLog.logVerboseFormat(TAG, "handler txim login success","next-start join group","next-start loadChatMessageHistoryData");

                // Reads imRoomId when login succeeds, so it joins the room id from the latest
                // enterRoom call.
                joinGroup(imRoomId);

                loginCallback = null;
            }
        };

        imClient.login2(loginCallback);
    }

    public DiscussImMessageBase(Context context, MessageListener l) {
        imClient = ImManager.getInstance();
        imClient.addListener(this);
        // Throws if context is null, because getMainLooper is called on it directly.
        handler = new Handler(context.getMainLooper());

        listener = l;
    }


    /**
     * Each report carries both the subclass room id and the IM group id, so it can be matched to
     * either.
     */
    private void reportEvent(String actionInfo, String errorInfo) {
        DebugLog.reportErrorChain("200002"
                , String.format("roomid=%s,ImRoomid=%s", getRoomId(), imRoomId), actionInfo, errorInfo);
    }

    /**
     * Only sets the IM group id; login, join and the ready signal follow asynchronously through
     * the callbacks.
     */
    public void enterRoom(String roomId) {
        imRoomId = roomId;
        DebugLog.logVerboseFormat(TAG, "handler enterEltaLixRoom");
        loginIm();
    }

    public void leaveRoom() {
        // Drops pending retries, and nulling both callbacks makes any result still in flight fail
        // its identity check.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        loginCallback = null;
        joinCallback = null;

        imClient.removeListener(this);
        // Passes no callback, so the quit result is not observed.
        imClient.quitGroup(imRoomId,null);
    }

    @Override
    public <T extends EltaLixMessageBasic> void onC2CMessage(T msg) {
        MessageUtil.dispatchMessage(DiscussImMessageBase.this, msg);
         if(msg!=null){
             DebugLog.logDebugObject(msg);
             if(listener!=null) listener.onC2CMessage2(msg);
         }
    }

    @Override
    public void onForceOffline() {
        reportEvent("IM onForceOffline", "[" + -5 + "]im_force_offline");
    }

    @Override
    public void onGroupDestroyed(String groupId) {
        DebugLog.logVerboseFormat(TAG, "handler txim onGroupDestroyed");


    }

    @Override
    public <T extends EltaLixMessageBasic> void onGroupMessage(String groupId, T data) {
        if (data == null) {
            return;
        }

        int resType = data.getRel_type();
        String resId = data.getRel_id();

        // When ignore_rel is nonzero, the type and id checks are skipped, but the group check
        // below still applies.
        if (data.getIgnore_rel() == 0) {
            if (resType != getContextType()) {
                return;
            }

            if (!TextUtils.equals(resId, getRoomId())) {
                return;
            }
        }

        if (!TextUtils.equals(groupId, imRoomId)) {
            return;
        }

        // Each message that passes reaches the listener twice: first as a normal message, then as
        // a group message.
        if(listener!=null) listener.onNormalMessage(data);
        if(listener!=null) listener.onGroupMessage2(data);
    }

    /**
     * Set in the constructor and possibly null; every notification checks it first.
     */
    private MessageListener listener;

    public interface MessageListener {
        void onError2(int code,String errInfo);

        void onNormalMessage(EltaLixMessageBasic msg);

        void onReady();

        void onC2CMessage2(EltaLixMessageBasic msg);


        void onGroupMessage2(EltaLixMessageBasic msg);
    }

}
