/*
 * Wraps the IM SDK for the app. It initialises the SDK once, logs the current account in with a
 * signature fetched through TimSigCache, joins and quits groups, sends one-to-one and group
 * messages, and passes incoming text and group events to registered ImMessageListener objects.
 * AccountListener events set the user id and start a login or logout. Each login wrapper is held
 * by both the reused LoginCallback and SdkListener2, so a caller hears either the SDK login result
 * or a connect failure. Registered listeners and the callbacks inside ImCallbackWrapper are held
 * through weak references, and group and send calls are posted to the main thread through one
 * shared Handler.
 */
package app.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import account.AccountManager;
import app.common.AppContextHolder;
import app.common.GsonHolder;
import app.common.NetworkUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import api.live.LiveApi;
import api.live.MessageFactory;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.chat.entity.post.ChatCheckPost;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageRoute;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMLogListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.account.AccountListener;
import app.account.UserInfo2;

import app.callback.HttpCallback2;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton that also receives account events; selfUserId, userSig and the SDK login state are
 * read both by the inner listener classes and by the account callbacks at the end.
 */
public class ImManager implements AccountListener {
    /**
     * Created on the first getInstance call; creating it also initialises the SDK.
     */
    private static ImManager instance;
    private V2TIMSDKConfig v2TIMSDKConfig;
    private Context context;
    /**
     * Read from TimSigCache.getAppId() in the constructor, before initSdk passes it to the SDK.
     */
    private int sdkAppId = 0;
    /**
     * Set only when initSDK returns true; while false, isLoggedIn and isLoggingIn return false
     * without asking the SDK, and loginWithCache fails with -666.
     */
    private boolean hasInited = false;
    /**
     * These three are created and registered with the SDK only when initialisation succeeds;
     * otherwise they stay null.
     */
    private SdkListener2 sdkListener;
    private SimpleMsgListener simpleMsgListener;
    private GroupEventListener groupEventListener;
    /**
     * Built before initSdk because the SDK listeners call into it.
     */
    private GroupListenerRegistry groupListenerRegistry;
    /**
     * Login user id: taken from AccountManager at construction and replaced by onAccountSwitch,
     * onUserActivate and onUserLogin.
     */
    private String selfUserId;
    /**
     * Last signature returned by the fetch in loginWithCache; it is stored even when the existing
     * session is kept.
     */
    private String userSig;
    /**
     * Groups recorded after a join succeeds and removed after a quit; addGroupId rejects empty ids
     * and duplicates.
     */
    private List<String> groupIds;
    /**
     * Main-looper handler shared by every posted task; releaseListener clears all of its pending
     * posts at once.
     */
    private Handler mHandler;
    /**
     * Created on the first server-routed group send and nulled by releaseListener, so the next
     * such send builds it again.
     */
    private LiveApi chatCheckService;
    /**
     * A single LoginCallback, created by the first loginInternal call and reused afterwards; it
     * empties its list after each result.
     */
    private LoginCallback loginCallback;
    TimSigCache timSigCache;

    /**
     * Result callback for login, join, quit and send; onSuccess usually gets no arguments, but a
     * NO_ROUTE group send passes one string.
     */
    public interface ImCallback {
        void onSuccess(Object... obj);

        void onError(int code, String reason);
    }

    /**
     * Holds the wrapped callback weakly and reports failures while the network is connected.
     */
    public static abstract class ImCallbackWrapper implements ImCallback {
        /**
         * Null when the wrapper is built with a null callback, so the wrapper counts as gone from
         * the start; otherwise the callback can be collected, after which results are dropped.
         */
        WeakReference<ImCallback> callbackWeakReference;

        public ImCallbackWrapper(ImCallback callback) {
            if (callback != null) {
                callbackWeakReference = new WeakReference<>(callback);
            }
        }

        public ImCallback getCallback() {
            return callbackWeakReference != null ? callbackWeakReference.get() : null;
        }

        boolean isCallbackGone() {
            return callbackWeakReference == null || callbackWeakReference.get() == null;
        }

        @Override
        public void onSuccess(Object... obj) {
            if (!isCallbackGone()) {
                getCallback().onSuccess(obj);
            }
        }

        @Override
        public void onError(int code, String reason) {
            if (!isCallbackGone()) {
                getCallback().onError(code, reason);
            }
            // The caller is told first. The error is then reported only while the network is
            // connected, carrying the code, whether the callback is gone, connectivity and the
            // reason.
            if (NetworkUtils.isNetworkConnected()) {
                DebugLog.reportError("10000", getTag() + "失败", MessageFormat.format("[{0}][{1}][{2}][{3}]", code, isCallbackGone(), NetworkUtils.isNetworkConnected(), reason));
            }

        }

        /**
         * Subclasses override this to label their error reports, as the signature fetch and the
         * login step do.
         */
        public String getTag() {
            return "im";
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main thread the task runs inline; from any other thread it is posted and runs
        // later in post order, and it is lost if releaseListener clears the handler first.
        if (Looper.myLooper() != context.getMainLooper()) {
            if (mHandler != null) {
                mHandler.post(runnable);
            }
        } else {
            runnable.run();
        }
    }

    /**
     * Dismissal and recycling of a group both reach listeners as onGroupDestroyed, on the main
     * thread.
     */
    private class GroupEventListener extends V2TIMGroupListener {
        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            groupListenerRegistry.notifyGroupDismissed(groupID);
        }

        @Override
        public void onGroupRecycled(String groupID, V2TIMGroupMemberInfo opUser) {
            groupListenerRegistry.notifyGroupDismissed(groupID);
        }
    }

    /**
     * Incoming text has &quot; entities turned back into quotes before dispatch; one-to-one
     * messages are dispatched with a null group id and c2c set to true.
     */
    private class SimpleMsgListener extends V2TIMSimpleMsgListener {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            String result = unescapeQuotes(text);
            DebugLog.logWtfTagged("imaccount", result);
            if (groupListenerRegistry != null) {
                groupListenerRegistry.dispatchMessage(null, true, result);
            }
        }

        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            String result = unescapeQuotes(text);
            DebugLog.logWtfTagged("imaccount", result);
            if (groupListenerRegistry != null) {
                groupListenerRegistry.dispatchMessage(groupID, false, result);
            }
        }
    }

    /**
     * Keeps listeners through weak references, so registering alone does not keep a listener
     * reachable. Adding the same listener twice creates two entries and two deliveries;
     * removeListener removes both.
     */
    private class GroupListenerRegistry {
        private List<WeakReference<ImMessageListener>> listeners;

        public GroupListenerRegistry() {
            listeners = new ArrayList<>();
        }

        public void addListener(ImMessageListener msgCallback) {
            listeners.add(new WeakReference<>(msgCallback));
        }

        public void clearListeners() {
            listeners.clear();
        }

        public void logInfo(String msg) {
            DebugLog.reportError("imaccount", "IMAccout", msg);
        }

        public void notifyForceOffline() {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Iterates a copy so callbacks may add or remove listeners; entries whose
                    // referent has been collected are skipped here, not removed.
                    for (WeakReference<ImMessageListener> listener : new ArrayList<>(listeners)) {
                        if (listener != null && listener.get() != null) {
                            ImMessageListener msgCallback = listener.get();
                            if (msgCallback != null) {
                                msgCallback.onForceOffline();
                            }
                        }
                    }
                }
            });
        }

        public void notifyGroupDismissed(String groupId) {
            runOnMainThread(() -> notifyGroupDestroyed(groupId));
        }

        /**
         * Called only from notifyGroupDismissed, so it runs on the main thread.
         */
        private void notifyGroupDestroyed(String groupID) {
            for (WeakReference<ImMessageListener> listener : new ArrayList<>(listeners)) {
                if (listener != null && listener.get() != null) {
                    ImMessageListener msgCallback = listener.get();
                    if (msgCallback != null) {
                        msgCallback.onGroupDestroyed(groupID);
                    }
                }
            }
        }

        /**
         * Unlike the notify methods, this runs on whatever thread the SDK delivers the message on.
         * Each listener parses the text with its own factory, so every listener gets its own
         * message object; a listener whose factory is null receives nothing.
         */
        public void dispatchMessage(String groupId, boolean c2c, String keyTypeMap) {
            // Over a copy: a listener may leave (removeListener) while it handles the message.
            for (WeakReference<ImMessageListener> listener : new ArrayList<>(listeners)) {
                if (listener != null && listener.get() != null) {
                    ImMessageListener msgCallback = listener.get();
                    if (msgCallback != null) {
                        MessageFactory protocolMessageFactory = msgCallback.getIProtocolMessageFactory();
                        if (protocolMessageFactory != null) {
                            EltaLixMessageBasic message = protocolMessageFactory.createMessage(keyTypeMap);
                            if (c2c) {
                                msgCallback.onC2CMessage(message);
                            } else {
                                msgCallback.onGroupMessage(groupId, message);
                            }
                        }
                    }
                }
            }
        }

        public void removeListener(ImMessageListener imMessageListener) {
            Iterator<WeakReference<ImMessageListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<ImMessageListener> listener = iterator.next();
                // Also drops entries whose referent has been collected, which keeps dead
                // references from piling up.
                if (listener != null && (listener.get() == null || imMessageListener == listener.get())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Receives SDK connection and session events. pendingCallbacks holds login wrappers that are
     * still waiting: they get an error if the connection fails before login, and
     * LoginCallback.onSuccess removes them once login succeeds.
     */
    private class SdkListener2 extends V2TIMSDKListener {
        private List<ImCallbackWrapper> pendingCallbacks = new ArrayList<>();
        /**
         * Start of the current connect attempt in milliseconds; set by loginInternal and again
         * after each connect failure.
         */
        private long loginStartTime = 0;

        public SdkListener2(long currentTimeMillis) {
            this.loginStartTime = currentTimeMillis;
        }

        public void reset() {
            this.loginStartTime = 0;
            this.pendingCallbacks.clear();
        }

        public void addPendingCallback(ImCallbackWrapper callback) {
            if (!pendingCallbacks.contains(callback)) {
                pendingCallbacks.add(callback);
            }
        }

        public void setLoginStartTime(long startTime) {
            this.loginStartTime = startTime;
        }

        @Override
        public void onConnecting() {
            //SDK开始连接
        }

        @Override
        public void onConnectSuccess() {
            //SDK连接成功
            long loginEndTime = System.currentTimeMillis();
            // Example: a start at 1000 ms and a success at 3500 ms log 2.5 seconds.
            double totalSec = (loginEndTime - loginStartTime) / 1000.0;
            groupListenerRegistry.logInfo(MessageFormat.format("IM链接：耗时{0}秒", totalSec));
        }

        @Override
        public void onConnectFailed(int code, String error) {
            //SDK连接失败
            loginStartTime = System.currentTimeMillis();
            groupListenerRegistry.logInfo(MessageFormat.format("IM链接：失去链接 原因{0} 错误码{1}", error, code));
            // Resetting the clock above makes the next onConnectSuccess measure from this failure.
            // Waiting callbacks are failed only while the SDK is not logged in, and the list is
            // then emptied so each callback hears once.
            if (!isLoggedIn()) {
                if (pendingCallbacks != null) {
                    for (ImCallbackWrapper callbackWrapper : pendingCallbacks) {
                        if (callbackWrapper != null) {
                            // Marks the error as a connect failure: SDK code -2 or 2 both become
                            // 100002, which keeps it apart from LoginCallback's 10000 offset.
                            int errorCode = Math.abs(code) + 100000;
                            callbackWrapper.onError(errorCode, error);
                        }
                    }
                    pendingCallbacks.clear();
                }
            }
        }

        @Override
        public void onKickedOffline() {
            //当前用户被踢下线，请您根据业务需求弹窗提示用户强制下线了
            logout2(null);
            // The SDK session is ended first; listeners then get onForceOffline on the main
            // thread.
            groupListenerRegistry.logInfo("IMUserStatusListenener--onForceOffline");
            groupListenerRegistry.notifyForceOffline();
        }

        @Override
        public void onUserSigExpired() {
            //UserSig已经过期，请您重新生成
            groupListenerRegistry.logInfo("IMUserStatusListenener--onUserSigExpired");
            // Clears the cached signature, then logs in again with force false, so fetchSig
            // receives true as its second argument; the toast is shown on the main thread.
            timSigCache.clearCache();
            loginWithCache(null, false);
            runOnMainThread(() -> showUserSigExpiredToast());

        }

        @Override
        public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
            //当前用户的资料在其他设备上发生了变更，您可以在这个回调里获取最新的用户资料{@link V2TIMUserFullInfo}。
        }

        private void showUserSigExpiredToast() {
            ToastUtils.showShort("IM用户凭证过期，正在重新登录");
        }
    }

    /**
     * SDK login callback shared by every login in flight. Each loginInternal call adds its
     * wrapper, one SDK result goes to all of them, and then the list is emptied.
     */
    private class LoginCallback implements V2TIMCallback {
        /**
         * Set again in loginInternal whenever a new SDK login starts, so the logged duration
         * covers that attempt.
         */
        private long loginStartTime = 0;
        private final List<ImCallbackWrapper> pendingCallbacks = new ArrayList<>();

        public LoginCallback(long currentTimeMillis, ImCallbackWrapper loginCallback) {
            this.loginStartTime = currentTimeMillis;
            // contains uses equals, which ImCallbackWrapper does not override, so only the very
            // same wrapper object is skipped.
            if (!pendingCallbacks.contains(loginCallback)) {
                pendingCallbacks.add(loginCallback);
            }
        }

        public void addCallback(ImCallbackWrapper callback) {
            if (!pendingCallbacks.contains(callback)) {
                pendingCallbacks.add(callback);
            }
        }

        public void reset() {
            this.loginStartTime = 0;
            this.pendingCallbacks.clear();
        }

        public void onError(int code, String error) {
            DebugLog.logDebugFormat("imaccount", "IM登录：IMMessageLoginCallback--onError", code, error);
            for (ImCallbackWrapper callbackWrapper : pendingCallbacks) {
                if (callbackWrapper != null) {
                    // Example: SDK code 6206 or -6206 reaches callers as 16206.
                    int errorCode = Math.abs(code) + 10000;
                    callbackWrapper.onError(errorCode, error);
                }
            }
            pendingCallbacks.clear();
        }

        public void onSuccess() {
            DebugLog.logDebugFormat("imaccount", MessageFormat.format("IM登录：IMMessageLoginCallback--onSuccess coast time:{0}", (System.currentTimeMillis() - loginStartTime)));
            for (ImCallbackWrapper callbackWrapper : pendingCallbacks) {
                if (callbackWrapper != null) {
                    callbackWrapper.onSuccess();
                }
            }
            if (sdkListener != null) {
                // loginInternal added the same wrappers to the SDK listener; removing them there
                // stops a later connect failure from sending an error to callers already told of
                // success.
                sdkListener.pendingCallbacks.removeAll(pendingCallbacks);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Creates the single instance on the first call and returns it afterwards.
     */
    public static ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    /**
     * Order matters: context and sdkAppId must be set before initSdk uses them, and the registry
     * must exist before the SDK listeners can call it.
     */
    private ImManager() {
        this.context = AppContextHolder.getInstance().getContext();
        this.selfUserId = AccountManager.getInstance().getUid2();
        this.mHandler = new Handler(Looper.getMainLooper());
        groupListenerRegistry = new GroupListenerRegistry();
        timSigCache = new TimSigCache();
        this.sdkAppId = TimSigCache.getAppId();
        initSdk();
    }

    private void initSdk() {
        groupIds = new ArrayList<>();
        v2TIMSDKConfig = new V2TIMSDKConfig();
        // Debug-level SDK logging on dev devices, error level otherwise.
        v2TIMSDKConfig.setLogLevel(Config.IS_DEV_DEVICE ? V2TIMSDKConfig.V2TIM_LOG_DEBUG : V2TIMSDKConfig.V2TIM_LOG_ERROR);
        // The log listener only calls the base implementation.
        v2TIMSDKConfig.setLogListener(new V2TIMLogListener() {
            @Override
            public void onLog(int logLevel, String logContent) {
                super.onLog(logLevel, logContent);
            }
        });
        // On failure no listener is registered and hasInited stays false, so later logins fail
        // fast.
        boolean result = V2TIMManager.getInstance().initSDK(context, sdkAppId, v2TIMSDKConfig);
        if (result) {
            sdkListener = new SdkListener2(System.currentTimeMillis());
            simpleMsgListener = new SimpleMsgListener();
            groupEventListener = new GroupEventListener();
            V2TIMManager.getInstance().addIMSDKListener(sdkListener);
            V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
            V2TIMManager.getInstance().addGroupListener(groupEventListener);
            hasInited = true;
        } else {
            DebugLog.reportError("10000", "初始化失败", "初始化失败");
        }
    }

    /**
     * Registration is weak: the caller must keep its own reference, or messages stop once the
     * listener is collected.
     */
    public void addListener(ImMessageListener listener) {
        groupListenerRegistry.addListener(listener);
    }

    public void addGroupId(String groupid) {
        if (!TextUtils.isEmpty(groupid) && groupIds != null && !groupIds.contains(groupid)) {
            groupIds.add(groupid);
        }
    }

    public String getSelfUserId() {
        return this.selfUserId;
    }

    public String getUserSig() {
        return this.userSig;
    }

    /**
     * Before a successful initialisation this returns false without querying the SDK.
     */
    public boolean isLoggedIn() {
        return hasInited && (V2TIMManager.V2TIM_STATUS_LOGINED == V2TIMManager.getInstance().getLoginStatus());
    }

    /**
     * When logged in, the join runs on the main thread through JoinGroupTask; otherwise the
     * callback gets -1 at once and the failure is reported.
     */
    public void joinGroup(String groupId, ImCallback joinCallback) {
        if (isLoggedIn()) {
            Runnable runnable = new JoinGroupTask(this, groupId, joinCallback);
            runOnMainThread(runnable);
        } else {
            groupListenerRegistry.logInfo("[jionGroup] IM 没有初始化");
            if (joinCallback != null) {
                joinCallback.onError(-1, "IM 没有初始化");
            }
            DebugLog.reportError("10000", "进群失败" + groupId, "IM没有初始化");
        }
    }

    /**
     * A forced login: an existing session for the same user is kept only when the signature came
     * from the cache.
     */
    public void login2(ImCallback loginCallback) {
        loginWithCache(loginCallback, true);
    }

    /**
     * Fetches a signature for selfUserId and then logs in with it; force is passed negated as
     * fetchSig's second argument. A missing SDK or an empty user id ends with -666 before any
     * fetch.
     */
    public void loginWithCache(ImCallback loginCallback, boolean force) {
        if (!hasInited) {
            if (loginCallback != null) {
                loginCallback.onError(-666, "im sdk没有初始化成，请重启APP重试");
            }
            DebugLog.reportError("10000", "登录失败", "SDK没有初始化");
            return;
        }
        if (TextUtils.isEmpty(selfUserId)) {
            if (loginCallback != null) {
                loginCallback.onError(-666, "当前用户没有登录,请重新登录账户");
            }
            DebugLog.reportError("10000", "登录失败", "用户没登录Acme账号");
            return;
        }
        timSigCache.fetchSig(selfUserId, !force, new ImCallbackWrapper(loginCallback) {
            @Override
            public void onError(int code, String reason) {
                // Any fetch failure reaches the caller as -1 with a fixed message. The original
                // code and reason are not passed on, and the report is tagged by getTag below.
                super.onError(-1, "参数缺失,user_sign获取失败");
            }

            @Override
            public void onSuccess(Object... obj) {
                // The fetch result must hold a Boolean telling whether it came from the cache,
                // then the signature string.
                boolean isCache = (boolean) obj[0];
                String sign = (String) obj[1];
                userSig = sign;
                DebugLog.logDebugFormat("imaccount", "useCache:" + force, "isTokenCache:" + isCache, "mLoginSuccess:" + isLoggedIn());
                if (isLoggedIn()) {
                    String loginUser = V2TIMManager.getInstance().getLoginUser();
                    DebugLog.logDebugFormat("imaccount", "loginUser:" + loginUser, "mSelfUserID:" + selfUserId);
                    // Example: already logged in as the same user, force true, cached signature:
                    // the session is kept and the caller gets onSuccess with no arguments. Any
                    // other combination logs out and logs in again.
                    if (isCache && force && TextUtils.equals(loginUser, selfUserId)) {
                        DebugLog.logDebugFormat("imaccount", "IM登录：不需要重复登录，当前用户ID:" + loginUser + " 已经登录");
                        super.onSuccess();
                        return;
                    }
                    // logout2 does not wait for the logout result before loginWithSig starts.
                    logout2(null);
                }
                // loginWithSig re-wraps only the caller's callback taken from this wrapper, so
                // login errors keep their own codes instead of this wrapper's -1.
                loginWithSig(sign, this);
            }

            @Override
            public String getTag() {
                return "获取SIGN";
            }
        }
        );
    }

    /**
     * Synchronized on the manager, so for each call the create-or-add of the shared LoginCallback
     * and the status check run as one step.
     */
    private synchronized void loginInternal(String uid, String sign, ImCallbackWrapper loginCallback) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sign)) {
            if (loginCallback != null) {
                // The signature appears in the message only when it is empty; a non-empty one is
                // shown as ***.
                loginCallback.onError(-2, "UserId:" + uid + " userSig:" + (TextUtils.isEmpty(sign) ? sign : "***"));
            }
            return;
        }
        DebugLog.logVerboseFormat("imaccount", "start login: userId = " + uid + " userSign=" + "***");
        long startTime = System.currentTimeMillis();
        // The wrapper goes to both the SDK listener and LoginCallback, so it hears either a
        // connect failure or the login result.
        sdkListener.setLoginStartTime(System.currentTimeMillis());
        sdkListener.addPendingCallback(loginCallback);
        if (this.loginCallback == null) {
            this.loginCallback = new LoginCallback(startTime, loginCallback);
        } else {
            this.loginCallback.addCallback(loginCallback);
        }
        // While a login is in progress the callback only joins the pending ones
        if (!isLoggingIn()) {
            // The clock is moved only when a new SDK login actually starts.
            this.loginCallback.loginStartTime = startTime;
            V2TIMManager.getInstance().login(uid, sign, this.loginCallback);
        }
    }

    private boolean isLoggingIn() {
        return hasInited && (V2TIMManager.V2TIM_STATUS_LOGINING == V2TIMManager.getInstance().getLoginStatus());
    }

    /**
     * Puts the callback held by loginCallback into a new wrapper tagged for the login step; the
     * overrides on loginCallback itself are bypassed.
     */
    public void loginWithSig(String sign, @NonNull ImCallbackWrapper loginCallback) {
        DebugLog.logDebugFormat("imaccount", "login status isloging:" + isLoggingIn(), "callBackWrapper:"
                + loginCallback.toString());
        loginInternal(selfUserId, sign, new ImCallbackWrapper(loginCallback.getCallback()) {
            @Override
            public void onError(int code, String reason) {
                DebugLog.logDebugFormat("imaccount", "login result: error", code, reason);
                super.onError(code, reason);
            }

            @Override
            public void onSuccess(Object... obj) {
                DebugLog.logDebugFormat("imaccount", "login result: success");
                super.onSuccess(obj);
            }

            @Override
            public String getTag() {
                return "登录";
            }
        });
    }

    /**
     * Does nothing, and never calls logoutCallback, when the SDK is already logged out; callers
     * that need a follow-up, such as onAccountSwitch, check the status first.
     */
    public void logout2(ImCallback logoutCallback) {
        if (V2TIMManager.V2TIM_STATUS_LOGOUT == V2TIMManager.getInstance().getLoginStatus()) {
            return;
        }
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (logoutCallback != null) {
                    logoutCallback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String reason) {
                if (logoutCallback != null) {
                    logoutCallback.onError(code, reason);
                } else {
                    // With no callback, the failure is only reported.
                    DebugLog.reportError("10000", "登出失败", MessageFormat.format("error_code:{0};error_msg:{1}", code, reason));
                }
            }
        });
    }

    /**
     * The caller's callback is wrapped, so it is held weakly and errors are reported while online.
     * A null callback still yields a wrapper, which QuitGroupCallback calls without a null check.
     */
    public void quitGroup(String groupId, ImCallback quitCallback) {
        if (isLoggedIn()) {
            Runnable runnable = new QuitGroupTask(this, groupId, new ImCallbackWrapper(quitCallback) {
                @Override
                public String getTag() {
                    return "退出登录";
                }
            });
            // Posted to the main thread when possible, otherwise run directly
            if (Looper.myLooper() != context.getMainLooper() && mHandler != null) {
                mHandler.post(runnable);
            } else {
                runnable.run();
            }
        } else if (quitCallback != null) {
            groupListenerRegistry.logInfo("[quitGroup] IM 没有初始化");
            quitCallback.onError(-1, "IM 没有登录");
        } else {
            groupListenerRegistry.logInfo("[quitGroup] IM 没有初始化");
        }
    }

    public void removeGroupId(String groupId) {
        if (!TextUtils.isEmpty(groupId) && groupIds != null) {
            groupIds.remove(groupId);
        }
    }

    /**
     * Serialises the message to JSON with Gson on the main thread and sends it as text to UId. An
     * empty result or a serialisation exception fails with -1 before anything is sent.
     */
    public <T extends EltaLixMessageBasic> void sendC2CMessage(@NonNull String UId, @NonNull T message, ImCallback callback) {
        if (isLoggedIn()) {
            runOnMainThread(new Runnable() {
                public void run() {
                    String data;
                    try {
                        data = GsonHolder.getGson().toJson(message);
                        if (TextUtils.isEmpty(data)) {
                            DebugLog.logDebugFormat("imaccount", MessageFormat.format("[sendC2CMessage] 发送C2C TO_UID:{0}消息，消息为空", UId));
                            if (callback != null) {
                                callback.onError(-1, "[ERROR]不发送空消息");
                            }
                            return;
                        }
                        DebugLog.logWtfTagged("imaccount", data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logDebugFormat("imaccount", MessageFormat.format("[sendC2CMessage] 发送C2C TO_UID:{0}消息失败，组包异常", UId));
                        if (callback != null) {
                            callback.onError(-1, "[Exception]发送CC消息失败");
                        }
                        return;
                    }
                    V2TIMManager.getInstance().sendC2CTextMessage(data, UId, new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            DebugLog.logDebugFormat("imaccount", "[sendC2CMessage] 发送C2C消息成功");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onError(int code, String reason) {
                            DebugLog.logDebugFormat("imaccount", MessageFormat.format("[sendC2CMessage] 发送C2C TO_UID:{0}消息失败 原因：{1} 错误码:{2}", UId, reason, code));
                            if (callback != null) {
                                callback.onError(code, reason);
                            }
                        }

                    });
                }
            });
        } else {
            groupListenerRegistry.logInfo("[sendGroupMessage] IM 没有初始化");
            if (callback != null) {
                callback.onError(-1, "IM 没有初始化");
            }
        }

    }

    /**
     * 发送群组消息
     */
    public <T extends EltaLixMessageBasic> void sendGroupMessage(@NonNull String groupId,
                                                                @NonNull T message, ImCallback callback) {
        if (isLoggedIn()) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The message's route picks the path: NO_ROUTE succeeds at once without
                    // sending, the server route posts the JSON for review over HTTP, and the SDK
                    // route sends it as group text with the message's priority. A route matching
                    // none of the three gets no callback.
                    if (MessageRoute.NO_ROUTE == message.getMessageRoute()) {
                        if (callback != null) {
                            // Here the caller receives one descriptive string instead of no
                            // arguments.
                            callback.onSuccess("[sendGroupMessage] 假装发送群消息成功");
                        }
                    } else if (MessageRoute.ELTALIX_SERVER_ROUTE == message.getMessageRoute()) {
                        // The HTTP service is built on first use and kept until releaseListener.
                        if (chatCheckService == null) {
                            chatCheckService = HttpRestManager.getInstance().createService(LiveApi.class);
                        }
                        ChatCheckPost chatCheckPost = new ChatCheckPost();
                        chatCheckPost.setChatroom_id(groupId);
                        String data = GsonHolder.getGson().toJson(message);
                        DebugLog.logWtfTagged("imaccount", data);
                        chatCheckPost.setContent(data);
                        // On this route only the HTTP result decides the callback; nothing goes
                        // through the SDK.
                        HttpResultMerger.subscribeWithCallback(chatCheckService.pushReviewMessage(chatCheckPost), new HttpCallback2<EmptNetData>() {
                            @Override
                            public void onSuccess(int code, EmptNetData data) {
                                DebugLog.logDebugFormat("imaccount", "Acme Server [sendGroupMessage] 发送群消息成功");
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }

                            @Override
                            public void onFail(int code, Throwable e) {
                                // Without a throwable, callers get a fixed unknown-error text
                                // along with the HTTP code.
                                String errorMsg = "unkonwn error";
                                if (e != null) {
                                    errorMsg = e.toString();
                                }
                                DebugLog.logDebugFormat("imaccount", MessageFormat.format("Acme Server [sendGroupMessage] 发送群 ID{0}消息失败，原因:{1} 错误码:{2}", groupId, errorMsg, code));
                                if (callback != null) {
                                    callback.onError(code, errorMsg);
                                }
                            }
                        });
                    } else if (MessageRoute.TENCENT_SERVER_ROUTE == message.getMessageRoute()) {
                        String data;
                        try {
                            data = GsonHolder.getGson().toJson(message);
                            if (TextUtils.isEmpty(data)) {
                                DebugLog.logDebugFormat("imaccount", MessageFormat.format("[sendGroupMessage] 发送群 ID={0}消息，消息为空", groupId));
                                if (callback != null) {
                                    callback.onError(-1, "[ERROR]不发送空消息");
                                }
                                return;
                            }
                            DebugLog.logWtfTagged("imaccount", data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.logDebugFormat("imaccount", MessageFormat.format("[sendGroupMessage] 发送群 ID{0}消息失败，组包异常", groupId));
                            if (callback != null) {
                                callback.onError(-1, "[ERROR]发送群消息失败");
                            }
                            return;
                        }
                        V2TIMManager.getInstance().sendGroupTextMessage(data, groupId, message.getMsgPriority(), new V2TIMValueCallback<V2TIMMessage>() {
                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {
                                DebugLog.logDebugFormat("imaccount", "[sendGroupMessage] 发送群消息成功");
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }

                            @Override
                            public void onError(int code, String reason) {
                                DebugLog.logDebugFormat("imaccount", MessageFormat.format("[sendGroupMessage] 发送群 ID{0}消息失败 原因：{1} 错误码:{2}", groupId, reason, code));
                                if (callback != null) {
                                    callback.onError(code, reason);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            groupListenerRegistry.logInfo("[sendGroupMessage] IM 没有初始化");
            if (callback != null) {
                callback.onError(-1, "IM 没有初始化");
            }
        }

    }

    public void removeListener(ImMessageListener listener) {
        groupListenerRegistry.removeListener(listener);
    }

    /**
     * Besides removing the listener, this drops the HTTP service and clears every pending post on
     * the shared handler, including joins, quits and sends queued by other callers.
     */
    public void releaseListener(ImMessageListener listener) {
        removeListener(listener);
        chatCheckService = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Example: {&quot;a&quot;:1} becomes {"a":1}. replaceAll takes a regex, but &quot; contains no
     * special characters.
     */
    private String unescapeQuotes(String msg) {
        String ret = msg;
        // msg must be non-null, since contains throws otherwise; the check skips the regex when no
        // entity is present.
        if (msg.contains("&quot;")) {
            ret = msg.replaceAll("&quot;", "\"");
        }
        return ret;
    }

    /**
     * Ends the SDK session and drops all listeners and waiting login callbacks, so none of them
     * hears the results of later logins; selfUserId is left unchanged.
     */
    @Override
    public void onLogout() {
        logout2(null);
        if (groupListenerRegistry != null) {
            groupListenerRegistry.clearListeners();
        }

        if (sdkListener != null) {
            sdkListener.reset();
        }
        if (loginCallback != null) {
            loginCallback.reset();
        }
    }

    /**
     * An empty new id is ignored. The old user's sig is cleared. login2 runs from the logout
     * callback, after either success or failure, or at once when the SDK is already logged out.
     */
    @Override
    public void onAccountSwitch(UserInfo2 oldUser, UserInfo2 newUser) {
        if (TextUtils.isEmpty(newUser.getUserId())) return;
        selfUserId = newUser.getUserId();
        timSigCache.clearCache();
        // This status check comes first because logout2 returns without calling back when already
        // logged out, and the login would then never start.
        if (V2TIMManager.V2TIM_STATUS_LOGOUT == V2TIMManager.getInstance().getLoginStatus()) {
            login2(null);
            return;
        }
        logout2(new ImCallback() {
            @Override
            public void onSuccess(Object... obj) {
                login2(null);
            }

            @Override
            public void onError(int code, String reason) {
                login2(null);
            }
        });
    }

    @Override
    public void onUserInfoRefresh(UserInfo2 userInfo) {
        // Only logs when the refreshed id differs; selfUserId is not changed here.
        if (!TextUtils.equals(userInfo.getUserId(), selfUserId)) {
            DebugLog.logDebugFormat("imaccount", "onRefresh but uid changed");
        }
    }

    @Override
    public void onUserActivate(UserInfo2 userInfo) {
        // Unlike onAccountSwitch, there is no empty-id check; an empty id ends in loginWithCache's
        // -666 path, with only a report since the callback is null.
        selfUserId = userInfo.getUserId();
        login2(null);
    }

    @Override
    public void onUserLogin(UserInfo2 userInfo) {
        // Same as onUserActivate: store the id and force a login.
        selfUserId = userInfo.getUserId();

        login2(null);
    }
}
