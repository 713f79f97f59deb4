// Stands in for the Tencent IM SDK (com.tencent.imsdk.v2, V2TIM): an in-process IM service.
// Login keeps the user, joined groups are kept, sent messages are kept in order; a group message
// reaches this client only when the app's server stand-in hands one to a joined group
// (deliverGroupTextMessage). Callbacks come on the main looper.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final int ERR_SDK_NOT_INITIALIZED = 6013;
    private static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    private static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSimpleMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    private final Set<String> joinedGroups = new LinkedHashSet<>();
    private final List<V2TIMMessage> sentMessages = new ArrayList<>();
    private boolean initialized;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    /**
     * Ignores the app id and the config, so the log level and log listener are never used, and
     * always returns true, whereas the SDK refuses an invalid app id.
     */
    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        initialized = true;
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !msgListeners.contains(listener)) {
            msgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) {
            groupListeners.add(listener);
        }
    }

    public synchronized int getLoginStatus() {
        return loginStatus;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    /**
     * Any non-empty user sig is accepted, whereas the service checks the sig and fails the login
     * for a bad or expired one.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (this) {
            if (!initialized || TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
                int code = initialized ? ERR_INVALID_PARAMETERS : ERR_SDK_NOT_INITIALIZED;
                post(() -> callback.onError(code, "login refused"));
                return;
            }
            loginStatus = V2TIM_STATUS_LOGINING;
        }
        post(() -> {
            for (V2TIMSDKListener listener : sdkListeners) {
                listener.onConnecting();
            }
            synchronized (this) {
                loginUser = userID;
                loginStatus = V2TIM_STATUS_LOGINED;
            }
            for (V2TIMSDKListener listener : sdkListeners) {
                listener.onConnectSuccess();
            }
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
            loginStatus = V2TIM_STATUS_LOGOUT;
            joinedGroups.clear();
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    /**
     * Any non-empty group id is joined whether or not such a group exists, whereas the service
     * refuses an unknown group.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        int error = check(groupID);
        if (error == 0) {
            synchronized (this) {
                joinedGroups.add(groupID);
            }
        }
        reply(callback, error);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        int error = check(groupID);
        if (error == 0) {
            synchronized (this) {
                joinedGroups.remove(groupID);
            }
        }
        reply(callback, error);
    }

    /**
     * The IM service's side: a text message another member (or the app's server) sent to a group
     * reaches this client's message listeners if this client has joined that group.
     */
    public void deliverGroupTextMessage(String groupID, String senderID, String text) {
        synchronized (this) {
            if (!joinedGroups.contains(groupID)) {
                return;
            }
        }
        String msgID = UUID.randomUUID().toString();
        post(() -> {
            for (V2TIMSimpleMsgListener listener : msgListeners) {
                listener.onRecvGroupTextMessage(msgID, groupID, new V2TIMGroupMemberInfo(senderID), text);
            }
        });
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(text, userID, null, callback);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority,
                                       V2TIMValueCallback<V2TIMMessage> callback) {
        return send(text, null, groupID, callback);
    }

    /**
     * A group send succeeds even when this client has not joined the group, and the message is
     * only kept in memory. It is never delivered to other members or to the user, as the service
     * would do.
     */
    private String send(String text, String userID, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        String msgID = UUID.randomUUID().toString();
        int error = check(userID != null ? userID : groupID);
        V2TIMMessage message = null;
        if (error == 0) {
            synchronized (this) {
                message = new V2TIMMessage(msgID, loginUser, userID, groupID, text);
                sentMessages.add(message);
            }
        }
        final V2TIMMessage sent = message;
        final int code = error;
        if (callback != null) {
            post(() -> {
                if (code == 0) {
                    callback.onSuccess(sent);
                } else {
                    callback.onError(code, "send refused");
                }
            });
        }
        return msgID;
    }

    private synchronized int check(String target) {
        if (!initialized) {
            return ERR_SDK_NOT_INITIALIZED;
        }
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            return ERR_SDK_NOT_LOGGED_IN;
        }
        return TextUtils.isEmpty(target) ? ERR_INVALID_PARAMETERS : 0;
    }

    private void reply(V2TIMCallback callback, int error) {
        if (callback == null) {
            return;
        }
        post(() -> {
            if (error == 0) {
                callback.onSuccess();
            } else {
                callback.onError(error, "refused");
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
