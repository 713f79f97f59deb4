/*
 * Drives a one-tap phone-number login through the JVerification SDK and hands the outcome to a
 * LoginRouter. init starts the SDK once the user agreement is accepted, and when init reports code
 * 8000 it prefetches the number with preLogin. oneKeyLogin checks network support and SDK init,
 * installs the custom auth page from buildUIConfig, and calls startLoginAuth. If a prefetch is
 * still running, the request is parked in contextRef, pendingType and loginSettings, and the
 * preLogin callback replays it. The static authStatus and preLoginStatus fields coordinate these
 * two asynchronous paths. A success passes the token to routerAutolLogin, other failures fall back
 * to routerManualLogin, and a cancel only closes the page.
 */
package com.eltalix.yanxishe.modules.account2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.login.R;

import app.common.AgreementUtils;
import app.common.AppContextHolder;
import app.common.ScreenUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OneKeyLoginHelper {

    private static String TAG = "JOneLogin";
    /**
     * Created lazily by getInstance, so every caller shares the router, parked request and
     * initialized flag.
     */
    private static OneKeyLoginHelper instance;
    /**
     * Held weakly, so the caller must keep its own strong reference. Once it is collected,
     * getRouter returns null and SDK callbacks skip routing.
     */
    protected WeakReference<LoginRouter> router;
    // 0 未开始, 1 发起登录, 2 等待预取号结果, 3 登录已返回
    static int authStatus = 0;
    // 0 未开始, 1 预取号中, 2 预取号已返回
    static int preLoginStatus = 0;
    /**
     * The parked login request (context, type, settings), filled only when oneKeyLogin runs while
     * a prefetch is in flight. It is consumed by the preLogin callback.
     */
    private WeakReference<Context> contextRef;
    private int pendingType;
    private LoginSettings loginSettings;
    /**
     * Guards init so its SDK setup runs at most once per instance.
     */
    private boolean initialized;


    private OneKeyLoginHelper() {

    }

    /**
     * Builds the auth-page look for one login attempt, so type is captured both for the tip text
     * and for the fallback button's routing.
     */
    private JVerifyUIConfig buildUIConfig(final Context activity, final int type) {
        //添加自定义布局
        View titleView = LayoutInflater.from(activity).inflate(R.layout.weight_view_line, null);
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Params are set by hand because inflating with a null parent drops the layout's root
        // layout params.
        titleView.setLayoutParams(titleViewParams);

        //设置提示文字
        TextView tvAgreement = titleView.findViewById(R.id.tv_bind_message);
        // Type 1 shows the verification tip, and any other value shows the login tip.
        if (1 == type) {
            tvAgreement.setText(tvAgreement.getContext().getString(R.string.phone_verification_tips));
        }else {
            tvAgreement.setText(tvAgreement.getContext().getString(R.string.phone_login_tips));
        }

        //添加自定义按钮
        Button btn = new Button(activity, null, 0, R.style.Widget_AppCompat_Button_Borderless);
        btn.setText("其他方式登录");
        btn.setBackgroundResource(R.drawable.selector_grey5_btn_r30_bg);
        btn.setTextSize(16);
        btn.setTextColor(0xff666666);
        btn.setGravity(Gravity.CENTER);
        // 295x40 dp at a 299 dp top margin, the same width and height given to the SDK login
        // button below, so the two buttons line up.
        RelativeLayout.LayoutParams btnLP = new RelativeLayout.LayoutParams(ScreenUtils.getInstance().dp2px(295), ScreenUtils.getInstance().dp2px(40));
        btnLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnLP.topMargin = ScreenUtils.getInstance().dp2px(299);
        btn.setLayoutParams(btnLP);


        return new JVerifyUIConfig.Builder()
                //自定义状态栏
                .setStatusBarTransparent(true)
                .overridePendingTransition(R.anim.activity_bottom_in, 0)
                .setStatusBarDarkMode(true)
                //自定义授权页
                .setAuthBGImgPath("shape_cr_ffffff")
                //自定义导航栏
                .setNavColor(0xffffffff)
                .setNavTextColor(0xffffffff)
                .setNavReturnImgPath("ic_back_normal")
                //隐藏logo
                .setLogoHidden(true)
                // 设置号码栏字体颜色
                .setNumberColor(0xff333333)
                // 设置号码栏字体大小
                .setNumberSize(23)
                //设置号码栏相对于title的y偏移
                .setNumFieldOffsetY(115)
                //设置号码栏字体是否为粗体
                .setNumberTextBold(true)
                //设置slogan 字体颜色
                .setSloganTextColor(0xff999999)
                //设置slogan相对于标题栏下边缘y偏移
                .setSloganOffsetY(149)
                //设置slogan字体大小
                .setSloganTextSize(12)
                //设置slogan是否为粗体
                .setSloganTextBold(false)
                //设置登录按钮文字
                .setLogBtnText("本机号码一键登录")
                //设置登录按钮文字颜色
                .setLogBtnTextColor(0xff333333)
                //设置登录按钮文字大小
                .setLogBtnTextSize(16)
                //设置登录按钮背景
                .setLogBtnImgPath("selector_yellow_btn_rc_bg")
                //设置登录按钮宽度
                .setLogBtnWidth(295)
                .setLogBtnHeight(40)
                //设置登陆按钮相对于标题栏下边缘y偏移
                .setLogBtnOffsetY(239)
                //设置隐私条款文字颜色
                .setAppPrivacyColor(0xff999999, 0xff4287fb)
                //授权页协议描述前缀
                .setPrivacyText("登录即同意", "\n并使用本机号码登录")
                //授权页协议末尾是否显示书名号
                .setPrivacyWithBookTitleMark(true)
                //设置隐私条款文字大小
                .setPrivacyTextSize(12)
                //设置隐私条款相对于授权页左边偏移
                .setPrivacyOffsetX(70)
                //设置隐私条款y偏移
                .setPrivacyTopOffsetY(379)
                //设置隐私条款宽
                .setPrivacyTextWidth(232)
                //设置隐私条款重心
                .setPrivacyTextCenterGravity(false)
                //设置checkBox是否在条款居中
                .setPrivacyCheckboxInCenter(false)
                //设置checkBox是否隐藏
                .setPrivacyCheckboxHidden(false)
                //隐私条款页自定义状态栏
                .setPrivacyStatusBarTransparent(true)
                //隐私条款页自定义状态栏深色模式
                .setPrivacyStatusBarDarkMode(true)
                //隐私条款页自定义导航栏
                .setPrivacyNavReturnBtnPath("ic_back_normal")
                .setPrivacyNavColor(Color.WHITE)
                .setPrivacyNavTitleTextColor(0xff333333)
                .setPrivacyNavTitleTextSize(16)
                .enableHintToast(true, Toast.makeText(AppContextHolder.getInstance().getContext(), "请点击同意登录服务条款", Toast.LENGTH_SHORT))
                //设置复选框图片
                .setCheckedImgPath("ck_one_login_checked")
                //设置复选框未勾选图片
                .setUncheckedImgPath("ck_one_login_unchecked")
                //设置复选框显示在协议中央
                .setPrivacyCheckboxInCenter(true)
                .setPrivacyCheckboxSize(35)
                //添加自定义控件
                .addCustomView(titleView, false, null)
                .addCustomView(btn, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // The router may already be collected, so the fallback to manual login is
                        // skipped in that case, but the page is still dismissed.
                        if (getRouter() != null) {
                            getRouter().routerManualLogin(type);
                        }
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })

                .build();
    }

    public static OneKeyLoginHelper getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginHelper();
        }
        return instance;
    }


    /**
     * Runs the SDK login, or defers it when a prefetch is running. Callers must pass settings that
     * are not null, because a deferred request is replayed with exactly these settings.
     */
    private void startLoginAuth(final Context context, final int type, LoginSettings settings) {
        authStatus = 1;

        if (preLoginStatus == 1) {
            EltaLixLog.logDebugFormat(TAG, "loginAuth", "status:等待preLogin返回结果");
            // Status 2 tells the preLogin callback to replay this request. Returning here avoids
            // calling loginAuth twice.
            authStatus = 2;
            contextRef = new WeakReference<>(context);
            pendingType = type;
            loginSettings = settings;
            return;
        }

        JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String token, final String operator, JSONObject jsonObject) {
                // Results are mapped by the code logged with each branch: 6000 passes the token
                // on, 6002 (cancel) routes nowhere, and every other code falls back to manual
                // login.
                authStatus = 3;
                if (getRouter() != null) {
                    if (code == 6000) {
                        EltaLixLog.recordWithCode(getTag(), "一键登录成功", code);
                        getRouter().routerAutolLogin(type, token);
                    } else if (code == 6002) {
                        EltaLixLog.recordWithCode(getTag(), "一键登录取消", code);

                    } else {
                        EltaLixLog.recordWithCode(getTag(), "一键登录失败", code);
                        getRouter().routerManualLogin(type);
                    }
                }
                // Runs for every result, even with no router, so the auth page never stays open
                // after a callback.
                JVerificationInterface.dismissLoginAuthActivity();

            }
        });
    }

    /**
     * Prefetches the number, with 3000 as the SDK timeout argument. It is called only from init's
     * success callback.
     */
    private void preLogin(final Context context) {
        // 已发起过登录时不再预取号
        if (authStatus != 0) {
            return;
        }

        preLoginStatus = 1;
        // For example, if oneKeyLogin arrives mid-prefetch, authStatus becomes 2. When this
        // callback sets preLoginStatus to 2, the replayed startLoginAuth no longer sees 1 and
        // calls loginAuth directly.
        JVerificationInterface.preLogin(context, 3000, new PreLoginListener() {

            @Override
            public void onResult(int i, String s, JSONObject jsonObject) {
                preLoginStatus = 2;
                // 预取号期间发起的登录在此继续
                if (2 == authStatus) {
                    // The parked context is weak, so the context captured from init is used when
                    // it has been collected.
                    Context pendingContext = contextRef != null ? contextRef.get() : null;
                    startLoginAuth(pendingContext != null ? pendingContext : context, pendingType, loginSettings);
                }
            }

        });
    }

    static String getTag() {
        return TAG;
    }

    public LoginRouter getRouter() {
        if (router != null) {
            return router.get();
        }
        return null;
    }

    /**
     * debug is passed to the SDK's debug mode before init.
     */
    public void init(final Context context, boolean debug) {
        if (!AgreementUtils.isAgreed()) {
            // Returns before initialized is set, so a later call after the user agrees can still
            // initialize.
            return;
        }
        if (initialized) {
            return;
        }
        // Set before the network check, so a device that fails it is not checked again on later
        // init calls.
        initialized = true;
        if (!JVerificationInterface.checkVerifyEnable(context)) {
            EltaLixLog.logDebugFormat(TAG, "当前网络环境不支持认证,所以不进行初始化");
            return;
        }

        JVerificationInterface.setDebugMode(debug);
        JVerificationInterface.init(context, 3000, new RequestCallback<String>() {
            @Override
            public void onResult(int i, String info) {
                EltaLixLog.logDebugFormat(getTag(), "code = " + i, " msg = " + info);
                if (8000 == i) {
                    preLogin(context);
                }
            }
        });


    }

    /**
     * Entry point for a login attempt. Both guards below fall back to manual login, so the router
     * always gets a route unless it is null.
     */
    public void oneKeyLogin(final Context context, final int type) {
        EltaLixLog.recordWithCode(TAG, "一键登录开始", type);
        if (!JVerificationInterface.checkVerifyEnable(context)) {
            if (getRouter() != null) {
                getRouter().routerManualLogin(type);
            }
            EltaLixLog.recordWithDetail(TAG, "一键登录失败", "网络不支持");
            return;
        }

        if (!JVerificationInterface.isInitSuccess()) {
            if (getRouter() != null) {
                getRouter().routerManualLogin(type);

            }
            EltaLixLog.recordWithDetail(TAG, "一键登录失败", "SDK初始化失败");
            return;
        }
        JVerificationInterface.setCustomUIWithConfig(buildUIConfig(context, type));
        final LoginSettings settings = new LoginSettings();
        // autoFinish and the 3000 timeout apply to the loginAuth call in startLoginAuth, including
        // a replayed one.
        settings.setAutoFinish(true);
        settings.setTimeout(3000);

        // Auth page events are only logged, and do not change authStatus or routing.
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                EltaLixLog.logDebugFormat(getTag(), "cmd=" + cmd + ", msg=" + msg);

            }
        });
        startLoginAuth(context, type, settings);
    }

    public void setRouter(LoginRouter router) {
        this.router = new WeakReference<>(router);
    }

    /**
     * routerAutolLogin receives the SDK token on success, and routerManualLogin receives the same
     * type whenever the one-tap path gives up.
     */
    public interface LoginRouter {
        void routerAutolLogin(int type, String tempToken);

        void routerManualLogin(int type);
    }

}
