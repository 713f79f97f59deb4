/*
 * Plays back a recorded course. It reads a CourseSkip from the launching intent, requests the
 * course detail, and once that arrives builds the video list, picks the starting video and its
 * progress, adds the player fragment to the top pane and fills a tabbed ViewPager below it. One
 * CallBackListener instance receives events from the player, the info tab, sharing, buying, notes,
 * dialogs and the pager, and routes them into the activity's private methods, which share
 * currIndex, videoList, mPlayData and mCourseDetail. Purchases and joins come back through
 * onActivityResult or a join callback and end in onBought. For courses whose allow_play is 2, a
 * Timer raises a time-limit dialog, and a bound audio service lets playback move to the audio page
 * and back.
 */
package com.eltalix.yanxishe.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.dialog.BuyCourseDialog;
import com.eltalix.yanxishe.dialog.ShareDialog;
import com.eltalix.yanxishe.dialog.SimpleNoticeMaterialDialog;
import com.eltalix.yanxishe.entity.CourseBuyButtonItem;
import com.eltalix.yanxishe.entity.CourseCommentDetail;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.yanxishe.entity.content.CoinGetContent;
import com.eltalix.yanxishe.entity.content.CourseDetailContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.entity.local.RobeVideo;
import com.eltalix.yanxishe.entity.post.CoinGet;
import com.eltalix.yanxishe.entity.post.CourseOperate;
import com.eltalix.yanxishe.fragment.NoteFragment;
import com.eltalix.yanxishe.fragment.ReplayDocFragment;
import com.eltalix.yanxishe.fragment.ReplayInfoFragment;
import com.eltalix.yanxishe.fragment.ReplayIntroFragment;
import com.eltalix.yanxishe.fragment.VideoDownLoadFragment;
import com.eltalix.yanxishe.fragment.VideoReplayFragment;
import com.eltalix.yanxishe.interfaces.OnNoteBuy;
import com.eltalix.yanxishe.model.ActionInfoManger;
import com.eltalix.yanxishe.model.DialogHelper;
import com.eltalix.yanxishe.model.JoinYxsHelper;
import com.eltalix.yanxishe.model.ShareHelper;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditDetailNet;
import com.eltalix.yanxishe.modules.exercise.ExerciseDetailFragment;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.service.AudioPlayerService;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.tools.VideoUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VideoReplayActivity extends AbsBaseActivity {

    /**
     * Action ids sent with each request and handed back to onSuccess and onError, which switch on
     * them to choose how to parse the response.
     */
    public static final int ACTION_GET_COURSE = 1;
    public static final int ACTION_COLLECT = 3;
    public static final int ACTION_SHARE_GET_COIN = 4;

    /**
     * Request codes for screens started for a result; onActivityResult switches on them, and the
     * three payment codes call onBought only when the result code is 1.
     */
    public static final int REQUEST_UPDATE_COMMENT = 1;
    public static final int REQUEST_COIN_PAY = 2;
    public static final int REQUEST_MONEY_PAY = 3;
    public static final int REQUEST_TICKET_PAY = 4;
    public static final int REQUEST_PUBLISH_NOTE = 6;
    public static final int REQUEST_NOTE_DETAIL = 7;

    /**
     * Videos of the first directory section, in server order, each stamped with course-level
     * cover, title and teacher fields; currIndex indexes into this list.
     */
    public List<CourseVideo> videoList;
    private CourseSkip mCourseSkip;
    /**
     * The video the player is on. createPlayData rebuilds it, onPlayEvent case 5 replaces it with
     * the audio service's copy, and it is handed to the player on every switch.
     */
    private PlayData mPlayData;
    /**
     * When non-null, the course request carries its unionid, a share is reported as share_course,
     * the share dialog gets its unionid, and initRobe may arm the expiry timer.
     */
    public RobeVideo mRobeVideo;
    public CourseDetail mCourseDetail;
    private String courseId;

    private final int tabCount = 3;
    private List<AbsBaseFragment> list;
    private VideoReplayFragment mVideoReplayFragment;
    private ReplayInfoFragment mReplayInfoFragment;
    private ReplayDocFragment mReplayDocFragment;
    private VideoDownLoadFragment mVideoDownLoadFragment;
    private ExerciseDetailFragment mVideoPracticeFragment;
    private ReplayIntroFragment mReplayIntroFragment;
    private NoteFragment mNoteFragment;

    /**
     * Index into videoList of the current video. It starts at 0, initPlay sets it before
     * initFragment hands it to ReplayInfoFragment, and every switch updates it.
     */
    private int currIndex;

    public CallBackListener mListener;

    private FrameLayout layoutTop;
    private RelativeLayout layoutBottom;

    /**
     * True while the intro or download panel covers the page, so back() closes that panel instead
     * of going back in the player.
     */
    private boolean isSlidingFragmentShown = false;

    private BaseFragmentViewPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private SmartTabLayout mSmartTab;
    private ShareDialog mShareDialog;
    /**
     * Screen width read in bindData, used as the player height when the device turns to landscape.
     */
    private int fullHeight;

    /**
     * Set in onResume and cleared in onPause; onConfigurationChanged changes the layout only while
     * it is true.
     */
    private boolean isOnResume = true;

    /**
     * Set in init to whether allow_play is 1 or 2. It picks the player mode, decides whether the
     * saved last video is honoured, and is passed to the audio page.
     */
    private boolean isAllowPlay = true;
    private SimpleNoticeMaterialDialog mSimpleNoticeMaterialDialog;
    /**
     * Posts ROBE_TIME_LIMIT through mHandler when the play limit expires; it is cancelled and
     * nulled before rescheduling in initRobe and in onDestroy.
     */
    private Timer mRobeTimer;
    public static final int ROBE_TIME_LIMIT = 10006;

    public static final String MINUTES = "MINUTES";

    /**
     * MyReceiver compares the action of each RxBus intent with this value and pauses a playing
     * video on a match.
     */
    public final static String RECEIVER_ACTION_REPLAY_CLOSE = "RECEIVER_ACTION_REPLAY_CLOSE";
    private MyHandler mHandler;
    private JoinYxsHelper mJoinYxsHelper;
    /**
     * Starts as normal and is replaced by the CourseSkip value in initData; the player receives it
     * as its audio channel.
     */
    private String channelType = "normal";

    private BuyCourseDialog mBuyCourseDialog;

    /**
     * Stays null until onServiceConnected runs after the asynchronous bind, so each use checks it
     * for null first.
     */
    private AudioPlayerService mAudioPlayerService;
    private AudioServiceConnection mAudioServiceConnection;
    public static final String AUDIO_MAIN = "AUDIO_MAIN";
    public static final String AUDIO_SEARCH = "AUDIO_SEARCH";


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_replay);
    }

    @Override
    protected void initView() {
        layoutTop = (FrameLayout) findViewById(R.id.layout_video_replay);
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_video_replay_bottom);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_video_replay);
        mSmartTab = (SmartTabLayout) findViewById(R.id.tabs_video_replay);
    }

    @Override
    protected void initData() {
        // Only the course extra is read; without it both courseId and mRobeVideo stay null and
        // bindData sends no request.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCourseSkip = (CourseSkip) getIntent().getExtras().getSerializable("course");
            if (mCourseSkip != null) {
                mRobeVideo = mCourseSkip.getRobeVideo();
                courseId = mCourseSkip.getCourseId();
                channelType = mCourseSkip.getChannelType();
            }
        }

        // The fragments, dialogs and helpers created later all register this same instance, and
        // bindListener adds it to the pager, so it must be non-null before those run.
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);

        // MyReceiver is tied to this activity through bindComponent, so intents posted on RxBus,
        // such as the replay-close action, reach it.
        RxBus.getDefault().subscribe(new MyReceiver().bindComponent(this));

        // 绑定音频播放服务
        Intent mIntent = new Intent(this, AudioPlayerService.class);
        mAudioServiceConnection = new AudioServiceConnection();
        // Binding is asynchronous: mAudioPlayerService is filled in later by
        // AudioServiceConnection, and onDestroy unbinds with this same connection object.
        bindService(mIntent, mAudioServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void bindData() {
        UAUtils.replayShow();
        // The top pane starts at the portrait size from VideoUtils; onConfigurationChanged
        // switches between this size and fullHeight.
        layoutTop.setLayoutParams(VideoUtils.getLinearLayoutParams());
        fullHeight = ScreenUtils.getScreenW();
        // Keeps up to three pages on each side alive. initFragment adds at most three tabs, so all
        // of them stay created while the user swipes.
        mViewPager.setOffscreenPageLimit(3);

        // With a robe video the course id comes from it and its unionid is sent as the second
        // parameter; otherwise the CourseSkip id is sent with empty extras. Both responses come
        // back to onSuccess under ACTION_GET_COURSE.
        if (mRobeVideo != null) {
            showLoading(false);
            courseId = mRobeVideo.getCourse_id();
            mRequestFactory.getCourseDetails(this, new String[]{courseId, mRobeVideo.getUnionid(), ""}, ACTION_GET_COURSE);
        }else{
            if (courseId != null) {
                showLoading(true, "正在加载视频信息");
                mRequestFactory.getCourseDetails(this, new String[]{courseId, "", ""}, ACTION_GET_COURSE);
            }
        }

    }

    @Override
    protected void bindListener() {
        mViewPager.addOnPageChangeListener(mListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // A comment result (code 10) updates the info tab's comments. The case then falls into
            // the payment cases, which need code 1, so code 10 on its own never reaches onBought.
            case REQUEST_UPDATE_COMMENT:
                if (resultCode == 10) {
                    if (mReplayInfoFragment != null && data != null && data.getExtras() != null) {
                        CourseCommentDetail courseCommentDetail = (CourseCommentDetail) data.getExtras().getSerializable("comment");
                        if (courseCommentDetail != null) {
                            mReplayInfoFragment.updateComment(courseCommentDetail);
                        }
                    }
                }
                // 继续按购买结果处理
            case REQUEST_COIN_PAY:
            case REQUEST_MONEY_PAY:
                if (resultCode == 1) {
                    ToastUtils.toastShort("购买成功");
                    onBought();
                }
                break;
            case REQUEST_TICKET_PAY:
                if (resultCode == 1) {
                    ToastUtils.toastShort("兑换成功");
                    onBought();
                }
                break;
            // A published note reloads the whole note list, while a returned note detail replaces
            // only that one note in the tab.
            case REQUEST_PUBLISH_NOTE:
                if (resultCode == 1 && mNoteFragment != null) {
                    mNoteFragment.refresh();
                }
                break;
            case REQUEST_NOTE_DETAIL:
                if (resultCode == 1 && data != null && data.getExtras() != null) {
                    Note temp = (Note) data.getExtras().getSerializable("note");
                    if (temp != null && mNoteFragment != null) {
                        mNoteFragment.updateSingleNote(temp);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Dialogs are dismissed and the timer is cancelled before super, so a pending RobeTimeTask
        // cannot post ROBE_TIME_LIMIT once this point is passed.
        if (mSimpleNoticeMaterialDialog != null) {
            mSimpleNoticeMaterialDialog.dismiss();
        }
        if (mShareDialog != null) {
            mShareDialog.disMiss();
        }
        if (mBuyCourseDialog != null) {
            mBuyCourseDialog.disMiss();
        }
        if (mRobeTimer != null) {
            mRobeTimer.cancel();
            mRobeTimer = null;
        }
        if (mAudioServiceConnection != null) {
            unbindService(mAudioServiceConnection);
        }
        super.onDestroy();

    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // A relaunch for the same course id keeps this instance unchanged. A different or missing
        // course finishes it and starts a fresh activity with the new extras, so all state is
        // rebuilt.
        if (intent != null && intent.getExtras() != null) {
            CourseSkip mCourseSkip = (CourseSkip) intent.getExtras().getSerializable("course");
            if (mCourseSkip == null || !TextUtils.equals(mCourseSkip.getCourseId(), courseId)) {
                finish();
                startNewActivity(VideoReplayActivity.class, intent.getExtras());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gives the top pane fullHeight and hides the tab area; portrait restores the
        // VideoUtils size and shows the tabs again.
        if (isOnResume) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullHeight);
                layoutTop.setLayoutParams(params);
                layoutBottom.setVisibility(View.GONE);
            } else {
                layoutTop.setLayoutParams(VideoUtils.getLinearLayoutParams());
                layoutBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Goes through back(), so an open panel closes first and the player fragment handles back
        // before the page can finish.
        back();
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // Every response hides the loading indicator before it is dispatched on actionId.
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_GET_COURSE:
                // Only a parsed response with a non-null course detail goes on to init; otherwise
                // nothing further happens here.
                CourseDetailContent mCourseDetailContent = GsonUtils.getInstance().handleResult(response, CourseDetailContent.class);
                if (mCourseDetailContent != null) {
                    mCourseDetail = mCourseDetailContent.getCourse_detail();
                    if (mCourseDetail != null) {
                        init();
                    }
                }
                break;
            // The collect response is ignored.
            case ACTION_COLLECT:
                break;
            case ACTION_SHARE_GET_COIN:
                CoinGetContent mCoinGetContent = mGsonUtils.handleResult(response, CoinGetContent.class);
                if (mCoinGetContent != null && mCoinGetContent.getData() != null) {
                    // A nonzero obtain value means coins were granted, so the user data is
                    // reloaded; the notice, when present, is shown as a coin toast whatever the
                    // amount.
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
        // Errors only hide the loading indicator; no action id has its own handling.
        super.onError(errorMsg, url, actionId);
        hideLoadingProgress();
        switch (actionId) {

        }
    }

    /**
     * Hides whichever of the download and intro panels exist in one animated transaction and
     * clears isSlidingFragmentShown. back() and both panels' close callbacks use it.
     */
    private void hideSlidingFragment() {
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
        if (mVideoDownLoadFragment != null) {
            mFragmentTransaction.hide(mVideoDownLoadFragment);
        }
        if (mReplayIntroFragment != null) {
            mFragmentTransaction.hide(mReplayIntroFragment);
        }
        mFragmentTransaction.commit();
        isSlidingFragmentShown = false;
    }

    private void init() {
        // allow_play values 1 and 2 both count as playable; for example 2 sets isAllowPlay to true
        // and also lets initRobe arm the expiry timer. isAllowPlay must be set before initPlay,
        // which reads it.
        isAllowPlay = mCourseDetail.getCourse_meta().getAllow_play() == 1 || mCourseDetail.getCourse_meta().getAllow_play() == 2;
        initRobe();
        if (mCourseDetail.getI18n_directory() != null) {
            initPlay();
        } else {
            ToastUtils.toastShort("课程信息有误");
            finish();
        }
        initFragment();
    }

    /**
     * Rebuilds the tab list from an empty list, so repeated calls do not duplicate tabs. The info
     * tab comes first. The app model from preferences picks the rest: cyy adds doc, yxs adds doc
     * and exercise unless the channel is MINUTES, sxy adds doc and note, and any other value
     * leaves only the info tab.
     */
    private void initFragment() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // Receives currIndex, which initPlay has already chosen when init called it first.
        mReplayInfoFragment = new ReplayInfoFragment(mCourseDetail, currIndex);
        mReplayInfoFragment.setTitle(getString(R.string.live_info));
        mReplayInfoFragment.setReplayInfoEvent(mListener);
        list.add(mReplayInfoFragment);

        String appModel = mSp.getAppModel(mContext);
        switch (appModel) {
            case "cyy":
                mReplayDocFragment = new ReplayDocFragment();
                mReplayDocFragment.setTitle(getString(R.string.play_doc));
                list.add(mReplayDocFragment);
                break;
            case "yxs":
                if (mCourseSkip != null && TextUtils.equals(mCourseSkip.getChannelType(), MINUTES)) {

                } else {
                    mReplayDocFragment = new ReplayDocFragment();
                    mReplayDocFragment.setTitle(getString(R.string.play_doc));
                    list.add(mReplayDocFragment);

                    mVideoPracticeFragment = new ExerciseDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_exerise_detail", false);
                    bundle.putString("course_id", mCourseDetail.getCourse_meta().getCourse_id());
                    bundle.putString("page_type","palyback");
                    mVideoPracticeFragment.setArguments(bundle);
                    list.add(mVideoPracticeFragment);
                }
                break;
            case "sxy":
                mReplayDocFragment = new ReplayDocFragment();
                mReplayDocFragment.setTitle(getString(R.string.play_doc));
                list.add(mReplayDocFragment);

                mNoteFragment = new NoteFragment(mCourseDetail, false, 1);
                mNoteFragment.setTitle(getString(R.string.home_work));
                mNoteFragment.setOnNoteBuy(mListener);
                list.add(mNoteFragment);
                break;
        }
        // The adapter is made only after the list is complete; item 0 selects the info tab, and
        // onPageSelected maps positions to analytics events in this same order.
        mAdapter = new BaseFragmentViewPagerAdapter(this.mFragmentManager, list);
        mViewPager.setAdapter(mAdapter);
        mSmartTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }


    /**
     * Acts only when allow_play is 2 and a robe video exists. It schedules one RobeTimeTask at the
     * play-limit expiry and cancels any earlier timer first, so a repeated init never leaves two
     * tasks pending.
     */
    private void initRobe() {
        if (mCourseDetail.getCourse_meta().getAllow_play() == 2) {
            if (mRobeVideo != null) {
                if (mRobeTimer != null) {
                    mRobeTimer.cancel();
                    mRobeTimer = null;
                }
                mRobeTimer = new Timer();
                long timeEnd = mCourseDetail.getPlay_limit().getExpire_timetamp();
                // The expiry is in seconds and the clock in milliseconds: an expiry 600 seconds
                // ahead gives 600 × 1000 ms minus the time already passed, about 600000 ms.
                long timeDelay = timeEnd * 1000 - System.currentTimeMillis();
                if (timeDelay > 0) {
                    mRobeTimer.schedule(new RobeTimeTask(), timeDelay);
                } else {
                    // 已过期时间无效，按三小时计
                    mRobeTimer.schedule(new RobeTimeTask(), 10800000L);
                }
            }
        }
    }


    /**
     * Fills videoList, picks currIndex, builds mPlayData, then adds the player fragment once and
     * only shows it on later calls. commitAllowingStateLoss does not throw if the activity state
     * has already been saved, which can happen when the response arrives late.
     */
    private void initPlay() {
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        videoList.clear();

        // Only section 0 of i18n_directory is read; each video is stamped with course-level
        // fields, so it carries them when passed on.
        if (mCourseDetail.getI18n_directory() != null && mCourseDetail.getI18n_directory().size() != 0) {
            List<CourseVideo> courseVideos = mCourseDetail.getI18n_directory().get(0).getDirectory();
            if (courseVideos != null && courseVideos.size() != 0) {
                for (int i = 0; i < courseVideos.size(); i++) {
                    CourseVideo video = courseVideos.get(i);
                    video.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
                    video.setCourse_image(mCourseDetail.getCourse_meta().getCover_image());
                    video.setCourse_name(mCourseDetail.getCourse_meta().getTitle());
                    video.setAvatar(mCourseDetail.getCourse_meta().getTeacher_head_image());
                    video.setTeacherName(mCourseDetail.getCourse_meta().getTeacher_name());
                    videoList.add(video);
                }
                // last_video_no is used only if it is a valid index and playing is allowed;
                // otherwise playback starts at 0. With local progress, the server's client_time is
                // compared with the locally saved time: server 200 against local 150 keeps the
                // server position, while server 100 against local 150 searches for the locally
                // saved video id.
                int position = mCourseDetail.getI18n_directory().get(0).getLast_video_no();
                if (position < 0 || position >= videoList.size() || !isAllowPlay) {
                    currIndex = 0;
                } else {
                    // Reads the same video as videoList.get(position), since videoList copies
                    // section 0 in order.
                    int time = mCourseDetail.getI18n_directory().get(0).getDirectory().get(position).getClient_time();
                    if (CourseProgressHelper.haveData(mCourseDetail.getCourse_meta().getCourse_id())) {
                        if (time >= CourseProgressHelper.getTime(mCourseDetail.getCourse_meta().getCourse_id())) {
                            currIndex = position;
                        } else {
                            // The loop has no break, so the last matching id wins; if no id
                            // matches, currIndex keeps its previous value.
                            for (int i = 0; i < videoList.size(); i++) {
                                if (TextUtils.equals(CourseProgressHelper.getVideoId(mCourseDetail.getCourse_meta().getCourse_id()),
                                        videoList.get(i).getVideo_id())) {
                                    currIndex = i;
                                }
                            }
                        }
                    } else {
                        currIndex = position;
                    }
                }
            }

        }
        // With no videos, mPlayData is not rebuilt, and the player fragment is created with
        // whatever it holds, which is null on the first load.
        if (videoList.size() != 0) {
            createPlayData(false);
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mVideoReplayFragment == null) {
            // The player gets mode 1 for playable courses and 2 otherwise; onBought later moves it
            // on with setChannelType(1).
            if (isAllowPlay) {
                mVideoReplayFragment = new VideoReplayFragment(mPlayData, 1, 0);
            } else {
                mVideoReplayFragment = new VideoReplayFragment(mPlayData, 2, 0);
            }
            mVideoReplayFragment.setAudioChannel(channelType);
            mVideoReplayFragment.setOnPlayEvent(mListener);
            transaction.add(R.id.layout_video_replay, mVideoReplayFragment);
        } else {
            transaction.show(mVideoReplayFragment);
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * Does nothing at the last index. Otherwise it advances one video with progress 0 and updates
     * both the player and the info tab's list to the new index.
     */
    private void switchNext() {
        if (currIndex != videoList.size() - 1) {
            currIndex++;
            if (videoList.get(currIndex) != null) {
                createPlayData(true);
                if (mVideoReplayFragment != null) {
                    mVideoReplayFragment.next(mPlayData);
                }
                if (mReplayInfoFragment != null) {
                    mReplayInfoFragment.updateVideoList(currIndex);
                }
            }
        }
    }


    /**
     * Makes a new PlayData for videoList at currIndex. A switch (isNext) starts at 0. The first
     * load resumes from the locally stored progress when CourseProgressHelper.isUseLocal accepts
     * it against the video's client_time, and from the server's watch_progress otherwise.
     */
    private void createPlayData(boolean isNext) {
        mPlayData = new PlayData();
        mPlayData.setCourseId(mCourseDetail.getCourse_meta().getCourse_id());
        mPlayData.setVideoId(videoList.get(currIndex).getVideo_id());
        mPlayData.setVideoName(videoList.get(currIndex).getTitle());
        mPlayData.setAvatar(mCourseDetail.getCourse_meta().getTeacher_head_image());
        mPlayData.setCourseName(mCourseDetail.getCourse_meta().getTitle());
        mPlayData.setCourseImage(mCourseDetail.getCourse_meta().getCover_image());
        if (isNext) {
            mPlayData.setPlay_progress(0);
        } else {
            if (CourseProgressHelper.haveData(mCourseDetail.getCourse_meta().getCourse_id())) {
                if (CourseProgressHelper.isUseLocal(mCourseDetail.getCourse_meta().getCourse_id(),videoList.get(currIndex).getClient_time())) {
                    mPlayData.setPlay_progress(CourseProgressHelper.getProgress(mCourseDetail.getCourse_meta().getCourse_id()));
                }else{
                    mPlayData.setPlay_progress(videoList.get(currIndex).getWatch_progress());
                }
            } else {
                mPlayData.setPlay_progress(videoList.get(currIndex).getWatch_progress());
            }
        }
    }


    /**
     * A single instance routes callbacks from every part of the page back to the activity; as an
     * inner class its methods act directly on the activity's fields.
     */
    public class CallBackListener implements ShareHelper.OnShareEvent, VideoReplayFragment.OnPlayEvent, ViewPager.OnPageChangeListener,
            ReplayInfoFragment.ReplayInfoEvent, BuyCourseDialog.OnBuyType, OnNoteBuy, ReplayIntroFragment.OnIntroClose,
            VideoDownLoadFragment.OnPanelClose, SimpleNoticeMaterialDialog.OnSure, JoinYxsHelper.OnJoinSucceed {

        @Override
        public void onShareEvent(int eventId, String shareMedia, int type) {
            if (eventId == 0) {
                CoinGet mCoinGet = new CoinGet();
                HttpUtils.addToPost(mCoinGet, mContext);
                mCoinGet.setUid(mSp.getUserid(mContext));
                if (mRobeVideo != null) {
                    mCoinGet.setObtain_type("share_course");
                } else {
                    mCoinGet.setObtain_type("share_replay");
                }
                mCoinGet.setObj_id(mCourseDetail.getCourse_meta().getCourse_id());
                mCoinGet.setObj_title(mCourseDetail.getCourse_meta().getTitle());
                mRequestFactory.postCoinGet(VideoReplayActivity.this, mCoinGet, ACTION_SHARE_GET_COIN);
            }
        }

        @Override
        public void onPanelClose() {
            hideSlidingFragment();
        }

        @Override
        public void onPlayEvent(int event) {
            switch (event) {
                case 1:
                    switchNext();
                    break;
                case 2:
                    if (mCourseDetail.getCourse_meta().getAllow_play() != 2) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("type", 2);
                        mBundle.putBoolean("allow", isAllowPlay);
                        mBundle.putSerializable("course", mCourseDetail);
                        startNewActivity(AudioPlayActivity.class, mBundle);
                    } else {
                        ToastUtils.toastShort(getResources().getString(R.string.error_robe));
                    }
                    break;
                case 3:
                    back();
                    break;
                case 4:
                    if (mReplayInfoFragment != null) {
                        mReplayInfoFragment.hideAudioBar();
                    }
                    if (mAudioPlayerService != null) {
                        mAudioPlayerService.release();
                    }
                    break;
                case 5:
                    // Takes the audio service's PlayData, replaces its progress with the locally
                    // saved course progress, and resumes it in the player. It then finds its video
                    // id in videoList to bring currIndex and the info tab up to date; with no
                    // match, currIndex stays unchanged.
                    if(mAudioPlayerService != null && mAudioPlayerService.getPlayData() != null) {
                        mPlayData = mAudioPlayerService.getPlayData();
                        mPlayData.setPlay_progress(CourseProgressHelper.getProgress(mCourseDetail.getCourse_meta().getCourse_id()));
                        LogUtils.myLog(mPlayData.getPlay_progress());
                        if(mVideoReplayFragment != null) {
                            mVideoReplayFragment.next(mPlayData);
                        }
                        for (int i = 0; i < videoList.size(); i++) {
                            if (TextUtils.equals(mPlayData.getVideoId(), videoList.get(i).getVideo_id())) {
                                currIndex = i;
                            }
                        }
                        if(mReplayInfoFragment != null){
                            mReplayInfoFragment.updateVideoList(currIndex);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    UAUtils.courseBackplayIntroductionTab();
                    break;
                case 1:
                    UAUtils.courseBackplayPptTab();
                    break;
                case 2:
                    if(TextUtils.equals(mSp.getAppModel(mContext),"sxy")){
                        UAUtils.courseBackplayNoteTab();
                    }else{
                        UAUtils.courseBackplayExerciseTab();
                    }
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void replayInfoEvent(int event, Object mObject) {
            switch (event) {
                case 1:
                    if (mCourseDetail != null) {
                        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                        mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
                        // The intro fragment is created and added on first use, then reused with
                        // show and hide.
                        if (mReplayIntroFragment == null) {
                            mReplayIntroFragment = new ReplayIntroFragment(mCourseDetail);
                            mReplayIntroFragment.setOnIntroClose(mListener);
                            mFragmentTransaction.add(R.id.layout_video_replay_intro, mReplayIntroFragment);
                        }
                        mFragmentTransaction.show(mReplayIntroFragment).commit();
                        isSlidingFragmentShown = true;
                    }
                    break;
                case 2:
                    collect((String) mObject);
                    break;
                case 3:
                    if (mCourseDetail != null) {
                        if (mVideoReplayFragment != null && mVideoReplayFragment.isFullScreen()) {
                            mVideoReplayFragment.changeScreen();
                        }
                        ActionInfoManger.getInstance().entryDownload(mCourseDetail.getCourse_meta().getCourse_id());
                        showDownLoad();
                    }
                    break;
                case 4:
                    // Sharing needs a current video id. A new dialog is built each time with the
                    // course id, the video id and the robe unionid (empty if none), and its share
                    // event comes back to onShareEvent.
                    if (mCourseDetail != null && mPlayData != null && !TextUtils.isEmpty(mPlayData.getVideoId())) {
                        String unionid = "";
                        if (mRobeVideo != null) {
                            unionid = mRobeVideo.getUnionid();
                        }
                        if (mShareDialog != null) {
                            mShareDialog.disMiss();
                            mShareDialog = null;
                        }
                        mShareDialog = new ShareDialog(VideoReplayActivity.this, 4,
                                new String[]{mCourseDetail.getCourse_meta().getCourse_id(), mPlayData.getVideoId(), unionid});
                        mShareDialog.setOnShareEvent(mListener);
                        if (!mShareDialog.isShowing()) {
                            mShareDialog.show();
                        }
                    } else {
                        ToastUtils.toastShort("课程信息有误");
                    }
                    break;
                case 5:
                    // mObject must be an Integer index within videoList. Nothing happens if that
                    // index is already the current video; a switch starts at progress 0.
                    if (mPlayData != null && !mPlayData.getVideoId().equals(videoList.get((int)mObject).getVideo_id())) {
                        LogUtils.myLog("切换视频");
                        currIndex = (int) mObject;
                        if (videoList.get(currIndex) != null) {
                            createPlayData(true);
                            if (mVideoReplayFragment != null) {
                                mVideoReplayFragment.next(mPlayData);
                            }
                        }
                    }
                    break;
                case 6:
                    if (mObject != null) {
                        String buttonType = (String) mObject;
                        if ("btn_buy".equals(buttonType)) {
                            CourseBuyButtonItem mEntity = mCourseDetail.getPlayback_button().getBuy_item();

                            if (mEntity != null) {
                                // The buy dialog is built on first use from the buy item and shown
                                // again on later taps. A join instead goes through JoinYxsHelper,
                                // whose success reaches onJoinSucceed.
                                if (mBuyCourseDialog == null) {
                                    mBuyCourseDialog = new BuyCourseDialog(VideoReplayActivity.this, mEntity);
                                    mBuyCourseDialog.setOnBuyType(mListener);
                                }
                                mBuyCourseDialog.show();
                            }
                        } else if ("btn_join".equals(buttonType)) {
                            UAUtils.joinCourse();
                            if (mJoinYxsHelper == null) {
                                mJoinYxsHelper = new JoinYxsHelper(VideoReplayActivity.this);
                                mJoinYxsHelper.setOnJoinSucceed(mListener);
                            }
                            mJoinYxsHelper.joinYxs("csbuy");
                        }
                    }
                    break;
                case 7:
                    back();
                    break;
            }
        }


        @Override
        public void onBuyType(int type) {
            Bundle mBundle;
            switch (type) {
                case 1:
                    UAUtils.courseBackplayPayChannelStudyValue();
                    mBundle = new Bundle();
                    mBundle.putInt("type", 1);
                    mBundle.putSerializable("data", mCourseDetail);
                    startNewActivityForResult(CoinPayActivity.class, REQUEST_COIN_PAY, mBundle);
                    break;
                case 2:
                    UAUtils.courseBackplayPayChannelMoney();
                    mBundle = new Bundle();
                    mBundle.putInt("type", 0);
                    mBundle.putSerializable("course", mCourseDetail);
                    startNewActivityForResult(PayActivity.class, REQUEST_MONEY_PAY, mBundle);
                    break;
                case 3:
                    mBundle = new Bundle();
                    mBundle.putInt("type", 1);
                    mBundle.putSerializable("data", mCourseDetail);
                    startNewActivityForResult(TicketPayActivity.class, REQUEST_TICKET_PAY, mBundle);
                    break;
            }
        }

        @Override
        public void onIntroClose() {
            hideSlidingFragment();
        }

        @Override
        public void onNoteBuy(String buyType) {
            if ("btn_buy".equals(buyType)) {
                CourseBuyButtonItem mEntity = mCourseDetail.getPlayback_button().getBuy_item();

                if (mEntity != null) {
                    if (mBuyCourseDialog == null) {
                        mBuyCourseDialog = new BuyCourseDialog(VideoReplayActivity.this, mEntity);
                        mBuyCourseDialog.setOnBuyType(mListener);
                    }
                    mBuyCourseDialog.show();
                }
            } else if ("btn_join".equals(buyType)) {
                UAUtils.joinCourse();
                if (mJoinYxsHelper == null) {
                    mJoinYxsHelper = new JoinYxsHelper(VideoReplayActivity.this);
                    mJoinYxsHelper.setOnJoinSucceed(mListener);
                }
                mJoinYxsHelper.joinYxs("csbuy");
            }
        }

        @Override
        public void onSure(int actionId) {
            Intent intent = new Intent(VideoReplayActivity.this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        @Override
        public void onJoinSucceed() {
            onBought();
        }
    }


    /**
     * Back goes to an open panel first, then to the player fragment, which decides what back means
     * for it; the activity finishes here only when no player exists.
     */
    private void back() {
        if (isSlidingFragmentShown) {
            hideSlidingFragment();
        } else {
            if (mVideoReplayFragment != null) {
                mVideoReplayFragment.back();
            } else {
                finish();
            }
        }
    }


    /**
     * type is parsed as the integer is_cancel flag, so a non-numeric value throws
     * NumberFormatException; the reply is ignored under ACTION_COLLECT.
     */
    private void collect(String type) {
        CourseOperate mCourseOperate = new CourseOperate();
        HttpUtils.addToPost(mCourseOperate, mContext);
        mCourseOperate.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
        mCourseOperate.setIs_cancel(Integer.parseInt(type));
        mCourseOperate.setUser_id(mSp.getUserid(mContext));
        mRequestFactory.postCollectCourse(this, mCourseOperate, ACTION_COLLECT);
    }


    /**
     * Creates and adds the download panel on first use, then reuses it with show; while it is
     * shown, back() and onPanelClose hide it again.
     */
    private void showDownLoad() {
        if (mCourseDetail != null) {

            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
            if (mVideoDownLoadFragment == null) {
                mVideoDownLoadFragment = new VideoDownLoadFragment();
                mVideoDownLoadFragment.setOnPanelClose(mListener);
                mFragmentTransaction.add(R.id.layout_video_replay_download, mVideoDownLoadFragment);
            }
            mFragmentTransaction.show(mVideoDownLoadFragment).commit();
            isSlidingFragmentShown = true;
        }
    }

    /**
     * Moves every part of the page to the bought state and sets the cached allow_play to 1, so
     * later checks such as the audio-page gate in onPlayEvent pass. It then posts a
     * CHANGE_ALLOW_PLAY intent carrying allow_play 1 on RxBus for other subscribers.
     */
    private void onBought() {
        BroadcastUtils.onCourseChanged();
        if (mVideoReplayFragment != null) {
            mVideoReplayFragment.setChannelType(1);
        }
        if (mReplayInfoFragment != null) {
            mReplayInfoFragment.onCourseGot();
        }
        if (mNoteFragment != null) {
            mNoteFragment.setAllowPlay(true);
        }
        if (mReplayDocFragment != null) {
            mReplayDocFragment.refreshView();
        }
        if (mCourseDetail != null) {
            mCourseDetail.getCourse_meta().setAllow_play(1);
        }

        // 发送课程购买、领取成功的广播
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putInt("allow_play", 1);
        mIntent.putExtras(mBundle);
        mIntent.setAction("CHANGE_ALLOW_PLAY");
        RxBus.getDefault().post(mIntent);
    }


    /**
     * ROBE_TIME_LIMIT messages posted by RobeTimeTask end here and call onRobeTimeLimit; messages
     * with any other code are ignored.
     */
    private static class MyHandler extends AbsBaseActivityHandler<VideoReplayActivity> {
        public MyHandler(VideoReplayActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(VideoReplayActivity mActivity, Message msg) {
            switch (msg.what) {
                case ROBE_TIME_LIMIT:
                    mActivity.onRobeTimeLimit();
                    break;
            }
        }
    }


    /**
     * Runs on the Timer's own thread and only sends ROBE_TIME_LIMIT to mHandler; the dialog is
     * built in the handler callback.
     */
    private class RobeTimeTask extends TimerTask {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(ROBE_TIME_LIMIT);
        }
    }

    /**
     * Shows the exercise tips dialog through DialogHelper with the current course and the shared
     * listener; mCourseDetail is still null if the course request has not returned yet.
     */
    public void showTipsDialog(CreditDetailNet creditDialogData) {
        DialogHelper mHelper = new DialogHelper(this);
        mHelper.showExerciseTipsDialog(creditDialogData,mCourseDetail,mListener);
    }

    /**
     * Dismisses any earlier notice and shows a new dialog with the play-limit expiry text; back
     * presses and outside touches cannot cancel it, and its confirm action reaches onSure.
     */
    private void onRobeTimeLimit() {
        if (mSimpleNoticeMaterialDialog != null) {
            mSimpleNoticeMaterialDialog.dismiss();
        }
        mSimpleNoticeMaterialDialog = new SimpleNoticeMaterialDialog(mContext);
        mSimpleNoticeMaterialDialog.setOnSure(mListener);
        mSimpleNoticeMaterialDialog.setCanceledOnTouchOutside(false);
        mSimpleNoticeMaterialDialog.setCancelable(false);
        mSimpleNoticeMaterialDialog.setContent(mCourseDetail.getPlay_limit().getExpire_text());
        mSimpleNoticeMaterialDialog.show();
    }


    /**
     * Reacts only to RECEIVER_ACTION_REPLAY_CLOSE and pauses the player only if it is playing.
     */
    private class MyReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            if (intent.getAction().equals(RECEIVER_ACTION_REPLAY_CLOSE)) {
                if (mVideoReplayFragment != null && mVideoReplayFragment.isPlaying()) {
                    mVideoReplayFragment.pauseVideo();
                }
            }
        }
    }


    /**
     * Keeps the service taken from its binder once bound; onServiceDisconnected does nothing, so
     * mAudioPlayerService keeps its last value.
     */
    private class AudioServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioPlayerService.MyBinder binder = (AudioPlayerService.MyBinder) service;
            mAudioPlayerService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

}
