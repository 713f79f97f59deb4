/*
 * Runs the app's home screen: a tab bar whose tabs swap fragments held by a StateHelper registry,
 * a left drawer for picking a company, and a dialog fragment in the toast container. Startup runs
 * through the base class hooks setContentView, initView, initData, bindData and bindListener.
 * Together they find views, start and bind the audio service, register receivers, route any
 * incoming link, and subscribe to RxBus events bound to this activity. Each onResume re-syncs user
 * config and fetches app config; a sync success refreshes the current tab, fetches red dots and
 * may schedule the bind-phone login dialog. Mode changes, back-press exit and onDestroy tear down
 * the shared services and receivers.
 */
package com.eltalix.yanxishe.modules.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnticipateInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.event.ErrorGuidePageEvent;
import com.eltalix.connect.event.RefreshUserEvent;
import com.eltalix.connect.event.SessionInvalidEvent;
import com.eltalix.connect.system.NetworkStateReceiver;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.BaseMainFragment;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.application.AppInitializer;
import com.eltalix.yanxishe.application.InitManager;
import com.eltalix.yanxishe.application.config.entity.PageConfigData;
import com.eltalix.yanxishe.application.config.entity.RedDot;
import com.eltalix.yanxishe.application.config.entity.net.AppConfigNet;
import com.eltalix.yanxishe.application.config.entity.net.RedDotNet;
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.NoticeStatusTipDialog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.coin.InputReferrerActivity;
import com.eltalix.yanxishe.modules.coin.bean.net.NeedFillBean;
import com.eltalix.yanxishe.modules.company.event.HDCompanyChangeEvent;
import com.eltalix.yanxishe.modules.company.event.HDCompanySlideOpenEvent;
import com.eltalix.yanxishe.modules.company.model.HDCompanyInfoResponseData;
import com.eltalix.yanxishe.modules.company.modules.course.HDCompanySelectSlideView;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayerService;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice;
import com.eltalix.yanxishe.modules.course.live.helper.CalendarHelper;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoCallback;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoView;
import com.eltalix.yanxishe.modules.course.projector.core.HDClingProjectManager;
import com.eltalix.yanxishe.modules.course.tool.EarphoneReceiver;
import com.eltalix.yanxishe.modules.debug.xlog.XlogFileManager;
import com.eltalix.yanxishe.modules.main.widget.HDHomeTabLayout;
import com.eltalix.yanxishe.modules.main.widget.JoinStudyGuideView;
import com.eltalix.yanxishe.modules.mode.HDModeCheckActivity;
import com.eltalix.yanxishe.modules.pay.ConfirmReferrerActivity;
import com.eltalix.yanxishe.modules.pay.youzan.YouZanSdkManager;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;
import com.eltalix.yanxishe.rxbus.event.CourseAddAnimatorEndEvent;
import com.eltalix.yanxishe.safe.SafeChecker;
import com.eltalix.yanxishe.service.login.LoginService;
import com.eltalix.yanxishe.shortcuts.ShortcutsTrampolineActivity;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.NotificationColorUtils;
import com.eltalix.yanxishe.tools.NightModeHelper;
import com.eltalix.yanxishe.tools.OppoCompat;
import com.eltalix.yanxishe.tools.PipManager;
import com.eltalix.yanxishe.tools.ReplayStateReset;
import com.eltalix.yanxishe.tools.system.setting.AppSystemSettingKt;
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus;
import com.eltalix.yanxishe.widget.CircleImageView;
import com.eltalix.yanxishe.widget.HDCustomerDrawerLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import account.AccountManager;
import callback.StateListener;
import app.coin.api.CoinApi;
import ui.popup.CommentPopupPresenter;
import app.common.AppContextHolder;
import app.common.PreferenceUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils2;
import app.company.api.CompanyApiService;
import app.config2.ConfigApi;
import app.config2.UserConfigSync;
import deeplink.DefaultHomeLink;
import app.event.EventReceiver;
import app.event.RxBus;
import heartbeat.LoopHelper;
import home.HomeRefreshListener;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.http.UriUtils2;
import app.im.ImManager;
import app.permission.ImageLoader2;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.kefu.KeFuHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import link.LinkConfigHelper;
import app.mode.HDModeSwitchManager;
import callback.HttpCallback;
import callback.NetCallback;
import app.store.PageConfigStore;
import app.player2.MediaSourceFactory;
import app.pay2.PointDataManager;
import app.settings2.AppPrefs;
import router.RouterPathProvider;
import app.tabs.StateHelper;
import welcome.Refreshable;
import welcome.WelcomeAdLoader;
import app.xlog.XlogLogger;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter at ROUTER_PATH; it is also the listener for config sync, home refresh,
 * tab removal, mode switches and dynamic video hosting, so those managers call back into this
 * instance.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = MainActivity.ROUTER_PATH)
public class MainActivity extends AbsBaseActivity implements UserConfigSync.ConfigSyncListener, HomeRefreshListener,
        HDHomeTabLayout.OnTabRemovedListener, RouterPathProvider, HDModeSwitchManager.ModeChangeListener,
        DynamicVideoCallback
{

    public static final String ROUTER_PATH = "/home/default";
    /**
     * Extras key read by both the generated injector and resolveLinkUri.
     */
    public static final String LINK_PAGE_URL = "linkPageUrl";
    /**
     * Links whose host equals this URI's host are handled in place by selecting a tab; any other
     * host is handed to ARouter in routeUri.
     */
    public static Uri HOME_DEFAULT = DefaultHomeLink.uri;

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply triggers a home refresh
     * broadcast.
     */
    public static final int REQUEST_LOGIN = 1;

    /**
     * These action strings are matched by ActionReceiver against Intents posted on RxBus, not
     * against system broadcasts.
     */
    public static final String RECEIVER_ACTION_EXIT_APP = "RECEIVER_ACTION_EXIT_APP";
    public static final String RECEIVER_ACTION_USER_CHANGE = "RECEIVER_ACTION_USER_CHANGE";
    public static final String RECEIVER_ACTION_TO_COURSE_LIST = "RECEIVER_ACTION_TO_COURSE_LIST";  // select the course list tab
    public static final String RECEIVER_ACTION_BIND_PHONE_HAS_SHOWN = "RECEIVER_ACTION_BIND_PHONE_HAS_SHOWN";  // bind-phone dialog has been shown
    public static final String RECEIVER_ACTION_SHOW_BIND_PHONE = "RECEIVER_ACTION_SHOW_BIND_PHONE";    // show the bind-phone dialog
    public static final String RECEIVER_ACTION_ADD_CALENDAR = "RECEIVER_ACTION_ADD_CALENDAR"; // create a calendar reminder
    public static final String RECEIVER_ACTION_SHARE_DIALOG_SHOW = "RECEIVER_ACTION_SHARE_DIALOG_SHOW";

    /**
     * Filled by the generated injector from the launch extras; it keeps its prior value when the
     * extra is missing.
     */
    @Autowired(name = LINK_PAGE_URL) public String linkPageUrl;

    private MainTabListener tabListener;
    private ConfigApi configApi;
    private CoinApi pageApi;
    private NetworkStateReceiver networkReceiver;

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits the app.
     */
    private long lastBackPressTime;

    private SafeChecker safeChecker;

    /**
     * Only the value 1 changes the status bar colour, in applyStatusBarStyle.
     */
    private int lightStyle; // status bar style from the app config
    /**
     * Set once another component reports the bind-phone dialog as shown; after that onDelayedLogin
     * no longer opens the login dialog. Nothing in this class sets it back to false.
     */
    private boolean bindPhoneShown = false;
    /**
     * Arms the one-shot bind-phone check: set in bindData and on each foreground event, cleared in
     * onConfigSyncSuccess when it schedules the check, so one sync per arming can trigger it.
     */
    private boolean pendingBindCheck = false;

    /**
     * Receives ACTION_AUDIO_BECOMING_NOISY, which the system sends when audio output is about to
     * move back to the speaker, such as when headphones are unplugged; unregistered in
     * releaseResources.
     */
    private EarphoneReceiver earphoneReceiver;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
        // Marks the phone-check flag; the write is skipped when it is already set.
        if (!AppPrefs.getInstance().isUserPhoneChecked()) {
            AppPrefs.getInstance().setUserPhoneChecked(true);
        }

        // Turns off the base activity's swipe-back gesture for this screen.
        setSwipeBackEnable(false);
        applyOppoWorkaround();

        // Logs a timestamp under the TIME_TAG tag so the screen-open time can be compared with
        // other entries under that tag.
        Log.d("TIME_TAG", "\u9996\u9875\u6253\u5f00--\u300b" + System.currentTimeMillis());
    }

    /**
     * Calls OppoCompat.disableFinalizerWatchdog only when Build.MODEL contains a particular vendor
     * string; any exception is printed and swallowed so startup continues.
     */
    private void applyOppoWorkaround() {
        try {
            String buildModle = Build.MODEL;
            if (!TextUtils.isEmpty(buildModle)) {
                if (buildModle.contains("OPPO")) {
                    OppoCompat.disableFinalizerWatchdog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getSceneTag() {
        return 185699;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tl_home);
        contentView = findViewById(R.id.ly_content);
        // The tab layout reads from the same StateHelper that supplies fragments to switchFragment
        // and releaseFragmentByTag.
        tabLayout.bindDataSource(fragmentRegistry);
        teacherAvatar = findViewById(R.id.iv_teacher_avatar);
        drawerLayout = findViewById(R.id.dl_company);
        drawerLayout.setDrawerShadow(R.drawable.bg_drawer_right_shadow, Gravity.RIGHT);
        // The drawer starts locked closed, so it cannot be swiped open; the only openDrawer call
        // is the HDCompanySlideOpenEvent handler.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerMask = findViewById(R.id.v_drawer_right);
        companySelectView = findViewById(R.id.cv_company_select);
        studyGuideView = findViewById(R.id.joinStudyGuideView);
        ScreenUtils2.getScreenSize(mContext);
        AppSystemSettingKt.configureSystemBars(this, true, true, false, 0, -2,
                new Function1<SystemBarsStatus, Unit>() {
            @Override
            public Unit invoke(SystemBarsStatus systemBarsStatus) {
                // keep the content clear of the gesture navigation bar
                contentView.setPadding(0,0,0, systemBarsStatus.getNavigationBarsGestureHeight());
                return null;
            }
        });
    }

    @Override
    protected void initData() {
        // Created here so onResume can run performCheck; onResume still guards against it being
        // null.
        safeChecker = new SafeChecker(this);
        dialogFragment = new MainDialogFragment();
        // The studying list is refreshed only outside mode 2; in mode 2 no view model is created
        // at this point.
        if (!HDModeSwitchManager.getInstance().isModeTwo()) {
            StudyingContentViewModel.Companion.createViewModel().refreshStudyingList(false, null);
        }
        // Places the dialog fragment in the fy_toast container; commit is asynchronous, so the
        // fragment attaches on a later main-loop pass.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fy_toast, dialogFragment);
        transaction.commit();
        // fromNew is false, so no tab is selected here; bindListener later selects the tab for
        // initialUri after it selects the default tab.
        initialUri = handleIntent(getIntent(), false);
        tabListener = new MainTabListener();
        pageApi = HttpRestManager.getInstance().createService(CoinApi.class);
        configApi = HttpRestManager.getInstance().createService(ConfigApi.class);
        // Each callback is created once and bound again to this lifecycle on every request made in
        // onResume and onConfigSyncSuccess.
        appConfigCallback = new AppConfigCallback();
        redDotCallback = new RedDotCallback();
        statHelper = new CommentPopupPresenter(this);
        // Starts the audio service and then binds it; a failure is printed and skipped, leaving
        // audioBinder null so exitApp skips releasePlayer.
        try {
            AudioPlayerService.startPlayService(mContext);
            audioConnection = new AudioServiceConnection();
            AudioPlayerService.bindPlayService(mContext, audioConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        earphoneReceiver = new EarphoneReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // On API 26 and above the three-argument overload with RECEIVER_NOT_EXPORTED is used;
        // older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(earphoneReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(earphoneReceiver, intentFilter);
        }
        registerNetworkReceiver();

        // Records that the main page has started and resets the stored crash counter to 0 once a
        // launch gets this far.
        PreferenceUtils.putBoolean2("main_page_is_started", Boolean.TRUE);
        PreferenceUtils.putIntWithContext(this, "application_crash_num", 0);
        InitManager.initNotificationChannel();
    }

    @Override
    protected void bindData() {
        // Arms the bind-phone check for the next config sync success.
        pendingBindCheck = true;
        checkNotifyPermission();
        // Defers non-critical SDK setup to the first idle moment of the main looper.
        initOnIdle();
    }

    @Override
    protected void bindListener() {
        tabLayout.setTabSelectedListener(tabListener);
        tabLayout.setTabRemovedListener(this);
        // The listener is set above first, so any selection callback from this call reaches
        // switchFragment.
        tabLayout.setTabSelectedByTag(fragmentRegistry.getDefaultTag());
        // Tapping the mask closes the drawer when it is open at the left edge.
        drawerMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
            }
        });
        HDModeSwitchManager.getInstance().addListener(this);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {}

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Company info is loaded each time the drawer opens, and the mask is shown to
                // catch taps outside it; closing hides both again.
                companySelectView.loadCompanyInfo();
                drawerMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                companySelectView.hideViews();
                drawerMask.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {}
        });

        // Selects the tab named by a launch link only when its host matches the home link host;
        // handleIntent has already sent links with other hosts to ARouter.
        if (initialUri != null && TextUtils.equals(initialUri.getHost(), HOME_DEFAULT.getHost())) {
            tabLayout.setTabSelectedByLinkUri(initialUri);
        }
        UserConfigSync.getInstance(this).setListener(this);
        // Opens the event's page_url from the most recently resumed activity, not necessarily this
        // one. The event is dropped when it is null, the URL is empty, or that activity is not an
        // AbsBaseActivity or is finishing or destroyed.
        RxBus.getInstance().observeEvents(ErrorGuidePageEvent.class)
                .subscribe(new EventReceiver<ErrorGuidePageEvent>() {
            @Override
            public void onReceive(ErrorGuidePageEvent event) {
                if (event == null) {
                    return;
                }
                if (TextUtils.isEmpty(event.getPage_url())) {
                    return;
                }
                Activity act = ActivityLifeCycleHelper.getRecentlyResumeAct();
                if (!(act instanceof AbsBaseActivity)) {
                    return;
                }
                Activity baseAct = (AbsBaseActivity) act;
                if (baseAct.isFinishing() || baseAct.isDestroyed()) {
                    return;
                }
                Uri ugcUri = Uri.parse(event.getPage_url());
                ARouter.getInstance().build(ugcUri).navigation(baseAct);
            }
        }.bindComponent(this));
        // throttleFirst keeps only the first session-invalid event in each one-second window, so a
        // burst of failing requests opens the account page once.
        RxBus.getInstance().observeEvents(SessionInvalidEvent.class)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new EventReceiver<SessionInvalidEvent>() {
            @Override
            public void onReceive(SessionInvalidEvent event) {
                Bundle bundle = new Bundle();
                bundle.putString("multiAccount", event.getResaon());
                AccountManager.getInstance().openAccountPageWithArgs(MainActivity.this, bundle);
            }
        }.bindComponent(this));
        // Puts the new access token on the current user's session, when there is one, then logs
        // the same user object back in.
        RxBus.getInstance().observeEvents(RefreshUserEvent.class)
                .subscribe(new EventReceiver<RefreshUserEvent>() {
            @Override
            public void onReceive(RefreshUserEvent event) {
                User oldUser = AccountManager.getInstance().getUser();
                if (oldUser.getSession() != null) {
                    oldUser.getSession().setAccessToken(event.getNewAccessToken());
                }
                AccountManager.getInstance().login(oldUser);
            }
        }.bindComponent(this));
        // ActionReceiver handles app-internal Intents posted on RxBus; every subscription here is
        // tied to this activity through bindComponent.
        RxBus.getInstance().subscribeIntent(new ActionReceiver().bindComponent(this));
        RxBus.getInstance().observeEvents(ActivityLifecycleEvent.class)
                .subscribe(new ActivityLifecycleReceiver().bindComponent(this));
        // On a company switch the drawer closes, audio and picture-in-picture stop, and the tabs
        // are rebuilt with the default tab selected.
        RxBus.getInstance().observeEvents(HDCompanyChangeEvent.class)
                .subscribe(new EventReceiver<HDCompanyChangeEvent>() {
            @Override
            public void onReceive(HDCompanyChangeEvent event) {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                stopAudioForPayment();
                resetTabs();
            }
        }.bindComponent(this));
        RxBus.getInstance().observeEvents(HDCompanySlideOpenEvent.class)
                .subscribe(new EventReceiver<HDCompanySlideOpenEvent>() {
            @Override
            public void onReceive(HDCompanySlideOpenEvent event) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        }.bindComponent(this));
        observeStudyState();
        studyGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studyGuideView.hide();
                if (HDModeSwitchManager.getInstance().getMode() != 2) {
                    HDHomeTabLayout layout = tabLayout;
                }
            }
        });
    }

    /**
     * Each URL the live data emits starts the avatar fly-in animation; observing with this
     * activity as owner ties delivery to its lifecycle. onModeChanged calls this again when
     * switching to mode 1.
     */
    private void observeStudyState() {
        StudyingContentViewModel.Companion.createViewModel().getMessageLiveData()
                .observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showAvatarOnUi(s);
            }
        });
    }

    private void showAvatarOnUi(String url) {
        // Posts to the main thread; when the caller is already on it, runOnUiThread runs the
        // action immediately.
        runOnUiThread(() -> showAvatar(url));
    }

    private void showAvatar(String url) {
        animateAvatar(url);
    }

    /**
     * Loads the image into the avatar. Over 1000 ms it then moves the avatar right by one eighth
     * of the screen width and down by half the screen height minus 150 px, fading it to 0.5 alpha.
     * For example, a 1080 x 2340 screen gives 135 px right and 1020 px down. An empty URL does
     * nothing.
     */
    private void animateAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader2.displayImage(mContext, url, teacherAvatar);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(teacherAvatar, "translationX",
                ScreenUtils.getInstance().getScreenWidth(mContext) / 8);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(teacherAvatar, "alpha", 0.5f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(teacherAvatar, "translationY",
                (ScreenUtils.getInstance().getScreenHeight(mContext) / 2 - 150));
        // AnticipateInterpolator pulls the vertical motion back slightly before it moves forward.
        translationY.setInterpolator(new AnticipateInterpolator());
        set.setDuration(1000);
        set.playTogether(translationX, translationY, alpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                teacherAvatar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Hiding the view and resetting its translation and alpha lets the next animation
                // start from the layout position; the end event tells other listeners the
                // animation has finished.
                teacherAvatar.setVisibility(View.GONE);
                teacherAvatar.setTranslationX(0);
                teacherAvatar.setTranslationY(0);
                teacherAvatar.setAlpha(1f);
                RxBus.getInstance().post(new CourseAddAnimatorEndEvent());
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        set.start();
    }

    private void stopAudioForPayment() {
        // Closes picture-in-picture when it is active and posts action_paying_close_audio on RxBus
        // for audio listeners.
        if (PipManager.getInstance().pipActive) {
            PipManager.closePipMode();
        }
        RxBus.getInstance().post(new Intent("action_paying_close_audio"));
    }

    private void resetTabs() {
        // Rebuilds the tabs and returns to the default tab; used after company changes, SKU status
        // changes and mode-2 enterprise links.
        tabLayout.rebuildTabs();
        tabLayout.setTabSelectedByTag(fragmentRegistry.getDefaultTag());
    }

    @Override
    public void onBackPressed() {
        long currentBackPressTime = System.currentTimeMillis();
        // A press more than 2000 ms after the recorded one only toasts and records its time.
        // Presses at t=0 and t=1500 exit; presses at t=0 and t=2500 toast twice. Since
        // lastBackPressTime starts at 0, the first press toasts.
        if (currentBackPressTime - lastBackPressTime > 2000) {
            ToastUtils.showShort(getResources().getString(R.string.notice_exit_app));
            lastBackPressTime = currentBackPressTime;
        } else {
            exitApp();
        }
    }

    /**
     * Releases the player through the binder when one is connected, stops the heartbeat loop and
     * the audio service, and flushes logs. It then cleans old log files against a 150 MB limit
     * (157,286,400 bytes), leaves picture-in-picture, releases the shared media cache and
     * finishes. Receivers and the service binding are released in onDestroy.
     */
    public void exitApp() {
        if (audioBinder != null) {
            audioBinder.releasePlayer();
        }
        LoopHelper.getInstance().stop();
        AudioPlayerService.stopPlayService(mContext);
        XlogLogger.getInstance().flush();
        XlogFileManager.cleanOldXlogFiles(1024 * 1024 * 150L);
        PipManager.getInstance().exitPip();
        MediaSourceFactory.releaseSharedCache();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Reuses the receiver instance if one exists; unregisterNetworkReceiver nulls it, so a
        // later registration creates a new one.
        if (networkReceiver == null) {
            networkReceiver = new NetworkStateReceiver();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkReceiver, filter);
        }
    }

    private void unregisterNetworkReceiver() {
        // The null check stops a second call from unregistering the same receiver twice.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Runs after each UserConfigSync success. With a user it refreshes the current tab, may
     * schedule the bind-phone check, and fetches red dots. Company admins in mode 2 with a zero
     * SKU quota are sent to HDModeCheckActivity, and this activity finishes.
     */
    @Override
    public void onConfigSyncSuccess(User user) {
        if (user != null) {
            fragmentRegistry.refreshCurrentTab();
            // All three must hold: the need-bind flag is 1, the phone is empty, and a check is
            // armed. Clearing pendingBindCheck first stops repeated syncs from stacking timers.
            if (user.getIsNeedBindPhone() == 1 && TextUtils.isEmpty(user.getPhone()) && pendingBindCheck) {
                pendingBindCheck = false;
                scheduleBindPhoneCheck();
            }
            HttpResultMerger.subscribeWithCallback(configApi.fetchRedDots(), redDotCallback.bindLifeCycle(this));
            boolean inValidSku = AccountManager.getInstance().isCompanyAdmin() &&
                    HDModeSwitchManager.getInstance().getMode() == 2 &&
                    AccountManager.getInstance().getSkuQuota() == 0;
            if (inValidSku) {
                startActivity(new Intent(this, HDModeCheckActivity.class));
                this.finish();
            }
        }
        // Runs even when user is null, once per activity instance; configSynced guards the
        // KeFuHelper update and the heartbeat start.
        if (!configSynced) {
            KeFuHelper.updateUserInfo(user);
            LoopHelper.getInstance().start();
            configSynced = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume starts a config sync and an app config request, and asks the comment popup
        // presenter to request its popup.
        UserConfigSync.getInstance(this).syncConfig();
        HttpResultMerger.subscribeWithCallback(configApi.getConfig(), appConfigCallback.bindLifeCycle(this));
        statHelper.requestCommentPopup();
        if (safeChecker != null) {
            safeChecker.performCheck();
        }
    }

    /**
     * The timer's tick is delivered on the main thread through observeOn, so onDelayedLogin can
     * show a dialog.
     */
    private void scheduleBindPhoneCheck() {
        // show the bind-phone dialog after a one-second delay
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        this::onDelayedLogin
                );
    }

    @Override
    protected void onNetworkReconnected(){
        super.onNetworkReconnected();
        // Asks the projection manager to refresh its device list after the network comes back.
        HDClingProjectManager.Companion.getInstance().refreshDevices(true);
    }

    /**
     * Returns early when the activity is finishing or destroyed, since the timer can outlive it.
     * The dialog opens only if the bind-phone dialog has not been reported shown and a
     * LoginService is registered. It is kept in noticeDialog so releaseResources can dismiss it.
     */
    private void onDelayedLogin(Long aLong) throws Exception {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!bindPhoneShown) {
            LoginService loginService = ARouter.getInstance().navigation(LoginService.class);
            if (loginService != null) {
                noticeDialog = loginService.showLoginDialog(this, false, tabListener);
                noticeDialog.show();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is routed with fromNew true, so a home link selects its tab at once.
        handleIntent(intent, true);
    }

    /**
     * Intents relaunched from recents carry FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY and return null,
     * so an old link is not replayed. page_from is taken from the extras, then the stored value,
     * then "push". When extras exist but lack page_from, it stays null instead of falling back.
     * The stored value is cleared before routing.
     */
    private Uri handleIntent(Intent intent, boolean fromNew) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
                == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            return null;
        }
        Uri uri = resolveLinkUri(intent);
        String pageFrom;
        if (intent.getExtras() != null && !intent.getExtras().isEmpty()) {
            pageFrom = intent.getExtras().getString("page_from");
        } else if (!TextUtils.isEmpty(LinkConfigHelper.instance.getPageFrom())) {
            pageFrom = LinkConfigHelper.instance.getPageFrom();
        } else {
            pageFrom = "push";
        }
        LinkConfigHelper.instance.clearPageFrom();
        routeUri(fromNew, uri, pageFrom);
        return uri;
    }

    /**
     * Prefers the linkPageUrl extra when extras exist, otherwise the data URI's url query
     * parameter. When either is empty it falls back to LinkConfigHelper's stored link. Returns
     * null when none gives a URL. Example: no extras and data ending in ?url=abc parse to the URI
     * "abc".
     */
    private Uri resolveLinkUri(Intent intent) {
        String linkUrl = null;
        if (intent.getExtras() != null && !intent.getExtras().isEmpty()) {
            linkUrl = intent.getExtras().getString(LINK_PAGE_URL);
        } else {
            Uri data = intent.getData();
            if (data != null) {
                linkUrl = UriUtils2.getQueryParam(data, "url");
            }
        }
        // fall back to the stored link
        if (TextUtils.isEmpty(linkUrl)) {
            linkUrl = LinkConfigHelper.instance.getLinkUrl();
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            return Uri.parse(linkUrl);
        }
        return null;
    }

    /**
     * In mode 2 with page_from /business/muti_enterprise, only the tabs are reset and the URI is
     * ignored. Home-host links go to pendingUri and select a tab only for new intents once
     * tabLayout exists. Other hosts open through ARouter with page_from attached. Routing errors
     * are printed, not thrown.
     */
    private void routeUri(boolean fromNew, Uri uri, String pageFrom) {
        if (HDModeSwitchManager.getInstance().getMode() == 2 && TextUtils.equals(pageFrom, "/business/muti_enterprise")) {
            resetTabs();
            return;
        }
        if (uri == null) {
            return;
        }
        EltaLixLog.logVerboseFormat(TAG, "routerLinkUri", uri.toString());
        try {
            if (TextUtils.equals(uri.getHost(), HOME_DEFAULT.getHost())) {
                pendingUri = uri;
                if (fromNew && tabLayout != null) {
                    tabLayout.setTabSelectedByLinkUri(uri);
                }
            } else {
                ARouter.getInstance().build(uri).withString("page_from", pageFrom).navigation(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject getEntryTrackFromIntent() {
        JSONObject entryTrackObject = super.getEntryTrackFromIntent();
        if (entryTrackObject != null) {
            return entryTrackObject;
        }
        Uri uri = resolveLinkUri(getIntent());
        if (uri != null && TextUtils.equals(uri.getHost(), MainActivity.HOME_DEFAULT.getHost())) {
            String trackString = UriUtils2.getQueryParam(uri, "entry_track");
            if (!TextUtils.isEmpty(trackString)) {
                try {
                    entryTrackObject = new JSONObject(trackString);
                } catch (JSONException e) {
                    String message = "\u5165\u53e3\u8ffd\u8e2a\u53c2\u6570\u89e3\u6790\u5931\u8d25";
                    EltaLixLog.reportThrowableWithMessage(TAG, message, trackString, e);
                }
            }
        }
        return entryTrackObject;
    }

    @Override
    protected boolean isNotSaveFragmentState() {
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                AppBroadcasts.refreshMainHome();
            }
        }
    }

    @Override
    public void onRefreshHome() {
        fragmentRegistry.refreshHome();
    }

    /**
     * Hides the current fragment capped at STARTED, then adds or shows the new one capped at
     * RESUMED, so only the visible tab reaches RESUMED. Calls after destroy, empty tags and the
     * tag already shown are ignored.
     */
    private void switchFragment(String tag) {
        if (isDestroy) {
            return;
        }
        if (TextUtils.isEmpty(tag) || tag.equals(currentTag)) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideCurrentFragment(transaction);
        currentTag = tag;
        Fragment fragment = fragmentRegistry.getFragment(currentTag);
        if (fragment == null) {
            return;
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.layout_main_content, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        // commitAllowingStateLoss lets a tab switch after onSaveInstanceState go through, and
        // executePendingTransactions applies it immediately instead of on a later loop pass.
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    private void hideCurrentFragment(FragmentTransaction transaction) {
        // Nothing is hidden before the first tab is shown or after the current tab has been
        // released.
        if (transaction == null || TextUtils.isEmpty(currentTag)) {
            return;
        }
        Fragment current = fragmentRegistry.getFragment(currentTag);
        if (current != null && current.isAdded()) {
            transaction.setMaxLifecycle(current, Lifecycle.State.STARTED);
            transaction.hide(current);
        }
    }

    /**
     * Records whether notifications are allowed; when they are not, it prompts again at most once
     * per 90 days. On API 33 and above it requests POST_NOTIFICATIONS with a rationale; below that
     * it shows NoticeStatusTipDialog. In both cases the prompt time is stored.
     */
    private void checkNotifyPermission() {
        boolean enabled = NotificationColorUtils.areNotificationsEnabled2(mContext);
        EventProperties properties = new EventProperties();
        if (enabled) {
            properties.put("is_allow", "yes");
        } else {
            properties.put("is_allow", "no");
            long userDurTime = PreferenceUtils.getLongOrDefault("app_notice_permisson_alter", 0L);
            long durTime = System.currentTimeMillis() - userDurTime; // time since the prompt was last shown
            // 24*60*60*1000 is 86,400,000 and fits in an int; the trailing L makes the
            // multiplication by 90 a long, giving 7,776,000,000 ms.
            long LIMIT = 24 * 60 * 60 * 1000 * 90L; // prompt again after 90 days
            // A stored time of 0 means no earlier prompt, so the first check with notifications
            // off always prompts.
            if (0 == userDurTime|| durTime > LIMIT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionBuilderFactory.INSTANCE.forActivity(this)
                            .rationale("App\u63d0\u9192\u529f\u80fd\u9700\u8981\u6253\u5f00\u901a\u77e5\u6743\u9650", true)
                            .permissions(Manifest.permission.POST_NOTIFICATIONS)
                            .request((allGranted, grantedList, deniedList) -> {
                                // The grant result is not used here.
                                return null;
                            });
                } else {
                    BaseDialog mNoticeDialog = new NoticeStatusTipDialog(this);
                    if (!mNoticeDialog.isShowing()) {
                        mNoticeDialog.show();
                    }
                }
                PreferenceUtils.putLong2("app_notice_permisson_alter", System.currentTimeMillis());
            }
        }
    }

    @Override
    public DynamicVideoView onGotDynamicVideoView() {
        if (videoView == null) {
            videoView = new DynamicVideoView(mContext);
        }
        return videoView;
    }

    @Override
    public void onStopPlay() {
        // Releases playback but keeps the view for reuse by onGotDynamicVideoView.
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onTabRemoved(String tag) {
        releaseFragmentByTag(tag);
    }

    /**
     * Registry of tab fragments, tags, default and initial tags and route paths, shared by the tab
     * layout, switchFragment and releaseFragmentByTag.
     */
    private StateHelper fragmentRegistry = new StateHelper();

    /**
     * Clears currentTag when the released tab is the one showing, so switchFragment will not try
     * to hide it. The fragment is removed if it was created, and the tag is cleared from the
     * registry.
     */
    public void releaseFragmentByTag(String tag) {
        Log.d(TAG, "releaseFragmentByTag() called with: tag = [" + tag + "]");
        if (TextUtils.equals(tag, currentTag)) {
            currentTag = null;
        }
        BaseSensorDataFragment homeFragment = fragmentRegistry.getFragment(tag);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Log.d(TAG, "releaseFragmentByTag: fragment = " + homeFragment);
        if (homeFragment != null) {
            transaction.remove(homeFragment);
            transaction.commitAllowingStateLoss();
        }
        fragmentRegistry.clearFragment(tag);
    }

    public void onSystemBarUi(boolean lightBar) {
        EltaLixLog.logDebugFormat(TAG,
                "onSystemBarUi() called with: lightBar = [" + lightBar + "]");
    }

    @Override
    public String getRouterPath() {
        // Returns the route path of the shown tab; currentTag is null before a tab is shown or
        // after the showing tab is released.
        return fragmentRegistry.getRoutePath(currentTag);
    }

    @Override
    public void onModeChanged(int type) {
        StudyingContentViewModel.Companion.clearViewModelStore();
        Application app = AppContextHolder.getInstance().getApplication();
        StudyingContentViewModel.Companion.createViewModel().removeDynamicShortcuts(app);

        if (type == 2) {
            if (studyGuideView != null) {
                studyGuideView.setVisibility(View.GONE);
            }
            mContext.getApplicationContext().setTheme(R.style.AppTheme_Tob);
            NightModeHelper.applySavedNightMode();

            syncCompanySku();
        } else if (type == 1) {
            observeStudyState();
            mContext.getApplicationContext().setTheme(R.style.AppTheme);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        stopAudioForPayment();
    }

    /**
     * Rebuilds the tabs only when the returned current company matches the SKU quota id and its
     * SKU status differs from the stored one. The new status is saved before the rebuild; failures
     * are ignored.
     */
    private void syncCompanySku() {
        CompanyApiService companyApi =
                HttpRestManager.getInstance().createService(CompanyApiService.class);
        HttpResultMerger.subscribeWithCallback(companyApi.getCompanyInfo(AccountManager.getInstance().getUid2(),
                AccountManager.getInstance().getSkuQuota()), new NetCallback<HDCompanyInfoResponseData>() {
            @Override
            public void onSuccess(int code, HDCompanyInfoResponseData data) {
                if (data == null || data.getCurrent_company() == null) {
                    return;
                }
                int currentSkuCompanyId = AccountManager.getInstance().getSkuQuota();
                if (currentSkuCompanyId != data.getCurrent_company().getCompany_id()) {
                    return;
                }
                int skuStatus = AccountManager.getInstance().getSkuUsed();
                int newSkuStatus = data.getCurrent_company().getCompany_sku_status();
                if (skuStatus == newSkuStatus) {
                    return;
                }
                AppPrefs.getInstance().setCompanyRoot(AccountManager.getInstance().getUid2(), newSkuStatus);
                resetTabs();
            }

            @Override
            public void onFail(int code, Throwable throwable) {
            }
        }.bindLifeCycle(this));
    }

    /**
     * Handles the invitation check from MainTabListener.refresh2. When filling is needed, it opens
     * ConfirmReferrerActivity with the whole bean if referrer info must be confirmed. Otherwise it
     * opens InputReferrerActivity with skip enabled and the prize and fill wording.
     */
    private class NeedFillCallback extends HttpCallback<NeedFillBean> {
        @Override
        public void onSuccess(int code, NeedFillBean bean) {
            if (bean != null && bean.isNeedFill()) {
                if (bean.isConfirmReferrerInfo()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extras_need_fill_bean", bean);
                    MainActivity.this.startNewActivity(ConfirmReferrerActivity.class, false, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(InputReferrerActivity.EXTRAS_KEY_SHOW_SKIP, true);
                    bundle.putString("info", bean.getPrize_wording());
                    bundle.putString(InputReferrerActivity.EXTRAS_KEY_SKIP_STR, bean.getFill_wording());
                    MainActivity.this.startNewActivity(InputReferrerActivity.class, false, bundle);
                }
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {
        }
    }

    /**
     * Receives tab selections and page callbacks; it is also passed to the login dialog as its
     * listener. Null tags are ignored.
     */
    private class MainTabListener implements HDHomeTabLayout.OnTabSelectedListener, Refreshable,
            BaseMainFragment.PageListener
    {
        @Override
        public void onTabSelected(String tag) {
            if (tag == null) {
                return;
            }
            switchFragment(tag);
        }

        @Override
        public void onLoad() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void refresh2() {
            HttpResultMerger.subscribeWithCallback(pageApi.getNeedFillInvitor(), new NeedFillCallback().bindLifeCycle(MainActivity.this));
        }
    }

    /**
     * Set after the first config sync success so the one-time setup there runs once per activity.
     */
    private boolean configSynced = false;
    /**
     * Tells the registry about a reselect and redraws the tab dots if the tab bar exists.
     */
    private void refreshRedDot() {
        fragmentRegistry.onTabReselected();
        if (tabLayout != null) {
            tabLayout.refreshDots();
        }
    }

    /**
     * Stores the coin page as native when is_h5 is 0, or as H5 with its URL when is_h5 is 1 and a
     * URL is set; other values leave the store unchanged. It also sets the status bar style, the
     * webp flag for test users and the projection channels. A flow-house URL adds the shortcut; an
     * empty one removes it.
     */
    private class AppConfigCallback extends HttpCallback<AppConfigNet> {
        @Override
        public void onSuccess(int code, AppConfigNet net) {
            PageConfigData coinData = net.getYanzhi();
            if (coinData != null) {
                if (coinData.getIs_h5() == 0) {
                    PageConfigStore.saveWebConfig("TYPE_COIN", "0", "");
                } else if (coinData.getIs_h5() == 1 && !TextUtils.isEmpty(coinData.getH5_url())) {
                    PageConfigStore.saveWebConfig("TYPE_COIN", "1", coinData.getH5_url());
                }
            }
            lightStyle = net.getIsLightStyle();
            applyStatusBarStyle();
            ImageLoader2.webpEnabled = net.isTestUser();
            if (net.getScreen_projection_obj() != null) {
                AppPrefs.getInstance().setShareDefaultProject(net.getScreen_projection_obj().getDefault_channel());
                AppPrefs.getInstance().setShareFinalProject(net.getScreen_projection_obj().getFinal_channel());
            }
            AppPrefs.getInstance().setFlowHouseUrl(net.getFlow_house_url());
            if (!TextUtils.isEmpty(net.getFlow_house_url())) {
                ShortcutsTrampolineActivity.Companion.pushFlowToolsShortcut(MainActivity.this, net.getFlow_house_url());
            } else {
                ShortcutsTrampolineActivity.Companion.removeFlowToolsShortcut(MainActivity.this);
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {
        }
    }

    private void applyStatusBarStyle() {
        if (lightStyle == 1) {
            StatusBarHelper.setStatusBarColor2(this, getResources().getColor(R.color.c26_themes_color), 0);
        }
    }

    /**
     * Copies the user_home red-dot flags into the stored PointData and sets the customer-service
     * flag from KeFuHelper's unread count, then saves. A null response leaves storage untouched; a
     * null user_home still updates the customer flag.
     */
    private class RedDotCallback extends HttpCallback<RedDotNet> {
        @Override
        public void onSuccess(int code, RedDotNet redDotNet) {
            if (redDotNet == null) {
                return;
            }
            RedDot redDot = redDotNet.getUser_home();
            PointData pointData = PointDataManager.loadPointData();
            if (redDot != null) {
                pointData.setIs_buy(redDot.getBuy_list());
                pointData.setMy_notify(redDot.getMy_notify());
                pointData.setNotify_num(String.valueOf(redDot.getNotify_num()));
                pointData.setUser_invite(redDot.getUser_invite());
                pointData.setNew_paper(redDot.getNewPaper());
                pointData.setNew_invite_leanrn(redDot.getInviteToLearn());
                pointData.setUser_spread(redDot.getUser_spread());
                pointData.setBought_new_course(redDot.getBought_new_course());
                if (HDModeSwitchManager.getInstance().getMode() != 2) {
                    JoinStudyGuideView guideView = studyGuideView;
                }
            }
            pointData.setCustomer((KeFuHelper.getUnreadCount() > 0 ?
                    ResourceUtils.getString2(R.string.constants_yes) : "no"));
            PointDataManager.savePointData(pointData);
        }

        @Override
        public void onFail(int code, Throwable throwable) {
        }
    }

    private AudioServiceConnection audioConnection;
    private AudioPlayerService.PlayBinder audioBinder;
    /**
     * Stores the binder the service returns on connection; exitApp uses it to release the player.
     */
    private class AudioServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            audioBinder = (AudioPlayerService.PlayBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    private View contentView;
    private HDHomeTabLayout tabLayout;
    private CircleImageView teacherAvatar;
    private JoinStudyGuideView studyGuideView;
    private HDCustomerDrawerLayout drawerLayout;
    private View drawerMask;
    private HDCompanySelectSlideView companySelectView;

    private Uri initialUri;
    private MainDialogFragment dialogFragment;
    private CommentPopupPresenter statHelper;
    private RedDotCallback redDotCallback;
    private String currentTag;
    private Uri pendingUri;
    private BaseDialog noticeDialog;
    private AppConfigCallback appConfigCallback;
    private DynamicVideoView videoView = null;

    /**
     * Called from onDestroy: dismisses the login dialog, unregisters the earphone and network
     * receivers, clears view models, unbinds the audio service and resets replay state. The
     * earphone receiver is nulled so it is not unregistered twice.
     */
    private void releaseResources() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        if (earphoneReceiver != null) {
            unregisterReceiver(earphoneReceiver);
            earphoneReceiver = null;
        }
        StudyingContentViewModel.Companion.clearViewModelStore();
        AudioPlayerService.unbindPlayService(mContext, audioConnection);
        ReplayStateReset.reset();
        unregisterNetworkReceiver();
    }

    /**
     * Dispatches RxBus Intents by action; unknown actions are ignored. Course-list selects the
     * registry's initial tag, user-change re-syncs config, and exit runs exitApp. Show-bind-phone
     * schedules the one-second login dialog, while bind-phone-shown suppresses it. Add-calendar
     * asks for calendar permission before writing the event.
     */
    private class ActionReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_TO_COURSE_LIST)) {
                if (tabLayout != null) {
                    tabLayout.setTabSelectedByTag(fragmentRegistry.getInitialTag());
                }
            } else if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_USER_CHANGE)) {
                UserConfigSync.getInstance(mContext).syncConfig();
            } else if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_EXIT_APP)) {
                exitApp();
            } else if (TextUtils.equals("RECEIVER_ACTION_REFRESH_DOT", intent.getAction())) {
                refreshRedDot();
            } else if (TextUtils.equals(RECEIVER_ACTION_SHOW_BIND_PHONE, intent.getAction())) {
                scheduleBindPhoneCheck();
            } else if (TextUtils.equals(RECEIVER_ACTION_BIND_PHONE_HAS_SHOWN, intent.getAction())) {
                bindPhoneShown = true;
            } else if (TextUtils.equals(RECEIVER_ACTION_ADD_CALENDAR, intent.getAction())) {
                // reminder to add to the calendar
                CoinGameNotice notice = (CoinGameNotice) intent.getSerializableExtra("INTENT_EXTRA_KEY_CALENDAR");
                doRequestCalenderSetPermisson(new StateListener() {
                    @Override
                    public void onStart() {
                        addCalendarEvent(notice);
                    }

                    @Override
                    public void onStop() {

                    }
                });
            }

        }
    }

    private class ActivityLifecycleReceiver extends EventReceiver<ActivityLifecycleEvent> {
        @Override
        public void onReceive(ActivityLifecycleEvent event) {
            // Only foreground events act: they arm the bind-phone check again, start a sync and
            // notify the registry.
            if (event.isForeground()) {
                pendingBindCheck = true;
                UserConfigSync.getInstance(mContext).syncConfig(); // re-sync when the app returns to the foreground
                fragmentRegistry.switchForeground();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The registry provider is reset and resources released before this listener is removed;
        // super.onDestroy runs last.
        fragmentRegistry.resetProvider();
        releaseResources();
        HDModeSwitchManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Removes the notice's calendar event before adding it again; a null notice does nothing.
     */
    void addCalendarEvent(CoinGameNotice notice) {
        if (notice != null) {
            CalendarHelper.removeCalendarEvent(mContext, notice);
            CalendarHelper.addCoinGameNotice(mContext, notice);
        }
    }

    /**
     * Returning false from queueIdle removes the handler after its first call, so this setup runs
     * once. It starts the KeFuHelper chat, app init, IM activation for a logged-in user, the push
     * alias, the welcome ad preload and YouZanSdkManager.
     */
    private void initOnIdle() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                KeFuHelper.startChat(getApplicationContext());
                AppInitializer.init();

                // The IM manager is registered as an account listener before the current user is
                // activated, so later logins also reach it.
                AccountManager.getInstance().addListener(ImManager.getInstance());
                User user = AccountManager.getInstance().getUser();
                if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                    ImManager.getInstance().onUserActivate(user);
                }
                MainActivity.this.setJPushAlias();
                WelcomeAdLoader.preloadWelcomeAd();
                YouZanSdkManager.helper.init(MainActivity.this.getApplication(), null);
                return false;
            }
        });
    }

    /**
     * Sets the push alias to the current uid with sequence 1, then logs the alias and the push
     * registration id.
     */
    private void setJPushAlias() {
        JPushInterface.setAlias(mContext, 1, AccountManager.getInstance().getUid2());
        EltaLixLog.logDebugFormat("MainActivity", "JPush Set JPush Alia" + AccountManager.getInstance().getUid2());

        String id = JPushInterface.getRegistrationID(mContext);
        Log.d(TAG, "setJPushAliasIfNeed: id = " + id);
    }

}
