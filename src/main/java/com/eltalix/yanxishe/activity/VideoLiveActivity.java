/*
 * Hosts a live course session: a top player or reservation panel above a five-tab pager of
 * question, exercise or note, chat, document and reward pages. It reads a serialized CourseSkip
 * extra and requests the course detail. On success it posts INIT to its handler, and init() builds
 * the screen, arms the grab-seat timer and binds VideoLoopService. One CallBackListener receives
 * events from the pager, fragments, share and notice dialogs and drives the service. An RxBus
 * receiver handles close, quiz and reward broadcasts. Foreground, full-screen and clarity changes
 * are passed on to the bound service as 1/0 flags or strings.
 */
package com.eltalix.yanxishe.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.dialog.AdmissionLetterDialog;
import com.eltalix.yanxishe.dialog.LiveQuestionDialog;
import com.eltalix.yanxishe.dialog.LiveResultDialog;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.entity.Chat;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.CoinGetContent;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.yanxishe.entity.local.ChooseResult;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.entity.local.RobeVideo;
import com.eltalix.yanxishe.entity.post.CoinGet;
import com.eltalix.yanxishe.fragment.LiveOrderFragment;
import com.eltalix.yanxishe.fragment.NoteFragment;
import com.eltalix.yanxishe.fragment.VideoChatFragment;
import com.eltalix.yanxishe.fragment.VideoDocFragment;
import com.eltalix.yanxishe.fragment.VideoLiveFragment;
import com.eltalix.yanxishe.fragment.VideoQuestionFragment;
import com.eltalix.yanxishe.fragment.VideoRewardFragment;
import com.eltalix.yanxishe.model.ShareHelper;
import com.eltalix.yanxishe.modules.degree.api.CreditApiService;
import com.eltalix.yanxishe.modules.degree.entity.net.LetterWording;
import com.eltalix.yanxishe.modules.exercise.ExerciseDetailFragment;
import com.eltalix.yanxishe.resthttpclient.HttpRestManager;
import com.eltalix.yanxishe.resthttpclient.HttpResult;
import com.eltalix.yanxishe.resthttpclient.HttpRxCom;
import com.eltalix.yanxishe.resthttpclient.uicallback.CallBackBinder;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.service.VideoLoopService;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.tools.VideoUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

/**
 * 视频直播
 */
public class VideoLiveActivity extends AbsBaseActivity {

    /**
     * Action ids passed to the request factory and matched again in onSuccess, so the right parser
     * runs for each response.
     */
    public static final int ACTION_GET_COURSE = 1;
    /**
     * Used for both share-reward and watch-reward coin posts from getCoin, whose responses are
     * parsed the same way.
     */
    public static final int ACTION_SHARE_GET_COIN = 2;
    //初始化
    public static final int INIT = 10005;
    //跳转笔记详情页
    public static final int REQUEST_NOTE_DETAIL = 20005;
    //发布笔记
    public static final int REQUEST_PUBLISH_NOTE = 20003;
    //关闭视频界面
    public static final String RECEIVER_ACTION_LIVE_CLOSE = "RECEIVER_ACTION_LIVE_CLOSE";
    //问题界面弹出
    public static final String RECEIVER_SHOW_QUESTION = "RECEIVER_SHOW_QUESTION";
    //问题答案展示
    public static final String RECEIVER_QUESTION_RESULT = "QUESTION_RESULT";
    //抢课限时
    public static final int ROBE_TIME_LIMIT = 10006;
    //打赏开启广播
    public static final String RECEIVER_REWARD = "RECEIVER_REWARD";
    //打赏挑战开启广播
    public static final String RECEIVER_REWARD_CHALLENGE = "RECEIVER_REWARD_CHALLENGE";
    /**
     * The player container at the top and the tab area below it; both are resized or hidden on
     * orientation changes.
     */
    private FrameLayout layoutTop;
    private LinearLayout layoutBottom;
    private SmartTabLayout mSmartTab;
    private ViewPager mViewPager;

    /**
     * Created fresh in initFragmentViewPager each time it runs, and null-checked elsewhere because
     * events can arrive before the course detail has loaded.
     */
    private VideoChatFragment mVideoChatFragment;
    private VideoQuestionFragment mVideoQuestionFragment;
    private VideoRewardFragment mVideoRewardFragment;
    private VideoDocFragment mVideoDocFragment;
    private NoteFragment mNoteFragment;
    private ExerciseDetailFragment mVideoPracticeFragment;
    private VideoLiveFragment mVideoLiveFragment;
    private LiveOrderFragment mLiveOrderFragment;

    private BaseFragmentViewPagerAdapter mAdapter;
    /**
     * Pages in tab order: index 0 question, 1 exercise or note, 2 chat, 3 document, 4 reward;
     * onPageSelected depends on these positions.
     */
    private List<AbsBaseFragment> list;
    /**
     * Comes from the intent's CourseSkip, but bindData replaces it with the RobeVideo course id
     * when a grab-seat video is present.
     */
    private String courseId;
    private CourseDetail mCourseDetail;

    private CourseSkip mCourseSkip;
    /**
     * Non-null only when entered through a grab-seat course; it adds a unionid to requests and
     * share links, selects the share_course coin type and enables the timer in handleRob.
     */
    private RobeVideo mRobeVideo;

    private CreditApiService mCreditApiService;

    private LetterWording mLetterWording;

    private VideoLoopService mService;
    private MyServiceConnection mServiceConnection;

    /**
     * Chooses which of two PPT URL sources feeds the document tab: onUrlGet when true, play event
     * 31 when false.
     */
    private boolean isUseLocalPPT = false;
    /**
     * Mirrors whether the activity is between onResume and onStop; quiz and result dialogs are
     * only shown while it is true.
     */
    private boolean isForeground = true;


    private LiveQuestionDialog mLiveQuestionDialog;

    private LiveResultDialog mLiveResultDialog;

    /**
     * Question ids already received, used to avoid showing the same quiz dialog twice.
     */
    private List<String> question;
    /**
     * Runs its task on a background thread, so RobeTimeTask only posts a message instead of
     * touching views.
     */
    private Timer robeTimer;

    private SimpleNoticeMaterialDialog mSimpleNoticeMaterialDialog;

    /**
     * Also used as the offscreen page limit, so all five tabs stay alive and keep their state
     * while swiping.
     */
    private final int tabCount = 5;

    /**
     * Receives INIT and ROBE_TIME_LIMIT and runs the matching activity method on the handler's
     * thread.
     */
    private MyHandler mHandler;
    /**
     * One shared instance registered with the pager, fragments, share dialogs and notice dialog,
     * so all their callbacks meet in one place.
     */
    private CallBackListener mListener;
    /**
     * Last question shown in a dialog; showChooseResult needs it to pair the incoming result with
     * its question.
     */
    private Question mQuestion;

    /**
     * True while the course is still in the reservation (pre-broadcast) state; passed into the tab
     * fragments so they can restrict content until onOrderEvent case 1 clears it.
     */
    private boolean isOrder = false;

    private AdmissionLetterDialog mAdmissionLetterDialog;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_live);
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager_video_live);
        mSmartTab = (SmartTabLayout) findViewById(R.id.tabs);
        layoutTop = (FrameLayout) findViewById(R.id.layout_video_live_top);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_video_live_bottom);
    }

    @Override
    protected void initData() {
        // Without the course extra, courseId and mRobeVideo stay null and bindData sends no course
        // request.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCourseSkip = (CourseSkip) getIntent().getExtras().getSerializable("course");
            if (mCourseSkip != null) {
                mRobeVideo = mCourseSkip.getRobeVideo();
                courseId = mCourseSkip.getCourseId();
            }
        }

        // Subscribes for close, quiz and reward events posted through RxBus.
        RxBus.getDefault().subscribe(new MyReceiver());
        // Created here, before bindData, because the course response and timer messages are posted
        // to it.
        mHandler = new MyHandler(this);

        mListener = new CallBackListener();

        // Needed in bindData to request the admission-letter wording.
        mCreditApiService = HttpRestManager.getInstance().create(CreditApiService.class);
    }

    @Override
    protected void bindData() {
        // Called here and again in init before playback starts.
        BroadcastUtils.releaseAudio();
        layoutTop.setLayoutParams(VideoUtils.getLinearLayoutParams());

        // A limit of 5 with five pages keeps every fragment attached.
        mViewPager.setOffscreenPageLimit(tabCount);
        // Shows the background-playback hint only once by setting the stored flag to 1 after the
        // first display.
        if (mSp.getLiveAudio(mContext) == 0) {
            ToastUtils.toastShort("直播支持后台播放哦");
            mSp.setLiveAudio(1, mContext);
        }


        // Request parameters are always [courseId, unionid, listType]; missing parts are sent as
        // empty strings, e.g. a plain live link gives [id, "", ""].
        if (mRobeVideo != null) {
            showLoading(false);
            // The grab-seat video's own course id takes precedence over the one from CourseSkip.
            courseId = mRobeVideo.getCourse_id();
            if (mCourseSkip != null) {
                getCourseDetail(new String[]{courseId, mRobeVideo.getUnionid(), mCourseSkip.getListType()});
            } else {
                getCourseDetail(new String[]{courseId, mRobeVideo.getUnionid(), ""});
            }
        } else if (courseId != null) {
            // Plain course entry: no unionid, list type only if CourseSkip was passed.
            showLoading(false);
            if (mCourseSkip != null) {
                getCourseDetail(new String[]{courseId, "", mCourseSkip.getListType()});
            } else {
                getCourseDetail(new String[]{courseId, "", ""});
            }
        }

        // The letter wording is fetched whatever the entry path; onShowLetter stays silent until
        // it has arrived.
        Flowable<HttpResult<LetterWording>> mFlowable = mCreditApiService.getLetterWording();
        HttpRxCom.doApi(mFlowable, new LetterCallBack().bindLifeCycle(this));
    }

    /**
     * The response comes back through onSuccess with ACTION_GET_COURSE.
     */
    private void getCourseDetail(String[] param) {
        mRequestFactory.getCourseDetails(this, param, ACTION_GET_COURSE);
    }

    @Override
    protected void bindListener() {
        mViewPager.addOnPageChangeListener(mListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service takes an int flag, 1 for foreground, 0 otherwise; it is only updated once
        // the service has connected.
        isForeground = true;
        if (mService != null) {
            mService.setForeground(1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared in onStop rather than onPause, so a partly covered activity still counts as
        // foreground for quiz dialogs.
        isForeground = false;
        if (mService != null) {
            mService.setForeground(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so none outlives its window; the grab-seat
        // timer is cancelled so it cannot post to a finished activity.
        if (mLiveQuestionDialog != null) {
            mLiveQuestionDialog.disMiss();
        }
        if (mLiveResultDialog != null) {
            mLiveResultDialog.disMiss();
        }
        if (mSimpleNoticeMaterialDialog != null) {
            mSimpleNoticeMaterialDialog.dismiss();
        }
        if (mAdmissionLetterDialog != null) {
            mAdmissionLetterDialog.disMiss();
        }
        if (robeTimer != null) {
            robeTimer.cancel();
            robeTimer = null;
        }
        // The connection exists only after init ran, so unbinding happens only when a bind was
        // made.
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Routes Back through back(), so Back leaves full screen first instead of closing the
        // activity.
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the question submission screen; the question list is reloaded only
        // when it returned RESULT_OK.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                mVideoQuestionFragment.refreshQues();
            }
        } else if (requestCode == REQUEST_PUBLISH_NOTE) {
            // Note screens report success with result code 1 rather than RESULT_OK.
            if (resultCode == 1 && mNoteFragment != null) {
                mNoteFragment.refresh();
            }
        } else if (requestCode == REQUEST_NOTE_DETAIL) {
            // A changed note comes back under the "note" extra and replaces only that item in the
            // list instead of reloading it.
            if (resultCode == 1 && data != null && data.getExtras() != null) {
                Note temp = (Note) data.getExtras().getSerializable("note");
                if (temp != null && mNoteFragment != null) {
                    mNoteFragment.updateSingleNote(temp);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the tabs, stretches the player container and tells both the player and
        // the service that playback is full screen (1).
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutBottom.setVisibility(View.GONE);
            layoutTop.setLayoutParams(VideoUtils.getMatchLinearLayoutParams());
            if (mVideoLiveFragment != null) {
                mVideoLiveFragment.calculateVideoViewSize(true);
            }
            if (mService != null) {
                mService.setFullScreen(1);
            }
        } else {
            // Portrait restores the tab area and the fixed player height, and sets the service
            // flag back to 0.
            layoutBottom.setVisibility(View.VISIBLE);
            layoutTop.setLayoutParams(VideoUtils.getLinearLayoutParams());
            if (mVideoLiveFragment != null) {
                mVideoLiveFragment.calculateVideoViewSize(false);
            }
            if (mService != null) {
                mService.setFullScreen(0);
            }
        }
    }


    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // Any other action id is ignored here after the base class handled it.
        switch (actionId) {
            case ACTION_GET_COURSE:
                hideLoadingProgress();
                // A parse failure yields null, which leaves the loading state hidden but no screen
                // built.
                CourseDetailContent mCourseDetailContent = mGsonUtils.handleResult(response, CourseDetailContent.class);
                if (mCourseDetailContent != null) {
                    mCourseDetail = mCourseDetailContent.getCourse_detail();
                    // init() runs through the handler rather than directly, so screen setup
                    // happens as a message on the handler's thread.
                    mHandler.sendEmptyMessage(INIT);
                }
                break;
            case ACTION_SHARE_GET_COIN:
                // A coin reward response shows a toast with the server notice and reloads the user
                // when a non-zero amount was granted.
                CoinGetContent mCoinGetContent = mGsonUtils.handleResult(response, CoinGetContent.class);
                if (mCoinGetContent != null && mCoinGetContent.getData() != null) {
                    // Obtain value 0 means nothing was granted, so the user data is not reloaded.
                    if (mCoinGetContent.getData().getObtain_value() != 0) {
                        BroadcastUtils.loadUserOnly();
                    }
                    if (mCoinGetContent.getData().getNotice() != null) {
                        ToastUtils.addCoin(mContext, mCoinGetContent.getData().getNotice());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
        }
    }

    private void init() {
        // State control 7 selects the reservation panel; any other value starts live playback and
        // claims the watch_live coin reward.
        if (mCourseDetail.getCourse_meta().getState_control() == 7) {
            //预播
            UAUtils.liveAdvanceShow();
            isOrder = true;
            initOrder();
        } else {
            UAUtils.liveShow();
            // Type 1 posts the watch_live coin claim.
            getCoin(1);
            BroadcastUtils.releaseAudio();
            isOrder = false;
            initPlay();
        }

        // The tabs are built after isOrder is set, because the document, exercise and note tabs
        // receive it in their constructors.
        initFragmentViewPager();
        // Only arms the timer for grab-seat courses; see handleRob.
        handleRob();

        //预先绑定
        Intent mIntent = new Intent(this, VideoLoopService.class);
        // Binding with BIND_AUTO_CREATE creates the service if needed; setup continues in
        // MyServiceConnection.onServiceConnected.
        mServiceConnection = new MyServiceConnection();
        bindService(mIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Adds the player to the top container on first use and only shows it afterwards; the same
     * path runs after a reservation ends.
     */
    private void initPlay() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mVideoLiveFragment == null) {
            mVideoLiveFragment = new VideoLiveFragment(mCourseDetail);
            mVideoLiveFragment.setOnPlayEvent(mListener);
            transaction.add(R.id.layout_video_live_top, mVideoLiveFragment);
        } else {
            transaction.show(mVideoLiveFragment);
        }
        // commitAllowingStateLoss lets the transaction go through even if the activity state was
        // already saved when the course response arrived.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Counterpart of initPlay for the reservation panel, placed in the same top container.
     */
    private void initOrder() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mLiveOrderFragment == null) {
            mLiveOrderFragment = new LiveOrderFragment(mCourseDetail);
            mLiveOrderFragment.setOnOrderEvent(mListener);
            transaction.add(R.id.layout_video_live_top, mLiveOrderFragment);
        } else {
            transaction.show(mLiveOrderFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void initFragmentViewPager() {
        // Reuses the list object on a repeat call, but all fragments below are created anew.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // The document, question, chat and reward tabs take the course or its metadata through
        // their constructors.
        mVideoDocFragment = new VideoDocFragment(mCourseDetail.getCourse_meta().getCourse_id(), isOrder);
        mVideoChatFragment = new VideoChatFragment(mCourseDetail);
        mVideoQuestionFragment = new VideoQuestionFragment(mCourseDetail.getCourse_meta());
        mVideoRewardFragment = new VideoRewardFragment(mCourseDetail);


        mVideoChatFragment.setChatEvent(mListener);

        mVideoDocFragment.setTitle(getString(R.string.play_doc));
        mVideoChatFragment.setTitle(getString(R.string.live_chat));
        mVideoQuestionFragment.setTitle(getString(R.string.video_submit));
        mVideoRewardFragment.setTitle(getString(R.string.play_pay));

        // Insertion order defines tab positions; the question tab comes first at index 0.
        list.add(mVideoQuestionFragment);

        // The "yxs" app model gets an exercise tab at index 1, configured by arguments for the
        // live page; any other model gets a note tab there instead.
        if (TextUtils.equals(mSp.getAppModel(mContext), "yxs")) {
            mVideoPracticeFragment = new ExerciseDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_exerise_detail", false);
            bundle.putString("course_id", mCourseDetail.getCourse_meta().getCourse_id());
            bundle.putBoolean("is_course_inorder", isOrder);
            bundle.putString("page_type", "live");
            mVideoPracticeFragment.setArguments(bundle);

            list.add(mVideoPracticeFragment);
        } else {
            mNoteFragment = new NoteFragment(mCourseDetail, isOrder, 2);
            mNoteFragment.setTitle(getString(R.string.home_work));
            list.add(mNoteFragment);
        }

        // Chat lands at index 2, document at 3 and reward at 4.
        list.add(mVideoChatFragment);
        list.add(mVideoDocFragment);
        list.add(mVideoRewardFragment);

        mAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, list);
        mViewPager.setAdapter(mAdapter);
        mSmartTab.setViewPager(mViewPager);
        // Opens on the chat tab at position 2; onPageSelected switches the keyboard mode to resize
        // for that tab.
        mViewPager.setCurrentItem(2);
    }

    private void handleRob() {
        // Allow-play value 2 together with a grab-seat video means viewing is time limited; any
        // earlier timer is cancelled so only one runs.
        if (mCourseDetail.getCourse_meta().getAllow_play() == 2 &&
                mRobeVideo != null) {
            if (robeTimer != null) {
                robeTimer.cancel();
                robeTimer = null;
            }
            robeTimer = new Timer();
            // The expiry is stored in seconds, hence the factor of 1000 before comparing with the
            // millisecond clock.
            long timeEnd = mCourseDetail.getPlay_limit().getExpire_timetamp();
            // Example: expiry 1,700,000,600 s with the clock at 1,700,000,000,000 ms gives 600,000
            // ms, so the limit dialog appears after 10 minutes.
            long timeDelay = timeEnd * 1000 - System.currentTimeMillis();
            if (timeDelay > 0) {
                robeTimer.schedule(new RobeTimeTask(), timeDelay);
            } else {
                // An expiry already in the past falls back to a fixed 10,800,000 ms delay, i.e.
                // three hours.
                robeTimer.schedule(new RobeTimeTask(), 10800000);
            }
        }
    }

    private void back() {
        // In full screen, Back only leaves full screen; otherwise the base class flag isDestroy is
        // set and the activity finishes.
        if (mVideoLiveFragment != null && mVideoLiveFragment.isFullScreen()) {
            mVideoLiveFragment.changeScreen();
        } else {
            isDestroy = true;
            finish();
        }
    }

    /**
     * Shows a quiz dialog for a new question id, leaving full screen first so the dialog is
     * visible.
     */
    private void showChooseDialog(Question mQuestion) {
        if (mQuestion != null) {
            // A question whose id was already recorded is never shown again.
            if (question == null || !question.contains(mQuestion.getQuestion_id())) {
                // While in the background, the question is not shown but still recorded, so it
                // will not appear when the user returns.
                if (isForeground) {
                    if (mVideoLiveFragment != null && mVideoLiveFragment.isFullScreen()) {
                        mVideoLiveFragment.changeScreen();
                    }

                    // Kept so a later result event can be matched to this question; any older
                    // dialog is replaced.
                    this.mQuestion = mQuestion;
                    if (mLiveQuestionDialog != null) {
                        mLiveQuestionDialog.disMiss();
                        mLiveQuestionDialog = null;
                    }
                    mLiveQuestionDialog = new LiveQuestionDialog(this, mQuestion);
                    mLiveQuestionDialog.show();
                }
            }
            if (question == null) {
                question = new ArrayList<>();
            }
            // The id is appended on every call, also for repeats, so the list can hold the same id
            // more than once.
            question.add(mQuestion.getQuestion_id());
        }
    }

    private void showChooseResult(ChooseResult mChooseResult) {
        // A result is shown only in the foreground and only after a question dialog has set
        // mQuestion; otherwise it is dropped.
        if (isForeground && mQuestion != null) {
            if (mVideoLiveFragment != null && mVideoLiveFragment.isFullScreen()) {
                mVideoLiveFragment.changeScreen();
            }
            if (mLiveResultDialog != null) {
                mLiveResultDialog.disMiss();
                mLiveResultDialog = null;
            }
            mLiveResultDialog = new LiveResultDialog(this, mQuestion, mChooseResult);
            mLiveResultDialog.show();
        }
    }

    /**
     * Type 0 claims the share reward, with course id and title; type 1 claims the watch reward;
     * any other type is posted without an obtain type.
     */
    private void getCoin(int type) {
        CoinGet mCoinGet = new CoinGet();
        HttpUtils.addToPost(mCoinGet, mContext);
        mCoinGet.setUid(mSp.getUserid(mContext));
        // Shares of grab-seat courses use "share_course", other shares "share_live".
        if (type == 0) {
            if (mRobeVideo != null) {
                mCoinGet.setObtain_type("share_course");
            } else {
                mCoinGet.setObtain_type("share_live");
            }
            mCoinGet.setObj_id(mCourseDetail.getCourse_meta().getCourse_id());
            mCoinGet.setObj_title(mCourseDetail.getCourse_meta().getTitle());
        } else if (type == 1) {
            mCoinGet.setObtain_type("watch_live");
        }
        // Both kinds of claim are answered under ACTION_SHARE_GET_COIN and handled in onSuccess.
        mRequestFactory.postCoinGet(this, mCoinGet, ACTION_SHARE_GET_COIN);
    }

    /**
     * Converts the player's pixel index to a clarity string for the service: 0 and 2 give "hd", 1
     * "sd", 3 "shd", and anything else, such as 4 for audio, an empty string.
     */
    private String getStringClarity(int clarity) {
        String str;
        switch (clarity) {
            case 0:
                str = "hd";
                break;
            case 1:
                str = "sd";
                break;
            case 2:
                str = "hd";
                break;
            case 3:
                str = "shd";
                break;
            default:
                str = "";
                break;
        }
        return str;
    }

    /**
     * Replaces any earlier notice and shows the server's expiry text in a dialog that Back or
     * outside taps cannot close.
     */
    private void onRobeTimeLimit() {
        if (mSimpleNoticeMaterialDialog != null) {
            mSimpleNoticeMaterialDialog.dismiss();
        }
        mSimpleNoticeMaterialDialog = new SimpleNoticeMaterialDialog(mContext);
        mSimpleNoticeMaterialDialog.setOnSure(mListener);
        mSimpleNoticeMaterialDialog.setCanceledOnTouchOutside(false);
        // Non-cancelable, so the only way out is the confirm button handled by onSure.
        mSimpleNoticeMaterialDialog.setCancelable(false);
        mSimpleNoticeMaterialDialog.setContent(mCourseDetail.getPlay_limit().getExpire_text());
        mSimpleNoticeMaterialDialog.show();
    }

    /**
     * Scheduled on robeTimer.
     */
    private class RobeTimeTask extends TimerTask {
        @Override
        public void run() {
            // Fires on the timer thread, so it only sends ROBE_TIME_LIMIT and the dialog is built
            // from the handler.
            mHandler.sendEmptyMessage(ROBE_TIME_LIMIT);
        }
    }

    /**
     * Static so the message queue does not hold an implicit reference to the activity; the
     * activity is passed to onMessageExecute by the base handler.
     */
    private static class MyHandler extends AbsBaseActivityHandler<VideoLiveActivity> {

        public MyHandler(VideoLiveActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(VideoLiveActivity mActivity, Message msg) {
            // Unknown message codes are ignored.
            switch (msg.what) {
                case INIT:
                    mActivity.init();
                    break;
                case ROBE_TIME_LIMIT:
                    mActivity.onRobeTimeLimit();
                    break;
            }
        }
    }

    /**
     * Set up in init; once connected it passes the current foreground, full-screen, clarity and
     * audio state to the service and starts it.
     */
    private class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((VideoLoopService.MyBinder) service).getService();
            // Local ints with the outer field's meaning, since the service takes 1/0 flags rather
            // than booleans.
            int isForeground = 0;
            int isAudio = 0;
            if (VideoLiveActivity.this.isForeground) {
                isForeground = 1;
            }
            if (mVideoLiveFragment != null) {
                // Pixel index 4 is the audio-only mode, sent as isAudio 1 with an empty clarity.
                if (mVideoLiveFragment.getCurrPixel() == 4) {
                    isAudio = 1;
                } else {
                    isAudio = 0;
                }
            }
            // Without a player fragment (reservation state), full screen is sent as 0 and clarity
            // is left unset.
            if (mService != null) {
                if (mVideoLiveFragment != null && mVideoLiveFragment.isFullScreen()) {
                    mService.setFullScreen(1);
                } else {
                    mService.setFullScreen(0);
                }
                if (mVideoLiveFragment != null) {
                    // Any video pixel is reported as getStringClarity(2), i.e. "hd", whatever the
                    // player's actual pixel.
                    if (mVideoLiveFragment.getCurrPixel() == 4) {
                        mService.setClarity("");
                    } else {
                        mService.setClarity(getStringClarity(2));
                    }
                }
                // Uses the course id from the loaded detail; mCourseDetail is set before init
                // binds, so it is available here.
                mService.start(mCourseDetail.getCourse_meta().getCourse_id(), isForeground, isAudio);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Receives page changes, chat danmaku, share results, player events, reservation events and
     * the notice dialog's confirm; each handler reads and updates activity fields.
     */
    private class CallBackListener implements ViewPager.OnPageChangeListener
            , VideoChatFragment.VideoChatEvent
            , ShareHelper.OnShareEvent
            , VideoLiveFragment.OnPlayEvent
            , LiveOrderFragment.OnOrderEvent
            , SimpleNoticeMaterialDialog.OnSure {

        /**
         * Shared by the play share (event 5, always recreated) and the reservation share (event 3,
         * created only if none exists), so the reservation path may reuse the play dialog.
         */
        private ShareDialog mShareDialog;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Hides the chat keyboard on every page switch; only the chat tab resizes the window for
         * the keyboard, all others pan.
         */
        @Override
        public void onPageSelected(int position) {
            if (mVideoChatFragment != null) {
                mVideoChatFragment.hideKeyboard();
            }
            // Position 2 is the chat tab, given the order in initFragmentViewPager.
            if (position == 2) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
            switch (position) {
                case 0:
                    UAUtils.liveQuestion();
                    break;
                case 1:
                    // Picks the tab-1 fragment by app model; a missing fragment is skipped by the
                    // null checks, so only the statistics call runs.
                    if (TextUtils.equals(mSp.getAppModel(mContext), "sxy") || TextUtils.equals(mSp.getAppModel(mContext), "cyy")) {
                        UAUtils.liveTinyHomeworkTab();
                        if (mNoteFragment != null) {
                            mNoteFragment.refresh();
                        }
                    } else {
                        UAUtils.liveExerciseTab();
                        if (mVideoPracticeFragment != null) {
                            mVideoPracticeFragment.refresh();
                        }
                    }
                    break;
                case 2:
                    UAUtils.liveChat();
                    break;
                case 3:
                    UAUtils.livePPT();
                    if (mVideoDocFragment != null) {
                        mVideoDocFragment.refresh();
                    }
                    break;
                case 4:
                    UAUtils.liveReward();
                    // Rewards are reloaded only if the reward tab has finished its own setup.
                    if (mVideoRewardFragment != null && mVideoRewardFragment.isInit()) {
                        mVideoRewardFragment.getRewardDelayed();
                    }
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onDanMuReceived(Chat chat) {
            // Only chat messages of type 1 become danmaku over the video, and only while a player
            // exists.
            if (chat.getType() == 1 && mVideoLiveFragment != null) {
                mVideoLiveFragment.sendDanMu(chat.getContent());
            }
        }

        @Override
        public void onShareEvent(int eventId, String shareMedia, int type) {
            // Event id 0 triggers the share coin claim; other share outcomes are ignored.
            if (eventId == 0) {
                VideoLiveActivity.this.getCoin(0);
            }
        }

        /**
         * Asks the bound service to start its second loop; ignored before the service connects.
         */
        @Override
        public void onStartLoop() {
            if (mService != null) {
                mService.startLoop2();
            }
        }

        /**
         * Flips the PPT source used by onUrlGet and play event 31.
         */
        @Override
        public void onStateChange(boolean isUseLocal) {
            VideoLiveActivity.this.isUseLocalPPT = isUseLocal;
        }

        @Override
        public void onUrlGet(String url) {
            // Local PPT mode: URLs delivered here go to the document tab and are logged.
            if (isUseLocalPPT && mVideoDocFragment != null) {
                LogUtils.myLog("PPT", url);
                mVideoDocFragment.addPPT(url);
            }
        }

        @Override
        public void onShowLetter() {
            // Reads the first stored user from LitePal; the letter shows only when the wording has
            // loaded and that user is VIP.
            User mUser = EntityBuilder.userBuilder(DataSupport.findFirst(UserModel.class));
            if (mLetterWording != null && mUser != null && ToolUtils.isVip(mUser)) {
                if (mVideoLiveFragment != null && mVideoLiveFragment.isFullScreen()) {
                    mVideoLiveFragment.changeScreen();
                }
                // Created once and reused, so later calls show the same wording even if it
                // changes.
                if (mAdmissionLetterDialog == null) {
                    mAdmissionLetterDialog = new AdmissionLetterDialog(VideoLiveActivity.this, mLetterWording);
                }
                mAdmissionLetterDialog.show();
            }
        }

        @Override
        public void onPlayEvent(int event, Object object) {
            // Event codes come from the player fragment; unknown codes are ignored.
            switch (event) {
                // 3 closes the screen the same way Back does.
                case 3:
                    VideoLiveActivity.this.back();
                    break;
                case 4:
                    // 4 forwards text typed on the player into the chat.
                    if (mVideoChatFragment != null && object != null) {
                        mVideoChatFragment.sendMessage((String) object);
                    }
                    break;
                case 5:
                    // 5 opens a share dialog with [course id, event payload, unionid]; the unionid
                    // is empty for ordinary live courses.
                    if (mCourseDetail != null && object != null) {
                        String unionid = "";
                        if (mRobeVideo != null) {
                            unionid = mRobeVideo.getUnionid();
                        }
                        // Dialog type 4 is used for live shares, type 1 for reservation shares
                        // below.
                        mShareDialog = new ShareDialog(VideoLiveActivity.this, 4, new String[]{mCourseDetail.getCourse_meta().getCourse_id(), (String) object, unionid});
                        mShareDialog.setOnShareEvent(mListener);
                        if (!mShareDialog.isShowing()) {
                            mShareDialog.show();
                        }
                    } else {
                        ToastUtils.toastShort("课程信息有误");
                    }
                    break;
                // 9 reports a clarity change: pixel 4 turns on audio-only with empty clarity; -1
                // means re-read the player's current pixel.
                case 9:
                    if (mService != null && object != null) {
                        int pixel = (int) object;
                        if (pixel == 4) {
                            mService.setClarity("");
                            mService.setAudio(1);
                        } else {
                            mService.setAudio(0);
                            // Example: pixel 3 gives audio 0 and clarity "shd".
                            if (pixel != -1) {
                                mService.setClarity(getStringClarity(pixel));
                            } else {
                                if (mVideoLiveFragment != null) {
                                    mService.setClarity(getStringClarity(mVideoLiveFragment.getCurrPixel()));
                                }
                            }
                        }
                    }
                    break;
                // 17 and 18 hide the chat keyboard and run the reward tab's open check.
                case 17:
                    if (mVideoChatFragment != null) {
                        mVideoChatFragment.hideKeyboard();
                    }
                    break;
                case 18:
                    if (mVideoRewardFragment != null) {
                        mVideoRewardFragment.isRewardOpen();
                    }
                    break;
                case 31:
                    // 31 delivers a PPT URL from the player; it is used only when local PPT mode
                    // is off.
                    if (mVideoDocFragment != null && !isUseLocalPPT) {
                        mVideoDocFragment.addPPT((String) object);
                    }
                    break;
                // 32 and 33 set the service's watch-live flag to 1 and 0.
                case 32:
                    if (mService != null) {
                        mService.setIsWatchLive(1);
                    }
                    break;
                case 33:
                    if (mService != null) {
                        mService.setIsWatchLive(0);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onOrderEvent(int event, Object object) {
            // Reservation panel events: 1 starts playback, 2 closes, 3 shares the reservation.
            switch (event) {
                // Clears the reservation state in every tab that took it at construction, then
                // shows the player in the top container.
                case 1:
                    BroadcastUtils.releaseAudio();
                    isOrder = false;
                    if (mNoteFragment != null) {
                        mNoteFragment.orderCancel();
                    }
                    if (mVideoDocFragment != null) {
                        mVideoDocFragment.orderCancel();
                    }
                    if (mVideoPracticeFragment != null) {
                        mVideoPracticeFragment.orderCancel();
                    }
                    // Only adds or shows the player; initFragmentViewPager and handleRob are not
                    // run again.
                    VideoLiveActivity.this.initPlay();
                    break;
                case 2:
                    VideoLiveActivity.this.back();
                    break;

                case 3:
                    if (mCourseDetail != null) {
                        // Reuses an existing dialog if one is already held.
                        if (mShareDialog == null) {
                            mShareDialog = new ShareDialog(VideoLiveActivity.this, 1, new String[]{mCourseDetail.getCourse_meta().getCourse_id()});
                        }
                        mShareDialog.setOnShareEvent(mListener);
                        if (!mShareDialog.isShowing()) {
                            mShareDialog.show();
                        }
                    }
                    break;
            }
        }

        @Override
        public void onSure(int actionId) {
            // Confirming the grab-seat expiry notice restarts at the welcome screen; NEW_TASK with
            // CLEAR_TASK removes the current task's activities, including this one.
            Intent intent = new Intent(VideoLiveActivity.this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Handles broadcasts posted through RxBus, matched by intent action against the constants
     * above.
     */
    private class MyReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            String action = intent.getAction();
            // Unknown actions fall through without effect.
            switch (action) {
                case RECEIVER_ACTION_LIVE_CLOSE:
                    VideoLiveActivity.this.finish();
                    break;
                case RECEIVER_SHOW_QUESTION:
                    // The quiz payload sits under "question" and is ignored when missing;
                    // showChooseDialog still filters out repeats and background arrivals.
                    if (intent.getExtras().getSerializable("question") != null) {
                        showChooseDialog((Question) intent.getExtras().getSerializable("question"));
                    }
                    break;
                case RECEIVER_QUESTION_RESULT:
                    showChooseResult((ChooseResult) intent.getExtras().getSerializable("result"));
                    break;
                case RECEIVER_REWARD:
                    if (mVideoRewardFragment != null) {
                        mVideoRewardFragment.getRewardDelayed();
                    }
                    break;
                // A challenge broadcast marks the reward tab to check the challenge before it
                // reloads rewards.
                case RECEIVER_REWARD_CHALLENGE:
                    if (mVideoRewardFragment != null) {
                        mVideoRewardFragment.setNeedCheckChallenge(true);
                        mVideoRewardFragment.getRewardDelayed();
                    }
                    break;
            }
        }
    }

    /**
     * Stores the admission-letter wording for onShowLetter; on failure the field stays null, so
     * the letter is never shown.
     */
    private class LetterCallBack extends CallBackBinder<LetterWording> {

        /**
         * Bound to this activity's lifecycle in bindData.
         */
        @Override
        public void onSuccess(int requestCode, LetterWording data) {
            mLetterWording = data;
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }

}
