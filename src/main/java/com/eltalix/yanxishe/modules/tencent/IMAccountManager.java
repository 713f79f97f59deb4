/*
 * Keeps one instant-messaging session, on Tencent's IM SDK, for the app's signed-in user. It
 * starts the SDK once, gets a user signature through IMConfigGetter, logs in and out, joins and
 * quits groups, sends one-to-one and group messages, and passes incoming text and group events to
 * registered listeners. Account lifecycle callbacks set selfUserId and call loginWithCache, which
 * runs loginWithUserSign, then requestUserSig, then login, then loginInternal, and finally the SDK
 * login; LoginCallback sends the one result to every queued CallBackWrapper. Joins and quits
 * record group ids in groupIds through the task callbacks. Sending, joining and quitting all check
 * isLoggedIn first, so a login must complete before they do any work.
 */
package com.eltalix.yanxishe.modules.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.college.user.IAccountLifeCycleListener;
import com.eltalix.college.user.IUser;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.messagelib.IMessageApiService;
import com.eltalix.yanxishe.messagelib.IProtocolMessageFactory;
import com.eltalix.yanxishe.modules.chat.entity.post.ChatCheckPost;
import account.AccountManager;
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

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registered as an account lifecycle listener, so the app's account events drive the IM login; the
 * listener lists and callback queues below belong to this single instance.
 */
public class IMAccountManager implements IAccountLifeCycleListener {

    //*********   private  member property start  ****************
    private static IMAccountManager instance;

    /*# 配置读取器*/
    IMConfigGetter configGetter;

    /* # app id */
    private int sdkAppId = 0;

    /* # 用户 sign */
    private String userSign;

    /* # 是否初始化成功 */
    private boolean sdkReady = false;

    /* # 消息回调监听器 */
    private SimpleMsgListener msgListener;

    /* # 用户状态监听器 */
    private SdkListener sdkListener;

    /* # 上下文 */
    private Context context;

    /* # 主线程handler */
    private Handler mainHandler;

    /* # 登录回调 */
    private LoginCallback loginCallback;

    /* # 当前登陆的用户id */
    private String selfUserId;

    /* # 群监听器 */
    private GroupListener groupListener;

    /* # 群ID列表 */
    private List<String> groupIds;

    /*Sdk config*/
    private V2TIMSDKConfig sdkConfig;

    /* # 消息分发者 */
    private MessageDispatcher dispatcher;
    /**
     * Created the first time a group message takes the app-server route; release() sets it back to
     * null, so the next such send creates it again.
     */
    private IMessageApiService messageApiService;

    //*********   private member property end  ****************

    //*********   property getter/setter  start ****************
    public String getSelfUserId() {
        return selfUserId;
    }

    /**
     * Holds the last signature received in loginWithUserSign; it is null until a signature request
     * has succeeded.
     */
    public String getUserSign() {
        return userSign;
    }

    //*********   property getter/setter  end  ****************

    //*********   constructor start ****************

    private IMAccountManager() {
        // The application context outlives any screen; runOnMainThread and quitGroup compare the
        // current looper with its main looper.
        context = ApplicationContextHolder.getInstance().getApplication();
        // Seeds the user id from the account store, so loginWithCache can work before any
        // lifecycle callback has set it.
        selfUserId = AccountManager.getInstance().getUid2();
        // Bound to the main looper, so tasks posted from other threads run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        dispatcher = new MessageDispatcher();
        configGetter = new IMConfigGetter();
        sdkAppId = IMConfigGetter.getSdkAppId();
        // Runs last because SDK initialization needs context and sdkAppId to be set already.
        initSdk();
    }

    /**
     * Only when initSDK returns true does this create and register the three listeners and set
     * sdkReady; on failure sdkReady stays false, and loginWithUserSign, isLoggedIn and isLoggingIn
     * all treat the SDK as unusable.
     */
    private void initSdk(){
        // Created here so the null guards in addGroupId, removeGroupId and clearGroupIds pass from
        // construction onward.
        groupIds = new ArrayList<>();
        // Sdk 初始化
        sdkConfig = new V2TIMSDKConfig();
        // Debug-level SDK logging on development devices, errors only everywhere else.
        sdkConfig.setLogLevel(Config.IS_DEV_DEVICE? V2TIMSDKConfig.V2TIM_LOG_DEBUG : V2TIMSDKConfig.V2TIM_LOG_ERROR);
        sdkConfig.setLogListener(new V2TIMLogListener() {
            @Override
            public void onLog(int logLevel, String logContent) {
                super.onLog(logLevel, logContent);
            }
        });
        boolean retIMSDK = V2TIMManager.getInstance().initSDK(this.context, sdkAppId, sdkConfig);
        if (retIMSDK) {
            // The start time lets onConnectSuccess report how long the connection took.
            sdkListener = new SdkListener(System.currentTimeMillis());
            msgListener = new SimpleMsgListener();
            groupListener = new GroupListener();

            V2TIMManager.getInstance().addIMSDKListener(sdkListener);
            V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
            V2TIMManager.getInstance().addGroupListener(groupListener);
            sdkReady = true;
            return;
        } else {
            KLog.reportError("10000", "初始化失败", "初始化失败");
            return;
        }
    }

    /**
     * Creates the instance lazily on first call; the constructor runs SDK initialization, so the
     * first caller pays that cost.
     */
    public static IMAccountManager getInstance() {
        if (instance == null) {
            instance = new IMAccountManager();
        }
        return instance;
    }

    //*********   constructor end ****************

    //*********   private method start   ****************

    /**
     * 是否正在登录
     */
    private boolean isLoggingIn() {
        // 2: 正在登录
        return sdkReady && (2 == V2TIMManager.getInstance().getLoginStatus());
    }

    /**
     * 内部登录 直接传id 和 sign 登录
     */
    private synchronized void loginInternal(final String userId, final String userSig, CallBackWrapper callBackWrapper) {
        // An empty id or signature fails at once with code -2; neither the SDK nor the callback
        // lists are touched.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            if (callBackWrapper != null) {
                callBackWrapper.onError(-2, "UserId:" + userId + " userSig:" + userSig);
            }
            return;
        }
        KLog.info("imaccount", "start login: userId = " + userId);

        //是否已经存在登录任务
        final long currentTime = System.currentTimeMillis();
        // Each wrapper goes into both lists: SdkListener can fail it on a connect error before
        // login, and LoginCallback gives it the login result; on success LoginCallback removes its
        // wrappers from SdkListener.
        sdkListener.setStartTime(System.currentTimeMillis());
        sdkListener.addCallback(callBackWrapper);
        // One LoginCallback object is reused across attempts, so concurrent requests share one SDK
        // login. Example: a first call starts the login; a second call made while the status is 2
        // only joins the list and returns, and the single SDK result answers both.
        if (loginCallback == null) {
            loginCallback = new LoginCallback(currentTime, callBackWrapper);
        } else {
            loginCallback.addCallback(callBackWrapper);
        }

        if (isLoggingIn()) { //正在登录
            return;
        }
        // The shared loginCallback goes to the SDK, not the single wrapper, so every queued
        // wrapper is answered.
        V2TIMManager.getInstance().login(userId, userSig, loginCallback);
    }

    /**
     * 退出已加入的群
     */
    private void quitJoinedGroups() {
        // Asks the SDK to quit only when logged in, and passes no result callback; the local list
        // is cleared in both cases, so no old id survives.
        if (isLoggedIn() && groupIds != null) {
            for (String groupId : groupIds) {
                V2TIMManager.getInstance().quitGroup(groupId, null);
            }
        }
        clearGroupIds();
    }

    /**
     * 执行动作到主线程
     */
    private void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread, which keeps the caller's ordering; from any
        // other thread the runnable is posted and runs later.
        if (Looper.myLooper() == context.getMainLooper()) {
            runnable.run();
        } else if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * 转义 &quot;
     */
    private String unescapeQuotes(String content) {
        // Turns every &quot; back into a double quote so the text parses as JSON. For example,
        // {&quot;a&quot;:1} becomes {"a":1}. The pattern has no regex metacharacters.
        if (content.contains("&quot;")) {
            return content.replaceAll("&quot;", "\"");
        }
        return content;
    }

    //*********   private method end   ****************


    //***********     public method start    ************

    /**
     * 用 userSig 登录当前用户，成功后清理已加入的群
     */
    public void login(String userSig, @NonNull CallBackWrapper callback) {
        // The wrapper's toString is logged, so a null callback would throw here, as @NonNull
        // implies.
        KLog.d("imaccount", "login status isloging:" + isLoggingIn(), "callBackWrapper:" + callback.toString());
        // Wraps the caller's underlying Callback rather than the caller's wrapper, so that
        // wrapper's own overrides are bypassed. Only the original listener sees this login result,
        // and failures are reported under this wrapper's action name.
        loginInternal(selfUserId, userSig, new CallBackWrapper(callback.getCallback()) {
            @Override
            public void onError(int module, String errMsg) {
                KLog.d("imaccount", "login result: error", module, errMsg);
                super.onError(module, errMsg);
            }

            @Override
            public void onSuccess(Object... args) {
                // Groups recorded from the previous session are quit before the caller is told of
                // success, so the caller starts with an empty groupIds list.
                quitJoinedGroups();
                KLog.d("imaccount", "login result: success");
                super.onSuccess(args);
            }

            @Override
            public String getActionName() {
                return "登录";
            }
        });
    }

    /**
     * 是否已经登录
     */
    public boolean isLoggedIn() {
        // The sdkReady check means a failed initialization always reads as logged out, whatever
        // the SDK reports.
        return sdkReady && (V2TIMManager.V2TIM_STATUS_LOGINED == V2TIMManager.getInstance().getLoginStatus());
    }

    /**
     * 退出IM登录
     */
    public void logout(final Callback callback) {
        // 3: 已登出
        if (3 == V2TIMManager.getInstance().getLoginStatus()) {
            // Reports success to callback when the status is already logged out.
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // An error goes to the callback when one is given; callers without one, such as onLogout
        // and the re-login paths, only get an error report.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                } else {
                    KLog.reportError("10000", "登出失败", MessageFormat.format("error_code:{0};error_msg:{1}", code, desc));
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 退出群聊
     */
    public void quitGroup(final String groupId, final Callback callback) {
        // When not logged in, this fails with -1 and the SDK is not called.
        if (!isLoggedIn()) {
            dispatcher.log("[quitGroup] IM 没有初始化");
            if (callback != null) {
                callback.onError(-1, "IM 没有登录");
            }
            return;
        }
        // The wrapper holds the callback weakly, so if the caller has been collected the result is
        // dropped but errors are still reported.
        CallBackWrapper callBackWrapper = new CallBackWrapper(callback) {
            @Override
            public String getActionName() {
                return "退出登录";
            }
        };
        Runnable runnable = new QuitGroupTask(this,groupId,callBackWrapper);

        // The same rule as runOnMainThread: post when off the main thread, run inline on it.
        if (Looper.myLooper() != context.getMainLooper() && mainHandler != null) {
            mainHandler.post(runnable);
            return;
        }
        runnable.run();
    }
    /**
     * 释放IM资源
     */
    public void release(IMEltaLixMessageListener listener) {
        // Only detaches one listener and drops the cached API service; the SDK session, login
        // state and group list stay as they are.
        removeMessageListener(listener);
        messageApiService = null;
        if (mainHandler != null) {
            // Removes every pending post, including queued quit, join and send tasks, so their
            // callbacks will not run.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    //*****************  IAccountLifeCycleListener start ******************//



    @Override
    public void onLogout() {
        //退出IM
        logout(null);
        // Listeners and both login callback queues are cleared straight after the logout request,
        // so no queued caller hears a later login result.
        if (dispatcher != null) {
            dispatcher.clearListeners();
        }

        if (sdkListener != null) {
            sdkListener.reset();
        }
        if (loginCallback != null) {
            loginCallback.reset();
        }
    }

    @Override
    public void onAccountSwitched(IUser oldear, IUser newer) {
        // A switch to an empty user id is ignored and the current IM session is kept.
        if (!TextUtils.isEmpty(newer.getUserId())) {
            //切换用户后重新登录IM
            selfUserId = newer.getUserId();
            // The signature cache is cleared first, so the following loginWithCache cannot reuse
            // the previous user's signature.
            configGetter.clearSigCache();
            // Login runs again whether logout succeeds or fails, so a failed logout does not block
            // the new user.
            logout(new Callback() {
                @Override
                public void onError(int i, String s) {
                    loginWithCache(null);
                }

                @Override
                public void onSuccess(Object... objects) {
                    loginWithCache(null);
                }
            });
        }
    }

    @Override
    public void onLogin(IUser newuser) {
        //登录
        selfUserId = newuser.getUserId();
        // No callback is given: the result only shows in logs and error reports.
        loginWithCache(null);
    }

    @Override
    public void onUserInfoRefreshed(IUser newer) {
        // Only logs a mismatch; selfUserId is not changed here.
        if (!TextUtils.equals(newer.getUserId(), selfUserId)) {
            KLog.d("imaccount","onRefresh but uid changed");
        }
    }

    @Override
    public void onUserActivated(IUser newer) {
        // Activation is handled like login: set the id, then log in with the cached signature.
        selfUserId = newer.getUserId();
        loginWithCache(null);
    }

    //*****************  IAccountLifeCycleListener end ******************//
    //************ tencent real action start **************//

    public void addMessageListener(IMEltaLixMessageListener listener) {
        // Listeners are held weakly and are not de-duplicated; a listener added twice gets every
        // message twice until removeMessageListener removes both entries.
        dispatcher.addListener(listener);
    }

    /**
     * Empty ids are ignored, and each id is kept once at most, so joining the same group again
     * adds nothing.
     */
    public void addGroupId(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        if (groupIds == null ) {
            return;
        }

        if (!groupIds.contains(id)) {
            groupIds.add(id);
        }
    }

    public void clearGroupIds() {
        if (groupIds == null) {
            return;
        }
        groupIds.clear();
    }

    public void removeMessageListener(IMEltaLixMessageListener listener) {
        dispatcher.removeListener(listener);
    }

    public void removeGroupId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        if (groupIds == null) {
            return;
        }
        // Removing an id that is not in the list leaves the list unchanged.
        groupIds.remove(groupId);
    }

    public void joinGroup(String groupId, final Callback callback) {
        // When not logged in, this fails with -1 and reports the group id; nothing reaches the
        // SDK.
        if (!isLoggedIn()) {
            dispatcher.log("[jionGroup] IM 没有初始化");
            if (callback != null) {
                callback.onError(-1, "IM 没有初始化");
            }
            KLog.reportError("10000", "进群失败"+groupId, "IM没有初始化");
            return;
        }
        // The join runs on the main thread; JoinGroupCallback records the group in groupIds once
        // it is joined.
        runOnMainThread(new JoinGroupTask(this, groupId, callback));
    }

    public void loginWithCache(final Callback callback) {
        // With useCache true, an already logged-in session for the same user can be reused without
        // a new SDK login.
        loginWithUserSign(callback, true);
    }

    public void loginWithUserSign(final Callback callback, final boolean useCache) {
        // 校验
        if (!sdkReady) {
            if (callback != null) {
                callback.onError(-666, "im sdk没有初始化成，请重启APP重试");
            }
            KLog.reportError("10000", "登录失败", "SDK没有初始化");
            return;
        }
        if (TextUtils.isEmpty(selfUserId)) {
            if (callback != null) {
                callback.onError(-666, "当前用户没有登录,请重新登录账户");
            }
            KLog.reportError("10000", "登录失败", "用户没登录Acme账号");
            return;
        }
        // 获取IM服务器需要的用户 sign
        configGetter.requestUserSig(selfUserId, !useCache, new CallBackWrapper(callback) {
            @Override
            public void onSuccess(Object... args) {
                boolean isTokenCache = (boolean) args[0];
                String userSig = (String) args[1];
                userSign = userSig;
                KLog.d("imaccount","useCache:"+useCache, "isTokenCache:"+isTokenCache, "mLoginSuccess:"+isLoggedIn());
                // Not logged in: log in with the new signature. Logged in: decide below whether
                // the session can be kept.
                if (!isLoggedIn()) {
                    // 登录IM服务器 获取到了userSign就去登IM
                    login(userSig, this);
                } else {
                    //已经登录
                    String loginedId = V2TIMManager.getInstance().getLoginUser();
                    KLog.d("imaccount","loginUser:"+loginedId, "mSelfUserID:"+ selfUserId);
                    // The session is kept only when all three hold. Example: useCache true, the
                    // signature came from the cache, and the SDK user equals selfUserId, so
                    // success is reported without a login. After an account switch the ids differ,
                    // so the old session is logged out and a new login runs.
                    if (isTokenCache && useCache && TextUtils.equals(loginedId, selfUserId)) {
                        //使用缓存且用户id一致 不用IM重登
                        KLog.d("imaccount", "IM登录：不需要重复登录，当前用户ID:"+loginedId +" 已经登录");
                        // Success is forwarded with no arguments in this case.
                        super.onSuccess();
                    } else {
                        // The new login starts right after the logout request, without waiting for
                        // its result.
                        logout(null);
                        //登录
                        login(userSig, this);
                    }
                }
            }

            @Override
            public void onError(int code, String o) {
                // Whatever the failure, the caller gets -1 and a fixed text; the original code and
                // message are dropped.
                super.onError(-1, "参数缺失,user_sign获取失败");
            }

            @Override
            public String getActionName() {
                return "获取SIGN";
            }
        });
    }

    /**
     * 发送单聊消息
     *
     * @param toUserId 接收者 userId
     * @param callback 发送回调
     */
    public <T extends EltaLixMessageBasic> void sendC2CMessage(@NonNull String toUserId, @NonNull final T message, final Callback callback) {
        // When not logged in, this fails with -1 before anything is serialized.
        if (!isLoggedIn()) {
            dispatcher.log("[sendGroupMessage] IM 没有初始化");
            if (callback != null) {
                callback.onError(-1, "IM 没有初始化");
            }
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final String messageStr;
                try {
                    // The message goes as plain text holding its JSON form; receivers rebuild it
                    // through each listener's IProtocolMessageFactory.
                    messageStr = HDSingleInstance.getGson().toJson(message);
                    // 判断如果data为空则不进行发送
                    if (TextUtils.isEmpty(messageStr)) {
                        KLog.d("imaccount",MessageFormat.format("[sendC2CMessage] 发送C2C TO_UID:{0}消息，消息为空",toUserId));
                        if (callback != null) {
                            callback.onError(-1, "[ERROR]不发送空消息");
                        }
                        return;
                    } else {
                        KLog.j("imaccount",messageStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.d("imaccount",MessageFormat.format("[sendC2CMessage] 发送C2C TO_UID:{0}消息失败，组包异常",toUserId));
                    if (callback != null) {
                        callback.onError(-1, "[Exception]发送CC消息失败");
                    }
                    return;
                }
                // SDK results map directly: success with no arguments, or the SDK code and
                // description.
                V2TIMManager.getInstance().sendC2CTextMessage(messageStr,toUserId,new V2TIMValueCallback<V2TIMMessage>(){

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        KLog.d("imaccount","[sendC2CMessage] 发送C2C消息成功");
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        KLog.d("imaccount",MessageFormat.format("[sendC2CMessage] 发送C2C TO_UID:{0}消息失败 原因：{1} 错误码:{2}",toUserId,desc,code));
                        if (callback != null) {
                            callback.onError(code,desc);
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送群消息
     *
     * @param groupId  群id
     * @param message  发送内容
     * @param callback 发送回调
     */
    public <T extends EltaLixMessageBasic> void sendGroupMessage(@NonNull final String groupId, @NonNull final T message, final Callback callback) {
        if (!isLoggedIn()) {
            dispatcher.log("[sendGroupMessage] IM 没有初始化");
            if (callback != null) {
                callback.onError(-1, "IM 没有初始化");
            }
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The route decides the path. NO_ROUTE reports success without sending.
                // ELTALIX_SERVER_ROUTE posts the JSON to the app server. TENCENT_SERVER_ROUTE sends
                // group text with the message priority. Any other route never invokes callback.
                if (message.getMessageRoute() == MessageRoute.NO_ROUTE) {
                    if (callback != null) {
                        callback.onSuccess("[sendGroupMessage] 假装发送群消息成功");
                    }
                    return;
                }
                if (message.getMessageRoute() == MessageRoute.ELTALIX_SERVER_ROUTE) {
                    if (messageApiService == null) {
                        // Created here the first time this route is used and reused after that.
                        messageApiService = HttpRestManager.getInstance().createService(IMessageApiService.class);
                    }
                    // 自有服务器
                    // 先通过接口发送给服务器
                    ChatCheckPost chatCheckPost = new ChatCheckPost();
                    chatCheckPost.setChatroom_id(groupId);
                    String content = HDSingleInstance.getGson().toJson(message);
                    KLog.j("imaccount",content);
                    chatCheckPost.setContent(content);
                    // The HTTP outcome maps to the callback: success with no arguments, or the
                    // HTTP callback's code with the throwable's text.
                    HttpRxCom.subscribeWithCallback(messageApiService.pushReviewMessage(chatCheckPost), new IHttpCallBack<EmptNetData>() {
                        @Override
                        public void onSuccess(int i, EmptNetData emptNetData) {
                            KLog.d("imaccount","Acme Server [sendGroupMessage] 发送群消息成功");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onFail(int i, Throwable throwable) {
                            KLog.d("imaccount",MessageFormat.format("Acme Server [sendGroupMessage] 发送群 ID{0}消息失败，原因:{1} 错误码:{2}",groupId,throwable == null? "unkonwn error":throwable.toString(),i));
                            if (callback != null) {
                                // A null throwable is reported as a fixed unknown-error text.
                                callback.onError(i,throwable == null? "unkonwn error":throwable.toString());
                            }
                        }
                    });
                    return;
                }
                if (message.getMessageRoute() == MessageRoute.TENCENT_SERVER_ROUTE) {
                    // 腾讯服务器
                    final String messageStr;
                    try {
                        messageStr = HDSingleInstance.getGson().toJson(message);
                        // 判断如果data为空则不进行发送
                        if (TextUtils.isEmpty(messageStr)) {
                            KLog.d("imaccount",MessageFormat.format("[sendGroupMessage] 发送群 ID={0}消息，消息为空",groupId));
                            if (callback != null) {
                                callback.onError(-1, "[ERROR]不发送空消息");
                            }
                            return;
                        } else {
                            KLog.j("imaccount",messageStr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.d("imaccount",MessageFormat.format("[sendGroupMessage] 发送群 ID{0}消息失败，组包异常",groupId));
                        if (callback != null) {
                            callback.onError(-1, "[ERROR]发送群消息失败");
                        }
                        return;
                    }
                    // The message's own priority goes to the SDK with the JSON text.
                    V2TIMManager.getInstance().sendGroupTextMessage(messageStr, groupId, message.getMsgPriority(), new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            KLog.d("imaccount","[sendGroupMessage] 发送群消息成功");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                            KLog.d("imaccount",MessageFormat.format("[sendGroupMessage] 发送群 ID{0}消息失败 原因：{1} 错误码:{2}",groupId,desc,code));
                            if (callback != null) {
                                callback.onError(code,desc);
                            }
                        }
                    });
                }

            }
        });
    }

    //************ tencent real action end **************//

    //***********     public method end    ************

    //*****************    inner class start   **********************

    public static abstract class CallBackWrapper implements Callback {
        /**
         * Null when the wrapper was built with a null callback; isCallbackGone then returns true
         * and results are dropped.
         */
        WeakReference<Callback> callbackRef;

        public CallBackWrapper(Callback callback) {
            if (callback != null) {
                callbackRef = new WeakReference<>(callback);
            }
        }

        public Callback getCallback() {
            return callbackRef != null ? callbackRef.get() : null;
        }

        boolean isCallbackGone() {
            return callbackRef == null || callbackRef.get() == null;
        }

        /**
         * The wrapped callback is told first, then the failure is reported.
         */
        @Override
        public void onError(int errorCode, String errorMsg) {
            if (!isCallbackGone()) {
                getCallback().onError(errorCode, errorMsg);
            }
            // Failures are reported only while the network is connected; the report holds the
            // code, whether the callback was gone, the connection state and the message.
            if (NetUtils.isNetworkConnected()) {
                KLog.reportError("10000", getActionName() + "失败",
                        MessageFormat.format("[{0}][{1}][{2}][{3}]",errorCode,isCallbackGone(),NetUtils.isNetworkConnected(),errorMsg));
            }
        }

        @Override
        public void onSuccess(Object... args) {
            // Success arguments pass through unchanged to the wrapped callback, if it is still
            // reachable.
            if (!isCallbackGone()) {
                getCallback().onSuccess(args);
            }
        }

        /**
         * Subclasses override this to name the action in failure reports.
         */
        public String getActionName() {
            return "im";
        }
    }

    /**
     * An inner class so it can use runOnMainThread; it holds the listener list shared by every
     * notification below.
     */
    private class MessageDispatcher {
        private List<WeakReference<IMEltaLixMessageListener>> listeners;

        public MessageDispatcher() {
            listeners = new ArrayList<>();
        }

        /**
         * No duplicate check: adding one listener twice makes two entries.
         */
        public void addListener(IMEltaLixMessageListener listener) {
            listeners.add(new WeakReference<>(listener));
        }

        /**
         * Runs on the caller's thread; notifyGroupDismissed puts it on the main thread.
         */
        private void notifyGroupDestroyed(String groupId) {
            for (WeakReference<IMEltaLixMessageListener> listenerWeakReference : listeners) {
                if (listenerWeakReference != null && listenerWeakReference.get() != null) {
                    IMEltaLixMessageListener listener = listenerWeakReference.get();
                    if (listener != null) {
                        listener.onGroupDestroyed(groupId);
                    }
                }
            }
        }

        public void clearListeners() {
            listeners.clear();
        }

        /**
         * Every log line here is sent as an error report, informational ones included.
         */
        public void log(String message) {
            KLog.reportError("imaccount","IMAccout",message);
        }

        /**
         * Listeners hear about a forced logout on the main thread, after SdkListener has already
         * asked the SDK to log out.
         */
        public void notifyForceOffline() {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<IMEltaLixMessageListener> listenerWeakReference : listeners) {
                        if (listenerWeakReference != null && listenerWeakReference.get() != null) {
                            IMEltaLixMessageListener listener = listenerWeakReference.get();
                            if (listener != null) {
                                listener.onForceOffline();
                            }
                        }
                    }
                }
            });
        }

        /**
         * 回调群被解散
         */
        public void notifyGroupDismissed(String groupId) {
            runOnMainThread(() -> notifyGroupDestroyed(groupId));
        }

        /**
         * Runs on the thread that delivered the message, with no post. Each listener parses the
         * raw text with its own factory, so listeners can get different objects, and a listener
         * without a factory gets nothing.
         */
        public void dispatchMessage(String groupId, boolean isC2C, String message) {
            // 解析message
            for (WeakReference<IMEltaLixMessageListener> listenerWeakReference : listeners) {
                if (listenerWeakReference != null && listenerWeakReference.get() != null) {
                    IMEltaLixMessageListener listener = listenerWeakReference.get();
                    if (listener != null) {
                        IProtocolMessageFactory factory = listener.getIProtocolMessageFactory();
                        if (factory != null) {
                            EltaLixMessageBasic eltaLixMessageBasic = factory.createMessage(message);
                            if (isC2C) {
                                listener.onC2CMessage(eltaLixMessageBasic);
                            } else {
                                listener.onGroupMessage(groupId, eltaLixMessageBasic);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Removes every entry for the given listener and any entry whose listener was collected; a
         * null argument removes only the collected ones.
         */
        public void removeListener(IMEltaLixMessageListener listener) {
            Iterator<WeakReference<IMEltaLixMessageListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<IMEltaLixMessageListener> next = iterator.next();
                if (next != null) {
                    if (next.get() == null || listener == next.get()) {
                        iterator.remove();
                    }
                }
            }
        }
    }
    //登录回调
    private class LoginCallback implements V2TIMCallback {

        /**
         * contains compares wrappers by identity as the shown wrapper code defines no equality, so
         * only the same wrapper object is kept out twice.
         */
        private final List<CallBackWrapper> callbacks = new ArrayList<>();

        private long startTime = 0; //提供耗时统计

        /**
         * The start time is set only here, when the object is first made, so later reuses of this
         * object measure from that first attempt.
         */
        public LoginCallback(long start, CallBackWrapper callback) {
            startTime = start;
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        public void addCallback(CallBackWrapper callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        /**
         * Clears the start time and queued wrappers, so a later login result has no one to notify.
         */
        public void reset() {
            startTime = 0;
            callbacks.clear();
        }

        @Override
        public void onError(int errCode, String s) {
            KLog.d("imaccount","IM登录：IMMessageLoginCallback--onError",errCode,s);
            for (CallBackWrapper callback : callbacks) {
                if (callback != null) {
                    // SDK codes become positive and offset by 10000 to set login failures apart.
                    // Example: -5 and 5 both become 10005.
                    callback.onError(Math.abs(errCode) + 10000, s);
                }
            }
            // Emptied after each result, so one wrapper is answered once per login result.
            callbacks.clear();
        }

        @Override
        public void onSuccess() {
            // The elapsed time in milliseconds since the start time is only logged.
            long interval = System.currentTimeMillis() - startTime;
            KLog.d("imaccount",MessageFormat.format("IM登录：IMMessageLoginCallback--onSuccess coast time:{0}",interval));
            for (CallBackWrapper callback : callbacks) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
            // These wrappers are removed from SdkListener, so a later connect failure cannot also
            // fail callers that already succeeded.
            sdkListener.callbacks.removeAll(callbacks);
            callbacks.clear();
        }
    }
    //删除群
    private class GroupListener extends V2TIMGroupListener {
        public GroupListener() {
            super();
        }

        @Override
        public void onGroupDismissed(String groupId, V2TIMGroupMemberInfo opuser) {
            // Dismissed and recycled groups both reach listeners as one group-destroyed event on
            // the main thread.
            dispatcher.notifyGroupDismissed(groupId);
        }

        @Override
        public void onGroupRecycled(String groupId, V2TIMGroupMemberInfo opuser) {
            dispatcher.notifyGroupDismissed(groupId);
        }
    }
    /**
     * 消息回调监听
     */
    private class SimpleMsgListener extends V2TIMSimpleMsgListener {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            // C2C messages carry no group id, so the dispatcher gets null for it.
            String content = unescapeQuotes(text);
            KLog.j("imaccount",content);
            if (dispatcher != null) {
                dispatcher.dispatchMessage(null, true, content);
            }
        }

        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID,V2TIMGroupMemberInfo sender, String text) {
            String content = unescapeQuotes(text);
            KLog.j("imaccount",content);
            if (dispatcher != null) {
                // The group id goes with the text, so listeners can tell which group it came from.
                dispatcher.dispatchMessage(groupID, false, content);
            }
        }
    }
    //sdk监听器
    private class SdkListener extends V2TIMSDKListener {
        private long startTime = 0;
        /**
         * loginInternal fills this list, and LoginCallback removes entries from it directly on
         * success.
         */
        private List<CallBackWrapper> callbacks = new ArrayList<>();

        public SdkListener(long start) {
            startTime = start;
        }

        public void reset() {
            startTime = 0;
            callbacks.clear();
        }

        public void addCallback(CallBackWrapper callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        public void setStartTime(long time) {
            this.startTime = time;
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onConnectFailed(int errCode, String message) {
            // Reset on failure, so the next onConnectSuccess measures from the last failure.
            startTime = System.currentTimeMillis();
            dispatcher.log(MessageFormat.format("IM链接：失去链接 原因{0} 错误码{1}",errCode,message));
            // Queued login callers are failed only when not logged in. The offset 100000 sets
            // connection failures apart from login failures; example: error 5 becomes 100005.
            if (!isLoggedIn()) {
                if (callbacks != null) {
                    for (CallBackWrapper callback : callbacks) {
                        if (callback != null) {
                            callback.onError(Math.abs(errCode) + 100000, message);
                        }
                    }
                    callbacks.clear();
                }

            }
        }

        @Override
        public void onConnectSuccess() {
            long interval = System.currentTimeMillis() - startTime;
            // Reported in seconds. Example: 1500 ms is logged as 1.5.
            dispatcher.log(MessageFormat.format("IM链接：耗时{0}秒",(interval / 1000.0)));
        }

        @Override
        public void onKickedOffline() {
            // Asks the SDK to log out, then tells listeners on the main thread that the user was
            // forced offline.
            logout(null);
            dispatcher.log("IMUserStatusListenener--onForceOffline");
            dispatcher.notifyForceOffline();
        }

        @Override
        public void onSelfInfoUpdated(V2TIMUserFullInfo v2TIMUserFullInfo) {
        }

        @Override
        public void onUserSigExpired() {
            dispatcher.log("IMUserStatusListenener--onUserSigExpired");
            // 重新获取IM服务器需要的用户 sign
            configGetter.clearSigCache();
            loginWithUserSign(null, false);
            // The toast is shown on the main thread, since this callback can run on another one.
            runOnMainThread(() -> showSigExpiredToast());
        }

        private void showSigExpiredToast() {
            ToastUtils.show("IM用户凭证过期，正在重新登录");
        }
    }
    //*****************    inner class end   **********************

    /**
     * IM接口回调
     */
    public interface Callback {
        /**
         * Codes produced in this file: -1 for local failures, -2 for a missing id or signature,
         * -666 for an SDK or account precondition, login errors offset by 10000, connection errors
         * offset by 100000, and raw SDK or HTTP codes elsewhere.
         */
        void onError(int code, String errorMsg);

        void onSuccess(Object... args);
    }
}
