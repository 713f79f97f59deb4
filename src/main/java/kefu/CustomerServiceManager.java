package kefu;

import android.content.Context;
import android.text.TextUtils;

import app.common.AppContextHolder;
import account.AccountManager;
import kefu2.KefuChatManager;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.customer.entity.EasemobInfoBean;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.VisitorInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;

/**
 * Singleton around ChatClient that handles SDK init, login and logout for the customer-service
 * chat. The instance is created eagerly at class load.
 */
public class CustomerServiceManager {

    private static CustomerServiceManager INSTANCE = new CustomerServiceManager();
    private KefuChatManager helper;
    protected ChatManager.MessageListener messageListener = null;

    private static String appKey = "YOUR_APP_KEY";

    private CustomerServiceManager() {

    }

    public static synchronized CustomerServiceManager getInstance() {
        return INSTANCE;
    }

    public void init2(Context context) {
        // Repeated calls are cheap once the SDK reports it is initialized. A null context leaves
        // the SDK uninitialized.
        if (isSdkInitialized()) {
            return;
        }
        if (context != null) {
            initChat(context);
        }
    }

    private void initChat(Context context) {
        ChatClient.Options options = null;
        options = new ChatClient.Options();
        options.setAppkey(appKey);
        options.setTenantId("YOUR_TENANT_ID");
        options.showAgentInputState().showVisitorWaitCount();
        boolean success = ChatClient.getInstance().init(context, options);
        if (success) {
            DebugLog.logVerbose("ChatClient InitSuccess");

            ChatClient.getInstance().setDebugMode(false);

            // The helper is only set up when SDK init succeeds. After a failed init it stays null.
            helper = KefuChatManager.getInstance();
            helper.init3(context);
        }
    }

    /**
     * 登陆判断
     */
    public static boolean isLoggedIn() {
        boolean isLoggedBefore = ChatClient.getInstance().isLoggedInBefore();

        if (!isLoggedBefore) {
            DebugLog.logVerbose("未登陆");
            return false;
        } else {
            DebugLog.logVerbose("已经登陆");
            return true;
        }
    }

    public static boolean isSdkInitialized() {
        boolean isInitialized = false;
        ChatClient chatClient = ChatClient.getInstance();
        try {
            Class<ChatClient> clazz = ChatClient.class;
            // Reads ChatClient's private isInitialized field by reflection. Any failure, including
            // the field being absent, yields false, so callers will attempt init again.
            Field field = clazz.getDeclaredField("isInitialized");
            field.setAccessible(true);
            isInitialized = field.getBoolean(chatClient);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isInitialized;
    }

    /**
     * Login with no callback. Any exception thrown while starting the login is only printed.
     */
    public static void loginWithUser(User currentUser) {
        try {
            loginUser(currentUser, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loginUser(User currentUser, final Callback callback) {
        // The SDK is initialized on demand from the application context.
        if (!isSdkInitialized()) {
            Context context = AppContextHolder.getInstance().getContext();
            getInstance().init2(context);
        }

        // An existing session counts as success without checking which user it belongs to.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // A null user or a blank id or password reports an error through the callback.
        if (currentUser != null) {
            String uname = currentUser.getEasemobUserid();
            String upwd = currentUser.getEasemobPasswd();
            if (!TextUtils.isEmpty(uname) && !TextUtils.isEmpty(upwd)) {
                loginEasemob(uname, upwd, callback);
                return;
            }
        }
        if (callback != null) {
            callback.onError(-1, "user, id or password is empty");
        }
    }

    private static void loginEasemob(final String uname, final String upwd, final Callback callback) {
        if (ChatClient.getInstance().isLoggedInBefore()) {
            return;
        }
        ChatClient instance = ChatClient.getInstance();
        if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(upwd) || instance == null) {
            DebugLog.logDebug("环信的登录出错，uname ,upwd为null");
            return;
        }

        instance.login(uname, upwd, new Callback() {
            @Override
            public void onSuccess() {
                DebugLog.logVerbose("CEC" + " 登录成功");
                if (callback != null) {
                    // SDK callbacks are re-dispatched onto the Android main thread, so callers may
                    // touch views from them.
                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });

                }
            }

            @Override
            public void onError(final int code, final String error) {
                DebugLog.logVerbose("CEC login fail,code:" + code + ",error:" + error);
                if (callback != null) {
                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if (callback != null) {
                                callback.onError(code, error);
                            }
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                DebugLog.logVerbose("CEC progress" + status);
            }

        });
    }

    public static void logout3() {
        // Does nothing when no session exists. The outcome is only logged, never reported to the
        // caller.
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            return;
        }
        ChatClient.getInstance().logout(true, new Callback() {

            @Override
            public void onSuccess() {

                DebugLog.logVerbose("环信退出登陆");
            }

            @Override
            public void onProgress(int progress, String status) {
                if (!TextUtils.isEmpty(status)) {
                    DebugLog.logVerbose("正在退出" + status);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (!TextUtils.isEmpty(error)) {
                    DebugLog.logVerbose("环信退出失败" + error);
                }
            }
        });
    }

    public static VisitorInfo buildVisitorInfo(EasemobInfoBean.EasemobInfo easemobInfo) {
        VisitorInfo info = ContentFactory.createVisitorInfo(null);
        // A null info yields an empty description. The display name is used for both nickname and
        // name.
        String description = easemobInfo != null ? easemobInfo.toDescription() : "";
        String phone = AccountManager.getInstance().getPhone();
        String nickName = AccountManager.getInstance().getDisplayName();
        info.nickName(nickName).name(nickName).phone(phone).description(description);
        return info;
    }
}
