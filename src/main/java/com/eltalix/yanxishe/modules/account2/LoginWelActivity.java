/*
 * Runs the welcome login screen: a looping background video plus WeChat, QQ and phone login
 * buttons, each gated by an agreement checkbox. A WeChat or QQ login goes through
 * ThirdLoginManager, and its callback posts the returned profile to loginThirdParty. The server's
 * User then either starts the one-key phone flow, when a phone must be bound, or is logged into
 * AccountManager and routed home. Phone login goes through OneKeyLoginHelper, which calls back
 * into routerAutolLogin or routerManualLogin; the automatic path sends the auth code to bindPhone
 * or loginAccount. The flags isClicking, thirdLoginPending and isLogin are shared by the click
 * handler, the callbacks and LoginHandler to stop repeated requests.
 */
package com.eltalix.yanxishe.modules.account2;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.WeakActivityHandler;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.dialog.RichTextDialog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account.entity.post.BindVIP;
import com.eltalix.yanxishe.modules.account2.entity.post.Login;
import com.eltalix.yanxishe.modules.account2.entity.post.ThirdLogin;
import com.eltalix.yanxishe.modules.account2.event.LoginFlowEndEvent;
import com.eltalix.yanxishe.modules.account2.event.LoginStatusChangedEvent;
import com.eltalix.yanxishe.modules.mode.HDModeCheckActivity;
import com.eltalix.yanxishe.modules.welcome.OnUserAgreementListener;
import com.eltalix.yanxishe.modules.welcome.UserAgreeMentDialogFactory;
import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.account.UserApi;
import app.common.AppInfo;
import app.common.ClickGuard;
import app.common.NetworkUtils;
import app.common.ScreenUtils;
import com.eltalix.astonmartin.StatusBarUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.settings2.AppPrefs;
import account.AccountManager;
import analytics.LoginTrack;
import router.Router;
import login.third.ThirdLoginListener;
import login.third.ThirdLoginManager;
import callback.HttpCallback;
import callback.NetCallback;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * Acts as the router target for one-key login results and as the navigation callback for the home
 * route, so it can close itself once home is reached.
 */
@Route(path = LoginWelActivity.ROUTER_PATH)
public class LoginWelActivity extends AbsBaseActivity implements OneKeyLoginHelper.LoginRouter, NavigationCallback {
    public static final String TAG = "login";
    /*开始登陆标记*/
    public static final int LOGIN_STATE = 1;
    public static final int GIF_STATE = 2;
    public static final String ROUTER_PATH = "/welcome/signed";
    View statusBarView;
    Button weixinLoginButton;
    ImageView qqLoginIcon;
    Button phoneLoginButton;
    View agreementLayout;
    CheckBox agreementCheckBox;
    TextView agreementText;
    private VideoView videoView;
    private ThirdLoginManager thirdLoginManager;
    private ThirdLogin thirdLoginInfo;
    private CallBackListener clickListener;
    private ThirdLoginCallback thirdLoginListener;
    /**
     * Set when a third-party profile is sent to the server and cleared by either branch of
     * LoginResultCallback, so a repeated SDK success callback cannot send a second login request.
     */
    private boolean thirdLoginPending = false;
    /**
     * Set on a WeChat or QQ click to block double taps. It is cleared by cancel, failure, the
     * server result, or the delayed LOGIN_STATE message, so the buttons unlock even when no
     * callback arrives.
     */
    private boolean isClicking = false;
    /**
     * Becomes true once a user has been logged in; later third-party successes are then ignored.
     */
    private boolean isLogin = false;
    private LoginHandler mHandler;
    private UserAgreeMentDialogFactory mDialogHelper;
    /**
     * Launch extras, read again in onCreate and forwarded unchanged to the home route.
     */
    private Bundle mBundle;
    /**
     * The user handed to startBindPhone, kept so routerAutolLogin can bind the phone to that
     * account; it is null for a plain phone login.
     */
    private User currentUser = null;
    EventProperties mEventProperties = new EventProperties();
    UserApi userApi;
    private UserApi loginApi;
    private LoginResultCallback loginCallback;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login_start);
        setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {
        mDialogHelper = new UserAgreeMentDialogFactory(mContext);
        mHandler = new LoginHandler(this);
        statusBarView = findViewById(R.id.view_status);
        settingStatusBar();
        weixinLoginButton = findViewById(R.id.ll_login_weixin);
        qqLoginIcon = findViewById(R.id.iv_qq);
        videoView = findViewById(R.id.video_view);
        phoneLoginButton = findViewById(R.id.btn_login_phone);
        agreementLayout = findViewById(R.id.ll_agreement);
        agreementCheckBox = findViewById(R.id.cbox_agreement);
        agreementText = findViewById(R.id.tv_agreement);
        initVideo();
    }

    @Override
    protected void initData() {
        if (mDialogHelper != null) {
            agreementText.setText(mDialogHelper.buildLinkText("我同意并愿意遵守云帆 ", "", "" +
                    "和"));
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // userApi serves phone-code login and phone binding, while loginApi below serves
        // third-party login; both come from the same service factory.
        userApi = HttpRestManager.getInstance().createService(UserApi.class);
        Bundle extras = getIntent().getExtras();
        // A non-empty multiAccount extra is shown as a warning dialog that cannot be dismissed by
        // back or an outside tap.
        if (null != extras && !TextUtils.isEmpty(extras.getString("multiAccount"))) {
            RichTextDialog richTextDialog = new RichTextDialog(mContext);
            richTextDialog.setTitle(getResources().getString(R.string.login_warning));
            richTextDialog.setContent(extras.getString("multiAccount"));
            richTextDialog.setCancelable(false);
            richTextDialog.setCanceledOnTouchOutside(false);
            richTextDialog.show();
        }
        thirdLoginManager = ThirdLoginManager.getInstance(this);
        thirdLoginListener = new ThirdLoginCallback();
        clickListener = new CallBackListener();
        loginApi = HttpRestManager.getInstance().createService(UserApi.class);
        loginCallback = new LoginResultCallback();
        // Helper setup happens after the router was registered in onCreate, so its results already
        // have a target.
        OneKeyLoginHelper.getInstance().init(getApplication(), Config.IS_DEV_ENV);
    }

    @Override
    public void onFound(Postcard postcard) {

    }

    @Override
    public void onLost(Postcard postcard) {

    }

    /**
     * The screen closes only when the home route actually arrives; onLost and onInterrupt leave it
     * open so the user can retry.
     */
    @Override
    public void onArrival(Postcard postcard) {
        finish();
    }

    @Override
    public void onInterrupt(Postcard postcard) {
    }

    @Override
    protected int getSceneTag() {
        return 185719;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The router must be set before startBindPhone can run below, otherwise one-key results
        // would have no activity to call back.
        OneKeyLoginHelper.getInstance().setRouter(this);
        this.mBundle = getIntent().getExtras();
        // Launched with bind_telephone set to that same string, the screen starts the one-key flow
        // in bind mode (1) for the logged-in user before super.onCreate runs.
        if (mBundle != null && TextUtils.equals(mBundle.getString("bind_telephone"), "bind_telephone")) {
            startBindPhone(AccountManager.getInstance().getUser(), 1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindListener() {
        agreementLayout.setOnClickListener(v -> switchAgreement(v));
        weixinLoginButton.setOnClickListener(clickListener);
        phoneLoginButton.setOnClickListener(clickListener);
        qqLoginIcon.setOnClickListener(clickListener);
        //监听是否该退出当前页面
        RxBus.getInstance().observeEvents(LoginFlowEndEvent.class)
                .subscribe(new EventReceiver<LoginFlowEndEvent>() {
                    @Override
                    public void onReceive(LoginFlowEndEvent event) {
                        finish();
                    }
                }.bindComponent(this));
    }

    /**
     * Returns true only when the box is ticked. Otherwise it shows the agreement dialog and
     * returns false so the caller aborts. The dialog width is min(0.7733333 × screen width,
     * 290dp): on a 1080px screen at density 3 that is min(835, 870) = 835px. Agreeing ticks the
     * box and replays the click on the same listener, which now passes; disagreeing does nothing.
     */
    private boolean checkAgreementChecked(View.OnClickListener listener, View v) {
        if (agreementCheckBox.isChecked()) {
            return true;
        }
        if (mDialogHelper != null) {
            int defaultWidth = (int) (ScreenUtils.getInstance().getScreenWidth(mContext) * 0.7733333f);
            int maxWidth = ScreenUtils.getInstance().dp2px(290.0f);
            mDialogHelper.showLoginAgreementDialog(Math.min(defaultWidth, maxWidth), new OnUserAgreementListener() {
                @Override
                public void onAgree() {
                    agreementCheckBox.setChecked(true);
                    listener.onClick(v);
                }

                @Override
                public void onDisagree() {

                }
            });
        }
        return false;
    }

    private void switchAgreement(View v) {
        agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any spinner left from WeChat, QQ or one-key screens when the user returns here.
        hideLoadingProgress();
        try {
            // Resumes the video only if it is stopped; any exception is printed and ignored so the
            // lifecycle continues.
            if (!videoView.isPlaying()) {
                videoView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (thirdLoginManager != null) {
            // Third-party login results that come back as activity results reach the manager here.
            thirdLoginManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void dismissProgressDialog() {
        hideProgress();
    }

    private void hideProgress() {
        hideLoadingProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoadingProgress();
        try {
            if (videoView.canPause()) {
                videoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Suspending releases the video player when the screen is destroyed.
        suspendVideo();
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Passes this listener so an agreement accepted in the dialog can replay the same
            // click.
            if (!checkAgreementChecked(this, v)) {

                return;
            }
            int id = v.getId();
            /*手机号登陆*/
            if (id == R.id.btn_login_phone) {
                // The phone button is guarded by ClickGuard instead of isClicking, so a pending
                // third-party login does not lock it.
                if (!ClickGuard.isFastClick()) {
                    startBindPhone(null, 0);
                    LoginTrack.trackLoginPhoneClick();
                }
            }
            /*微信登陆*/
            else if (id == R.id.ll_login_weixin) {
                // The delayed LOGIN_STATE message clears isClicking after 3000 ms for WeChat even
                // if the SDK never calls back.
                if (!isClicking) {
                    isClicking = true;
                    thirdLoginManager.login(LoginWelActivity.this, THIRD_LOGIN.WEIXIN, thirdLoginListener);
                    mHandler.sendEmptyMessageDelayed(LOGIN_STATE, 3000);
                    showLoading(true, "正在登录");
                    LoginTrack.trackLoginWechatClick();
                    EltaLixLog.recordSimple(TAG, "点击微信登录 ---> ");
                }
            }
            /*QQ登陆*/
            else if (id == R.id.iv_qq) {
                if (!isClicking) {
                    isClicking = true;
                    thirdLoginManager.login(LoginWelActivity.this, THIRD_LOGIN.QQ, thirdLoginListener);
                    // QQ uses a shorter 2000 ms unlock delay than WeChat.
                    mHandler.sendEmptyMessageDelayed(LOGIN_STATE, 2000);
                    showLoading(true, "正在登录");
                    EltaLixLog.recordSimple(TAG, "点击QQ登录 ---> ");
                }
            }
        }
    }

    //开始一键登录
    private void startBindPhone(User user, int isNeedBindPhone) {
        // isNeedBindPhone 0 means a plain phone login and 1 means binding a phone to the given
        // user, whom the auto path later reads from currentUser.
        EltaLixLog.logDebugFormat(TAG, "jOneLogin start");
        currentUser = user;
        beginLoading();
        OneKeyLoginHelper.getInstance().oneKeyLogin(this, isNeedBindPhone);
    }

    /**
     * Builds the bind request from the auth code and the user's id and name when a user is given.
     * The third-party type and openid come from prefs written in saveUser, so the phone is linked
     * to the third-party account that just logged in. The loading view is made uncancelable, and
     * BindPhoneCallback receives the result.
     */
    private void bindPhone(String phoneCode, User user) {
        EltaLixLog.logDebugFormat(TAG, "bindPhone");
        BindVIP bindVIP = new BindVIP();
        if (user != null) {
            bindVIP.setUser_id(user.getUserId());
            bindVIP.setAuth_login_cid(phoneCode);
            bindVIP.setUser_name(user.getUserName());
        }

        bindVIP.setType(AppPrefs.getInstance().getThirdType(mContext));
        bindVIP.setOpenid(AppPrefs.getInstance().getThirdId(mContext));
        Flowable call = userApi.bindPhone(bindVIP);
        XHDPageLoadingView loadingContainer = (XHDPageLoadingView) getXProgressBar();
        loadingContainer.setCancelByUser(false);
        HttpResultMerger.subscribeWithFlagAndCallback(call, new BindPhoneCallback().bindContext(this).bindLoadingView(loadingContainer), true);
    }

    /**
     * Manual fallback from the one-key helper. With 1 it opens the phone-modify screen with
     * code_type bind_phone_login; otherwise it opens the phone login screen with an empty bundle.
     */
    @Override
    public void routerManualLogin(int isNeedBindPhone) {
        if (1 == isNeedBindPhone) {
            Bundle bundle = new Bundle();
            bundle.putString("code_type", "bind_phone_login");
            Router.getInstance().build("/setting/modify/phone").with(bundle).navigation(mContext);
        } else {
            Bundle bundle = new Bundle();
            Router.getInstance().build("/login/phone").with(bundle).navigation(mContext);
        }
    }

    /**
     * The automatic path receives an auth code. With 1 it binds that code to currentUser;
     * otherwise it logs in with the code.
     */
    @Override
    public void routerAutolLogin(int isNeedBindPhone, String authLoginCid) {
        if (1 == isNeedBindPhone) {
            //绑定手机号
            bindPhone(authLoginCid, currentUser);
        } else {
            //登录
            loginAccount(authLoginCid);
        }
    }

    /**
     * Hides any earlier indicator first so only one loading view is shown.
     */
    private void beginLoading() {
        hideLoadingProgress();
        showLoading(false, "正在加载中");
    }

    /**
     * Third-party type and openid are stored before branching so bindPhone can read them. A user
     * with isNeedBindPhone 1 is not logged in yet and goes to the one-key bind flow. Any other
     * user is logged in and isLogin is set. A null user is ignored.
     */
    public void saveUser(User user) {
        if (user != null) {
            //记录第三方登录的类型和openid
            if (thirdLoginInfo != null) {
                AppPrefs.getInstance().setThirdType(thirdLoginInfo.getType(), mContext);
                AppPrefs.getInstance().setThirdId(thirdLoginInfo.getOpenid(), mContext);
            }
            if (1 == user.getIsNeedBindPhone()) {
                EltaLixLog.logDebugFormat(TAG, "bind phone start");
                startBindPhone(user, user.getIsNeedBindPhone());
            } else {
                isLogin = true;
                finishLogin(user);
            }
        }
    }

    private class ThirdLoginCallback implements ThirdLoginListener {
        @Override
        public void onLoginStart(THIRD_LOGIN data) {
            EltaLixLog.logVerboseFormat("第三方登录第二步", "onStart");
        }

        @Override
        public void onLoginCancel(THIRD_LOGIN channel, int id) {
            EltaLixLog.logVerboseFormat("第三方登录第二步", "Cancel");
            isClicking = false;
        }

        @Override
        public void onLoginSuccess(THIRD_LOGIN channel, int id, Map<String, String> responseMap) {
            Log.d(TAG, "san fang deng lu cheng gong");

            /****************************以下是login操作******************************/
            if (!thirdLoginPending && !isLogin && responseMap != null) {
                thirdLoginPending = true;
                thirdLoginInfo = new ThirdLogin();
                thirdLoginInfo.setChannel(AppInfo.getChannel());
                thirdLoginInfo.setOpenid(responseMap.get("openid"));
                thirdLoginInfo.setUnionid(responseMap.get("uid"));
                thirdLoginInfo.setNickname(responseMap.get("name"));
                thirdLoginInfo.setHead_img(responseMap.get("iconurl"));
                thirdLoginInfo.setSex(responseMap.get("gender"));
                thirdLoginInfo.setProvince(responseMap.get("province"));
                thirdLoginInfo.setCity(responseMap.get("city"));
                // QQ logins also send the old openid from prefs so the server can merge the
                // account; WeChat adds country. Any other channel leaves the type unset.
                if (channel == THIRD_LOGIN.QQ) { // QQ 还是微信
                    thirdLoginInfo.setType("qq");
                    String openid = AppPrefs.getInstance().getOldOpenidOfOldQqappid(mContext);
                    thirdLoginInfo.setOld_openid(openid);
                    mEventProperties.put("channel", "qq");
                } else {
                    if (channel == THIRD_LOGIN.WEIXIN) {
                        thirdLoginInfo.setCountry(responseMap.get("country"));
                        thirdLoginInfo.setType("weixin");
                        mEventProperties.put("channel", "wechat");
                    }
                }
                EltaLixLog.logInfoFormat(TAG, "QQ登录 新老APP_ID下的账号合并逻辑", "old_openid:" + thirdLoginInfo.getOld_openid(), "new_openid:" + thirdLoginInfo.getOpenid());
                // The callback is bound to this activity's lifecycle, and its result goes to
                // LoginResultCallback.
                HttpResultMerger.subscribeWithCallback(loginApi.loginThirdParty(thirdLoginInfo), loginCallback.bindLifeCycle(LoginWelActivity.this));
            }
        }

        @Override
        public void onLoginFailed(THIRD_LOGIN channel, int id, Throwable error) {
            EltaLixLog.logVerboseFormat("第三方登录第二步", "Error");
            hideLoadingProgress();
            showMsg("失败： " + error.getMessage());
            isClicking = false;
            // Failures are reported only when the network is up, tagged with the channel. For
            // example, WeChat id 3 becomes "微信:3".
            if (NetworkUtils.isNetworkConnected()) {
                String errorInfo = String.valueOf(id);
                if (THIRD_LOGIN.WEIXIN == channel) {
                    errorInfo = "微信:" + errorInfo;
                } else if (THIRD_LOGIN.QQ == channel) {
                    errorInfo = "QQ:" + errorInfo;
                }
                EltaLixLog.reportThrowableWithMessage(TAG, "获取第三方用户信息失败", errorInfo, error);
            }
        }

    }

    /**
     * A null user shows a message and stays logged out.
     */
    private void onLoginSucceed(User user) {
        if (user != null) {
            finishLogin(user);
        } else {
            showMsg("用户信息获取失败，请重新登录");
        }
    }

    private class LoginResultCallback extends HttpCallback<User> {
        @Override
        public void onSuccess(int code, User data) {
            isClicking = false;
            thirdLoginPending = false;
            if (thirdLoginInfo != null) {
                // A QQ login whose old openid differs from the new one marks the merge as done and
                // removes the stored old openid.
                if (TextUtils.equals("qq", thirdLoginInfo.getType()) && !TextUtils.equals(thirdLoginInfo.getOld_openid(), thirdLoginInfo.getOpenid())) { //QQ二次合并
                    AppPrefs.getInstance().setUserQqappidChecked(true);
                    AppPrefs.getInstance().removeOldOpenidOfOldQqappid();
                }
            }
            // Phone-bind checks and the final login are handled in saveUser.
            saveUser(data);
        }


        @Override
        public void onFail(int code, Throwable error) {
            isClicking = false;
            thirdLoginPending = false;
            // The failure type and any API error message are stored in mEventProperties before the
            // toast.
            mEventProperties.put("type", "failed");
            if (error instanceof ApiException) {
                mEventProperties.put("error_msg", error.getMessage());
            }
            ToastUtils.showShortRes(R.string.data_error);
        }
    }

    public void loginAccount(String phoneCode) {
        Login login = new Login();
        login.setAuth_login_cid(phoneCode);
        login.setChannel(AppInfo.getChannel());
        //上传授权码
        Flowable call = userApi.loginByPhoneCode(login);
        // The loading view is made uncancelable so the login request is not abandoned midway.
        XHDPageLoadingView loadingContainer = (XHDPageLoadingView) getXProgressBar();
        loadingContainer.setCancelByUser(false);
        HttpResultMerger.subscribeWithFlagAndCallback(call, new LoginCallback().bindContext(this).bindLoadingView(loadingContainer), false);
    }

    /**
     * Handles only LOGIN_STATE, which unlocks the third-party buttons; other message codes are
     * ignored.
     */
    private static class LoginHandler extends WeakActivityHandler<LoginWelActivity> {

        public LoginHandler(LoginWelActivity activity) {
            super(activity);
        }

        @Override
        protected void onMessageExecute(LoginWelActivity activity, Message msg) {
            switch (msg.what) {
                case LOGIN_STATE:
                    activity.isClicking = false;
                    break;
            }
        }
    }

    /**
     * Logs the user into AccountManager and posts a logged-in event. Company admins go to
     * HDModeCheckActivity and this screen closes at once. Everyone else is routed home, and this
     * screen closes in onArrival.
     */
    private void finishLogin(User user) {
        AccountManager.getInstance().login(user);
        RxBus.getInstance().post(new LoginStatusChangedEvent(true));
        if (AccountManager.getInstance().isCompanyAdmin()) {//企业管理员
            Intent intent = new Intent(this, HDModeCheckActivity.class);
            startActivity(intent);
            finish();
        } else { //正常进入
            navigateToHome();
        }
    }

    private void navigateToHome() {
        // Passing this as the navigation callback makes onArrival close the welcome screen.
        Router.getInstance().build("/home/default").with(mBundle).navigation(this, this);
    }

    /**
     * Makes the status bar translucent and sizes the spacer view to the status bar height so the
     * content starts below it.
     */
    private void settingStatusBar() {
        StatusBarHelper.setTranslucentStatus(this, true);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = StatusBarUtils.getStatusBarHeight();
        statusBarView.setLayoutParams(params);
        statusBarView.invalidate();
    }

    private void initVideo() {
        // From API 26, playback requests no audio focus, so the background video does not
        // interrupt audio from other apps.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
        //循环播放
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starting and then enabling looping keeps the video repeating. The completion and
                // error listeners below suspend playback when it does stop.
                videoView.start();
                mp.setLooping(true);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                suspendVideo();
            }
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        videoView.setOnErrorListener((mp, what, extra) -> {
            suspendVideo();
            return true;
        });
        try {
            // Builds an android.resource URI from the package name and the raw resource id.
            String path = "android.resource://" + getPackageName() + "/raw/" + R.raw.login_welcom;
            Uri uri = Uri.parse(path);
            videoView.setVideoURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void suspendVideo() {
        try {
            videoView.suspend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the bound user is logged in through onLoginSucceed and isLogin is set; a failure
     * only shows a message.
     */
    class BindPhoneCallback extends NetCallback<User> {
        @Override
        public void onSuccess(int code, User user) {
            onLoginSucceed(user);
            isLogin = true;
        }

        @Override
        public void onFail(int code, Throwable error) {
            showMsg("绑定失败");
        }
    }

    class LoginCallback extends NetCallback<User> {
        @Override
        public void onSuccess(int code, User data) {
            EltaLixLog.logDebug("success");
            onLoginSucceed(data);
        }

        @Override
        public void onFail(int code, Throwable error) {
            EltaLixLog.logDebug(error.toString());
            if (error instanceof ApiException) {
                ApiException apiException = (ApiException) error;
                // API errors show their own message except code -2, which stays silent; any other
                // error shows a network message.
                if (-2 != apiException.getErrorCode()) {
                    showMsg(apiException.getMessage());
                }
            } else {
                showMsg("网络异常");
            }
        }
    }
}
