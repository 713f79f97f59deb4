/*
 * Runs the app's three-tab main screen and also handles launch notices, user refreshes and the
 * background audio service. Each tab button selects one of three fragments, which are created on
 * first use and then hidden or shown inside a single container by setSelect. Server replies come
 * into onSuccess keyed by action id. RxBus Intents handled by MyReceiver, and lifecycle events,
 * trigger refreshes, tab switches, dialogs or app exit. The audio service is started and bound in
 * initData, and onExit unbinds and stops it from onDestroy.
 */
package com.eltalix.yanxishe.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.application.HDApplicationReal;
import com.eltalix.yanxishe.application.utils.UMPushHelp;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.database.ModelBuilder;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.database.model.BranchModel;
import com.eltalix.yanxishe.database.model.PointDate;
import com.eltalix.yanxishe.dialog.UpdateDialogFragment;
import com.eltalix.yanxishe.entity.BranchResult;
import com.eltalix.yanxishe.entity.Update;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.MyBranchContent;
import com.eltalix.yanxishe.entity.content.NoticeContent;
import com.eltalix.yanxishe.entity.content.PointBean;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.entity.local.RobeVideo;
import com.eltalix.yanxishe.entity.post.Notice;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.old.RequestUrl;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinder;
import com.eltalix.yanxishe.model.PointUtils;
import com.eltalix.yanxishe.modules.account.LoopHelper;
import com.eltalix.yanxishe.modules.account.dialog.BindPhoneDialog;
import com.eltalix.yanxishe.modules.branch.BranchActivity;
import com.eltalix.yanxishe.modules.branch.BranchResultActivity;
import com.eltalix.yanxishe.modules.coin.InputReferrerActivity;
import com.eltalix.yanxishe.modules.coin.api.CoinRequestApi;
import com.eltalix.yanxishe.modules.coin.bean.NeedFillBean;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayerService;
import com.eltalix.yanxishe.modules.course.content.CourseFragment;
import com.eltalix.yanxishe.modules.course.tool.CourseSkipHelper;
import com.eltalix.yanxishe.modules.course.tool.EarphoneReceiver;
import com.eltalix.yanxishe.modules.customer.helper.CECSdkHelp;
import com.eltalix.yanxishe.modules.customer.helper.CustomerHelp;
import com.eltalix.yanxishe.modules.degree.dialog.AdmissionLetterDialog;
import com.eltalix.yanxishe.modules.degree.helper.DegreeCreditHelper;
import com.eltalix.yanxishe.modules.exercise.ExerciseMainFragmentMeta;
import com.eltalix.yanxishe.modules.me.api.IMeService;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.modules.me.ui.PersonalFragment;
import com.eltalix.yanxishe.modules.pay.ConfirmReferrerActivity;
import com.eltalix.yanxishe.modules.welcome.NewGuideActivity;
import com.eltalix.yanxishe.modules.welcome.dialog.EventAutoJoinClassDialog;
import com.eltalix.yanxishe.modules.welcome.dialog.EventOperationDialog;
import com.eltalix.yanxishe.modules.welcome.dialog.NewStudentDialog;
import com.eltalix.yanxishe.modules.welcome.dialog.VisitorGiftDialog;
import com.eltalix.yanxishe.modules.welcome.dialog.VisitorRecommendDialog;
import com.eltalix.yanxishe.modules.welcome.entity.WelcomeData;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.rxbus.event.ActivityLifecycleEvent;
import com.eltalix.yanxishe.tools.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.TabMain;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.zxinsight.Session;
import com.zxinsight.TrackAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

public class MainActivity extends AbsBaseActivity {

    /**
     * Request code checked in onActivityResult; together with result code 1 it broadcasts a user
     * change.
     */
    public static final int REQUEST_LOGIN = 1;


    /**
     * 启动类通知
     */
    public static final int ACTION_LAUNCH_NOTICE = 3;
    /**
     * 获取我的分班信息
     */
    public static final int ACTION_GET_BRANCH = 7;

    /**
     * 游客推荐课程展示
     */
    public static final int SHOW_VISITOR_RECOMMEND = 3;

    /**
     * 更新点状态
     */
    public static final int ACTION_PUSH_POINT_STATUS = 6;

    /**
     * 退出APP receiver
     */
    public static final String RECEIVER_ACTION_EXIT_APP = "RECEIVER_ACTION_EXIT_APP";

    /**
     * 展示游客推荐
     */
    public static final String RECEIVER_ACTION_SHOW_VISITOR_RECOMMEND = "RECEIVER_ACTION_SHOW_VISITOR_RECOMMEND";

    /**
     * Actions compared with the action of each Intent posted on RxBus and dispatched in
     * MyReceiver; RECEIVER_ACTION_UPDATE_BRANCH is only posted from here, after branch data is
     * saved, and MyReceiver has no branch for it.
     */
    public static final String RECEIVER_ACTION_APP_MODEL_CHANGED = "RECEIVER_ACTION_APP_MODEL_CHANGED";
    public static final String RECEIVER_ACTION_BIND_PHONE_HAS_SHOWN = "RECEIVER_ACTION_BIND_PHONE_HAS_SHOWN";
    public static final String RECEIVER_ACTION_BRANCH_CHANGED = "RECEIVER_ACTION_BRANCH_CHANGED";
    public static final String RECEIVER_ACTION_DEVICE_SAFE = "RECEIVER_ACTION_DEVICE_SAFE";
    public static final String RECEIVER_ACTION_SHOW_BIND_PHONE = "RECEIVER_ACTION_SHOW_BIND_PHONE";
    public static final String RECEIVER_ACTION_SHOW_CUSTOMER_DOT = "RECEIVER_ACTION_SHOW_CUSTOMER_DOT";
    public static final String RECEIVER_ACTION_SHOW_VISITOR_GIFT_DIALOG = "RECEIVER_ACTION_SHOW_VISITOR_GIFT_DIALOG";
    public static final String RECEIVER_ACTION_TO_COURSE_LIST = "RECEIVER_ACTION_TO_COURSE_LIST";
    public static final String RECEIVER_ACTION_UPDATE_BRANCH = "RECEIVER_ACTION_UPDATE_BRANCH";
    public static final String RECEIVER_ACTION_USER_CHANGE = "RECEIVER_ACTION_USER_CHANGE";


    /**
     * Created on the first call to getUser_2 and reused after that.
     */
    private IMeService mMeService;
    /**
     * Each tab's tag, set in initTabs, decides which fragment setSelect shows when that tab is
     * clicked.
     */
    private TabMain tab1, tab2, tab3;
    private static final String COURSE_TAG = "COURSE_TAG";
    /**
     * HOME_TAG belongs to tab2 and selects the exercise fragment kept in mStudyFragment.
     */
    private static final String HOME_TAG = "HOME_TAG";
    private static final String PERSONAL_TAG = "PERSONAL_TAG";
    /**
     * Fragments stay null until their tab is first selected, so every use elsewhere checks for
     * null first.
     */
    private CourseFragment mCourseFragment;
    private ExerciseMainFragmentMeta mStudyFragment;
    private PersonalFragment mPersonalFragment;
    private CallBackListener mListener;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;
    private BindPhoneDialog mDialog;
    /**
     * Pending one-second timer from showBindPhone; onExit disposes it so the dialog can't open
     * after teardown.
     */
    private Disposable mBindPhoneDisposable;
    /**
     * Cover-image listener for the latest operate_tip notice; a new notice replaces it.
     */
    ImageLoadListenerWelcome mImageLoadListenerWelcome = null;
    /**
     * Set by RECEIVER_ACTION_BIND_PHONE_HAS_SHOWN; once true, the showBindPhone timer fires
     * without creating a dialog.
     */
    private boolean isBindShown = false;

    /**
     * Allows one bind-phone check on the next successful user fetch; bindData and lifecycle event
     * type 1 set it, and UserInfoCallBack clears it when it schedules the dialog.
     */
    private boolean isCheckBind = false;

    private AudioServiceConnection mAudioServiceConnection;
    private EarphoneReceiver mEarphoneReceiver;

    /**
     * Null until the service connects; exitApp releases it only if set.
     */
    private AudioPlayerService.AudioPlayerBinder mAudioPlayerBinder;

    private DegreeCreditHelper mDegreeCreditHelper;
    /**
     * Set only by a "new_gift" launch notice; it gates the visitor gift dialog in MyReceiver.
     */
    private boolean isShowVisitorGiftDialog = false;


    /**
     * Replaced by whichever admission-letter notice arrives, "yxs" or "cxy".
     */
    private AdmissionLetterDialog mAdmissionLetterDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
        // Swipe-back is disabled on this screen, so leaving it goes through the double-press rule
        // in onBackPressed.
        setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {
        tab1 = (TabMain) findViewById(R.id.tab_main_1);
        tab2 = (TabMain) findViewById(R.id.tab_main_2);
        tab3 = (TabMain) findViewById(R.id.tab_main_3);
    }

    @Override
    protected void initData() {
        // Deep-link extras are handled before the handler and receivers exist; onLinkedInneralPage
        // uses neither of them.
        onLinkedInneralPage(getIntent());
        mHandler = new MyHandler(this);
        mListener = new CallBackListener();
        mCoinRequestApi = HttpRestManager.getInstance().create(CoinRequestApi.class);
        // Two RxBus subscriptions: MyReceiver for Intent actions and ActivityLifecycleReceiver for
        // ActivityLifecycleEvent only, both tied to this activity through bindComponent.
        RxBus.getDefault().subscribe(new MyReceiver().bindComponent(this));
        RxBus.getDefault().toObservable(ActivityLifecycleEvent.class).subscribe(new ActivityLifecycleReceiver().bindComponent(this));

        try {
            // The service is both started and bound, so it stays a started service apart from the
            // binding. If anything throws, the error is only printed and mAudioServiceConnection
            // may stay null, which onExit checks.
            Intent mIntent = new Intent(this, AudioPlayerService.class);
            startService(mIntent);
            mAudioServiceConnection = new AudioServiceConnection();
            bindService(mIntent, mAudioServiceConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mEarphoneReceiver = new EarphoneReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The platform sends this broadcast when audio is about to move to the speaker, for
        // example when headphones are unplugged; onExit unregisters the receiver.
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(mEarphoneReceiver, intentFilter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets its new extras here, because getIntent() still returns the first
        // intent.
        onLinkedInneralPage(intent);
    }

    private void onLinkedInneralPage(Intent intent) {
        // Skipped when the task is relaunched from recents, so the stored intent's old extras
        // don't repeat the navigation.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            return;
        }
        if (intent.getExtras() == null) {
            return;
        }
        // A course extra takes priority: if both extras are present only the course opens, and a
        // course with no RobeVideo opens nothing.
        CourseSkip mCourseSkip = (CourseSkip) intent.getExtras().getSerializable("course");
        String linkAdverPage = intent.getExtras().getString("linkPageUrl");
        if (mCourseSkip != null) {
            // 课程详情跳转
            RobeVideo mRobeVideo = mCourseSkip.getRobeVideo();
            if (mRobeVideo != null) {
                CourseSkipHelper.skipToCourse(mContext, mRobeVideo.getCourse_id());
            }
        } else if (!TextUtils.isEmpty(linkAdverPage)) {
            // A bad URI or router failure is printed and swallowed, so it does not escape
            // onLinkedInneralPage during initData or onNewIntent.
            try {
                Uri uri = Uri.parse(linkAdverPage);
                HDRouter.getIntance().openUrl(new RouterGo(mContext, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindData() {
        // Passing null selects tab1, the course tab.
        initTabs(null);
        // Turns on the bind-phone check for the user fetch that onResume starts.
        isCheckBind = true;

        getNotice();

        CourseProgressHelper.resetSpeed();

        mDegreeCreditHelper = new DegreeCreditHelper();
        mDegreeCreditHelper.initDialog(this);

        LoopHelper.getInstance().observableSafe();

        //推送别名
        UMPushHelp.addAlias();
    }

    @Override
    protected void bindListener() {
        tab2.setOnClickListener(mListener);
        tab1.setOnClickListener(mListener);
        tab3.setOnClickListener(mListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume refreshes the dot status, the customer dot, the user profile and branch
        // info; the branch request gets maxAge 30, while branch-change events pass 0.
        mRequestFactory.getPointStatus(this, MainActivity.ACTION_PUSH_POINT_STATUS);
        CustomerHelp.showCustomerDot();
        getUser_2();
        getBranch(30);
    }

    @Override
    protected void onDestroy() {
        // Pairs with observableSafe in bindData.
        LoopHelper.getInstance().unSubscribe();
        onExit();
        super.onDestroy();
    }

    private void onExit() {
        // Releases what initData and showBindPhone acquired. The receiver field is set to null so
        // a second call does not unregister it twice.
        if (mBindPhoneDisposable != null) {
            mBindPhoneDisposable.dispose();
        }
        if (mDialog != null) {
            mDialog.disMiss();
        }
        if (mEarphoneReceiver != null) {
            unregisterReceiver(mEarphoneReceiver);
            mEarphoneReceiver = null;
        }
        if (mAudioServiceConnection != null) {
            // Unbinding comes before stopService, because a started service is not destroyed while
            // clients are still bound to it.
            unbindService(mAudioServiceConnection);
            Intent mIntent = new Intent(this, AudioPlayerService.class);
            stopService(mIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login result needs request code 1 and result code 1. Result code 111 shows the degree
        // dialog whatever the request code was.
        if (requestCode == REQUEST_LOGIN && resultCode == 1) {
            BroadcastUtils.onUserChanged();
        }
        if (resultCode == 111 && mDegreeCreditHelper != null) {
            mDegreeCreditHelper.showDegreeDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: exitTime 0, a press at 10000 shows the toast
        // and stores 10000; a press at 11500 gives 1500, which is not over 2000, so exitApp runs.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.toastShort(getResources().getString(R.string.notice_exit_app));
            exitTime = System.currentTimeMillis();
        } else {
            exitApp();
        }

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // Each action id matches one request: the launch notice from getNotice, the dot status
        // from onResume or a branch change, and branch info from getBranch.
        switch (actionId) {
            case ACTION_LAUNCH_NOTICE: {
                NoticeContent mNoticeContent = mGsonUtils.handleResult(response, NoticeContent.class);
                if (mNoticeContent != null && mNoticeContent.getData() != null) {
                    String type = mNoticeContent.getData().getType();
                    if (!TextUtils.isEmpty(type)) {
                        String uid = AccountManager.getInstance(mContext).getUserId();
                        // Only one notice type is handled per reply; an unknown type falls through
                        // the switch and does nothing.
                        switch (type) {
                            case "update_app":// 版本更新
                                Update date = new Update();
                                date.setDownload_url(mNoticeContent.getData().getDownload_url());
                                date.setNeed_update(mNoticeContent.getData().getNeed_update());
                                date.setFeature(mNoticeContent.getData().getFeature());

                                // need_update values 1 and 2 both set the update dot and show the
                                // dialog; any other value, such as 0, does neither.
                                if (date.getNeed_update() == 1 || date.getNeed_update() == 2) {
                                    PointDate mList = PointUtils.getPointStatus();
                                    mList.setIs_update("yes");
                                    PointUtils.changePointStatus(mList);

                                    // The update dot is saved even after destruction; only the
                                    // dialog is skipped.
                                    if (isDestroy) {
                                        return;
                                    }
                                    UpdateDialogFragment dialog = UpdateDialogFragment.create(this, date);
                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                    ft.add(dialog, "updateDialog");
                                    // commitAllowingStateLoss lets the dialog be added after state
                                    // has been saved, but the dialog may not survive a state
                                    // restore.
                                    ft.commitAllowingStateLoss();
                                }
                                break;
                            case "new_pay_tips":
                                NewStudentDialog newStudentDialog = new NewStudentDialog(this, mNoticeContent.getData().getJump_url());
                                newStudentDialog.show();
                                break;
                            case "operate_tip": // 运营
                                WelcomeData jump_info = mNoticeContent.getData().getJump_info();
                                if (jump_info != null) {
                                    // Notice times are compared in seconds, with strict bounds on
                                    // both ends. Example: start 100 and end 200 show the dialog at
                                    // 150 but not at 100 or 200. An empty cover image also skips
                                    // it.
                                    long cureentTime = System.currentTimeMillis() / 1000;
                                    long startTime = jump_info.getStart_time();
                                    long endTime = jump_info.getEnd_time();
                                    if (!TextUtils.isEmpty(jump_info.getCover_image()) && cureentTime < endTime && cureentTime > startTime) {
                                        mImageLoadListenerWelcome = new ImageLoadListenerWelcome(this, jump_info);
                                        ImageLoaderUtils.getBitmap(this, jump_info.getCover_image(), mImageLoadListenerWelcome);
                                    }
                                }
                                break;
                            case "unjoin_community":
                            case "cxy_unjoin_community": // 未分班
                                // Only for logged-in users (non-empty uid); the type picks the
                                // extras_sku_mode passed to BranchActivity: "cxy" for
                                // cxy_unjoin_community, otherwise "yxs".
                                if (!TextUtils.isEmpty(uid)) {
                                    Bundle mBundle = new Bundle();
                                    if (TextUtils.equals(type, "cxy_unjoin_community")) {
                                        mBundle.putString("extras_sku_mode", "cxy");
                                    } else {
                                        mBundle.putString("extras_sku_mode", "yxs");
                                    }
                                    startNewActivity(BranchActivity.class, false, mBundle);
                                }
                                break;
                            case "joined_community": // 已分班
                                if (!TextUtils.isEmpty(uid)) {
                                    BranchResult mEntity = new BranchResult();
                                    mEntity.setImage(mNoticeContent.getData().getImage());
                                    mEntity.setNotice(mNoticeContent.getData().getNotice());
                                    // The branch-change broadcast goes out before the result
                                    // screen opens, and the notice image and text are passed along
                                    // inside a BranchResult.
                                    BroadcastUtils.onBranchOrClassChanged();
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("result", mEntity);
                                    startNewActivity(BranchResultActivity.class, false, mBundle);
                                }
                                break;

                            // 领取课程
                            case "receive_course":
                                if (!TextUtils.isEmpty(uid)) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("image", mNoticeContent.getData().getImage());
                                    mBundle.putString("notice", mNoticeContent.getData().getCourse_notice());
                                    startNewActivity(CourseReceiveActivity.class, false, mBundle);
                                }
                                break;
                            case "tips_member": // yxs录取信件
                                mAdmissionLetterDialog = new AdmissionLetterDialog(this, "yxs");
                                mAdmissionLetterDialog.initDataShow();
                                break;
                            case "tip_cxy_letter": // cxy录取 信件
                                mAdmissionLetterDialog = new AdmissionLetterDialog(this, "cxy");
                                mAdmissionLetterDialog.initDataShow();
                                break;
                            // This case falls through on purpose: new_gift sets the gift flag and
                            // then opens the new-user guide just like new_user.
                            case "new_gift":
                                isShowVisitorGiftDialog = true;
                                // 继续展示新手引导
                            case "new_user":
                                Bundle bundle = new Bundle();
                                bundle.putString("url", RequestUrl.getWebSiteNew() + "/new_schedule/index.html");
                                startNewActivity(NewGuideActivity.class, false, bundle);
                                break;
                            // The two auto-join cases differ only in the mode string ("yxs" or
                            // "cxy") and the fragment tag.
                            case "auto_joined_community": {
                                EventAutoJoinClassDialog dialog = EventAutoJoinClassDialog.newInstance(mNoticeContent.getData(), "yxs");
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                                ft.add(dialog, "operate_join_yxs");
                                ft.commitAllowingStateLoss();
                                break;
                            }
                            case "cxy18_join_class":{
                                EventAutoJoinClassDialog dialog = EventAutoJoinClassDialog.newInstance(mNoticeContent.getData(), "cxy");
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                                ft.add(dialog, "operate_join_cxy");
                                ft.commitAllowingStateLoss();
                                break;
                            }

                        }
                    }
                }
            } break;
            case ACTION_PUSH_POINT_STATUS: {
                PointBean pointBean = mGsonUtils.handleResult(response, PointBean.class);
                if (pointBean != null) {
                    PointBean.DataBean data = pointBean.getData();
                    if (data != null) {
                        PointBean.DataBean.UserHomeBean user_home = data.getUser_home();
                        // The stored PointDate is read and only the five user_home fields are
                        // overwritten; other fields, such as is_update from the update notice,
                        // keep their values.
                        PointDate pointStatus = PointUtils.getPointStatus();
                        if (user_home != null) {
                            pointStatus.setIs_buy(user_home.getBuy_list());
                            pointStatus.setMy_class(user_home.getMy_class());
                            pointStatus.setMy_notify(user_home.getMy_notify());
                            pointStatus.setUser_invite(user_home.getUser_invite());
                            pointStatus.setNew_paper(user_home.getNewPaper());
                        }
                        PointUtils.changePointStatus(pointStatus);
                    }
                    // updateDot runs whenever a bean was parsed, even when data is null, so the
                    // tab dot is recomputed from local status.
                    updateDot();
                }
            }
            break;
            case ACTION_GET_BRANCH: // 我的分班
                // An empty response changes nothing: no fragment update, no deletion and no
                // broadcast.
                if (!TextUtils.isEmpty(response)) {
                    MyBranchContent branchContent = mGsonUtils.handleResult(response, MyBranchContent.class);
                    if (mPersonalFragment != null) {
                        mPersonalFragment.loadBranch(branchContent);
                    }
                    //保存分班信息到本地
                    DataSupport.deleteAll(BranchModel.class);
                    // All old BranchModel rows are deleted before the model built from the raw
                    // response is saved, so no stale branch rows are left.
                    ModelBuilder.branchBuilder(response).save();
                    RxBus.getDefault().post(new Intent("RECEIVER_ACTION_UPDATE_BRANCH"));
                }
                break;
        }
    }


    @Override
    public void onError(String errorMsg, String url, int actionId) {
        // Errors are only passed to the base class; no action id has its own failure handling
        // here.
        super.onError(errorMsg, url, actionId);
    }

    /**
     * Created in initData; MyReceiver uses it for the delayed visitor recommendation.
     */
    private MyHandler mHandler;

    /**
     * Message codes here are Message.what values, a separate channel from request action ids, so
     * SHOW_VISITOR_RECOMMEND sharing the value 3 with ACTION_LAUNCH_NOTICE does not clash. Only
     * that message is handled; any other what is ignored.
     */
    private static class MyHandler extends AbsBaseActivityHandler<MainActivity> {

        public MyHandler(MainActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(MainActivity mActivity, Message msg) {
            switch (msg.what) {
                case SHOW_VISITOR_RECOMMEND:
                    mActivity.showVisitorRecommend();
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Resets every tab's icons, colors, text and tag before selecting, so it can be called again,
     * as RECEIVER_ACTION_APP_MODEL_CHANGED does with PERSONAL_TAG.
     */
    private void initTabs(String tag) {
        tab1.setImage(R.mipmap.ic_tab_main_art_uncheck, R.mipmap.ic_tab_main_art_checked);
        tab1.setTextColor(R.color.c04_themes_color, R.color.c18_themes_color);
        tab1.setText(getResources().getString(R.string.main_class));
        tab1.setTag(COURSE_TAG);

        tab2.setImage(R.mipmap.ic_tab_main_practice_uncheck, R.mipmap.ic_tab_main_practice_checked);
        tab2.setTextColor(R.color.c04_themes_color, R.color.c18_themes_color);
        tab2.setText(getResources().getString(R.string.main_practice));
        tab2.setTag(HOME_TAG);

        tab3.setImage(R.mipmap.ic_tab_main_personal_uncheck, R.mipmap.ic_tab_main_personal_checked);
        tab3.setTextColor(R.color.c04_themes_color, R.color.c18_themes_color);
        tab3.setText(getResources().getString(R.string.main_personal));
        tab3.setTag(PERSONAL_TAG);

        if (tag != null && !TextUtils.isEmpty(tag)) {
            setSelect(tag);
        } else {
            setSelect((String) tab1.getTag());
        }
    }

    /**
     * Hides every fragment created so far; the caller then shows or adds just the chosen one in
     * the same transaction.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mStudyFragment != null) {
            transaction.hide(mStudyFragment);
        }
        if (mCourseFragment != null) {
            transaction.hide(mCourseFragment);
        }
        if (mPersonalFragment != null) {
            transaction.hide(mPersonalFragment);
        }

    }

    /**
     * Does nothing once the activity is destroyed. On the first selection of a tag its fragment is
     * created and added to layout_main_content; after that it is only shown, so fragment state is
     * kept. Example: COURSE_TAG, then PERSONAL_TAG, then COURSE_TAG adds two fragments and then
     * shows the first one again.
     */
    private void setSelect(String tag) {
        if (isDestroy) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragment(transaction);

        switch (tag) {
            case COURSE_TAG:
                UAUtils.courseTab();
                if (mCourseFragment == null) {
                    mCourseFragment = new CourseFragment();
                    transaction.add(R.id.layout_main_content, mCourseFragment);
                } else {
                    transaction.show(mCourseFragment);
                }
                break;

            case PERSONAL_TAG:
                if (mPersonalFragment == null) {
                    mPersonalFragment = new PersonalFragment();
                    transaction.add(R.id.layout_main_content, mPersonalFragment);
                } else {
                    transaction.show(mPersonalFragment);
                }
                break;

            // A tag that matches no case leaves every fragment hidden, while setImageAndText still
            // highlights tab1.
            case HOME_TAG:
                UAUtils.learnTabMain();
                if (mStudyFragment == null) {
                    mStudyFragment = new ExerciseMainFragmentMeta();
                    transaction.add(R.id.layout_main_content, mStudyFragment);
                } else {
                    transaction.show(mStudyFragment);
                }
                break;
        }
        // Tab highlighting is set before the commit; the commit allows state loss, like the dialog
        // commits above.
        setImageAndText(tag);
        transaction.commitAllowingStateLoss();
    }

    private void setImageAndText(String tag) {
        // The tag is compared with each tab's tag, and tab1 is the fallback when none match.
        if (TextUtils.equals((String) tab1.getTag(), tag)) {
            tab1.setTabSelected(true);
            tab2.setTabSelected(false);
            tab3.setTabSelected(false);
        } else if (TextUtils.equals((String) tab2.getTag(), tag)) {
            tab1.setTabSelected(false);
            tab2.setTabSelected(true);
            tab3.setTabSelected(false);
        } else if (TextUtils.equals((String) tab3.getTag(), tag)) {
            tab1.setTabSelected(false);
            tab2.setTabSelected(false);
            tab3.setTabSelected(true);
        } else {
            tab1.setTabSelected(true);
            tab2.setTabSelected(false);
            tab3.setTabSelected(false);
        }
    }

    /**
     * Created in initData and used after a successful phone binding.
     */
    private CoinRequestApi mCoinRequestApi;

    /**
     * Handles the referrer check after phone binding: if filling is needed, confirmReferrerInfo
     * chooses the confirm screen, otherwise the input screen opens with a skip option and both
     * wordings.
     */
    private class NeedFillCallBack extends CallBackBinder<NeedFillBean> {

        @Override
        public void onSuccess(int requestCode, NeedFillBean data) {
            if (data != null && data.isNeedFill()) {

                if (data.isConfirmReferrerInfo()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extras_need_fill_bean", data);
                    startNewActivity(ConfirmReferrerActivity.class, false, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(InputReferrerActivity.EXTRAS_KEY_SHOW_SKIP, true);
                    bundle.putString("info", data.getPrize_wording());
                    bundle.putString(InputReferrerActivity.EXTRAS_KEY_SKIP_STR, data.getFill_wording());

                    startNewActivity(InputReferrerActivity.class, false, bundle);
                }
            }
        }

        /**
         * Failures are ignored, so no referrer screen opens.
         */
        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }


    /**
     * One shared instance handles clicks on all three tabs and the bind-phone success callback
     * from BindPhoneDialog.
     */
    private class CallBackListener implements View.OnClickListener, BindPhoneDialog.BindPhoneListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tab_main_1:
                    setSelect((String) tab1.getTag());
                    break;
                case R.id.tab_main_2:
                    setSelect((String) tab2.getTag());
                    break;
                case R.id.tab_main_3:
                    setSelect((String) tab3.getTag());
                    break;
                case R.id.audio_main:
                    // The audio view reopens the player through the router with an empty bundle.
                    RouterGo routerGo = new RouterGo.Builder().context(mContext).uri(Protocol.COURSE_AUDIO_RECOVER).bundle(new Bundle()).build();
                    HDRouter.getIntance().openUrl(routerGo);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onBindPhoneSuccess() {
            // After binding a phone, asks the server whether referrer info must be filled;
            // NeedFillCallBack acts on the reply.
            HttpRxCom.doApi(mCoinRequestApi.needFillInvitor(), new NeedFillCallBack().bindLifeCycle(MainActivity.this));
        }
    }


    private void getUser_2() {
        // The user id is sent as stored, even when empty.
        String userId = AccountManager.getInstance(mContext).getUserId();
        if (mMeService == null)
            mMeService = HttpRestManager.getInstance().create(IMeService.class);

        HttpRxCom.doApi(mMeService.getUserInfo(userId), new UserInfoCallBack().bindLifeCycle(MainActivity.this));
    }

    /**
     * Stores the fetched user, refreshes the personal fragment if it exists, logs in to the
     * customer SDK, and then may schedule the bind-phone dialog.
     */
    private class UserInfoCallBack extends CallBackBinder<User> {

        @Override
        public void onSuccess(int requestCode, User user) {
            AccountManager instance = AccountManager.getInstance(MainActivity.this);
            instance.setUser(user);
            if (mPersonalFragment != null) {
                mPersonalFragment.updateUser();
            }
            CECSdkHelp.login(user);

            // All three must hold: the server asks for binding, no phone is on file, and a check
            // is armed. Clearing the flag means later fetches, for example on each resume, don't
            // schedule the dialog again.
            if (user.getIsNeedBindPhone() == 1 && TextUtils.isEmpty(user.getPhone()) && isCheckBind) {
                isCheckBind = false;
                showBindPhone();
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // A failed fetch only logs its message; the stored user stays unchanged.
            KLog.i(throwable.getMessage());
        }
    }


    /**
     * 获取启动类通知
     */
    private void getNotice() {
        // Sends the stored phone plus the common fields added by HttpUtils.addToPost; the reply is
        // handled under ACTION_LAUNCH_NOTICE in onSuccess.
        Notice mEntity = new Notice();
        mEntity.setPhone(AccountManager.getInstance(mContext).getPhone());
        HttpUtils.addToPost(mEntity, mContext);
        mRequestFactory.postLaunchNotice(this, mEntity, ACTION_LAUNCH_NOTICE);
    }

    /**
     * 获取我的分班信息
     */

    private void getBranch(int maxAge) {
        // maxAge is only passed on to the request factory.
        mRequestFactory.getMyBranch(this, ACTION_GET_BRANCH, maxAge);
    }

    /**
     * Releases the audio binder and tells the analytics SDKs the process is ending, then finishes;
     * the service itself is stopped later, by onExit during onDestroy.
     */
    private void exitApp() {
        if (mAudioPlayerBinder != null) {
            mAudioPlayerBinder.release();
        }

        MobclickAgent.onKillProcess(mContext);
        Session.onKillProcess();
        TrackAgent.currentEvent().onKillProcess();
        finish();
    }

    private class MyReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            // Actions are compared one at a time and at most one branch runs; an unmatched action
            // is ignored.
            if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_TO_COURSE_LIST)) { // 切换到课程列表
                setSelect(COURSE_TAG);
            } else if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_USER_CHANGE)) { // 用户切换
                getUser_2();
            } else if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_DEVICE_SAFE)) {//重复账号登录提示，并登出
                // Logout happens only when extras are present; the "tip" text is passed on under
                // the key "multiAccount".
                if (intent.getExtras() != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("multiAccount", intent.getExtras().getString("tip"));
                    ((HDApplicationReal) ApplicationContextHolder.instance().getAgent()).logoutApp(MainActivity.this, mBundle);
                }
            } else if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_BRANCH_CHANGED)) {
                // A branch change refetches branch info with maxAge 0 and refreshes the dot
                // status.
                getBranch(0);
                mRequestFactory.getPointStatus(MainActivity.this, ACTION_PUSH_POINT_STATUS);
            } else if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_APP_MODEL_CHANGED)) {
                initTabs(PERSONAL_TAG);
            } else if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_EXIT_APP)) {
                exitApp();
            } else if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_SHOW_VISITOR_RECOMMEND)) {//显示游客推荐课程
                // The recommendation dialog is shown 500 ms later through the handler instead of
                // right away.
                mHandler.sendEmptyMessageDelayed(SHOW_VISITOR_RECOMMEND, 500);
            } else if (TextUtils.equals(RECEIVER_ACTION_SHOW_CUSTOMER_DOT, intent.getAction())) {
                //更新我的页面小红点
                updateDot();
            } else if (TextUtils.equals(RECEIVER_ACTION_SHOW_BIND_PHONE, intent.getAction())) {
                //显示绑定手机号弹窗
                showBindPhone();
            } else if (TextUtils.equals(RECEIVER_ACTION_BIND_PHONE_HAS_SHOWN, intent.getAction())) {
                //绑定手机号弹窗已展示过
                isBindShown = true;
            } else if (TextUtils.equals(RECEIVER_ACTION_SHOW_VISITOR_GIFT_DIALOG, intent.getAction())) {
                //show Visitor Gift Dialog
                if(isShowVisitorGiftDialog) {
                    // The gift dialog appears only if a "new_gift" notice came earlier in this
                    // activity's life.
                    new VisitorGiftDialog(MainActivity.this).initData();
                }
            }

        }
    }

    private void showVisitorRecommend() {
        VisitorRecommendDialog visitorRecommendDialog = new VisitorRecommendDialog(this);
        visitorRecommendDialog.show();
    }

    private void showBindPhone() {
        // The timer runs on the io scheduler and its result is delivered on the main thread, where
        // the dialog is created one second after the call.
        mBindPhoneDisposable = Observable.timer(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(aLong -> {
                    // isBindShown is read when the timer fires, not when it is scheduled, so a
                    // "has shown" event within that second still prevents the dialog.
                    if (!isBindShown) {
                        mDialog = new BindPhoneDialog(MainActivity.this);
                        mDialog.setBindPhoneListener(mListener);
                        mDialog.show();
                    }
                });
    }

    /**
     * 更新我的页面小红点
     */
    private void updateDot() {
        // PointUtils decides from local status whether tab3 shows a dot; the personal fragment
        // refreshes its own dots.
        boolean b = PointUtils.tabIsShowPoint();
        if (tab3 != null) {
            tab3.setPointVisibility(b);
        }
        if (mPersonalFragment != null) {
            mPersonalFragment.showDot();
        }
    }

    /**
     * Static and holding the activity only through a WeakReference, so a slow image load does not
     * keep the activity alive.
     */
    private static class ImageLoadListenerWelcome implements ImageLoaderUtils.ImageLoadListener {
        WelcomeData mWelcomeData;
        WeakReference<MainActivity> mainActivityWeakReference;

        ImageLoadListenerWelcome(MainActivity activity, WelcomeData welcomeData) {
            mWelcomeData = welcomeData;
            mainActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            // Returns early if the activity has been collected.
            if(mainActivityWeakReference == null || mainActivityWeakReference.get() == null) {
                return;
            }
            if (bitmap != null) {
                // The dialog gets the notice's page_url and the loaded cover; a null bitmap shows
                // nothing.
                EventOperationDialog dialog = EventOperationDialog.newInstance(mWelcomeData.getPage_url(), bitmap);

                FragmentManager fm = mainActivityWeakReference.get().getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
                ft.add(dialog, "operate_tip");
                ft.commitAllowingStateLoss();
            }
        }

        @Override
        public void onFail() {

        }
    }

    private class ActivityLifecycleReceiver extends EventReceiver<ActivityLifecycleEvent> {

        @Override
        public void onReceive(ActivityLifecycleEvent activityLifecycleEvent) {
            // Only events of type 1 are handled: they turn the bind-phone check back on and
            // refetch the user.
            if (activityLifecycleEvent.getType() == 1) {
                isCheckBind = true;
                getUser_2();
            }
        }
    }

    private class AudioServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to AudioPlayerBinder and kept for exitApp; it goes to the course
            // fragment only if that fragment already exists when the connection completes.
            mAudioPlayerBinder = (AudioPlayerService.AudioPlayerBinder) service;
            if (mCourseFragment != null) {
                mCourseFragment.setAudioPlayerBinder(mAudioPlayerBinder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }

}
