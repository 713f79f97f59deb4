package com.eltalix.yanxishe.modules.customer.helper;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.customer.entity.EasemobInfoBean;
import com.eltalix.yanxishe.modules.customer.utils.UIProvider;
import account.AccountManager;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.VisitorInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;

public class CECSdkHelp {

    /**
     * AppKey
     */
    private static String appKey = "YOUR_APP_KEY";

    private static CECSdkHelp instance = new CECSdkHelp();

    protected ChatManager.MessageListener messageListener = null;

    private UIProvider uiProvider;

    /**
     * Visitor details come from the current account. When easemobInfo is null, the description is
     * empty.
     */
    public static VisitorInfo buildVisitorInfo(EasemobInfoBean.EasemobInfo easemobInfo) {
        VisitorInfo visitor = ContentFactory.createVisitorInfo(null);

        String description = "";
        if (easemobInfo != null) {
            description = easemobInfo.toDescription();
        }

        // uname holds the phone number and uid holds the user name, whatever the names suggest.
        String uname = AccountManager.getInstance().getPhone();
        String uid = AccountManager.getInstance().getUserName();
        visitor.nickName(uid)
                .name(uid)
                .phone(uname)
                .description(description);

        return visitor;
    }

    private CECSdkHelp() {
    }

    /**
     * The instance is created eagerly, so the lock only guards a plain read.
     */
    public synchronized static CECSdkHelp getInstance() {
        return instance;
    }

    private void initChat(Context context) {
        ChatClient.Options options = new ChatClient.Options();

        options.setAppkey(appKey);
        options.setTenantId("YOUR_TENANT_ID");
        //打开座席状态展示和等待人数展示
        options.showAgentInputState().showVisitorWaitCount();
        // The UI provider is set up only when SDK init returns true; otherwise uiProvider stays
        // null.
        if (ChatClient.getInstance().init(context, options)) {
            KLog.info("ChatClient InitSuccess");
            ChatClient.getInstance().setDebugMode(false);
            uiProvider = UIProvider.getInstance();
            uiProvider.init(context);
        }
    }

    /**
     * 是否已经登陆
     */
    public static boolean isLoggedIn() {
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            KLog.info("未登陆");
            return false;
        }
        KLog.info("已经登陆");
        return true;
    }

    /**
     * 是否已经初始化过
     */
    public static boolean isInitialized() {
        ChatClient client = ChatClient.getInstance();

        boolean result = false;
        try {
            // Reads the SDK's private isInitialized field by reflection. Any failure, such as a
            // renamed field or denied access, is logged and reported as false. init2 then tries to
            // initialize again.
            Field field = ChatClient.class.getDeclaredField("isInitialized");
            field.setAccessible(true);

            result = field.getBoolean(client);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Swallows every exception from login. With no callback, the outcome shows up only in the
     * logs.
     */
    public static void loginSilently(User user) {
        try {
            login(user, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: initialize the SDK first, then reuse an existing session before touching
     * credentials.
     */
    public static void login(User user, final Callback listener) {
        if (!isInitialized()) {
            CECSdkHelp.getInstance().init2(ApplicationContextHolder.getInstance().getApplication());
        }

        if (ChatClient.getInstance().isLoggedInBefore()) {
            // For an existing session, success is reported at once on the caller's thread, not
            // posted to the main thread.
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }

        // A null user or empty credentials return without calling the listener at all.
        if (user == null) return;

        String uname = user.getEasemobUserid();
        String password = user.getEasemobPasswd();

        if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(password)) {
            return;
        }

        loginWithCredentials(uname, password, listener);
    }

    /**
     * 登陆
     */
    private static void loginWithCredentials(final String username,
                                             final String userpassword, final Callback listener) {
        if (ChatClient.getInstance().isLoggedInBefore()) {
            return;
        }

        ChatClient client = ChatClient.getInstance();

        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(userpassword)
                && client != null) {
            client.login(username, userpassword, new Callback() {

                @Override
                public void onSuccess() {
                    KLog.info("CEC 登录成功");
                    if (listener != null) {
                        // The SDK callback thread is not guaranteed, so the result is posted to
                        // the main thread before the listener may touch UI.
                        Observable.just("")
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        if (listener != null) {
                                            listener.onSuccess();
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void onError(final int code, final String error) {
                    KLog.info("CEC login fail,code:" + code + ",error:" + error);
                    if (listener != null) {
                        Observable.just("")
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        if (listener != null) {
                                            listener.onError(code, error);
                                        }
                                    }
                                });
                    }


                }

                @Override
                public void onProgress(int i, String s) {
                    KLog.info("CEC progress" + s);
                }
            });
        } else {
            KLog.error("环信的登录出错，uname ,upwd为null");
        }

    }

    /**
     * 退出
     */
    public static void logout2() {
        // Skips logout when no session exists, so no callback fires in that case.
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            return;
        }


        ChatClient.getInstance().logout(true, new Callback() {

            @Override
            public void onSuccess() {
                KLog.info("环信退出登陆");
            }

            @Override
            public void onError(int code, String error) {
                if (!TextUtils.isEmpty(error)) {
                    KLog.info("环信退出失败" + error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (!TextUtils.isEmpty(status)) {
                    KLog.info("正在退出" + status);
                }
            }

        });
    }

    /**
     * Does nothing when already initialized or when context is null.
     */
    public void init2(Context context) {
        if (isInitialized()) {
            return;
        }

        if (context != null) {
            initChat(context);
        }

    }

}
