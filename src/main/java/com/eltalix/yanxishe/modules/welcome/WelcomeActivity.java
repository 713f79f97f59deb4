/*
 * Runs the launch screen and decides where to send the user. It shows a privacy-agreement dialog
 * until the user agrees, and it copies a deep-link or push target from the launching intent into
 * LinkConfigHelper. It preloads a cached splash ad image and then routes to login, phone binding,
 * a mode-check screen or the home route. The flow is bindData, then startWelcomeProcess, then
 * checkLoginAndNavigate, then proceedAfterLogin, then either the ad countdown or navigateToHome.
 * The ad bitmap arrives asynchronously in adBitmap and the countdown ticks poll it. On Android 12+
 * the system splash stays up until a branch releases it, and routed navigations pass this activity
 * as callback so onArrival finishes it.
 */
package com.eltalix.yanxishe.modules.welcome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.splashscreen.SplashScreen;

import cn.jiguang.api.utils.JCollectionAuth;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.account2.LoginWelActivity;
import com.eltalix.yanxishe.modules.account2.OneKeyLoginHelper;
import com.eltalix.yanxishe.modules.account2.event.WelcomeEndEvent;
import com.eltalix.yanxishe.modules.mode.HDModeCheckActivity;
import com.eltalix.yanxishe.modules.push.jiguang.JPushNotification;
import com.eltalix.yanxishe.modules.welcome.entity.WelcomeData;
import com.eltalix.yanxishe.safe.SafeChecker;
import com.eltalix.yanxishe.service.web.WebServiceService;
import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;

import app.http.HttpRequestUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.http.UriUtils2;

import com.eltalix.yanxishe.modules.me.api.IUserApiService;

import app.common.AgreementUtils;
import app.common.AppContextHolder;
import app.common.GsonHolder;
import app.common.PreferenceUtils;
import app.common.ScreenUtils3;

import app.event.EventReceiver;
import app.event.RxBus;

import app.analytics3.EventTracker;
import app.analytics3.SensorsAnalytics;

import app.course.analytics.TimingLogger;

import app.mode.HDModeSwitchManager;

import app.settings2.AppPrefs;


import app.permission.ImageLoader2;

import analytics2.AdTracker;

import account.AccountManager;

import login.third.ThirdLoginListener;
import login.third.ThirdLoginManager;

import callback.HttpCallback;

import router.Router;

import link.LinkConfigHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = WelcomeActivity.ROUTER_PATH)
public class WelcomeActivity extends AbsBaseActivity implements NavigationCallback {

    public static final String ROUTER_PATH = "/welcome/start";

    static String logTag = WelcomeActivity.class.getSimpleName();
    FrameLayout countdownLayout;
    WebImageView adImageView;
    /**
     * Only assigned on API 31+; on older devices it stays null and every keep-on-screen change
     * below is skipped.
     */
    private SplashScreen splashScreen;
    /**
     * Static flag that is set outside this class; proceedAfterLogin consumes it once and resets
     * it, so only the next launch after it is set ends the screen without navigating.
     */
    public static boolean isFromInnerJPush;
    /**
     * Parsed from the cached "advertisement" preference; onAdClick and the ad-show branch of
     * onIntervalTick read its page URL, cover image and image id.
     */
    WelcomeData adData;
    /**
     * Stays null until AdImageCallback delivers the image; onIntervalTick polls it to decide
     * between showing the ad and timing out.
     */
    Bitmap adBitmap = null;
    /**
     * Holds the ad cover image URL, not the click target; a non-empty value makes
     * proceedAfterLogin start the ad countdown instead of going straight home.
     */
    private String adLinkUrl;
    /**
     * Countdown subscription; it is disposed on skip, on ad click, on timeout or final tick, and
     * in onDestroy so late ticks cannot navigate.
     */
    Disposable timerDisposable;
    private SafeChecker privacyChecker;
    private AdImageCallback adImageCallback;
    /**
     * Extras handed to the home or bind-phone route; toMainActivity overwrites it before
     * navigating.
     */
    private Bundle launchBundle;
    /**
     * Wall-clock millis when the ad image load began; the 500 ms no-image timeout in
     * onIntervalTick is measured from here, not from the start of the timer.
     */
    private long adLoadStartTime;
    private IUserApiService accountService;
    /**
     * Set at the end of startWelcomeProcess so the agree callback does not start the process a
     * second time.
     */
    boolean processStarted;

    @Override
    public void onFound(Postcard postcard) {

    }

    @Override
    public void onLost(Postcard postcard) {

    }

    /**
     * Called once a Router navigation that used this activity as callback reaches its target, so
     * the welcome screen leaves the back stack.
     */
    @Override
    public void onArrival(Postcard postcard) {
        finish();
    }

    @Override
    public void onInterrupt(Postcard postcard) {

    }


    @Override
    protected void onCreateImp(Bundle savedInstanceState) {
        try {
            // A non-root launcher MAIN start means the app task already exists; finishing here
            // keeps a second welcome screen from stacking on top of it.
            if (!this.isTaskRoot()) {
                Intent intent = getIntent();
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                    EltaLixLog.recordSimple(logTag, "onCreateImp===");
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base setup runs only after the re-launch check, so an early finish skips it.
        super.onCreateImp(savedInstanceState);
        TimingLogger.getInstance().logLap("app_lanuch", logTag + "_onCreate");
        Log.d("TIME_TAG", WelcomeActivity.class.getSimpleName() + " 打开--》" + System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the launch timing measurement whose lap was recorded in onCreateImp.
        TimingLogger.getInstance().logEnd("app_lanuch", logTag + "_onResume");
    }

    @Override
    protected void onDestroy() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected int getSceneTag() {
        return 185698;
    }

    public void preGetAdvertisementImg() {
        // The ad is shown only when the current time in seconds lies strictly between start_time
        // and end_time; for example start 1000, end 2000 and now 1500 qualifies, but now equal to
        // 2000 does not. A parse failure leaves adData as it was and no image is loaded.
        String advertisement = PreferenceUtils.getStringFromContext("advertisement", WelcomeActivity.this);
        String url = null;
        if (!TextUtils.isEmpty(advertisement)) {
            try {
                adData = GsonHolder.getGson().fromJson(advertisement, WelcomeData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adData != null) {
                long startTime = adData.getStart_time();
                long endTime = adData.getEnd_time();
                long curTime = System.currentTimeMillis() / 1000;
                if (curTime > startTime && curTime < endTime && !TextUtils.isEmpty(adData.getCover_image())) {
                    url = adData.getCover_image();
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            adLinkUrl = url;
            adImageCallback = new AdImageCallback();
            adLoadStartTime = System.currentTimeMillis();
            // Loading starts before the login check so the image has time to arrive before the
            // countdown begins polling.
            ImageLoader2.loadBitmapAsync(mContext, url, adImageCallback);
        }
    }


    @Override
    protected void setContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Keeping the system splash visible hides the blank welcome layout while the routing
            // decision is made; releaseSplashScreen or navigateToHome lifts it.
            splashScreen = SplashScreen.installSplashScreen(this);
            if (splashScreen != null) {
                splashScreen.setKeepOnScreenCondition(() -> true); // 初始保持显示
            }
        }
        ScreenUtils3.setFullScreen(this);
        try {
            // An OutOfMemoryError while inflating the layout is printed instead of crashing the
            // launch.
            setContentView(R.layout.activity_welcome);
            setSwipeBackEnable(false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        adImageView = (WebImageView) findViewById(R.id.web_adv);
        countdownLayout = (FrameLayout) findViewById(R.id.fl_timer_counter);
    }

    @Override
    protected void bindListener() {
        // Any WelcomeEndEvent posted elsewhere closes this screen; the subscription is bound to
        // this activity through bindComponent.
        RxBus.getInstance().observeEvents(WelcomeEndEvent.class)
                .subscribe(new EventReceiver<WelcomeEndEvent>() {
                    @Override
                    public void onReceive(WelcomeEndEvent event) {
                        WelcomeActivity.this.finish();
                    }
                }.bindComponent(this));


        countdownLayout.setOnClickListener(this::onSkipClick);
        adImageView.setOnClickListener(this::onAdClick);
    }

    /**
     * Skipping stops the countdown first so no tick can trigger a second navigation to home.
     */
    private void onSkipClick(View view) {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        toMainActivity(null);
    }

    private void onAdClick(View v) {
        // The countdown layout becomes visible only when the ad is drawn, so taps before that are
        // ignored.
        if (countdownLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        String linkUrl = null;
        String imageId = null;
        if (adData != null) {
            linkUrl = adData.getPage_url();
            imageId = adData.getImg_id();
        }

        // Both the target page and the image id are required; without either one the tap does
        // nothing and the countdown keeps running.
        if (TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(imageId)) {
            return;
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        HashMap<String, String> params = new HashMap<>();
        // The target gets app_channel=splash appended, and it is stored as the pending page link
        // with this route as its source before going home.
        params.put("app_channel", "splash");
        linkUrl = HttpRequestUtils.appendCommonParams(linkUrl, params);
        LinkConfigHelper.instance.setPageUrl(linkUrl);
        LinkConfigHelper.instance.setPageFrom(getRouterPath());
        toMainActivity(null);
        AdTracker.trackAdClick("splash", imageId);
    }

    @Override
    protected void bindData() {
        privacyChecker = new SafeChecker(this);
        // If the safety check fails, nothing further is started from here.
        if (privacyChecker.check()) {
            if (AgreementUtils.isAgreed()) {
                startWelcomeProcess();
            } else {
                // On first use the agreement dialog gates everything else; disagreeing revokes
                // JCollectionAuth and closes the app screen, while agreeing grants it and
                // initializes analytics, one-key login and the web service before starting the
                // flow.
                PrivacyPolicyDialogFragment privacyPolicyDialogFragment = new PrivacyPolicyDialogFragment();
                privacyPolicyDialogFragment.setAgreeListener(new OnUserAgreementListener() {
                    @Override
                    public void onDisagree() {
                        privacyPolicyDialogFragment.dismissAllowingStateLoss();
                        JCollectionAuth.setAuth(AppContextHolder.getInstance().getContext(), false);
                        WelcomeActivity.this.finish();
                    }

                    @Override
                    public void onAgree() {
                        privacyPolicyDialogFragment.dismissAllowingStateLoss();
                        AgreementUtils.setAgreed();
                        JCollectionAuth.setAuth(AppContextHolder.getInstance().getContext(), true);
                        SensorsAnalytics.getInstance().init(WelcomeActivity.this);
                        OneKeyLoginHelper.getInstance().init(WelcomeActivity.this.getApplication(), Config.IS_DEV_ENV);
                        WebServiceService webService = Router.getInstance().getService(WebServiceService.class);
                        if (webService != null) {
                            webService.startWeb(WelcomeActivity.this.mContext);
                        }
                        if (!processStarted) {
                            startWelcomeProcess();
                        }
                    }
                });
                // The system splash must be released before the dialog is shown, otherwise the
                // splash would keep covering it.
                releaseSplashScreen();
                privacyPolicyDialogFragment.show(getSupportFragmentManager(), "PrivacyPolicyDialogFragment");
            }
        }
    }

    private void startWelcomeProcess() {
        // Order matters: the intent's link target is stored before any navigation, and the ad load
        // starts before the login check so its timeout clock is already running when the countdown
        // begins.
        EltaLixLog.logDebugFormat(logTag, "starWelcomeProcess() called");
        SensorsAnalytics.getInstance().trackInstall();

        handleIntentDeepLink();
        preGetAdvertisementImg();
        checkLoginAndNavigate();
        processStarted = true;
    }

    private void toBindTelephone() {
        // The bundle is created when missing, which is the normal case because toMainActivity sets
        // it to null, and it is tagged so the /welcome/signed route knows phone binding is
        // required.
        if (launchBundle == null) {
            launchBundle = new Bundle();
        }
        launchBundle.putString("bind_telephone", "bind_telephone");
        Router.getInstance().build("/welcome/signed")
                .with(launchBundle)
                .navigation(mContext, this);
    }

    private void loadAccountInfo() {
        // Fetches the current user's profile for uid2; UserInfoCallback takes over from here.
        accountService = HttpRestManager.getInstance().createService(IUserApiService.class);
        String uid2 = AccountManager.getInstance().getUid2();
        HttpResultMerger.subscribeWithFlagAndCallback(accountService.getUserInfo(uid2),
                new UserInfoCallback().bindLifeCycle(this), false);
    }

    private void toLogin2() {
        EltaLixLog.logDebugFormat(logTag, "toLogin() called");
        releaseSplashScreen();
        startNewActivity(LoginWelActivity.class, true, null);
    }

    private void toMainActivity(Bundle bundle) {
        EltaLixLog.logDebugFormat(logTag, "toMainAct() called with: bundle = [" + bundle + "]");
        // Every caller in this class passes null, so the home route receives no extras.
        launchBundle = bundle;
        navigateToHome();
    }

    private boolean shouldRelogQq() {
        // Applies only to QQ logins whose app-id check has not been done; it records the current
        // third-party id as the old openid as a side effect and returns true to force a fresh QQ
        // login.
        if (TextUtils.equals(AppPrefs.getInstance().getThirdType(mContext), "qq")
                && !AppPrefs.getInstance().isUserQqappidChecked()) {
            AppPrefs.getInstance().setOldOpenidOfOldQqappid(AppPrefs.getInstance().getThirdId(mContext), mContext);
            return true;
        }
        return false;
    }

    private void proceedAfterLogin() {
        // Three outcomes: a launch from an in-app push only closes this screen; a pending ad image
        // starts the countdown; otherwise the flow goes home immediately.
        if (isFromInnerJPush) {
            isFromInnerJPush = false;
            releaseSplashScreen();
            finish();
        } else if (!TextUtils.isEmpty(adLinkUrl)) {
            startIntervalCountdown();
        } else {
            toMainActivity(null);
        }
    }

    private void checkLoginAndNavigate() {
        //已登录看广告直接跳到主页
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUid2())) {
            if (shouldRelogQq()) {
                ThirdLoginManager.getInstance(mContext).login(this, THIRD_LOGIN.QQ, new LoginAuthCallback(this));
            } else if (AppPrefs.getInstance().isUserPhoneChecked()) {
                proceedAfterLogin();
            } else {
                loadAccountInfo();
            }
        } else {
            toLogin2();
        }
    }

    private void startIntervalCountdown() {
        // Emits ticks 0 to 199 at 20 ms intervals starting immediately, so the ad can stay up for
        // at most about 199 × 20 = 3980 ms; the ticks are handled on the main thread.
        timerDisposable = Observable.intervalRange(0, 200, 0, 20, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onIntervalTick);
    }

    private void onIntervalTick(Long interval) throws Exception {
        long now = System.currentTimeMillis();
        long timeout = now - adLoadStartTime;
        // The flow goes home on the last tick, or when no bitmap has arrived more than 500 ms
        // after the load started; for example, tick 30 fires about 600 ms after a timer that
        // started at once, and with no image that exits.
        if (199 == interval
                || (adBitmap == null && timeout > 500)) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            EltaLixLog.logVerboseFormat(logTag, "intervalRange toMainAct");
            toMainActivity(null);
        } else if (adBitmap != null && countdownLayout.getVisibility() != View.VISIBLE) {
            releaseSplashScreen();
            // 创建过渡动画
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                new ColorDrawable(Color.TRANSPARENT),
                new BitmapDrawable(getResources(), adBitmap)
            });
            transitionDrawable.setCrossFadeEnabled(true);
            // Cross-fades from transparent to the ad over 500 ms instead of popping the image in.
            transitionDrawable.startTransition(500);
            // 设置过渡动画
            adImageView.setImageDrawable(transitionDrawable);
            countdownLayout.setVisibility(View.VISIBLE);
            // 神策埋点
            EventProperties properties = new EventProperties();
            properties.put("target_url", adData.getPage_url());
            properties.put("img_url", adData.getCover_image());
            EventTracker.trackWithProperties("flash_screen_view", properties);

            EltaLixLog.logVerboseFormat(logTag, "广告页展示--神策埋点结束");
            AdTracker.trackAdShow("splash", adData.getImg_id());
        }
    }

    private void releaseSplashScreen() {
        // Replaces the keep condition with one returning false, which lets the system splash
        // dismiss; on pre-31 devices this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (splashScreen != null) {
                splashScreen.setKeepOnScreenCondition(() -> false); // 释放Splash Screen
            }
        }
    }

    private void navigateToHome() {
        // Releases the splash the same way as releaseSplashScreen before any branch navigates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (splashScreen != null) {
                splashScreen.setKeepOnScreenCondition(() -> false); // 释放Splash Screen
            }
        }
        User user = AccountManager.getInstance().getUser();
        // A missing cached user means the session cannot be used, so the flow falls back to login.
        if (user == null) {
            toLogin2();
            return;
        }

        if (1 == user.getIsNeedBindPhone()) {
            toBindTelephone();
            return;
        }
        // Company admins with no mode chosen (-1), or in mode 2 with a SKU quota of 0, must pick a
        // mode first; that screen is started directly and this one finishes itself, because no
        // router callback is involved.
        if (AccountManager.getInstance().isCompanyAdmin()
                && (HDModeSwitchManager.getInstance().getMode() == -1
                || (HDModeSwitchManager.getInstance().getMode() == 2
                && AccountManager.getInstance().getSkuQuota() == 0))) {
            Intent intent = new Intent(this, HDModeCheckActivity.class);
            startActivity(intent);
            finish();
        } else {
            Router.getInstance()
                    .build("/home/default")
                    .with(launchBundle)
                    .navigation(mContext, this);
        }
    }

    /**
     * Copies only the need-bind-phone flag from the fetched profile onto the cached user, then
     * continues as for a verified login; on failure it opens the account page instead.
     */
    private class UserInfoCallback extends HttpCallback<User> {
        @Override
        public void onSuccess(int action, User user) {
            User user1 = AccountManager.getInstance().getUser();
            if (user1 != null) {
                user1.setIsNeedBindPhone(user.getIsNeedBindPhone());
            }
            proceedAfterLogin();
        }

        @Override
        public void onFail(int action, Throwable error) {
            AccountManager.getInstance().openAccountPage(WelcomeActivity.this);
        }
    }

    private String getPushLinkUri() {
        // The push payload comes from the intent data string first and then from the
        // "JMessageExtra" extra; it is parsed as a JPushNotification, and a parse error is
        // reported and yields null.
        String pushJson = null;
        Uri intentData = getIntent().getData();
        if (intentData != null) {
            pushJson = intentData.toString();
        }
        if (TextUtils.isEmpty(pushJson) && getIntent().getExtras() != null) {
            pushJson = getIntent().getExtras().getString("JMessageExtra");
        }

        JPushNotification jPushNotification = null;
        if (!TextUtils.isEmpty(pushJson)) {
            try {
                jPushNotification = GsonHolder.getGson().fromJson(pushJson, JPushNotification.class);
            } catch (Exception e) {
                EltaLixLog.reportThrowableWithMessage(logTag, "推送信息解析失败", pushJson, e);
                return null;
            }
        }
        if (jPushNotification != null) {
            return jPushNotification.getLinkUriStr();
        }
        return null;
    }

    private void handleIntentDeepLink() {
        // The pending link is cleared first so a link from an earlier launch cannot leak into this
        // one.
        LinkConfigHelper.instance.clearPending();
        String pageUrl = null;
        String pageFrom = null;
        Uri intentData = getIntent().getData();
        if (intentData != null) {
            // Priority is the page_url/page_from query parameters of the intent data (page_from
            // defaults to this route), then the push link with its own page_from, then plain
            // page_url/page_from extras. If all are empty, nothing is stored.
            pageUrl = UriUtils2.getQueryParam(intentData, "page_url");
            pageFrom = UriUtils2.getQueryParam(intentData, "page_from");
            if (TextUtils.isEmpty(pageFrom)) {
                pageFrom = this.getRouterPath();
            }
        }
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = getPushLinkUri();
            if (!TextUtils.isEmpty(pageUrl)) {
                pageFrom = UriUtils2.getQueryParam(Uri.parse(pageUrl), "page_from");
            }
        }
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = getIntent().getStringExtra("page_url");
            pageFrom = getIntent().getStringExtra("page_from");
        }
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }

        LinkConfigHelper.instance.setPageUrl(pageUrl);
        LinkConfigHelper.instance.setPageFrom(pageFrom);
    }

    /**
     * Holds the activity only weakly, so the pending third-party login does not keep a destroyed
     * welcome screen reachable. Cancel, success and failure all open the account page while the
     * activity is still alive.
     */
    private static class LoginAuthCallback implements ThirdLoginListener {
        String logTag = "UMAuthCallBack";

        WeakReference<Activity> activityRef;

        public LoginAuthCallback(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        private boolean isActivityGone() {
            // True when no reference was given or the activity has been garbage-collected; every
            // callback that opens a page checks it first.
            return activityRef == null || activityRef.get() == null;
        }

        @Override
        public void onLoginStart(THIRD_LOGIN third_login) {
            EltaLixLog.logDebugFormat(logTag, "onStart");
        }

        @Override
        public void onLoginCancel(THIRD_LOGIN third_login, int action) {
            if (isActivityGone()) {
                return;
            }
            EltaLixLog.logDebugFormat(logTag, "onCancel");
            AccountManager.getInstance().openAccountPage(activityRef.get());
        }

        @Override
        public void onLoginSuccess(THIRD_LOGIN third_login, int action, Map<String, String> data) {
            EltaLixLog.logDebugFormat(logTag, "onComplete");
            if (isActivityGone()) {
                return;
            }
            AccountManager.getInstance().openAccountPage(activityRef.get());
        }

        @Override
        public void onLoginFailed(THIRD_LOGIN third_login, int action, Throwable error) {
            if (isActivityGone()) {
                return;
            }
            EltaLixLog.logDebugFormat(logTag, "onError");
            AccountManager.getInstance().openAccountPage(activityRef.get());
        }
    }

    private class AdImageCallback implements ImageLoader2.ImageCallback {

        @Override
        public void onBitmapReady(Bitmap bitmap) {
            // Only stores the bitmap; the next countdown tick picks it up and draws it on the main
            // thread.
            adBitmap = bitmap;
        }

        @Override
        public void onFail() {

        }
    }
}
