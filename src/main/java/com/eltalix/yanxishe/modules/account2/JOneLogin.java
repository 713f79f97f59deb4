/*
 * Wraps the JVerification SDK's one-tap phone login in a lazily created singleton. init checks
 * privacy consent and network support, then initializes the SDK; a success code of 8000 starts a
 * preLogin. oneKeyLogin checks support and init state, installs the custom auth page and runs
 * startLoginAuth. If a preLogin is still pending, that login request is parked in fields and
 * replayed from the preLogin callback. Outcomes reach a weakly held OneKeySignUtilListener: a
 * token on success, or a manual-login route on failure and from the "other ways" button.
 */
package com.eltalix.yanxishe.modules.account2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.PrivacyPolicyHelper;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.login.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JOneLogin {
    private static JOneLogin instance;
    private static String TAG = JOneLogin.class.getSimpleName();
    /**
     * preLogin progress: 0 not started, 1 waiting for the SDK callback, 2 callback received.
     */
    static int preLoginStatus = 0;
    /**
     * Login progress: 0 idle, 1 started, 2 parked behind a pending preLogin, 3 result received.
     * Nothing here sets it back to 0, so once any login has started, preLogin returns immediately.
     */
    static int authStatus = 0;
    private int loginType;
    /**
     * Holds the parked request's context weakly so a parked login does not keep an Activity alive;
     * preLogin falls back to its own context if this one has been collected.
     */
    private WeakReference<Context> contextRef;
    private LoginSettings loginSettings;
    /**
     * Set before the network check in init, so an unsupported network on the first call is not
     * retried by later calls.
     */
    private boolean initialized;

    private JOneLogin() {
    }


    static String getTag() {
        return TAG;
    }

    /**
     * Weak reference: the caller must keep its own strong reference to the listener, or every
     * callback finds null and routes nothing.
     */
    protected WeakReference<OneKeySignUtilListener> listener;

    /**
     * Builds the auth page for one login attempt. It adds a custom message view at the top, with
     * text chosen by loginType, and a 295 by 40 "other ways" button. The button's top margin of
     * 299 places it below the SDK login button, which is also 295 by 40 at offset 239.
     */
    private JVerifyUIConfig buildAuthUIConfig(final Context context, final int loginType) {
        View view = LayoutInflater.from(context).inflate(R.layout.weight_view_line, null);
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        view.setLayoutParams(lineLayoutParams);
        TextView tv = (TextView) view.findViewById(R.id.tv_bind_message);
        // loginType 1 means a verification code is being requested, so it gets the verification
        // tips text; any other value gets the login tips.
        if (1 == loginType) {//下发验证码操作
            tv.setText(tv.getContext().getString(R.string.phone_verification_tips));
        } else {
            tv.setText(tv.getContext().getString(R.string.phone_login_tips));
        }

        Button button = new Button(context, null, 0, R.style.Widget_AppCompat_Button_Borderless);
        button.setText("其他方式登录");
        button.setBackgroundResource(R.drawable.selector_grey5_btn_r30_bg);
        button.setTextSize(16);
        button.setTextColor(0xff666666);
        button.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.g().a(295), DisplayUtil.g().a(40));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = DisplayUtil.g().a(299);
        button.setLayoutParams(layoutParams);


        // Vertical layout from the top: number at 115, slogan at 149, login button at 239, custom
        // button at 299, privacy text at 379.
        return new JVerifyUIConfig.Builder()
                .setStatusBarTransparent(true)
                .overridePendingTransition(R.anim.activity_bottom_in, 0)
                .setStatusBarDarkMode(true)
                .setAuthBGImgPath("shape_cr_ffffff")
                .setNavColor(0xFFFFFFFF)
                .setNavTextColor(0XFFFFFFFF)
                .setNavReturnImgPath("ic_back_normal")
                .setLogoHidden(true)
                .setNumberColor(0xFF333333)
                .setNumberSize(23)
                .setNumFieldOffsetY(115)
                .setNumberTextBold(true)
                //slogan
                .setSloganTextColor(0xFF999999)
                .setSloganOffsetY(149)
                .setSloganTextSize(12)
                .setSloganTextBold(false)
                //login btn
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xFF333333)
                .setLogBtnTextSize(16)
                .setLogBtnImgPath("selector_yellow_btn_rc_bg")
                .setLogBtnWidth(295)
                .setLogBtnHeight(40)
                .setLogBtnOffsetY(239)
                //隐私协议
                .setAppPrivacyColor(0xFF999999, 0xFF4287FB)
                .setPrivacyText("登录即同意", "\n并使用本机号码登录")
                .setPrivacyWithBookTitleMark(true)
                .setPrivacyTextSize(12)
                .setPrivacyOffsetX(70)
                .setPrivacyTopOffsetY(379)
                .setPrivacyTextWidth(232)
                .setPrivacyTextCenterGravity(false)

                //隐私条款
                .setPrivacyCheckboxInCenter(false)
                .setPrivacyCheckboxHidden(false)
                .setPrivacyStatusBarTransparent(true)
                .setPrivacyStatusBarDarkMode(true)
                .setPrivacyNavReturnBtnPath("ic_back_normal")
                .setPrivacyNavColor(0XFFFFFFFF)
                .setPrivacyNavTitleTextColor(0XFF333333)
                .setPrivacyNavTitleTextSize(16)

                .enableHintToast(true, Toast.makeText(ApplicationContextHolder.c().a(), "请点击同意登录服务条款", Toast.LENGTH_SHORT))
                .setCheckedImgPath("ck_one_login_checked")
                .setUncheckedImgPath("ck_one_login_unchecked")
                .setPrivacyCheckboxInCenter(true).setPrivacyCheckboxSize(35)
                .addCustomView(view, false, null)
                .addCustomView(button, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Uses the loginType captured when this config was built, so the config
                        // must be rebuilt per call, as oneKeyLogin does.
                        if (getListener() != null) {
                            getListener().routerManualLogin(loginType);
                        }
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })
                .build();
    }

    public static JOneLogin getInstance() {
        if (instance == null) {
            instance = new JOneLogin();
        }
        return instance;
    }

    /**
     * Either starts the SDK auth now or, while preLogin is pending (status 1), stores context,
     * loginType and settings and marks authStatus 2 for the preLogin callback to replay.
     */
    private void startLoginAuth(final Context context, final int loginType, final LoginSettings settings) {
        authStatus = 1;
        if (preLoginStatus == 1) {
            KLog.d(TAG, "loginAuth", "status:等待preLogin返回结果");
            authStatus = 2;
            JOneLogin.this.contextRef = new WeakReference<>(context);
            JOneLogin.this.loginType = loginType;
            JOneLogin.this.loginSettings = settings;
            return;
        }

        // Codes: 6000 passes the token to routerAutolLogin, 6002 (cancel) routes nothing, and any
        // other code falls back to routerManualLogin. The auth page is dismissed in every case,
        // even with no listener.
        JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
            @Override
            public void onResult(int code, String desc, String token, JSONObject obj) {
                authStatus = 3;
                if (getListener() != null) {
                    if (code == 6000) {
                        KLog.v(JOneLogin.getTag(), "一键登录成功", code);
                        getListener().routerAutolLogin(loginType, token);
                    } else if (code == 6002) {
                        KLog.v(JOneLogin.getTag(), "一键登录取消", code);
                    } else {
                        KLog.v(JOneLogin.getTag(), "一键登录失败", code);
                        getListener().routerManualLogin(loginType);
                    }
                }
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });
    }

    /**
     * Skipped once any login has started, so it cannot overlap or follow an auth flow. The 3000
     * timeout bounds how long a parked login waits.
     */
    private void preLogin(final Context context) {
        if (authStatus != 0) {
            return;
        }
        preLoginStatus = 1;
        JVerificationInterface.preLogin(context, 3000, new PreLoginListener() {
            @Override
            public void onResult(int code, String token, JSONObject jsonObject) {
                // Set before checking the code, so a failed preLogin still releases a parked login
                // into startLoginAuth.
                preLoginStatus = 2;
                // Calls startLoginAuth only when a login was parked (authStatus 2), using the
                // stored context, loginType and loginSettings.
                if (2 == authStatus) {
                    Context parked = contextRef != null ? contextRef.get() : null;
                    startLoginAuth(parked != null ? parked : context, loginType, loginSettings);
                }
            }
        });
    }


    public OneKeySignUtilListener getListener() {
        return listener != null ? listener.get() : null;
    }

    /**
     * Without privacy consent it returns before setting initialized, so calling again after
     * consent can still initialize.
     */
    public void init(final Context context, boolean isDebugMode) {
        if (!PrivacyPolicyHelper.a()) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        // On an unsupported network the SDK is never initialized, and oneKeyLogin later takes its
        // isInitSuccess fallback.
        if (!JVerificationInterface.checkVerifyEnable(context)) {
            KLog.d(TAG, "当前网络环境不支持认证,所以不进行初始化");
            return;
        }
        JVerificationInterface.setDebugMode(isDebugMode);
        JVerificationInterface.init(context, 3000, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String result) {
                KLog.d(getTag(), "code = " + code, " msg = " + result);
                // Only code 8000 triggers preLogin; on other codes oneKeyLogin later calls
                // loginAuth directly.
                if (8000 == (code)) {
                    preLogin(context);
                }
            }
        });
    }

    /**
     * Each failed precondition sends the caller to manual login with the same loginType, so the UI
     * always has a path forward when a listener is set.
     */
    public void oneKeyLogin(final Context context, final int loginType) {
        KLog.v(TAG, "一键登录开始", loginType);
        if (!JVerificationInterface.checkVerifyEnable(context)) {

            if (getListener() != null) {
                getListener().routerManualLogin(loginType);
            }
            KLog.w(TAG, "一键登录失败", "网络不支持");
            return;
        }

        if (!JVerificationInterface.isInitSuccess()) {
            if (getListener() != null) {
                getListener().routerManualLogin(loginType);
            }
            KLog.w(TAG, "一键登录失败", "SDK初始化失败");
            return;
        }
        // Reinstalled on every call because the custom message and the button callback depend on
        // this loginType.
        JVerificationInterface.setCustomUIWithConfig(buildAuthUIConfig(context, loginType));
        LoginSettings settings = new LoginSettings();
        // Auto-finish lets the SDK close its page itself; the 3000 timeout matches the init and
        // preLogin timeouts.
        settings.setAutoFinish(true);
        settings.setTimeout(3000);

        settings.setAuthPageEventListener(new AuthPageEventListener() {

            @Override
            public void onEvent(int cmd, String msg) {
                KLog.d(TAG, "cmd=" + cmd + ", msg=" + msg);
            }
        });

        startLoginAuth(context, loginType, settings);

    }

    /**
     * Replaces any previous listener; passing null leaves a reference whose get() returns null,
     * which silences callbacks.
     */
    public void setListener(OneKeySignUtilListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public interface OneKeySignUtilListener {
        void routerAutolLogin(int loginType, String token);

        void routerManualLogin(int loginType);
    }
}
