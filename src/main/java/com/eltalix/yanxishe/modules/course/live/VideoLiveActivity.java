/*
 * Runs a live course page. It loads the course detail through a view model, then puts one of four
 * fragments in the top video area: a booking page, a preview page, a pull-stream player
 * (txLiveFragment) or a TRTC anchor fragment. A tab pager below holds question, info, chat, doc,
 * reward and AI note tabs. CourseDetailCallback stores each loaded detail and posts INIT to the
 * weak handler, and init() then chooses between a replay redirect, the end or generating views,
 * and the full live flow. ChatCallbacks and LiveTabCallbacks take events from the chat, dialogs,
 * player, tabs and orientation helper, and steer them through shared fields such as courseDetail,
 * isCourseInOrder, isPreLive, liveType and the fragment references. The TRTC and discussion
 * callbacks mostly forward to anchorFragment when it exists.
 */
package com.eltalix.yanxishe.modules.course.live;

import app.stats.LiveDurationTracker;

import android.app.RemoteAction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.ApiResponseParser;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.WeakActivityHandler;
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.base.BaseVideoPlayActivity;
import com.eltalix.yanxishe.connect.ApiResponse;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.RichTextDialog;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseBuyButton;
import com.eltalix.yanxishe.entity.CourseBuyButtonItem;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.entity.local.ChooseResult;
import com.eltalix.yanxishe.modules.chat.VideoChatFragment;
import com.eltalix.yanxishe.modules.chat.VideoChatFragmentKt;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.LivePay;
import com.eltalix.yanxishe.modules.chat.entity.RewardMsgData;
import com.eltalix.yanxishe.modules.coin.bean.post.CoinGetPost;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.audio.utils.PlayBroadcastUtils;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.live.adapter.LiveTabAdapter;
import com.eltalix.yanxishe.modules.course.live.dialog.HDActLiveQuitDialog;
import com.eltalix.yanxishe.modules.course.live.dialog.HDCommonLiveQuitDialog;
import com.eltalix.yanxishe.modules.course.live.dialog.HDLiveCommonDialog;
import com.eltalix.yanxishe.modules.course.live.dialog.HDLiveOrderDialog;
import com.eltalix.yanxishe.modules.course.live.entity.LiveRewardInfo;
import com.eltalix.yanxishe.modules.course.live.helper.CourseStateChecker;
import com.eltalix.yanxishe.modules.course.live.helper.GroupDiscussHelp;
import com.eltalix.yanxishe.modules.course.live.helper.LiveDialogManager;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.BgMusicManagerFragment;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.LiveAnchorFragment;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.TrtcDiscussManagerTabsFragment;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog.DiscussLiveErrorDialog;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.viewmodel.GroupDiscussStateViewModel;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.AddDiscussGroupMsg;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.CloseDiscussGroupMsg;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.RoleChange;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.BgMusicListNetData;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareItemData;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.InConnMikeListNetData;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.PresideLiveObjData;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.DiscussManagerCallback;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.TRTCDiscussRoomService;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.TrtcRoomCallback;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.DiscussLiveViewModel;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel;
import com.eltalix.yanxishe.modules.course.live.widget.GiftAnimationListener;
import com.eltalix.yanxishe.modules.course.live.widget.LiveEndView;
import com.eltalix.yanxishe.modules.course.live.widget.OtherLiveListView;
import com.eltalix.yanxishe.modules.course.playtip.widget.BasePlayTipView;
import com.eltalix.yanxishe.modules.course.playtip.widget.LivePlayTipView;
import com.eltalix.yanxishe.modules.course.question.QuestionOldFragment;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.ScreenRelativeLayout;
import com.eltalix.yanxishe.modules.course.reward.PAGRewardViewModel;
import com.eltalix.yanxishe.modules.course.reward.RewardFragmentKt;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.course.tool.CacheKeyBuilder;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;
import com.eltalix.yanxishe.modules.debug.xlog.LiveDisasterResp;
import com.eltalix.yanxishe.modules.p2plive.live.weight.AnnouncementPopView;
import com.eltalix.yanxishe.modules.usercenter.dialog.UserMinInfoHomeDialog;
import com.eltalix.yanxishe.modules.widget.CommonTabProvider;
import com.eltalix.yanxishe.modules.widget.CommonTabView;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;
import com.eltalix.yanxishe.service.person.PersonService;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.PipActionFactory;
import com.eltalix.yanxishe.tools.PipManager;
import com.eltalix.yanxishe.tools.VideoLayoutUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.api.NetworkClient;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.OrientationHelper2;
import app.common.TimeUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.common.ClickGuard;
import app.common.CollectionUtils;
import app.common.NetworkUtils;
import app.common.ResourceUtils;
import com.eltalix.astonmartin.FragmentHelp;
import app.common.GsonHolder;
import app.common.PreferenceUtils;
import com.eltalix.yanxishe.modules.course.replay.screen.listener.OnWindowInsetListener;
import app.view.ViewHelper;
import app.audio2.MediaStatusUtils;
import app.join.JoinHelper;
import app.live.loop.LiveLoopController;
import app.live.util2.LiveToastHelper;
import app.event.EventReceiver;
import app.event.RxBus;
import app.course.detail.CourseDetailHolder;
import account.AccountManager;
import analytics.ElementTrack;
import sku.SkuModeProvider;
import app.group.discuss.DiscussRoomCallback;
import app.audio2.MediaControlCallback;
import callback.HttpCallback;
import duration.DurationSource;
import router.Router;

/**
 * 直播界面.
 */
@Route(path = VideoLiveActivity.ROUTER_PATH)
public class VideoLiveActivity extends BaseVideoPlayActivity implements MediaControlCallback,
        DiscussManagerCallback, TrtcRoomCallback, SkuModeProvider, DiscussRoomCallback, OnWindowInsetListener {

    /**
     * Posted as an Intent action on the RxBus when the expiry dialog is confirmed. onBuySuccess
     * sends the same text as a literal rather than through this constant.
     */
    public static final String LIVE_ACTION_REFRESH_MAIN_HONE = "LIVE_ACTION_REFRESH_MAIN_HONE";
    public static final String ROUTER_PATH = "/course/live";
    /**
     * The only action code CourseDetailCallback handles; the observer in initData passes it for
     * both success and failure.
     */
    public static final int ACTION_GET_COURSE = 1;
    /**
     * ActivityMessageHandler maps these codes: INIT runs init(), ROBE_TIME_LIMIT shows the expiry
     * dialog, ON_ORDER_FINISH reopens the course and ON_EXIT_TRTC_ROOM rebuilds the top fragment.
     * startLiveWithDelay and onExitRoomCallBack post the last two by their literal values, 10008
     * and 10010.
     */
    public static final int INIT = 10005;
    public static final int ROBE_TIME_LIMIT = 10006;
    public static final int ON_ORDER_FINISH = 10008;
    public static final int ON_EXIT_TRTC_ROOM = 10010;
    /**
     * Filled from the "course_id" extra by the generated injector and kept empty when the extra is
     * missing. onNewIntent may replace it later with another course id.
     */
    @Autowired(name = "course_id")
    public String courseId = "";
    /**
     * When no "sku_mode" extra was given, CourseDetailCallback fills this from the loaded course
     * meta. getSkuMode and the screen tracking properties read it.
     */
    @Autowired(name = "sku_mode")
    public String skuMode = "";
    /**
     * Copied onto each loaded courseDetail and passed to every loadCourseDetail request.
     */
    @Autowired(name = "scene_id")
    public String scene_id = "";
    /**
     * Created in initData. onDestroy clears all of its pending messages, so delayed INIT, 10008 or
     * 10010 messages do not run after the page is destroyed.
     */
    public ActivityMessageHandler mHandler;
    protected LoginUserDiscussLiveViewModel loginUserViewModel;
    protected DiscussLiveViewModel discussViewModel;
    protected GroupDiscussStateViewModel groupStateViewModel;
    /**
     * 内容布局.
     */
    private ScreenRelativeLayout contentView;
    /**
     * Tab布局
     */
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private FrameLayout topContainer;
    private RelativeLayout bottomLayout;
    private RelativeLayout emptyLayout;
    private LiveEndView liveEndView;
    private ViewGroup replayGeneratingLayout;
    private ImageView replayCloseIcon;
    private TextView generatingCloseText;
    private OtherLiveListView otherLiveListView;
    private LivePlayTipView playTipView;
    /**
     * Holds the restricted-play expiry timer started by scheduleTimeout; onDestroy disposes it.
     */
    private Disposable timerDisposable;
    /**
     * 系统公告
     */
    private AnnouncementPopView announcementView;
    private View floatMenuView;
    /**
     * 观看时间 （计算超时提示所用数据）
     */
    private int watchSeconds;
    /**
     * The last known course_live_type. init sets it from preside_live_obj, and onUrlChanged
     * compares a new type against it to decide whether the doc tab must switch mode.
     */
    private int liveType;
    /**
     * Starts true so callbacks that arrive before the first onResume treat the page as visible.
     * onResume sets it to true and onStop sets it to false, and both callback classes expose it
     * through isForeground().
     */
    private boolean isForeground = true;
    /**
     * True while CourseStateChecker reports the course meta active. In that state the booking page
     * is shown instead of the player, setupTabs builds the short tab set and focuses the info tab,
     * and only then does onLiveStartCallBack act.
     */
    private boolean isCourseInOrder;
    /**
     * Set when the booking page asks for page 1. A later preview action 1 then goes to
     * delayLiveStart instead of back to the booking page.
     */
    private boolean isPendingReturn;
    /**
     * Set by startLiveWithDelay before the course is reopened. While it is set, onNewIntent
     * reloads the detail even for the same course id, and then clears it.
     */
    private boolean isChatPending;
    /**
     * Becomes true once the chat connects. onStartDiscussLive passes it to the anchor fragment as
     * "join_im_group_success".
     */
    private boolean joinedImGroup;
    /**
     * Keeps the bubble tip to at most one showing per activity instance.
     */
    private boolean bubbleTipShown;

    /**
     * A single LiveTabCallbacks instance acts as page-change listener, loop listener, player event
     * callback, booking page switcher, preview listener, dialog listener, orientation callback and
     * screen listener. All of these paths therefore act on the same activity fields.
     */
    private LiveTabCallbacks tabCallbacks;
    private ChatCallbacks chatCallbacks;
    /**
     * Manages the question and vote dialogs. It is built with chatCallbacks as its dialog host and
     * is given the course meta in init.
     */
    private LiveDialogManager liveRoomHelper;
    /**
     * The loop controller. It is restarted on each loadCourseDetail and again in init, reports
     * state on each onLoopTick, and is stopped in onDestroy.
     */
    private LiveLoopController liveStatusHelper;
    private MediaProgressProvider mediaProgressProvider;
    /**
     * Orientation helper. onResume gives it tabCallbacks as listener and onPause releases it, so
     * orientation callbacks only come while the page is resumed.
     */
    private OrientationHelper2 lifecycleHelper;

    /**
     * Tab列表和适配器
     */
    private List<AbsBaseFragment> tabFragments;
    private LiveTabAdapter tabAdapter;
    /**
     * The pull-stream player. onStartDiscussLive sets it to null when the anchor fragment takes
     * the top area, so "txLiveFragment null, anchorFragment set" is how many methods recognise
     * TRTC mode.
     */
    private TXLiveFragment txLiveFragment;
    private LiveOrderFragment orderFragment;
    private LivePreFragment preLiveFragment;
    /**
     * Released and set to null by showTxLive, and removed and set to null by onDataMsg when the
     * live ends.
     */
    private LiveAnchorFragment anchorFragment;
    private VideoChatFragmentKt chatFragment;
    private LiveInfoFragment infoFragment;
    private RewardFragmentKt rewardFragment;
    private QuestionOldFragment questionFragment;
    private DiscussTelsaZaFragment telsaZaFragment;
    private VideoDocFragment docFragment;
    private BaseDialog serviceDialog;
    private RichTextDialog liveDialog;
    private HDLiveCommonDialog commonLiveDialog;
    private HDLiveOrderDialog orderDialog;
    private GroupDiscussHelp groupDiscussHelper;
    private CourseDetailViewModel courseDetailViewModel;
    private PAGRewardViewModel rewardViewModel;
    /**
     * Replaced on every successful load. init, setupTabs, addDocTab, scheduleTimeout and
     * showExpireDialog read it without a null check, so they must only run after
     * CourseDetailCallback has stored it.
     */
    private CourseDetail courseDetail;
    /**
     * True while the preview page is shown. startLiveWithDelay does nothing while it is set;
     * preview action 1 and onLiveStartCallBack clear it.
     */
    private boolean isPreLive;

    /**生命周期相关**/

    @Override
    protected void setContentView() {
        // A window feature must be requested before setContentView adds content, otherwise Android
        // throws, so this order is required.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_video_live);
        // Runs the generated injector, which fills courseId, skuMode and scene_id from the intent
        // extras; fields keep their empty defaults for missing extras.
        Router.getInstance().inject(this);
        setSwipeBackEnable(false);
    }

    /**
     * Creates the helpers, callbacks, adapter and view models, and connects the course-detail
     * LiveData to CourseDetailCallback. viewPager must already have been found by initView,
     * because its adapter is set here.
     */
    @Override
    protected void initData(Bundle bundle) {
        // Intent actions and disaster responses arrive on the RxBus. Each receiver is bound to
        // this activity and handled by IntentActionReceiver and LiveDisasterReceiver.
        RxBus.getInstance().subscribeIntent(new IntentActionReceiver().bindComponent(this));
        RxBus.getInstance().observeEvents(LiveDisasterResp.class).subscribe(new LiveDisasterReceiver().bindComponent(this));
        // GroupDiscussHelp and LiveLoopController receive the courseId value present at this
        // point.
        groupDiscussHelper = new GroupDiscussHelp(this, courseId);
        mHandler = new ActivityMessageHandler(this);
        tabCallbacks = new LiveTabCallbacks();
        chatCallbacks = new ChatCallbacks();
        liveStatusHelper = new LiveLoopController(this, courseId);
        // chatCallbacks is the dialog host, so dialogs shown by this manager go through
        // ChatCallbacks.onDialogShowing, which leaves landscape first.
        liveRoomHelper = new LiveDialogManager(chatCallbacks, this);
        mediaProgressProvider = new MediaProgressProvider(this);
        tabFragments = new ArrayList<>();
        tabAdapter = new LiveTabAdapter(mFragmentManager, tabFragments);
        viewPager.setAdapter(tabAdapter);
        lifecycleHelper = new OrientationHelper2();
        // These view models are scoped to this activity through ViewModelProvider(this), so they
        // keep their state across configuration changes.
        loginUserViewModel = new ViewModelProvider(this).get(LoginUserDiscussLiveViewModel.class);
        discussViewModel = new ViewModelProvider(this).get(DiscussLiveViewModel.class);
        courseDetailViewModel = new ViewModelProvider(this).get(CourseDetailViewModel.class);
        groupStateViewModel = new ViewModelProvider(this).get(GroupDiscussStateViewModel.class);
        rewardViewModel = new ViewModelProvider(this).get(PAGRewardViewModel.class);
        // Success passes the data to CourseDetailCallback.onSuccess and Failure passes the
        // throwable to onFail, both with ACTION_GET_COURSE. Any other ApiResponse subtype is
        // ignored. A new stateless callback object is made for each emission.
        courseDetailViewModel.getDetailData().observe(this, new Observer<ApiResponse<CourseDetail>>() {
            @Override
            public void onChanged(ApiResponse<CourseDetail> courseDetailApiResponse) {
                if(courseDetailApiResponse instanceof ApiResponse.Success) {
                    CourseDetail detail = (CourseDetail) ((ApiResponse.Success) courseDetailApiResponse).getData();
                    new CourseDetailCallback().onSuccess(ACTION_GET_COURSE, detail);

                } else if(courseDetailApiResponse instanceof ApiResponse.Failure) {
                    new CourseDetailCallback().onFail(ACTION_GET_COURSE, ((ApiResponse.Failure) courseDetailApiResponse).getThrowable());
                }
            }
        });
    }

    @Override
    public void onCreateByInstanceState(Bundle savedInstanceState) {
        // When the activity is rebuilt from saved state, fragments of these classes are removed
        // from the support fragment manager; setupTabs builds the tab fragments again after the
        // course loads.
        FragmentHelp.removeFragment(this.getSupportFragmentManager(), VideoChatFragment.class);
        FragmentHelp.removeFragment(this.getSupportFragmentManager(), LiveInfoFragment.class);
        FragmentHelp.removeFragment(this.getSupportFragmentManager(), QuestionOldFragment.class);
        FragmentHelp.removeFragment(this.getSupportFragmentManager(), RewardFragmentKt.class);
        FragmentHelp.removeFragment(this.getSupportFragmentManager(), VideoDocFragment.class);
    }

    @Override
    protected boolean isNotSaveFragmentState() {
        return true;
    }

    @Override
    protected void initView() {
        contentView = findViewById(R.id.contentView);
        floatMenuView = findViewById(R.id.floatMenu_view_root);

        // floatMenuView must be found before this call, which sets its layout params; the page
        // starts with the portrait layout.
        updateFloatMenuLayout(false);

        announcementView = findViewById(R.id.system_announcement);
        viewPager = findViewById(R.id.viewpager_video_live);
        tabLayout = findViewById(R.id.tabs_video_live);
        topContainer = findViewById(R.id.layout_video_live_top);
        bottomLayout = findViewById(R.id.layout_video_live_bottom);
        emptyLayout = findViewById(R.id.layout_video_live_empty);
        liveEndView = findViewById(R.id.layout_live_finish);
        replayGeneratingLayout = findViewById(R.id.layout_replay_generating);
        replayCloseIcon = findViewById(R.id.iv_replay_generating_close);
        generatingCloseText = findViewById(R.id.tv_generating_close);
        otherLiveListView = findViewById(R.id.other_live_list_view);
        playTipView = findViewById(R.id.self_test_tip_view);
        // Custom tab view provider for the tab strip, with 24 dp padding per tab and fixed colours
        // and 15-unit text for both states.
        CommonTabProvider provider = new CommonTabProvider(mContext, viewPager, tabLayout) {
            @Override
            protected int getTabPadding() {
                return ScreenUtils.getInstance().dp(24.0F);
            }
        };
        provider.setColors(getResources().getColor(R.color.HD_grey01), getResources().getColor(R.color.HD_grey02));
        provider.setTextSizes(15.0F, 15.0F);
        tabLayout.setCustomTabView(provider);
    }

    @Override
    protected void bindData() {
        // Gives the top container the portrait video layout params; onConfigurationChanged
        // switches them for landscape and back.
        topContainer.setLayoutParams(VideoLayoutUtils.createVideoLayoutParams(mContext));
        NetworkClient.getInstance().reportConnect("get_current_question");
        // Starts the first detail request. The result arrives through the observer registered in
        // initData.
        loadCourseDetail();
    }

    @Override
    protected void bindListener() {
        // tabCallbacks receives the loop ticks, which report the player state.
        liveStatusHelper.setListener(tabCallbacks);
        viewPager.addOnPageChangeListener(tabCallbacks);
        contentView.setWindowInsetListener(this);

        emptyLayout.setOnClickListener(this::onRefreshClick);
        // Any ActivityLifecycleEvent on the bus makes the loop controller request the current
        // question again.
        RxBus.getInstance().observeEvents(ActivityLifecycleEvent.class).subscribe(new EventReceiver<ActivityLifecycleEvent>() {
            @Override
            public void onReceive(ActivityLifecycleEvent event) {
                if (liveStatusHelper != null) {
                    liveStatusHelper.requestCurrentQuestion();
                }
            }
        }.bindComponent(this));

        replayCloseIcon.setOnClickListener(this::onCloseClick);
        generatingCloseText.setOnClickListener(this::onExitClick);
        // A static no-op listener, so taps on the generating overlay are consumed by it.
        replayGeneratingLayout.setOnClickListener(VideoLiveActivity::onGeneratingLayoutClick);

        // The tip view can be missing from the layout, hence the null check before it is given the
        // screen listener.
        if(playTipView != null) {
            playTipView.setScreenListener(tabCallbacks);
        }
    }

    /**
     * Adds the AI note tab once and appends it at the end of the list. setupTabs passes true and
     * skips the pager refresh, because setupTabs refreshes after building every tab.
     * closeDiscussGroup passes false, so the tab bar and adapter update at once and the offscreen
     * limit grows to the new size.
     */
    public void buildDiscussTelsaZaTab(boolean telsaZaFinish) {
        // telsaZaFragment starts null and the list holds no nulls, so the first call creates the
        // tab. After setupTabs clears the list, a new instance is created again.
        if (!tabFragments.contains(telsaZaFragment)) {
            telsaZaFragment = DiscussTelsaZaFragment.Companion.newInstance(courseId);
            telsaZaFragment.setTitle("AI笔记");
            telsaZaFragment.setTabId("TAB_ID_AI_NOTE");
            tabFragments.add(telsaZaFragment);
        }

        if (!telsaZaFinish) {
            tabLayout.setViewPager(viewPager);
            tabAdapter.notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(tabFragments.size());
        }
    }

    /**
     * Handles Intents posted on the RxBus by their action string. Empty or unmatched actions do
     * nothing.
     */
    private class IntentActionReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "RECEIVER_ACTION_TO_COURSE_LIST":
                    VideoLiveActivity.this.finish();
                    break;
                // Shows the success toast and then runs onBuySuccess, which refreshes the page
                // state and may reload the detail.
                case "RESULT_PAY_SUCCESS":
                    ToastUtils.showShort(VideoLiveActivity.this.getResources().getString(R.string.buy_success));
                    VideoLiveActivity.this.onBuySuccess();
                    break;
                // Both actions pause the player, and only when it is playing.
                case "ACTION_EARPHONE_OUT":
                case "PLAYT_TIME_OFF":
                    VideoLiveActivity.this.pauseTxLive();
                    break;
                // The reward URL is read from an extra whose key is the action name itself.
                // Navigation happens only when the URL carries a non-empty course_id query
                // parameter, which is forwarded as the "course_id" extra.
                case "/live/reward":
                    String reward_url = intent.getStringExtra("/live/reward");
                    if (TextUtils.isEmpty(reward_url)) {
                        return;
                    }
                    Uri uri = Uri.parse(reward_url);
                    String course_id = uri.getQueryParameter("course_id");
                    if (TextUtils.isEmpty(course_id)) {
                        return;
                    }
                    Router.getInstance().build(uri).withString("course_id", course_id).navigation(VideoLiveActivity.this);
                    break;
                case "animation_type":
                    // Defaults to -1 when the extra is missing; the value is passed on unchanged.
                    int animationType = intent.getIntExtra("animation_type", -1);
                    PAGGiftActivity.Companion.start(VideoLiveActivity.this, animationType);
                    break;
                case "action_paying_course_close":
                    // The page finishes unless the extra names this page's own route,
                    // "/course/live"; a missing extra also finishes it.
                    String link = intent.getStringExtra("open_router_path");
                    if (!TextUtils.equals(link, "/course/live")) {
                        VideoLiveActivity.this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Acts only when both the uid and the course id of the response match the current user and
     * course. It then builds a Chat of type 100 carrying the response's default_index and passes
     * it through onUrlChanged as a non up/down change.
     */
    private class LiveDisasterReceiver extends EventReceiver<LiveDisasterResp> {
        @Override
        public void onReceive(LiveDisasterResp event) {
            if (event == null) {
                return;
            }
            if (!TextUtils.equals(AccountManager.getInstance().getUid2(), event.getUid())) {
                return;
            }

            if (!TextUtils.equals(VideoLiveActivity.this.courseId, event.getCourse_id())) {
                return;
            }
            Chat chat = new Chat();
            chat.setType(100);
            chat.setDefault_index(event.getDefault_index());
            VideoLiveActivity.this.onUrlChanged(chat, false);
        }
    }

    /**
     * Callback target for the chat fragment and dialog host for liveRoomHelper. It reads and
     * writes the activity's fragment and dialog fields directly.
     */
    private class ChatCallbacks implements VideoChatFragment.ChatCallback, LiveDialogManager.DialogHost {

        @Override
        public boolean canSendMessage() {
            // Reports landscape orientation. showAnnouncement and showRewardAnimation below use it
            // as their landscape test.
            return isFullScreen();
        }

        /**
         * Dismisses and clears the order, common and person dialogs, then every dialog held by
         * liveRoomHelper. dismissAllowingStateLoss lets the fragment dialogs close even after the
         * activity state has been saved.
         */
        @Override
        public void resetInputState() {
            if (orderDialog != null) {
                orderDialog.dismissAllowingStateLoss();
                orderDialog = null;
            }
            if (commonLiveDialog != null) {
                commonLiveDialog.dismissAllowingStateLoss();
                commonLiveDialog = null;
            }
            if (serviceDialog != null) {
                serviceDialog.dismiss();
                serviceDialog = null;
            }
            if (liveRoomHelper != null) {
                liveRoomHelper.dismissAllDialogs();
            }
        }

        @Override
        public void onPageRouteOpened() {
            exitFullScreen();
        }

        @Override
        public void onChatConnected() {
            // Recorded so an anchor fragment created later by onStartDiscussLive receives
            // join_im_group_success as true in its arguments.
            joinedImGroup = true;
            // 开始加入TRTC频道
            if (anchorFragment != null) {
                anchorFragment.startJoinRoom();
            }
        }

        @Override
        public void onLoadMore() {
            // Opens the notes page with the current courseDetail, which may still be null if no
            // load has succeeded.
            LiveNoteFragment.Companion.open(mContext, courseDetail);
        }

        @Override
        public void onTextMessage(Chat chat) {
            // Danmaku are only shown by the pull-stream player; in TRTC mode txLiveFragment is
            // null and the message is dropped here.
            if (txLiveFragment != null) {
                txLiveFragment.sendDanmaku(chat);
            }
        }

        @Override
        public void onTabSwitch(String link) {
            if (AccountManager.getInstance().isLoggedIn()) {
                // The person dialog opens only for a logged-in user and when the service is
                // available. It is kept in serviceDialog so resetInputState and onDestroy can
                // dismiss it, and dismissing it leaves landscape.
                PersonService personService = Router.getInstance().getService(PersonService.class);
                if (personService != null) {
                    serviceDialog = personService.showPersonDialog(VideoLiveActivity.this, link, di -> onDialogDismiss(di));
                }
            }
        }

        private void onDialogDismiss(DialogInterface di) {
            exitFullScreen();
        }

        /**
         * 显示投票.
         */
        @Override
        public void showVote(Question question) {
            // Queues the question in the dialog manager, which shows it through this host.
            liveRoomHelper.addQuestion(question);
        }

        /**
         * 投票结果.
         */
        @Override
        public void showVoteResult(ChooseResult voteResult) {
            liveRoomHelper.onChooseResult(voteResult);
        }

        @Override
        public void onShowVoteHistory() {
            // No-op when the question tab is absent, that is when is_display_ask is not 1; see
            // selectTabById.
            selectTabById("TAB_ID_QUESTION");
        }

        @Override
        public void onLoad() {
            selectTabById("TAB_ID_REWARD");
        }

        @Override
        public void onMikeStatusChanged() {
            // Passes the delay from TimeUtils.delayMillis(5000) to onLiveStartCallBack, which
            // ignores it unless the booking page is showing.
            onLiveStartCallBack(TimeUtils.delayMillis(5000));
        }

        @Override
        public void onDiscussClosed() {
            if (loginUserViewModel != null) {
                // Logs the message with the background state and user identity, then refreshes the
                // group state; both are skipped while loginUserViewModel is null.
                boolean isAppBackground = ActivityLifeCycleHelper.isBackground();
                int userIdentity = loginUserViewModel.getUserIdentity();
                LiveStatHelper.Companion.log(courseId, "收到508消息",
                        "appIsBackground:" + isAppBackground + "userIdentity:" + userIdentity);
                groupDiscussHelper.refreshGroupState();
            }
        }

        @Override
        public void onRoleChange(RoleChange msg) {
            if (loginUserViewModel != null) {
                loginUserViewModel.onRoleChange(msg);
            }
        }

        @Override
        public void onDataMsg(Chat.MsgData msgData) {
            // End-of-live message: leave landscape, mark the cached detail with
            // COURSE_RUN_STATUS_LIVE_FINISH, show the end view, and stop the player. If an anchor
            // fragment is attached, remove it and set the field to null so the later TRTC
            // callbacks do nothing.
            exitFullScreen();
            if (courseDetail != null) {
                courseDetail.setCourse_run_status(CourseDetail.COURSE_RUN_STATUS_LIVE_FINISH);
            }
            liveEndView.bind(courseId, loginUserViewModel.isHostOrGuestIdentity(), msgData);
            liveEndView.setVisibility(View.VISIBLE);
            if (txLiveFragment != null) {
                txLiveFragment.stopPlayback(false);
            }
            if (anchorFragment != null && anchorFragment.isAdded()) {
                FragmentTransaction trans = mFragmentManager.beginTransaction();
                trans.remove(anchorFragment);
                trans.commitAllowingStateLoss();
                anchorFragment = null;
            }
        }

        @Override
        public void onDiscussEnd() {
            if (discussViewModel != null && courseDetail != null) {
                // Reloads the discussion live data for the course of the current detail; nothing
                // happens before the first load.
                discussViewModel.loadLiveData(courseDetail.getCourseId());
            }
        }

        /**
         * 更新麦序.
         */
        @Override
        public void updateMikeList(InConnMikeListNetData data) {
            if (discussViewModel != null) {
                discussViewModel.changeInConnMikeListData(data);
            }
        }

        /**
         * 开启连麦（分组讨论）.
         */
        @Override
        public void showDiscussOpen(AddDiscussGroupMsg msg) {
            if (loginUserViewModel != null) {
                boolean isAppBackground = ActivityLifeCycleHelper.isBackground();
                int userIdentity = loginUserViewModel.getUserIdentity();
                LiveStatHelper.Companion.log(courseId, "收到" + msg.getType() + "消息",
                        ApiResponseParser.getInstance().toJsonIfNotNull(msg) + "appIsBackground: " + isAppBackground + " userIdentity: " + userIdentity);
                groupDiscussHelper.onGroupDiscussMsg(msg);
            }
        }

        @Override
        public void setRewardEnabled(boolean enabled) {
            // Inverts the flag for updateRewardTab: enabled true adds the reward tab if missing,
            // false removes it. The pager refreshes either way, because init is false here.
            updateRewardTab(false, !enabled);
        }

        @Override
        public void setCoursewareType(int coursewareType) {
            // The anchor fragment and an attached doc tab both follow the courseware type; a doc
            // fragment that is not yet added is skipped.
            if (anchorFragment != null) {
                anchorFragment.refreshCourseware(coursewareType);
            }
            if (docFragment != null && docFragment.isAdded()) {
                docFragment.setPlayState(coursewareType);
            }
        }

        @Override
        public void showActivityEntries(boolean livePay, List<LivePay> payList) {
            // Stores the pay entries on the cached detail so later readers of courseDetail see
            // them, and pushes them to the player if it exists.
            if (courseDetail != null) {
                courseDetail.setHorizontalShowPay(true);
                courseDetail.setLivePays(payList);
            }
            if (txLiveFragment != null) {
                txLiveFragment.updateLivePay(livePay, payList);
            }
        }

        @Override
        public void showCommonLivePop(Chat.CommonParam mCommonParamData) {
            // At most one common pop is kept: an earlier one is dismissed before the new dialog is
            // shown.
            if (commonLiveDialog != null) {
                commonLiveDialog.dismissAllowingStateLoss();
                commonLiveDialog = null;
            }
            commonLiveDialog = HDLiveCommonDialog.Companion.newInstance(mCommonParamData);
            commonLiveDialog.show(getSupportFragmentManager(), "");
        }

        @Override
        public void showUserVolume(Map<String, Integer> volumeMap) {
            if (txLiveFragment != null) {
                discussViewModel.onMsgUserVoiceVolumeCallBack(volumeMap);
            }
        }

        @Override
        public void showAnnouncement(String content) {
            // In landscape the announcement goes through the player, and is dropped if there is
            // none; in portrait it uses the overlay view.
            if (canSendMessage()) {
                if (txLiveFragment != null) {
                    txLiveFragment.showAnnouncement(content);
                }
            } else {
                announcementView.show(content);
            }
        }

        @Override
        public boolean isForeground() {
            return isForeground;
        }

        @Override
        public void showInteractPopup(Chat chat, boolean isUpDown) {
            if (chat != null) {
                if (isUpDown) {
                    if (txLiveFragment != null) {
                        onUrlChanged(chat, true);
                    }
                } else {
                    onUrlChanged(chat, false);
                }
            }
        }

        @Override
        public void showWaitPopup(AddDiscussGroupMsg msg) {
            // Same pull-in path that setupTabs uses for a wait-group popup found in the loaded
            // detail, here logged first with the message JSON.
            if (loginUserViewModel != null) {
                boolean isAppBackground = ActivityLifeCycleHelper.isBackground();
                int userIdentity = loginUserViewModel.getUserIdentity();
                LiveStatHelper.Companion.log(courseId, "收到505消息",
                        ApiResponseParser.getInstance().toJsonIfNotNull(msg) + "appIsBackground:" + isAppBackground + "userIdentity:" + userIdentity);
                groupDiscussHelper.onDiscussRoomPullInMsg(msg);
            }
        }

        @Override
        public void showBespeakPop(Chat.BespeakPopInfo bespeakPopInfo) {
            if (orderDialog != null) {
                orderDialog.dismissAllowingStateLoss();
                orderDialog = null;
            }
            orderDialog = HDLiveOrderDialog.Companion.newInstance(bespeakPopInfo);
            orderDialog.show(getSupportFragmentManager(), "");
        }

        @Override
        public void showDiscussMsg(Chat chat) {
            // A message for a room id other than the current one shows its toast text, stops the
            // discussion group and adopts the new id. A repeat of the same id then does nothing.
            if (!TextUtils.equals(chat.msg_id, groupDiscussHelper.getCurrentRoomId())) {
                ToastUtils.showLongStatus(chat.getData().toast_msg, ToastUtils.ToastStatus.ERROR);
                loginUserViewModel.stopDiscussGroup();
                groupDiscussHelper.setCurrentRoomId(chat.msg_id);
            }
        }

        @Override
        public void showRewardAnimation(RewardMsgData rewardMsgData) {
            // Skipped in landscape, for animation types with no known path, and while the app is
            // in the background; otherwise the message is queued in the reward view model.
            if (canSendMessage()) {
                return;
            }
            if (!GiftAnimationListener.Companion.getAnimationPaths().containsKey(rewardMsgData.getAnimation_type())) {
                return;
            }
            if (!ActivityLifeCycleHelper.isBackground()) {
                rewardViewModel.addMessage(rewardMsgData);
            }
        }

        @Override
        public void closeDiscussGroup(CloseDiscussGroupMsg msg) {
            if (loginUserViewModel != null) {
                loginUserViewModel.closeDiscussGroup(msg);
            }
            groupDiscussHelper.updateSparkUrl();
            buildDiscussTelsaZaTab(false);
        }

        @Override
        public void onSignStop() {
            // indexOf gives −1 when the AI note tab is absent or telsaZaFragment is null.
            int telsaZaIndex = tabFragments.indexOf(telsaZaFragment);
            if (telsaZaIndex != -1) {
                // getTabAt can return null when the tab bar has not been rebound for the current
                // list; then no dot is set.
                CommonTabView commonTabView = (CommonTabView) tabLayout.getTabAt(telsaZaIndex);
                if (commonTabView != null) {
                    commonTabView.setViewDotVisible(true);
                }
            }
        }

        @Override
        public void onDialogShowing() {
            exitFullScreen();
        }

        @Override
        public void onChatRoomJoined() {
            // Once the chat room is joined, the current question is requested.
            liveStatusHelper.requestCurrentQuestion();
        }

        @Override
        public void onReconnect() {
            // Tries to start discussion live mode. On success it shows a toast and opens the
            // manage page; when permission is denied nothing else happens. If an anchor fragment
            // is already attached, onStartDiscussLive returns without calling back at all.
            onStartDiscussLive(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    if (aBoolean) {
                        ToastUtils.showLongStatus("连麦成功", ToastUtils.ToastStatus.SUCCESS);
                        onOpenLiveManage();
                    }
                    return null;
                }
            });
        }

        @Override
        public void onPageChanged(int page) {
            // Keeps the doc tab in step with page changes from the chat.
            if(docFragment != null) {
                docFragment.scrollToPage(page);
            }
        }

    }

    /**
     * Single listener for the player, booking page, preview page, expiry dialog, info tab, loop
     * controller, orientation helper and tip view. Each method routes its event back into activity
     * methods and fields.
     */
    private class LiveTabCallbacks implements ViewPager.OnPageChangeListener, LiveOrderFragment.PageSwitcher,
            RichTextDialog.ConfirmListener, TXLiveFragment.PlayEventCallback, LiveLoopController.StopListener,
            LivePreFragment.PreviewActionListener, LiveDialogManager.DialogHost,
            LiveInfoFragment.OnActionListener, OrientationHelper2.OrientationCallback, BasePlayTipView.ScreenListener {

        /**
         * Player action codes handled here: 3 back, 4 send the text in obj and hide the keyboard,
         * 5 share from the video area, 23 picture-in-picture, 100 pause callback, 102 start
         * callback. Any other code is ignored.
         */
        @Override
        public void onEvent(int actionType, Object obj) {
            switch (actionType) {
                case 3:
                    back();
                    break;
                case 4:
                    if (chatFragment != null && obj != null) {
                        chatFragment.sendText((String) obj);
                        hideKeyboard();
                    }
                    break;
                case 5:
                    if (chatFragment != null) {
                        chatFragment.setSkipFlag();
                    }
                    shareCourse("视频区");
                    break;
                case 23:
                    // Passes false, so the restricted-play check in enterPipMode applies to this
                    // request.
                    enterPipMode(false);
                    break;
                case 100:
                    onPlayCallBackPause();
                    break;
                case 102:
                    onPlayCallBackStart(false);
                    break;
                default:
                    break;
            }
        }

        /**
         * Called when the expiry dialog is confirmed, whatever the request code. It posts the
         * refresh intent on the RxBus and finishes the page.
         */
        @Override
        public void onConfirmed(int requestCode) {
            RxBus.getInstance().post(new Intent(LIVE_ACTION_REFRESH_MAIN_HONE));
            finish();
        }

        /**
         * Action 1 opens the join-pay route with the buy item, the course meta and the
         * description, which is empty when there is no buy item. Action 2 opens the buy page with
         * a cache key built from "robbed_buy" when allow_play is 2, or from "live_buy" otherwise.
         */
        @Override
        public void onAction(int which) {
            switch (which) {
                case 1:
                    if (courseDetail != null && courseDetail.getCourse_meta() != null && courseDetail.getLive_buy_button() != null) {
                        CourseBuyButtonItem buyBtnItem = courseDetail.getLive_buy_button().getBuy_item();
                        CourseBase courseMeta = courseDetail.getCourse_meta();
                        String desc = buyBtnItem != null ? buyBtnItem.getMoney_buy_desc() : "";
                        Bundle b = new Bundle();
                        b.putSerializable("buy_data", buyBtnItem);
                        b.putSerializable("course_meta", courseMeta);
                        b.putSerializable("buy_desc", desc);
                        b.putBoolean("to_JoinPayActivity", true);
                        Router.getInstance().build("/pay/joinpay").with(b).navigation(VideoLiveActivity.this);
                    }
                    break;
                case 2: {
                    if (courseDetail.getLive_buy_button() == null) {
                        return;
                    }
                    if (courseDetail.getCourse_meta().getAllow_play() == 2) {
                        openBuyPage(CacheKeyBuilder.buildKey("robbed_buy", courseId));
                    } else {
                        openBuyPage(CacheKeyBuilder.buildKey("live_buy", courseId));
                    }
                    break;
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (chatFragment != null) {
                chatFragment.hideKeyboard();
            }
            if (CollectionUtils.isValidIndex(tabFragments, position)) {
                Fragment focusFragment = tabFragments.get(position);
                String tabId = ((AbsBaseFragment) focusFragment).getTabId();
                if (tabId != null && tabId.equals("TAB_ID_REWARD")) {
                    if (rewardFragment != null && !rewardFragment.isDetached()) {
                        rewardFragment.refresh();
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onOrientationApplied(int orientation) {
            // Applies the orientation the helper chose through the player controller.
            BasePlayController.setOrientation2(VideoLiveActivity.this, orientation);
        }

        @Override
        public boolean isForeground() {
            return isForeground;
        }

        @Override
        public int getRequestedOrientation2() {
            return getRequestedOrientation();
        }

        /**
         * Rotation is allowed only while the player reports its own full-screen state; with no
         * player, the answer is false.
         */
        @Override
        public boolean isRotationAllowed() {
            if (txLiveFragment != null) {
                return txLiveFragment.isTxFullScreen();
            }
            return false;
        }

        @Override
        public void onLoopTick() {
            // Each loop tick reports the live state with the current player, which is null in TRTC
            // mode.
            liveStatusHelper.reportLiveState(txLiveFragment);
        }

        @Override
        public void onDialogShowing() {
            exitFullScreen();
        }

        /**
         * Leaves landscape before the tip is shown; in portrait nothing changes.
         */
        @Override
        public void onTipTriggered() {
            if (isFullScreen()) {
                onDialogShowing();
            }
        }

        /**
         * Booking page requests: 1 marks a pending return and starts the live after 5 seconds, 2
         * goes back, 3 shares, 4 stops broadcast playback and opens the preview page.
         */
        @Override
        public void switchPage(int nextPage) {
            switch (nextPage) {
                case 1:
                    isPendingReturn = true;
                    delayLiveStart();
                    break;
                case 2:
                    back();
                    break;
                case 3:
                    if (chatFragment != null) {
                        chatFragment.setSkipFlag();
                    }
                    shareCourse("视频区");
                    break;
                case 4:
                    PlayBroadcastUtils.stopPlay();
                    showPreLive();
                    break;
            }
        }

        /**
         * Preview action 1 ends the preview. It starts the delayed live if the booking page asked
         * for a return earlier, or shows the booking page again otherwise. Action 2 shares.
         */
        @Override
        public void onPreviewAction(int action) {
            switch (action) {
                case 1:
                    isPreLive = false;
                    if (isPendingReturn) {
                        delayLiveStart();
                    } else {
                        showOrderLive();
                    }
                    break;
                case 2:
                    if (chatFragment != null) {
                        chatFragment.setSkipFlag();
                    }
                    shareCourse("视频区");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 定时播放器进度
     */
    public static class MediaProgressProvider implements DurationSource {

        /**
         * Bound into LiveDurationTracker in init. The weak reference lets the activity be
         * collected while this provider object is still referenced.
         */
        private final WeakReference<VideoLiveActivity> activityRef;

        @Override
        public CourseDurationModel getCourseDuration() {
            // Each call adds one to watchSeconds, then runs the coin check and the bubble tip
            // check before building the duration model. For example, the 301st call makes
            // watchSeconds 301, which passes showBubbleTip's 300 threshold. Returns null once the
            // activity is gone.
            VideoLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.watchSeconds++;
                activity.reportWatchCoin();
                activity.showBubbleTip();
                return activity.createWatchDuration();
            }
            return null;
        }

        private MediaProgressProvider(VideoLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    public static class ActivityMessageHandler extends WeakActivityHandler<VideoLiveActivity> {

        public ActivityMessageHandler(VideoLiveActivity owner) {
            super(owner);
        }

        @Override
        protected void onMessageExecute(VideoLiveActivity owner, Message msg) {
            // Message codes are the constants declared at the top of the activity; unknown codes
            // are ignored.
            switch (msg.what) {
                case INIT:
                    owner.init();
                    break;
                case ROBE_TIME_LIMIT:
                    owner.showExpireDialog();
                    break;
                case ON_ORDER_FINISH:
                    // startLiveWithDelay posts this after leaving the chat room. The reopen then
                    // comes back to onNewIntent, which reloads the detail for the same course
                    // while isChatPending is set.
                    CourseRouter.openCourse(owner, owner.courseId);
                    break;
                case ON_EXIT_TRTC_ROOM:
                    // Chooses again between the booking page and the player after the TRTC room
                    // has been exited; showTxLive there releases and clears anchorFragment.
                    owner.initLiveFragment();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Releases the anchor room, closes the manage page, and after 2000 ms posts 10010
     * (ON_EXIT_TRTC_ROOM), which rebuilds the top fragment through initLiveFragment.
     */
    @Override
    public void onExitRoomCallBack(int exitCode) {
        if (anchorFragment != null) {
            anchorFragment.releaseRoom();
        }
        onCloseTrTcDiscussManagerPage();
        mHandler.sendEmptyMessageDelayed(10010, 2000L);
    }

    /**
     * Receives results from the course-detail LiveData. A success stores the detail and starts
     * init through the handler; a failure clears the shared holder and may show the no-network
     * view.
     */
    private class CourseDetailCallback extends HttpCallback<CourseDetail> {
        @Override
        public void onSuccess(int action, CourseDetail data) {

            // Any success hides the retry view and the loading progress, including after a retry
            // from onRefreshClick.
            emptyLayout.setVisibility(View.GONE);
            hideLoadingProgress();
            switch (action) {
                case ACTION_GET_COURSE:

                    courseDetail = data;
                    courseDetail.setSceneId(VideoLiveActivity.this.scene_id);
                    // The intent's sku_mode wins; the meta value is used only when the intent gave
                    // none.
                    if (TextUtils.isEmpty(skuMode) && data != null && data.getCourse_meta() != null) {
                        skuMode = data.getCourse_meta().getSku_mode();
                    }
                    // Publishes the detail to the shared holder, which enterPipMode later queries.
                    CourseDetailHolder.getInstance().setCourseDetail(courseDetail);
                    // INIT is queued instead of calling init directly, so init runs on a later
                    // handler turn after this callback returns.
                    mHandler.sendEmptyMessage(INIT);

                    //设置直播间
                    if (data != null && data.getPreside_live_obj() != null) {
                        // Sets the room service's default music volume from the preside live
                        // object when one is present.
                        TRTCDiscussRoomService.Companion.setDefaultMusicVolume(data.getPreside_live_obj().getMusic_sound_size());
                    }
                    if (courseDetail.getColor_config() != null && !TextUtils.isEmpty(courseDetail.getColor_config().getColor())) {
                        // The tab indicator takes the configured colour only when the colour
                        // string is non-empty.
                        tabLayout.setSelectedIndicatorColors(Color.parseColor(courseDetail.getColor_config().getColor()));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFail(int action, Throwable throwable) {
            // On failure the holder is cleared. The retry view with the no-network image and texts
            // is shown only when no network is connected; other failures just hide the loading
            // progress. Tapping the retry view calls loadCourseDetail again.
            hideLoadingProgress();
            switch (action) {
                case ACTION_GET_COURSE:
                    CourseDetailHolder.getInstance().setCourseDetail(null);
                    //网络加载失败后
                    if (!NetworkUtils.isNetworkConnected()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        ((ImageView) emptyLayout.findViewById(R.id.neterror_default_img)).setImageResource(R.mipmap.template_nonetwork_data_default);
                        ((TextView) emptyLayout.findViewById(R.id.loading_retry_title)).setText(mContext.getString(R.string.no_network_data_first_tip));
                        ((TextView) emptyLayout.findViewById(R.id.loading_retry_second_tip)).setText(mContext.getString(R.string.no_network_data_second_tip));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 直播间Tab
     */

    /**
     * 添加互动Tab
     *
     * @param fragmentList Fragment列表
     */
    private void addChatTab(List<AbsBaseFragment> fragmentList) {
        // Every call makes a new chat fragment and stores it in chatFragment, so callbacks reach
        // only the latest instance.
        chatFragment = new VideoChatFragmentKt();
        chatFragment.setCourseDetail(courseDetail);
        chatFragment.setTitle(getString(R.string.live_chat));
        chatFragment.setCallback(chatCallbacks);
        chatFragment.setTabId("TAB_ID_CHAT");
        chatFragment.setCourseId(courseId);
        fragmentList.add(chatFragment);
    }

    /**
     * 添加信息Tab
     *
     * @param fragmentList Fragment列表
     */
    private void addInfoTab(List<AbsBaseFragment> fragmentList) {
        // The info tab gets the whole course detail as a serialized argument and tabCallbacks as
        // its action listener for buy actions.
        infoFragment = new LiveInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("course", courseDetail);
        infoFragment.setArguments(bundle);
        infoFragment.setOnActionListener(tabCallbacks);
        infoFragment.setTitle(getResources().getString(R.string.course_tab));
        infoFragment.setTabId("TAB_ID_INFO");
        fragmentList.add(infoFragment);
    }

    /**
     * 添加提问Tab
     *
     * @param fragmentList Fragment列表
     */
    private void addQuestionTab(List<AbsBaseFragment> fragmentList) {
        // The question tab is built directly from the current course detail.
        questionFragment = new QuestionOldFragment(courseDetail);
        questionFragment.setTitle(getString(R.string.video_submit));  // 问答
        questionFragment.setTabId("TAB_ID_QUESTION");
        fragmentList.add(questionFragment);
    }

    /**
     * 添加课程资料Tab
     *
     * @param fragmentList Fragment列表
     */
    private void addDocTab(List<AbsBaseFragment> fragmentList) {
        // The doc tab receives the course id and booking state; "is_user_live" is set only when
        // the detail has a preside live object.
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putBoolean("is_course_inorder", isCourseInOrder);
        PresideLiveObjData presideLiveObj = courseDetail.getPreside_live_obj();
        if (presideLiveObj != null) {
            bundle.putBoolean("is_user_live", PresideLiveObjData.Companion.isCourseLiveHost(presideLiveObj.getCourse_live_type()));
        }
        docFragment = new VideoDocFragment();
        docFragment.setArguments(bundle);
        docFragment.setTitle(getString(R.string.play_doc));  // 课程资料
        docFragment.setTabId("TAB_ID_DOC");
        fragmentList.add(docFragment);
    }

    /**
     * 添加竞价Tab
     *
     * @param init 是否是初始化
     * @param remove 是否移除竞价Tab
     */
    private void updateRewardTab(boolean init, boolean remove) {
        // remove takes out the current reward instance, and does nothing if it is absent.
        // Otherwise a fresh instance is added when the current one is not in the list. init true
        // skips the refresh, because setupTabs refreshes once after building all tabs.
        if (remove) {
            tabFragments.remove(rewardFragment);
        } else if (!tabFragments.contains(rewardFragment)) {
            rewardFragment = new RewardFragmentKt();
            Bundle bundle = new Bundle();
            bundle.putString("course_id", courseId);
            rewardFragment.setArguments(bundle);
            rewardFragment.setTitle(getString(R.string.auction2));  // 竞价
            rewardFragment.setTabId("TAB_ID_REWARD");
            if (tabFragments.contains(telsaZaFragment)) {
                // Inserting at size − 1 keeps the AI note tab last; with [info, chat, doc, telsaZa]
                // the reward tab lands before telsaZa.
                tabFragments.add(tabFragments.size() - 1, rewardFragment);
            } else {
                tabFragments.add(rewardFragment);
            }
        }
        // Rebinds the tab bar, notifies the adapter and raises the offscreen limit to the list
        // size, so every tab page stays alive.
        if (!init) {
            tabLayout.setViewPager(viewPager);
            tabAdapter.notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(tabFragments.size());
        }
    }

    /**
     * 功能实现
     */

    /**
     * 是否是全屏状态.
     */
    private boolean isFullScreen() {
        // Landscape orientation is what counts as full screen here, not the player's own state.
        return ViewHelper.isLandscape(mContext);
    }

    /**
     * 退出全屏状态
     */
    private void exitFullScreen() {
        if (isFullScreen()) {
            // Forces portrait through the player controller; in portrait nothing is done.
            BasePlayController.setOrientation2(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /*
     * 打开购买页面
     * @param entrance_type 入口类型
     */
    private void openBuyPage(String entrance_type) {
        // Without a page_url on the buy button, JoinHelper is started with the meta sku mode and
        // the entrance key. With one, the URL is routed to with the "join centre" title. Nothing
        // happens without a detail or buy button.
        if (courseDetail != null && courseDetail.getLive_buy_button() != null) {
            CourseBuyButton courseBuyButton = courseDetail.getLive_buy_button();
            if (TextUtils.isEmpty(courseBuyButton.getPage_url())) {
                JoinHelper.join(this, courseDetail.getCourse_meta().getSku_mode(), entrance_type);
            } else {
                Bundle b = new Bundle();
                b.putString("title", ResourceUtils.getString2(R.string.join_centre));
                Router.getInstance().build(Uri.parse(courseBuyButton.getPage_url())).with(b).navigation(mContext);
            }
        }
    }

    /**
     * 加载课程详情
     */
    private void loadCourseDetail() {
        // Used for the first load, the retry tap, onNewIntent and onBuySuccess. It shows loading,
        // logs, requests the detail with the current courseId, skuMode and scene_id, and restarts
        // the loop controller.
        EltaLixLog.logDebugFormat(TAG, "getCourseDetail() called courseId == " + courseId);
        showLoading(false);
        LiveStatHelper.Companion.log(courseId, "直播加载..", "");
        courseDetailViewModel.loadCourseDetail(courseId, skuMode, scene_id);
        liveStatusHelper.restartLoop();
    }

    /**
     * Any exception while filling the object is printed and the partly filled object is returned;
     * a detail without course meta ends up there.
     */
    private JSONObject buildShareParams(String chapterName) {
        JSONObject shareJsonObject = new JSONObject();
        try {
            shareJsonObject.put("page_id", getRouterPath());
            shareJsonObject.put("content_type", "课程");
            shareJsonObject.put("course_id", courseDetail.getCourse_meta().getCourse_id());
            shareJsonObject.put("content_no", courseDetail.getCourse_meta().getCourse_id());
            shareJsonObject.put("entrance_type", chapterName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareJsonObject;
    }

    /**
     * Returns 0 when the id is not found or the list is empty, so the first tab becomes the
     * fallback focus.
     */
    private int findTabIndex(String tabId) {
        if (tabFragments != null && tabFragments.size() > 0 && viewPager != null) {
            for (int i = 0; i < tabFragments.size(); i++) {
                if (TextUtils.equals(tabFragments.get(i).getTabId(), tabId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Scans the whole list without stopping, so the last matching tab is selected. When nothing
     * matches, the current page stays.
     */
    private void selectTabById(String tabId) {
        if (tabFragments != null && tabFragments.size() > 0 && viewPager != null) {
            for (int i = 0; i < tabFragments.size(); i++) {
                if (TextUtils.equals(tabFragments.get(i).getTabId(), tabId)) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    /**
     * 抢课限时观看（allow play = 2）到期后提示；到期时间已过则3小时后提示
     */
    private void scheduleTimeout() {
        // Only for allow_play 2. Example: with an expire timestamp 90 seconds ahead, delay is 90
        // 000 ms; with one already passed, delay becomes 10 800 000 ms. The timer runs on the io
        // scheduler and is delivered on the main thread.
        if (courseDetail.getCourse_meta().getAllow_play() == 2) {
            // The expire timestamp is in seconds and is converted to milliseconds for comparison
            // with currentTimeMillis.
            long expireTimeStamp = courseDetail.getPlay_limit().getExpire_timetamp() * 1000L;
            long delay = expireTimeStamp - System.currentTimeMillis();
            if (delay <= 0) {
                delay = 3 * 60 * 60 * 1000L;
            }
            timerDisposable = Observable
                    .timer(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTimeout);
        }
    }

    /**
     * Posts ROBE_TIME_LIMIT so the handler shows the expiry dialog.
     */
    private void onTimeout(Long aLong) throws Exception {
        mHandler.sendEmptyMessage(ROBE_TIME_LIMIT);
    }

    /**
     * Tab流程->初始化.
     * <p>
     * 在{@code courseDetail}可用后调用
     */
    private void init() {
        // Requires a stored courseDetail with course meta, which CourseDetailCallback guarantees
        // before posting INIT.
        CourseBase course = courseDetail.getCourse_meta();
        if (liveRoomHelper != null) {
            liveRoomHelper.setCourse(course);
        }
        if (courseDetail.getPreside_live_obj() != null) {
            liveType = courseDetail.getPreside_live_obj().getCourse_live_type();
        }
        if(playTipView != null) {
            playTipView.setCourseDetail(courseDetail);
        }
        groupStateViewModel.initCourseId(course.getCourse_id());
        loginUserViewModel.updatePresideLiveObj(courseDetail.getPreside_live_obj());
        // Type 100 opens the replay route with the same course, sku mode and scene ids; this
        // method does not finish the current page.
        if (course.getType() == 100) {
            Router.getInstance().build("/course/replay")
                    .withString("course_id", courseDetail.getCourseId())
                    .withString("sku_mode", course.getSku_mode())
                    .withString("scene_id", courseDetail.getSceneId()).navigation(mContext);
        } else {
            // A finished live shows the end view, and a replay being generated shows its overlay.
            // Only the remaining case runs the full live flow below.
            if (courseDetail.liveFinish()) {
                liveEndView.setVisibility(View.VISIBLE);
            } else if (courseDetail.isGeneratingReplay()) {
                replayGeneratingLayout.setVisibility(View.VISIBLE);
            } else {
                replayGeneratingLayout.setVisibility(View.GONE);
                liveEndView.setVisibility(View.GONE);
                // Must run before setupTabs, because it sets isCourseInOrder, which decides the
                // tab set and the focus tab.
                checkLiveMode();
                scheduleTimeout();
                liveStatusHelper.restartLoop();
                // Binds the weak provider whose getCourseDuration drives watchSeconds, the coin
                // check and the bubble tip.
                LiveDurationTracker.getInstance().bindPlayer(mediaProgressProvider);
                setupTabs();
                discussViewModel.loadLiveData(course.getCourse_id());
            }
        }
    }

    /**
     * 根据是否为讨论直播加载对应的播放页面.
     */
    private void checkLiveMode() {
        // Discussion live first asks for the anchor fragment; when permission is denied, it falls
        // back to the booking page or the player. If an anchor fragment is already attached,
        // onStartDiscussLive returns without a callback and the top area stays as it is.
        if (this.courseDetail == null || courseDetail.getCourse_meta() == null) {
            return;
        }
        isCourseInOrder = CourseStateChecker.isCourseActive(courseDetail.getCourse_meta());
        if (loginUserViewModel.isDiscussLive()) {
            onStartDiscussLive(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    if (!aBoolean) {
                        initLiveFragment();
                    }
                    return null;
                }
            });
        } else {
            initLiveFragment();
        }
    }

    private void setupTabs() {
        // Rebuilds every tab. Booking state gives [question?, info, chat]; live gives [question?,
        // info, chat, doc, reward?], and the AI note tab is appended when has_ai_notes is 1.
        // Example: live with ask, reward and AI notes gives six tabs, and the focus goes to chat
        // at index 2.
        tabFragments.clear();
        if (isCourseInOrder) {
            if (courseDetail.getCourse_meta().getIs_display_ask() == 1) {
                addQuestionTab(tabFragments);
            }
            addInfoTab(tabFragments);
            addChatTab(tabFragments);
        } else {
            if (courseDetail.getCourse_meta().getIs_display_ask() == 1) {
                addQuestionTab(tabFragments);
            }
            addInfoTab(tabFragments);
            addChatTab(tabFragments);
            addDocTab(tabFragments);
            if (courseDetail.getCourse_meta().getIs_display_reward() == 1) {
                updateRewardTab(true, false);
            }
        }
        if (courseDetail.getHas_ai_notes() == 1) {
            buildDiscussTelsaZaTab(true);
        }

        // A wait-group popup in the loaded detail is replayed only while the discussion open state
        // is 2.
        if (courseDetail.getWait_group_popup() != null && groupDiscussHelper != null) {
            if (courseDetail.getPreside_live_obj() != null && courseDetail.getPreside_live_obj().getDiscuss_info_obj() != null
                    && courseDetail.getPreside_live_obj().getDiscuss_info_obj().getCurrent_discuss_open_is() == 2) {
                groupDiscussHelper.onDiscussRoomPullInMsg(courseDetail.getWait_group_popup());
            }
        }

        int focusTabIndex = 0;
        if (!isCourseInOrder) {
            focusTabIndex = findTabIndex("TAB_ID_CHAT");
        } else {
            focusTabIndex = findTabIndex("TAB_ID_INFO");
        }
        // Binding the tab bar and then notifying the adapter makes the new list visible. An
        // offscreen limit equal to the size keeps every tab alive.
        tabLayout.setViewPager(viewPager);
        tabAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(tabFragments.size());
        viewPager.setCurrentItem(focusTabIndex);
    }

    /**
     * 显示预约页面
     */
    private void showOrderLive() {
        // The booking fragment is created once and reused on later calls, replacing whatever sits
        // in the top container.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (orderFragment == null) {
            orderFragment = new LiveOrderFragment(courseDetail);
            orderFragment.setPageSwitcher(tabCallbacks);
        }
        fragmentTransaction.replace(R.id.layout_video_live_top, orderFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showTxLive() {

        // An anchor room is released first, so switching back to the player does not leave TRTC
        // running. The player instance is reused and, when reused, given the latest detail after
        // the commit.
        if (anchorFragment != null) {
            anchorFragment.releaseRoom();
            anchorFragment = null;
        }

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (txLiveFragment == null) {
            txLiveFragment = new TXLiveFragment(courseDetail);
            txLiveFragment.setEventCallback(tabCallbacks);
            fragmentTransaction.replace(R.id.layout_video_live_top, txLiveFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.replace(R.id.layout_video_live_top, txLiveFragment);
            fragmentTransaction.commitAllowingStateLoss();
            txLiveFragment.setCourseDetail(courseDetail);
        }
    }

    /**
     * 预告流程
     */
    private void showPreLive() {
        // A new preview fragment is made on every call. isPreLive blocks startLiveWithDelay until
        // preview action 1 clears it.
        isPreLive = true;
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        preLiveFragment = new LivePreFragment(courseDetail);
        preLiveFragment.setActionListener(tabCallbacks);
        fragmentTransaction.replace(R.id.layout_video_live_top, preLiveFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private boolean isTxLivePlaying() {
        if (txLiveFragment != null) {
            return txLiveFragment.isPlaying();
        }
        return false;
    }

    /**
     * 支付成功
     */
    private void onBuySuccess() {
        // Refreshes other pages, the player preview, the buy button and the tip. The detail is
        // reloaded unless allow_play is already 1.
        AppBroadcasts.sendActionWithRefresh("LIVE_ACTION_REFRESH_MAIN_HONE");
        if (txLiveFragment != null) {
            txLiveFragment.resetPreview();
        }
        if (infoFragment != null) {
            infoFragment.hideBuyButton();
        }
        if (playTipView != null) {
            playTipView.refreshTip();
        }
        if (courseDetail.getCourse_meta().getAllow_play() != 1) {
            loadCourseDetail();
        }
    }

    /**
     * 延迟5秒开始上课
     */
    private void delayLiveStart() {
        // Fixed 5000 ms wait before the course is reopened.
        startLiveWithDelay(5000L);
    }

    /**
     * 主持推流即将开始的回调.
     */
    @Override
    public void onLiveStartCallBack(long millis) {
        // Only the booking page reacts. Clearing isPreLive makes sure a preview shown earlier does
        // not block the start.
        if (!isCourseInOrder) {
            return;
        }
        isPreLive = false;
        startLiveWithDelay(millis);
    }

    /**
     * 开始上课
     */
    private void startLiveWithDelay(long delayTime) {
        // Marks the chat as pending, leaves the chat room and after delayTime posts 10008
        // (ON_ORDER_FINISH), which reopens the course. onNewIntent then reloads even though the
        // course id is the same.
        if (!isPreLive) {
            isChatPending = true;
            if (chatFragment != null) {
                chatFragment.leaveChatRoom();
            }
            mHandler.sendEmptyMessageDelayed(10008, delayTime);
        }

    }

    /**
     * Returns null without meta. The type is the education variant when zxjy_info has is_zxjy
     * equal to 1. isDuration is the player's playing state, or true in TRTC mode when only the
     * anchor fragment exists.
     */
    private CourseDurationModel createWatchDuration() {
        if (courseDetail == null || courseDetail.getCourse_meta() == null) {
            return null;
        }
        String skuMode = courseDetail.getCourse_meta().getSku_mode();
        String type;
        if (courseDetail.getCourse_meta().getZxjy_info() != null && courseDetail.getCourse_meta().getZxjy_info().getIs_zxjy() == 1) {
            type = CourseDurationModel.VIDEO_TYPE_LIVE_EDUCATION_WATCH;
        } else {
            type = CourseDurationModel.VIDEO_TYPE_LIVE_WATCH;
        }
        boolean isLiving = isTxLivePlaying();
        boolean isHalfScreen = isFullScreen();
        boolean isDuration = false;
        if (txLiveFragment != null) {
            isDuration = txLiveFragment.isPlaying();
        } else {
            if (anchorFragment != null) {
                isDuration = true;
            }
        }
        return CourseDurationModel.CreateLiveDuration(courseId, skuMode, type, getRouterPath(), isDuration, isLiving, isHalfScreen, courseDetail.getSceneId());
    }

    /**
     * 返回处理
     */
    private void back() {
        //如果此时有回退栈，直接回退
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            // Back order: pop the fragment back stack, then leave landscape, then give the anchor
            // fragment or the player a chance to consume back. Only after that does the page try
            // the retention dialog, finishing when none is shown.
            mFragmentManager.popBackStackImmediate();
        } else if (isFullScreen()) {
            exitFullScreen();
        } else {
            if (anchorFragment != null) {
                if (!anchorFragment.onBackPressed()) {
                    finish();
                }
            } else if (txLiveFragment == null || !txLiveFragment.onBackPressed()) {
                isDestroy = true;
                if (!tryExitWithFloat()) {
                    finish();
                }
            }
        }
    }

    /**
     * Releases the player, then shows a dialog that cannot be cancelled. It is built once with the
     * expire text, and its confirm goes to LiveTabCallbacks.onConfirmed, which finishes the page.
     */
    private void showExpireDialog() {
        if (txLiveFragment != null) {
            txLiveFragment.releaseResources();
        }
        if (liveDialog == null) {
            liveDialog = new RichTextDialog(mContext);
            liveDialog.setListener(tabCallbacks);
            liveDialog.setCanceledOnTouchOutside(false);
            liveDialog.setCancelable(false);
            liveDialog.setContent(courseDetail.getPlay_limit().getExpire_text());
        }
        liveDialog.show();
    }

    private void enterPipMode(boolean paramIsMediaPlaying) {
        // A restricted course shows a toast and stays out of picture-in-picture unless the caller
        // reports playing media; onUserLeaveHint passes true, the player button passes false. TRTC
        // mode never enters picture-in-picture.
        if (CourseDetailHolder.getInstance().isAllowPlay() && !paramIsMediaPlaying) {
            ToastUtils.showShort("限时观看无法使用画中画");
            return;
        }
        if (anchorFragment != null) {
            return;
        }
        PipManager.getInstance().enterPipMode(this, createPicInPicControllerAction());
    }

    /**
     * 观看超过5分钟后显示一次气泡提示
     */
    private void showBubbleTip() {

        // After more than 300 watch seconds, the tip is shown once through an attached player. If
        // the detail or player is missing, the next call tries again.
        if (watchSeconds > 60 * 5) {
            if (bubbleTipShown) {
                return;
            }

            if (courseDetail != null && txLiveFragment != null && !txLiveFragment.isDetached()) {
                String tip = courseDetail.getBubble_tip();
                txLiveFragment.showTemporaryTip(tip);
                bubbleTipShown = true;
            }
        }
    }

    @Override
    public List<RemoteAction> createPicInPicControllerAction() {
        // The picture-in-picture actions are built from getMediaData, which is null until the
        // player and detail are ready.
        return PipActionFactory.buildSingleAction(this, this.getMediaData());
    }

    @Override
    public MediaNotification.MediaData getMediaData() {
        // txLiveFragment没就绪时，不运行画中画
        if (txLiveFragment == null || courseDetail == null) {
            return null;
        }
        // Only course_id goes into the extras. Together with this class name and ROUTER_PATH it
        // describes the page, and the playing flag comes from isMediaPlaying.
        Bundle params = new Bundle();
        params.putString("course_id", courseId);
        MediaNotification.MediaData mediaData = new MediaNotification.MediaData(VideoLiveActivity.class.getName(), ROUTER_PATH);
        mediaData.setMediaName(courseDetail.getCourse_meta().getTitle());
        mediaData.setExtras(params);
        mediaData.setCoverUrl(courseDetail.getCourse_meta().getTeacher_head_image());
        mediaData.setHasNext(false);
        mediaData.setHasPrevious(false);
        mediaData.setPlaying(isMediaPlaying());
        return mediaData;
    }

    /**
     * 刷新浮点菜单布局.
     * 横屏时对齐播放区域右下角，竖屏时位于底部居中。
     *
     * @param isLandscape 是否横屏，为true时，使用横屏样式
     */
    private void updateFloatMenuLayout(boolean isLandscape) {
        // Portrait width is the smaller of dp(248) and two thirds of the screen width; with a
        // 1080-pixel screen the cap is 720, used whenever dp(248) is larger. Any translation on
        // the view is cleared afterwards.
        RelativeLayout.LayoutParams floatMenuLayoutParams;
        if (isLandscape) {
            floatMenuLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getInstance().dp(248.0F), ScreenUtils.getInstance().dp(74.0F));
            floatMenuLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.layout_video_live_top);
            floatMenuLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.layout_video_live_top);
            floatMenuLayoutParams.rightMargin = ScreenUtils.getInstance().dp(20.0F);
            floatMenuLayoutParams.bottomMargin = ScreenUtils.getInstance().dp(16.0F);
        } else {
            int floatMenuWidth = (int) Math.min(ScreenUtils.getInstance().dp(248.0F), ScreenUtils.getInstance().getScreenWidth(mContext) * (2.0f / 3.0f));
            floatMenuLayoutParams = new RelativeLayout.LayoutParams(floatMenuWidth, ScreenUtils.getInstance().dp(74.0F));
            floatMenuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            floatMenuLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            floatMenuLayoutParams.bottomMargin = ScreenUtils.getInstance().dp(50.0F);
        }
        floatMenuView.setLayoutParams(floatMenuLayoutParams);
        floatMenuView.setTranslationX(0.0F);
        floatMenuView.setTranslationY(0.0F);
    }

    /***
     * 调用金币引导上报方法
     */
    private void reportWatchCoin() {
        // Only for allow_play 1, outside the booking state, with an exit toast that still has
        // yz_num above 0. Example: watch_ts 60 fires the coin prompt once watchSeconds reaches 50.
        // yz_num is then set to 0, so later calls return early and has_watch_ts stops updating.
        if (courseDetail == null || courseDetail.getCourse_meta() == null) {
            return;
        }
        if (courseDetail.getCourse_meta().getAllow_play() != 1) {
            return;
        }
        if (CourseStateChecker.isCourseActive(courseDetail.getCourse_meta())) {
            return;
        }
        LiveRewardInfo exitToast = courseDetail.getExit_toast();
        if (exitToast == null) {
            return;
        }
        if (exitToast.getYz_num() <= 0) {
            return;
        }

        int target = exitToast.getWatch_ts() - 10;
        if (watchSeconds >= target) {
            CoinGetPost coinGetPost = new CoinGetPost();
            coinGetPost.setUid(AccountManager.getInstance().getUid2());
            coinGetPost.setObtain_type("watch_live");
            coinGetPost.setObj_id(courseDetail.getCourse_meta().getCourse_id());
            PersonService personService = Router.getInstance().getService(PersonService.class);
            if (personService != null) {
                personService.showCoinGet(this, coinGetPost);
            }
            exitToast.setYz_num(0);
        }
        exitToast.setHas_watch_ts(watchSeconds);
    }

    @Override
    protected int getSceneTag() {
        return 185700;
    }

    @Override
    public long getMediaCurrentPosition() {
        return MediaStatusUtils.getMediaPosition(this);
    }

    @Override
    public long getMediaDuration() {
        return MediaStatusUtils.getMediaDuration(this);
    }

    // 拦截点击，避免穿透到下层视图
    private static void onGeneratingLayoutClick(View view) {

    }

    @Override
    public String getSkuMode() {
        return skuMode;
    }

    /**
     * 是否在TRTC直播流程中.
     */
    public boolean isTrtcLiving() {
        return anchorFragment != null && anchorFragment.isAdded();
    }

    @Override
    public boolean isMuteAudio() {
        if (anchorFragment != null) {
            return anchorFragment.isPublishing();
        }
        return false;
    }

    @Override
    public boolean isMuteVideo() {
        if (anchorFragment != null) {
            return anchorFragment.isVideoMuted();
        }
        return false;
    }

    /**
     * 是否正在播放.
     */
    @Override
    public boolean isMediaPlaying() {
        // Reports the player's state. With no player, it is true in TRTC mode and false when
        // neither fragment exists.
        if (txLiveFragment != null) {
            return txLiveFragment.isPlaying();
        } else {
            return (anchorFragment != null);
        }
    }

    @Override
    public boolean onMuteAudio() {
        if (anchorFragment != null) {
            return anchorFragment.isVideoEnabled();
        }
        return false;
    }

    @Override
    public boolean onMuteVideo() {
        if (anchorFragment != null) {
            return anchorFragment.isScreenShareEnabled();
        }
        return false;
    }

    @Override
    public void onMediaPause() {
        // Pause and release both only pause the player; play toggles it.
        if (txLiveFragment != null) {
            txLiveFragment.pausePlayback();
        }
    }

    @Override
    public void onMediaPlay() {
        if (txLiveFragment != null) {
            txLiveFragment.onPlayToggle();
        }
    }

    @Override
    public void onMediaRelease() {
        if (txLiveFragment != null) {
            txLiveFragment.pausePlayback();
        }
    }

    private void pauseTxLive() {
        // Pauses only a player that is playing, for the earphone-out and timer-off actions.
        if (txLiveFragment != null && txLiveFragment.isPlaying()) {
            txLiveFragment.pausePlayback();
        }
    }

    /**
     * 需要时弹出挽留弹窗
     */
    private boolean showQuitDialogIfNeeded() {
        // The common retention dialog is checked first, then the activity one. Returning true
        // tells tryExitWithFloat that a dialog replaced the finish.
        if (LiveToastHelper.shouldShowToast()) {
            showStayCommonDialog();
            return true;
        } else if (LiveToastHelper.isToastValid()) {
            showStayActDialog();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Confirm finishes the page; cancel keeps it open.
     */
    private void showStayActDialog() {
        HDActLiveQuitDialog actLiveQuitDialog = new HDActLiveQuitDialog();
        actLiveQuitDialog.setListener(new HDActLiveQuitDialog.QuitListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        actLiveQuitDialog.show(mFragmentManager, "stay_user_act_fragment");
    }

    private void showStayCommonDialog() {
        HDCommonLiveQuitDialog commonLiveQuitDialog = new HDCommonLiveQuitDialog();
        commonLiveQuitDialog.setListener(new HDCommonLiveQuitDialog.CommonQuitListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        commonLiveQuitDialog.show(mFragmentManager, "stay_user_common_fragment");
        // Marks the common dialog as shown in LiveToastHelper after showing it.
        LiveToastHelper.saveToastShown(true);
    }

    /**
     * Returns true only when a retention dialog was shown. It needs allow_play 1, a live that is
     * neither finished nor generating a replay, the non-booking state and an exit toast. In every
     * other case back() finishes the page.
     */
    private boolean tryExitWithFloat() {
        if (courseDetail == null || courseDetail.getCourse_meta() == null) {
            return false;
        }
        if (courseDetail.getCourse_meta().getAllow_play() != 1) {
            return false;
        }
        if (courseDetail.liveFinish()) {
            return false;
        }
        // 生成中
        if (courseDetail.isGeneratingReplay()) {
            return false;
        }
        if (CourseStateChecker.isCourseActive(courseDetail.getCourse_meta())) {
            return false;
        }
        //没有限时活动和普通活动
        if (courseDetail.getExit_toast() == null){
            return false;
        }
        if (showQuitDialogIfNeeded()) {
            return true;
        }
        return false;
    }

    /**
     * 根据课程状态加载预约页或直播播放页
     */
    private void initLiveFragment() {
        // Sets isCourseInOrder from the meta, then shows the booking page or stops broadcast
        // playback and shows the player. Nothing happens without a detail or meta.
        if (courseDetail == null) {
            return;
        }
        CourseBase courseMeta = courseDetail.getCourse_meta();
        if (courseMeta == null) {
            return;
        }
        if (CourseStateChecker.isCourseActive(courseMeta)) {
            isCourseInOrder = true;
            showOrderLive();
        } else {
            isCourseInOrder = false;
            PlayBroadcastUtils.stopPlay();
            showTxLive();
        }
    }

    @Override
    protected boolean pageOrientationCanChange() {
        return true;
    }

    @Override
    public void showUserInfoDialog(String userUidStr) {
        UserMinInfoHomeDialog.showDialog(((AbsBaseActivity) mContext).getSupportFragmentManager(), userUidStr);
    }

    public void shareCourse(String module) {
        // Taps within 1000 ms of an earlier one are ignored, and without a detail only a toast is
        // shown. Otherwise the course is shared and the click is tracked with the module name.
        if (ClickGuard.isFastClickWithin(1000)) {
            return;
        }
        if (courseDetail == null) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_get_course_detail));
            return;
        }
        CourseShareManager.getInstance().shareCourseById(this, this.courseId, buildShareParams(module));
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("module", module);
        properties.put("content_type", "课程");
        String courseId = this.courseId;
        if (courseId != null) {
            properties.put("course_id", courseId);
        }
        ElementTrack.trackElementClick(properties);
    }

    public void onTrtcDiscussShare() {
        shareCourse("视频区");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In picture-in-picture the top area height is dp(screenWidthDp) times 0.5625, that is
        // 9/16 of the width. For example, a width of 320 dp gives the size of 180 dp.
        if (PipManager.isInPipMode(this)) {
            ViewGroup.LayoutParams topLayoutParams = topContainer.getLayoutParams();
            topLayoutParams.height = (int) (ScreenUtils.getInstance().dp(newConfig.screenWidthDp) * 0.5625);
            topContainer.setLayoutParams(topLayoutParams);
        } else {
            // Landscape hides the tab area, lets the video fill the page, resets the announcement
            // overlay and moves the float menu. Portrait restores the video size and tabs, exits
            // the full-screen flags and refreshes the doc tab.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                bottomLayout.setVisibility(View.GONE);
                topContainer.setLayoutParams(VideoLayoutUtils.createMatchParentLayoutParams());
                if (announcementView != null) {
                    announcementView.reset();
                }
                //更新位置
                updateFloatMenuLayout(true);
            } else {
                // 竖屏
                topContainer.setLayoutParams(VideoLayoutUtils.createVideoLayoutParams(mContext));
                bottomLayout.setVisibility(View.VISIBLE);
                ScreenUtils3.exitFullScreen(this);
                if (docFragment != null) {
                    docFragment.refreshData();
                }

                //更新位置
                updateFloatMenuLayout(false);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads when a non-empty course id arrives that differs from the current one, or while
        // isChatPending is set. Discussion values are reset only when the id changes. Example: a
        // reopen of the same course after startLiveWithDelay reloads once and clears the flag.
        if (intent != null && intent.getExtras() != null) {
            String newCourseId = intent.getExtras().getString("course_id");
            if (!TextUtils.isEmpty(newCourseId)) {
                if (isChatPending || !newCourseId.equals(courseId)) {
                    if (!newCourseId.equals(courseId)) {
                        if (discussViewModel != null) {
                            discussViewModel.resetValue();
                        }
                    }
                    courseId = newCourseId;
                    loadCourseDetail();
                }
                if (isChatPending) {
                    isChatPending = false;
                }
            }
        }
    }

    @Override
    public void onWindowInset(Rect rect) {
    }

    @Override
    protected void onPause() {
        // Releasing here and setting the listener again in onResume keeps orientation callbacks to
        // the resumed period.
        super.onPause();
        if (lifecycleHelper != null) {
            lifecycleHelper.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        if (lifecycleHelper != null) {
            lifecycleHelper.setListener(tabCallbacks);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    /**
     * 画中画播放
     **/
    @Override
    public void onMediaNext() {
        MediaStatusUtils.playNext(this);
    }

    @Override
    public void onMediaPrev() {
        MediaStatusUtils.playPrev(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onPageFinish() {
        super.onPageFinish();
        // Unregisters the duration tracker that init bound to mediaProgressProvider.
        LiveDurationTracker.getInstance().unregister();
    }

    // ------------- 数据埋点 ---------------

    @Override
    protected void trackAppScreenProperties(JSONObject properties) throws JSONException {
        // Adds course_id to the screen properties, and sku_mode only when non-empty.
        super.trackAppScreenProperties(properties);
        if (properties != null) {
            properties.put("course_id", courseId);
            if (!TextUtils.isEmpty(skuMode)) {
                properties.put("sku_mode", skuMode);
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Pending handler messages are dropped first, so INIT, ON_ORDER_FINISH or
        // ON_EXIT_TRTC_ROOM cannot run during teardown. Then the keep-screen-on flag, the preview
        // player, the dialogs, the timer and the loop are cleaned up before super.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        ScreenUtils3.clearWindowFlags(this, new int[]{WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON});
        if (preLiveFragment != null) {
            preLiveFragment.releasePlayer();
        }
        liveRoomHelper.dismissQuestionDialogs();
        if (liveDialog != null) {
            liveDialog.dismiss();
        }
        if (serviceDialog != null) {
            serviceDialog.dismiss();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        liveStatusHelper.stop();
        super.onDestroy();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onExitClick(View view) {
        finish();
    }

    private void onRefreshClick(View view) {
        loadCourseDetail();
    }

    @Override
    public void onJoinGroupDiscussRoom(String groupId, String roomId) {
        if (groupDiscussHelper != null) {
            groupDiscussHelper.joinGroupDiscussRoom(groupId, roomId, true);
        }
    }

    /**
     * The manage page replaces the bottom container under a tag that onCloseTrTcDiscussManagerPage
     * and onUserAudioMuteStatus look up. It goes on the back stack when allowed, so back() pops it
     * first.
     */
    @Override
    public void onOpenLiveManage() {

        if (courseDetail == null) {
            return;
        }

        FragmentTransaction trans = mFragmentManager.beginTransaction();
        Fragment manager = new TrtcDiscussManagerTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseDetail.getCourseId());
        bundle.putSerializable("live_obj_data", courseDetail.getPreside_live_obj());
        manager.setArguments(bundle);
        trans.replace(R.id.layout_fragment_container, manager, "TrtcDiscussManagerTabsFragment");
        if (trans.isAddToBackStackAllowed()) {
            trans.addToBackStack("BottomSlideFragment");
        }
        trans.commitAllowingStateLoss();
    }

    @Override
    public void onCloseTrTcDiscussManagerPage() {
        // Pops the back stack and then removes any page still found by the tag, committing at
        // once. popBackStackImmediate throws IllegalStateException after the state is saved, and
        // the catch prints that case.
        try {
            mFragmentManager.popBackStackImmediate();
            Fragment findFragmentByTag = mFragmentManager.findFragmentByTag("TrtcDiscussManagerTabsFragment");
            if (findFragmentByTag != null) {
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.remove(findFragmentByTag);
                transaction.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the TRTC room and then the chat room.
     */
    public void onExitRoom() {
        onExitTrtcRoom();
        if (chatFragment != null) {
            // 离开IM
            chatFragment.leaveChatRoom();
        }
    }

    @Override
    public void onExitTrtcRoom() {
        if (anchorFragment != null) {
            anchorFragment.leaveRoom();
        }
    }

    @Override
    public void onEnterRoomCallBack() {

    }

    @Override
    public void onTrtcErrorCallBack(boolean isQuitRoom, long endTime) {
        // The error dialog with the end time is shown only when the room is being quit.
        if (isQuitRoom) {
            DiscussLiveErrorDialog.DiscussLiveErrorLauncher.show(mFragmentManager, endTime);
        }
    }

    @Override
    public void onUserVoiceVolumeCallBack(boolean isUp, @Nullable Map<String, Integer> voiceMap) {
        // Only up-volume maps reach the chat fragment.
        if (chatFragment != null && isUp) {
            chatFragment.setUserVolumeMap(voiceMap);
        }
    }

    @Override
    public void onPlayBgMusic(BgMusicListNetData.BgMusicData data) {
        if (anchorFragment != null) {
            anchorFragment.playBgMusic(data);
        }
    }

    @Override
    public void onSetMusicVolume(int volume) {
        if (anchorFragment != null) {
            anchorFragment.setMicVolume(volume);
        }
    }

    @Override
    public void onSetVoiceCaptureVolume(int volume) {
        if (anchorFragment != null) {
            anchorFragment.setVideoQuality(volume);
        }
    }

    @Override
    public void onStartDiscussLive(@Nullable Function1<? super Boolean, Unit> callback) {
        if (anchorFragment != null && anchorFragment.isAdded()) {
            return;
        }
        LiveAnchorFragment.Companion.checkPermission(this, hasPermission -> {
            if (!hasPermission) {
                if (callback != null) {
                    callback.invoke(false);
                }
                return null;
            }
            FragmentTransaction trans = mFragmentManager.beginTransaction();
            if (anchorFragment == null) {
                anchorFragment = new LiveAnchorFragment();
            }
            Bundle bundle = new Bundle();
            if (courseDetail != null) {
                bundle.putString("course_id", courseDetail.getCourseId());
                bundle.putString("im_room_id", courseDetail.getChat_room_id());
                bundle.putBoolean("join_im_group_success", joinedImGroup);
                bundle.putSerializable("asr_credentials", courseDetail.getAsr_credentials());
                bundle.putSerializable("Preside_Live_ObjData", courseDetail.getPreside_live_obj());
            }
            anchorFragment.setArguments(bundle);
            trans.replace(R.id.layout_video_live_top, anchorFragment);
            trans.commitAllowingStateLoss();
            if (callback != null) {
                callback.invoke(true);
            }
            // With txLiveFragment null, isMediaPlaying returns true and onUrlChanged takes the
            // anchor path.
            txLiveFragment = null;
            onPlayCallBackStart(false);
            return null;
        });
    }

    @Override
    public void onStopPlayBgMusic(int layoutMode) {
        if (anchorFragment != null) {
            anchorFragment.setLayoutMode(layoutMode);
        }
    }

    @Override
    public void onShowBgMusicManager() {

        if (courseDetail == null) {
            return;
        }

        // The music manager is added over the bottom container rather than replacing it, and goes
        // on the back stack when allowed.
        Fragment bgMusicFragment = new BgMusicManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseDetail.getCourseId());
        bgMusicFragment.setArguments(bundle);

        FragmentTransaction trans = mFragmentManager.beginTransaction();
        trans.add(R.id.layout_fragment_container, bgMusicFragment);
        if (trans.isAddToBackStackAllowed()) {
            trans.addToBackStack("BottomSlideFragment");
        }
        trans.commitAllowingStateLoss();
    }

    @Override
    public void onToggleBgMusicLoopStatus() {
        if (anchorFragment != null) {
            anchorFragment.stopRoomService();
        }
    }

    @Override
    public void onPlayCourseware(CoursewareItemData data, @Nullable Integer mediaPlayBy) {
        if (anchorFragment != null) {
            anchorFragment.showCourseware(data, mediaPlayBy);
        }
    }

    @Override
    public void onStopPlayCourseware() {
        if (anchorFragment != null) {
            anchorFragment.stopPlayCourseware();
        }
    }

    @Override
    public void onUserAudioMuteStatus(boolean isUnmuted) {
        // Forwards the mute status only while the manage page is present under its tag.
        Fragment findFragmentByTag = mFragmentManager.findFragmentByTag("TrtcDiscussManagerTabsFragment");
        if (findFragmentByTag != null && findFragmentByTag instanceof TrtcDiscussManagerTabsFragment) {
            ((TrtcDiscussManagerTabsFragment) findFragmentByTag).onUserAudioMuteStatus(isUnmuted);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        // Enters picture-in-picture only when media is playing, permission is granted, more than
        // 5000 ms have passed since "share_moment_timestamp" and the SDK is not S. The stored
        // default of 0 lets the time check pass when nothing was stored; a share 3 seconds earlier
        // blocks it.
        if (isMediaPlaying() && PipManager.getInstance().isPipPermissionGranted()) {
            long lastTimeStamp = PreferenceUtils.getLongOrDefault("share_moment_timestamp", 0L);
            if (System.currentTimeMillis() - lastTimeStamp > 5000L && Build.VERSION.SDK_INT != Build.VERSION_CODES.S) {
                enterPipMode(true);
            }
        }
    }

    /**
     * Sets the discussion mode from the new type. The player handles the change when it exists. In
     * TRTC mode, a host type shows the start tip, and the detail's stream default index is
     * updated.
     */
    public void onUrlChanged(Chat accept, boolean isUpDown) {
        if (accept == null) {
            return;
        }
        int courseLiveType = accept.getCourse_live_type();
        loginUserViewModel.setDiscussLiveByType(courseLiveType);
        if (txLiveFragment != null) {
            txLiveFragment.onChatAccepted(accept, isUpDown);
        } else {
            if (anchorFragment != null) {
                if (PresideLiveObjData.Companion.isCourseLiveHost(accept.getCourse_live_type())) {
                    anchorFragment.showStartTipDialog();
                }
                if (courseDetail != null && courseDetail.getStream_address_info() != null) {
                    courseDetail.getStream_address_info().setNewDefaultIndex(accept.getDefault_index());
                }
            }
        }
        // 推流和观看的切换过程
        if (courseLiveType != liveType) {
            if (docFragment != null && docFragment.isAdded()) {
                if (courseLiveType == 1) {
                    docFragment.switchMode(false, true);
                } else if (courseLiveType == 2) {
                    docFragment.switchMode(true, true);
                }
            }
        }

        liveType = courseLiveType;
    }
}
