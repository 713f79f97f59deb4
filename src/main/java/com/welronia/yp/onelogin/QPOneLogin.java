/*
 * Single shared entry point for a one-tap phone login flow built on OneLoginHelper. init stores
 * the context and captcha id, prepares static request headers, obtains an app id that is cached in
 * PrefStore for a while, and then creates the AuthController that does the token work. The public
 * request methods and the package-level fetch methods first pass through ensureInitialized, which
 * reruns init when the controller or stored value is missing; only then do they call the
 * controller or make a network request. Network requests run on new threads and post their results
 * through mainHandler, so those callbacks run on the main thread. The register-view config, SMS
 * callback and SMS lifecycle callbacks are held here for other classes in the package to read.
 */
package com.welronia.yp.onelogin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebViewClient;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.welronia.yp.onelogin.callback.AbsQPResultCallback;
import com.welronia.yp.onelogin.callback.QPResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class QPOneLogin {

    /**
     * Static so setLogEnable can be called before init; init passes the value on to
     * OneLoginHelper.
     */
    public static boolean logEnabled;

    private static QPOneLogin instance;
    /**
     * Holds at most one button id and its view config under two fixed keys.
     * addOneLoginRegisterViewConfig fills it and applyRegisterViewConfig reads it.
     */
    private Map<String, Object> authRegisterViewConfigs = new HashMap<>();
    private AuthController authController;
    private Application.ActivityLifecycleCallbacks smsLifecycleCallbacks;
    private String captchaId;
    private Context context;
    private Handler mainHandler;
    /**
     * True while an app id request is in flight. It is set before the worker thread starts and
     * cleared in each result posted back.
     */
    private boolean initializing;
    private QPResultCallback smsCallback;
    /**
     * loginBusy and preTokenBusy each allow one outstanding controller call of their kind. Each is
     * cleared when that call reports back, or by cancel.
     */
    private boolean loginBusy;
    private boolean preTokenBusy;

    private QPOneLogin() {

    }

    /**
     * Succeeds at once when a stored value exists and the controller is built. It fails with the
     * -2 message when init was never given a captcha id. Otherwise it runs init again with the
     * saved context and id, and turns any init failure into the -3 message. Success can therefore
     * arrive synchronously on the caller's thread, or later on the main thread after a fetch.
     */
    private void ensureInitialized(QPResultCallback callback) {
        if (TextUtils.isEmpty(captchaId)) {
            String result = ResultMessages.message(-2);
            SdkLogger.error(result);
            callback.onFail(result);
            return;
        }

        if (!TextUtils.isEmpty(PrefStore.of(context).getValue()) && authController != null) {
            callback.onSuccess("");
            return;
        }

        init(context, captchaId, new QPResultCallback() {
            @Override
            public void onFail(String result) {
                String message = ResultMessages.message(-3);
                SdkLogger.error(message);
                callback.onFail(message);
            }

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }
        });

    }

    public static QPOneLogin getInstance() {
        if (instance == null) {
            synchronized (QPOneLogin.class) {
                if (instance == null) {
                    instance = new QPOneLogin();
                }
            }
        }
        return instance;
    }

    Context getContext() {
        return context;
    }

    /**
     * Sends the token with the package name and captcha id on a worker thread. The network result
     * is posted to the main thread: the JSON body text on status 200, or a message built from the
     * status and message otherwise.
     */
    void fetchAuthInfo(final String token, final QPResultCallback callback) {
        ensureInitialized(new QPResultCallback() {
            @Override
            public void onFail(String result) {
                callback.onFail(result);
            }

            @Override
            public void onSuccess(String result) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long timestamp = System.currentTimeMillis();
                        final OneLoginApi.ApiResponse response = OneLoginApi.requestAuthInfo(context.getPackageName(), captchaId, token, timestamp);
                        // Retry once with the timestamp returned by the server
                        if (response.getStatusCode() == 400 && ((JSONObject) response.getBody()).optInt("code") == 40020) {
                            long newTimestamp = ((JSONObject) response.getBody()).optLong("timestamp");
                            OneLoginApi.ApiResponse retryResponse = OneLoginApi.requestAuthInfo(context.getPackageName(), captchaId, token, newTimestamp);
                            // The retry result is copied into the first response, so the single
                            // posting block below handles both cases. For example, a first reply
                            // of 400 with code 40020 and a server timestamp leads to a second
                            // request, and that request's status (say 200) is what the callback
                            // sees.
                            response.setBody(retryResponse.getBody());
                            response.setMessage(retryResponse.getMessage());
                            response.setStatusCode(retryResponse.getStatusCode());
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.getStatusCode() == 200) {
                                    callback.onSuccess(((JSONObject) response.getBody()).toString());
                                    return;
                                }
                                callback.onFail(ResultMessages.message(response.getStatusCode(), response.getMessage()));
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Same flow as fetchAuthInfo but without the timestamp retry. The request runs on a worker
     * thread and its outcome is posted to the main thread.
     */
    void fetchSecurityInfo(final String params, final String phone, final QPResultCallback callback) {
        ensureInitialized(new QPResultCallback() {
            @Override
            public void onFail(String result) {
                callback.onFail(result);
            }

            @Override
            public void onSuccess(String result) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final OneLoginApi.ApiResponse response = OneLoginApi.requestSecurityInfo(context, params, phone);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.getStatusCode() == 200) {
                                    callback.onSuccess(((JSONObject) response.getBody()).toString());
                                    return;
                                }
                                callback.onFail(ResultMessages.message(response.getStatusCode(), response.getMessage()));
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Clearing first means only the latest button and config are kept. Nothing reaches
     * OneLoginHelper until applyRegisterViewConfig runs.
     */
    public void addOneLoginRegisterViewConfig(String buttonId, AuthRegisterViewConfig config) {
        authRegisterViewConfigs.clear();
        authRegisterViewConfigs.put("KEY_AUTH_REGISTER_VIEW_CONFIG_ID", buttonId);
        authRegisterViewConfigs.put("KEY_AUTH_REGISTER_VIEW_CONFIG", config);
    }

    void applyRegisterViewConfig() {
        String buttonId = (String) authRegisterViewConfigs.get("KEY_AUTH_REGISTER_VIEW_CONFIG_ID");
        AuthRegisterViewConfig registerViewConfig = (AuthRegisterViewConfig) authRegisterViewConfigs.get("KEY_AUTH_REGISTER_VIEW_CONFIG");
        // Nothing is applied when no config was added, or after cancel has cleared it.
        if (buttonId == null || registerViewConfig == null) {
            return;
        }
        OneLoginHelper.with().addOneLoginRegisterViewConfig(buttonId, registerViewConfig);
        SdkLogger.log("updateAuthRegisterViewConfig");
    }

    Application.ActivityLifecycleCallbacks getSmsLifecycleCallbacks() {
        return smsLifecycleCallbacks;
    }

    /**
     * Releasing both busy flags lets the next requestToken or preGetToken start, even if an
     * earlier call never reported back.
     */
    public void cancel() {
        if (authController != null) {
            authController.reset();
        }
        authRegisterViewConfigs.clear();
        smsLifecycleCallbacks = null;
        loginBusy = false;
        preTokenBusy = false;
    }

    QPResultCallback getSmsCallback() {
        return smsCallback;
    }

    public void dismissAuthActivity() {
        if (authController != null) {
            authController.dismissAuthActivity();
        }
    }

    /**
     * Matches the suffix appended to the User-Agent header in init.
     */
    public String getSDKVersion() {
        return "v2.0.2";
    }

    /**
     * Before init has built the controller, these getters return an empty string and
     * isPrivacyChecked returns false.
     */
    public String getSecurityPhone() {
        if (authController != null) {
            return authController.getSecurityPhone();
        }
        return "";
    }

    public String getSimOperator(Context context) {
        if (authController != null) {
            return authController.getSimOperator(context);
        }
        return "";
    }

    /**
     * May also be called again from ensureInitialized. With a fresh cached app id it builds the
     * controller and succeeds synchronously. Otherwise it fetches the id on a worker thread and
     * reports the result on the main thread.
     */
    public void init(Context context, final String captchaId, final QPResultCallback callback) {
        OneLoginHelper.with().setLogEnable(logEnabled);
        this.context = context.getApplicationContext();
        this.captchaId = captchaId;
        // Created before any worker thread starts, because every posted result goes through it.
        mainHandler = new Handler(Looper.getMainLooper());
        OneLoginHelper.with().init(context);
        PrefStore prefStore = PrefStore.of(context);
        String clientId = prefStore.getString("KEY_STRING_CLIENT_ID", "");
        if (TextUtils.isEmpty(clientId)) {
            // A random UUID without its four hyphens gives a 32-character id, which is stored once
            // and reused on later runs.
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefStore.putString("KEY_STRING_CLIENT_ID", clientId);
        }
        // The header map is static and built only on the first init, so its captcha id and client
        // id stay those of that first call. applyHeaders still runs on every init.
        if (OneLoginApi.headers == null) {
            OneLoginApi.headers = new HashMap<>();
            String userAgent = DeviceInfo.userAgent(context) + "/YunPianOneLoginSDK/v2.0.2";
            OneLoginApi.headers.put("User-Agent", userAgent);
            OneLoginApi.headers.put("x-client-id", clientId);
            OneLoginApi.headers.put("x-app-info", DeviceInfo.appInfo(context));
            OneLoginApi.headers.put("x-captcha-id", captchaId);
        }
        DeviceInfo.applyHeaders(context, OneLoginApi.headers);
        String appId = PrefStore.of(context).getString("KEY_JY_APP_ID", "");
        long lastUpdateAppIdTime = PrefStore.of(context).getLong("KEY_LAST_UPDATE_JY_APP_ID_TIME", 0L);
        // With no stored time, the default of 0 makes the age equal to the full current time, so
        // the id is fetched. An id saved 200000 ms ago is reused; at 300000 ms or more it is
        // cleared.
        long appIdTime = System.currentTimeMillis() - lastUpdateAppIdTime;
        // A cached app id older than five minutes is fetched again
        if (appIdTime >= 300000L) {
            appId = "";
        }
        if (TextUtils.isEmpty(appId)) {
            // A second init while a fetch is running returns without ever calling its own
            // callback; only the first caller hears the result.
            if (initializing) {
                return;
            }
            initializing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final OneLoginApi.ApiResponse response = OneLoginApi.requestAppId(captchaId);
                    // Failure reports the response message unchanged and leaves no controller, so
                    // a later ensureInitialized tries again.
                    if (!response.isSuccess()) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initializing = false;
                                callback.onFail(response.getMessage());
                            }
                        });
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getBody();
                    String appId = ResultMessages.appIdFrom(jsonObject);

                    PrefStore.of(context).putString(appId);
                    PrefStore.of(context).putLong("KEY_LAST_UPDATE_JY_APP_ID_TIME", System.currentTimeMillis());

                    if (!TextUtils.isEmpty(appId)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initializing = false;
                                // The controller is created on the main thread before the success
                                // callback, so the callback can already use it.
                                authController = new AuthControllerImpl(context, mainHandler, captchaId);
                                callback.onSuccess(ResultMessages.successMessage());
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initializing = false;
                                callback.onFail(ResultMessages.message(-1, "init error " + response.getMessage()));
                            }
                        });
                    }
                }
            }).start();
        } else {
            // Cached-id path: no thread is started, and the callback runs before init returns.
            initializing = false;
            authController = new AuthControllerImpl(context, mainHandler, captchaId);
            callback.onSuccess(ResultMessages.successMessage());
        }
    }

    public boolean isPrivacyChecked() {
        if (authController != null) {
            return authController.isPrivacyChecked();
        }
        return false;

    }

    /**
     * The callback may be null here. A second call while one is still pending fails with code -6
     * instead of waiting.
     */
    public void preGetToken(final QPResultCallback callback) {
        ensureInitialized(new QPResultCallback() {
            @Override
            public void onFail(String result) {
                if (callback != null) {
                    callback.onFail(result);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (!preTokenBusy) {
                    preTokenBusy = true;
                    authController.preGetToken(new QPResultCallback() {
                        @Override
                        public void onFail(String result) {
                            if (callback != null) {
                                callback.onFail(result);
                            }
                            preTokenBusy = false;
                        }

                        @Override
                        public void onSuccess(String result) {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                            preTokenBusy = false;
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onFail(ResultMessages.message(-6, "preGetToken busy"));
                    }
                }
            }
        });
    }

    public void registerSmsAuthActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        smsLifecycleCallbacks = callbacks;
    }

    /**
     * The callback is kept for the SMS verification activity, which reads it through
     * getSmsCallback. NEW_TASK is needed because context holds the application context, not an
     * activity. init must have run first, since context is null until then.
     */
    public void requestSmsToken(final QPResultCallback callback) {
        this.smsCallback = callback;
        Intent intent = new Intent(context, ActivityYunpianSMSVerification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Unlike in preGetToken, the callback must not be null. The wrapper forwards every event
     * unchanged but releases loginBusy only on success or failure, so screen and click events
     * leave the login marked busy.
     */
    public void requestToken(final OneLoginThemeConfig themeConfig, final AbsQPResultCallback callback) {
        ensureInitialized(new QPResultCallback() {
            @Override
            public void onFail(String result) {
                callback.onFail(result);
            }

            @Override
            public void onSuccess(String result) {
                if (!loginBusy) {
                    loginBusy = true;
                    authController.requestToken(themeConfig, new AbsQPResultCallback() {
                        @Override
                        public void onAuthActivityCreate(Activity activity) {
                            callback.onAuthActivityCreate(activity);
                        }

                        @Override
                        public void onAuthWebActivityCreate(Activity activity) {
                            callback.onAuthWebActivityCreate(activity);
                        }

                        @Override
                        public void onFail(String result) {
                            callback.onFail(result);
                            loginBusy = false;
                        }

                        @Override
                        public void onLoginButtonClick() {
                            callback.onLoginButtonClick();
                        }

                        @Override
                        public void onPrivacyCheckBoxClick(boolean isChecked) {
                            callback.onPrivacyCheckBoxClick(isChecked);
                        }

                        @Override
                        public void onPrivacyClick(String text, String url) {
                            callback.onPrivacyClick(text, url);
                        }

                        @Override
                        public void onSuccess(String result) {
                            callback.onSuccess(result);
                            loginBusy = false;
                        }
                    });
                } else {
                    callback.onFail(ResultMessages.message(-6, "requestToken busy"));
                }
            }
        });
    }

    /**
     * Updates the static flag, which the next init reapplies, and the helper right away.
     */
    public void setLogEnable(boolean enable) {
        logEnabled = enable;
        OneLoginHelper.with().setLogEnable(enable);
    }

    /**
     * Has no effect until init has created the controller.
     */
    public void setWebViewClient(WebViewClient client) {
        if (authController != null) {
            authController.setWebViewClient(client);
        }
    }

}
