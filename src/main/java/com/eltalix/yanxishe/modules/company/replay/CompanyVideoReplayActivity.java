/*
 * Plays a company course's recorded videos above a tabbed area with course material and, for inner
 * courses, coursework. initView puts CompanyVideoReplayFragment in the video container and sizes
 * the app bar to 9/16 of the screen width. initData and bindListener use that fragment, so
 * initView has to run first. bindData starts loadCourseDetail; its callback fills videoList from
 * the first directory, restores the last played index and builds the tabs. currentVideoIndex and
 * currentVideo are shared by tab taps, notification controls and play-end handling, which all move
 * them through switchToVideo, while playback callbacks and rotation switch the app bar between
 * collapsible and pinned.
 */
package com.eltalix.yanxishe.modules.company.replay;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.CollectionUtils;
import app.common.NetworkUtils;
import com.eltalix.astonmartin.ToastUtils;
import app.http.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.template.behavior.FixAppBarLayoutBehavior;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.base.BaseVideoPlayActivity;
import com.eltalix.yanxishe.company.R;
import analytics.EventTracker;
import com.eltalix.yanxishe.modules.company.util.CompanyStatistics;
import com.eltalix.yanxishe.modules.company.api.CompanyStudyApi;
import com.eltalix.yanxishe.modules.company.HDCompanyPracticeTabFragment;
import com.eltalix.yanxishe.modules.company.data.CompanyDataHolder;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;
import com.eltalix.yanxishe.modules.company.replay.select.OnCourseVideoSwitchListener;
import com.eltalix.yanxishe.modules.course.MediaDataFactory;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.download.DownloadHelper;
import app.view.ViewHelper;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.http.HttpResultMerger;
import callback.NetCallback;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the course-info tab's switch listener, so taps in that list reach
 * switchToVideo.
 */
public class CompanyVideoReplayActivity extends BaseVideoPlayActivity implements CompanyVideoReplayFragment.ReplayNavigationListener, OnCourseVideoSwitchListener {
    /**
     * These keys match the extra names read at injection and the Bundle keys handed to the
     * fragments below.
     */
    public static final String CLASS_ID = "class_id";
    public static final String COURSE_ID = "course_id";
    public static final String IS_INNER = "is_inner";
    public static final String PACKAGE_ID = "package_id";
    public static final String PAGE_INDEX = "page_index";
    public static final String PLAN_ID = "plan_id";
    public static final String PLAY_INDEX = "play_index";
    public static final String PLAY_TYPE = "play_type";
    /**
     * Besides going to replayFragment.setDisplayMode, mPlayType is compared here only in
     * onPlayEnd, where just the online type shows the last-video toast.
     */
    public static final int PLAY_TYPE_OFF_LINE = 2;
    public static final int PLAY_TYPE_ON_LINE = 1;
    /**
     * Handed to MediaDataFactory in getMediaData along with this class name.
     */
    public static final String ROUTER_PATH = "/business/playback";
    public static final String SEMESTER_ID = "semester_id";
    public static final String SKU_MODE = "sku_mode";
    public int classId;
    public String courseId;
    /**
     * Set by each successful load and mirrored into CompanyDataHolder until a failed load or
     * onDestroy clears the holder.
     */
    public HDCompanyCourseDetail mCourseDetail;
    public int packageId;
    public int planId;
    public int semesterId;
    public String skuMode;
    /**
     * Tab fragments in order: course info first, practice second when isInner is 1; cleared and
     * refilled on every setupViewPager.
     */
    private List<AbsBaseFragment> fragments;
    private HDCompanyCourseInfoFragment courseInfoFragment;
    private HDCompanyPracticeTabFragment practiceFragment;
    private CompanyVideoReplayFragment replayFragment;
    private BaseFragmentViewPagerAdapter pagerAdapter;
    private CompanyStudyApi replayService;
    /**
     * Filled only from the first directory of each loaded detail and cleared on every reload.
     * currentVideoIndex may point past its end, so every read goes through CollectionUtils.isValidIndex.
     */
    private List<HDCompanyCourseVideo> videoList = new ArrayList<>();
    private HDCompanyCourseVideo currentVideo;
    /**
     * Starts at 0, is replaced by CompanyStatistics.getLastPlayIndex after each load and is
     * written to the saved state under PLAY_INDEX.
     */
    private int currentVideoIndex = 0;
    /**
     * 线上课或离线课
     */
    public int mPlayType = PLAY_TYPE_ON_LINE;

    /**
     * Tab to open after loading; a value not below the tab count falls back to tab 0.
     */
    public int pageIndex = 0;
    /**
     * Only the value 1 adds the practice tab and shows the tab strip.
     */
    public int isInner;

    /**
     * Injection overwrites this "" with null when page_from is missing.
     */
    public String pageFrom = "";


    /**
     * 设置内容view
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_video_replay);
    }


    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private RelativeLayout emptyLayout;
    private ImageView immediatePlayButton;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;

    /**
     * view初始化
     */
    @Override
    protected void initView() {
        tabLayout = (SmartTabLayout) findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPagerFixed) findViewById(R.id.id_stickynavlayout_viewpager);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_video_replay_empty);
        immediatePlayButton = (ImageView) findViewById(R.id.img_immediate_play);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        immediatePlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImmediatePlayButtonClicked();
            }
        });

        // set video height
        ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 0.5625 is 9/16 of the screen width, e.g. a 1080-px-wide screen gives (int) 607.5 = 607
        // px.
        layoutParams.height = (int) getVideoHeight();
        appBarLayout.setLayoutParams(layoutParams);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        replayFragment = new CompanyVideoReplayFragment();

        // The player fragment receives only these three ids; the course id reaches it later
        // through loadCourseVideo or playVideo.
        Bundle bundle = new Bundle();
        bundle.putInt(SEMESTER_ID, semesterId);
        bundle.putInt(PLAN_ID, planId);
        bundle.putInt(CLASS_ID, classId);

        replayFragment.setArguments(bundle);

        transaction.replace(R.id.fl_video_container, replayFragment);
        // commitAllowingStateLoss does not throw if state was already saved, at the cost of the
        // transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 逻辑相关初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        replayService = HttpRestManager.getInstance().createService(CompanyStudyApi.class);
        // replayFragment is the instance created in initView; the direct-play flag and progress
        // bar are set before any video is handed to it.
        replayFragment.setDisplayMode(mPlayType);
        replayFragment.setShowProgressBar(true);
        replayFragment.isDirectPlay = true;
        //课程回放页
        EventProperties mEventProperties = new EventProperties();
        // Screen-view event for this page, tagged with the injected course id.
        mEventProperties.put("page_id", getRouterPath());
        mEventProperties.put("title", "课程回放页");
        mEventProperties.put("course_id", courseId);
        EventTracker.trackViewScreen(mEventProperties);
    }

    @Override
    protected void onResume() {
        // The instrumentation calls bracket super.onResume so its duration is measured; onCreate,
        // onRestart and onStart follow the same pattern.
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    private void loadCourseDetail() {
        // Called from bindData and again from the empty view's retry; every success rebuilds
        // videoList and the tabs from scratch.
        Flowable<HttpResult<HDCompanyCourseDetail>> courseDetailFlowable = replayService.getCourseDetail(courseId, packageId, skuMode, planId);
        XHDPageLoadingView xhdPageLoadingView = (XHDPageLoadingView) getXProgressBar();
        xhdPageLoadingView.setCancelByUser(false);
        CourseDetailCallback callback = new CourseDetailCallback();
        // Binding to this activity's lifecycle ties the callback to the page, and the loading view
        // is shown for the request.
        callback.bindLoadingView(xhdPageLoadingView).bindLifeCycle(this);
        HttpResultMerger.subscribeWithFlagAndCallback(courseDetailFlowable, callback, true);
    }

    @Override
    public void onCourseVideoSwitchByIndex(int index) {
        // Goes through switchToVideo, so an out-of-range index is ignored and tapping the video
        // already playing unfinished does nothing.
        switchToVideo(index);
    }

    public void onCourseVideoSwitchByVideoId(String videoId) {
    }

    public int getCurrentPlayVideoIndex() {
        return getPlayIndex();
    }

    private void setupViewPager() {

        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Clearing and building a new adapter lets a reload replace the tabs instead of appending
        // to them.
        fragments.clear();
        addCourseInfoTab();
        if (isInner == 1)
            addPracticeTab();
        // Runs after addCourseInfoTab so courseInfoFragment exists when updateCourseInfoIndex
        // marks the playing row.
        loadCurrentVideo();
        pagerAdapter = new BaseFragmentViewPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps every tab's fragment alive while switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        if (isInner == 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // Example: pageIndex 1 with isInner 0 gives one tab, and 1 > 1 fails, so tab 0 opens.
        if (fragments.size() > pageIndex) {
            viewPager.setCurrentItem(pageIndex);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    private void addCourseInfoTab() {
        int playIndex;
        // A restored index beyond the list, or an empty list, gives the info fragment index 0
        // instead.
        if (CollectionUtils.isValidIndex(videoList, getPlayIndex())) {
            playIndex = getPlayIndex();
        } else {
            playIndex = 0;
        }
        courseInfoFragment = HDCompanyCourseInfoFragment.newInstance(mCourseDetail, playIndex);
        courseInfoFragment.setCourseVideoListener(this);
        courseInfoFragment.setTitle("课程资料");
        fragments.add(courseInfoFragment);
    }

    private void addPracticeTab() {
        practiceFragment = new HDCompanyPracticeTabFragment();
        practiceFragment.setTitle("课程作业");
        // The practice tab gets course, semester, sku mode and plan ids, the same values used to
        // load the detail.
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, courseId);
        bundle.putInt(SEMESTER_ID, semesterId);
        bundle.putString(SKU_MODE, skuMode);
        bundle.putInt(PLAN_ID, planId);
        practiceFragment.setArguments(bundle);
        if (!fragments.contains(practiceFragment)) {
            fragments.add(practiceFragment);
        }
    }

    private void loadCurrentVideo() {
        // Does nothing when the index is out of range, e.g. for an empty directory; currentVideo
        // then keeps its previous value.
        if (CollectionUtils.isValidIndex(videoList, getPlayIndex())) {
            currentVideo = videoList.get(getPlayIndex());
            replayFragment.loadCourseVideo(currentVideo);
            updateCourseInfoIndex();
        }
    }

    private void updateCourseInfoIndex() {
        int playingIndex = getPlayIndex();
        // Marks the playing row only once a video is selected and the course-info tab exists.
        if (currentVideo != null && courseInfoFragment != null) {
            courseInfoFragment.setPlayingIndex(playingIndex);
        }
    }

    private int getPlayIndex() {
        return currentVideoIndex;
    }


    /**
     * 逻辑相关联
     */
    @Override
    protected void bindData() {
        super.bindData();

        // First load of the course detail; later loads come only from the empty-view retry.
        loadCourseDetail();
    }

    @Override
    public void onPlayCallBackStart(boolean mIsFloat) {
        super.onPlayCallBackStart(mIsFloat);
        // Pinning the app bar while playback starts keeps the video from scrolling off screen.
        setScrollFlagsEnabled(false);
    }

    @Override
    public void onPlayCallBackEnd(boolean mIsFloat) {
        super.onPlayCallBackEnd(mIsFloat);
        // End, pause and release all recompute the flags from the current playing state and
        // orientation.
        refreshScrollFlags();
    }

    @Override
    public void onPlayCallBackPause() {
        super.onPlayCallBackPause();
        refreshScrollFlags();
    }

    @Override
    public void onPlayCallBackRelease(int position) {
        super.onPlayCallBackRelease(position);
        refreshScrollFlags();
    }

    /**
     * 视图监听关联
     */
    @Override
    protected void bindListener() {
        // Every offset change of the app bar rechecks whether the toolbar should show.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateToolbarVisibility(appBarLayout, verticalOffset));
        replayFragment.setPlayCallback(this);
        emptyLayout.setOnClickListener((v) -> onEmptyViewClicked(v));
        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                EventProperties mEventProperties = new EventProperties();
                mEventProperties.put("page_id", getRouterPath());
                if (!CollectionUtils.isEmpty(fragments)) {
                    // Logs the tab title as the element name; position indexes the same list the
                    // adapter was built from.
                    mEventProperties.put("element_name", fragments.get(position).getTitle().toString());
                }
                EventTracker.trackElementClick(mEventProperties);
            }
        });
    }

    private void updateToolbarVisibility(AppBarLayout appBarLayout, int verticalOffset) {
        int toolbarHeight = toolbar.getHeight();
        // The toolbar shows only when fully collapsed, e.g. video height 607 and toolbar 168 need
        // an offset of exactly -439.
        int maxOffset = (int) getVideoHeight() - toolbarHeight;
        if (maxOffset == Math.abs(verticalOffset)) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    private void onEmptyViewClicked(View v) {
        // Retry works only when a course id arrived with the Intent.
        if (courseId != null) {
            loadCourseDetail();
        }
    }

    /**
     * Enabled means SCROLL plus EXIT_UNTIL_COLLAPSED and touch dragging on the app bar; disabled
     * means flags 0 and no dragging, which pins the video at full height.
     */
    private void setScrollFlagsEnabled(boolean enabled) {
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams params1 = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        if (enabled) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            // The cast assumes the app bar's behavior is a FixAppBarLayoutBehavior; a missing
            // behavior leaves only the flags changed.
            FixAppBarLayoutBehavior appBarLayoutBehavior= (FixAppBarLayoutBehavior) params1.getBehavior();
            if (appBarLayoutBehavior!=null) {
                appBarLayoutBehavior.setTouchEnabled(true);
            }
        } else {
            params.setScrollFlags(0);
            FixAppBarLayoutBehavior appBarLayoutBehavior= (FixAppBarLayoutBehavior) params1.getBehavior();
            if (appBarLayoutBehavior!=null) {
                appBarLayoutBehavior.setTouchEnabled(false);
            }
        }
        // Setting the params again is what applies the changed scroll flags to the collapsing
        // toolbar.
        collapsingToolbar.setLayoutParams(params);


    }

    private void refreshScrollFlags() {
        // Collapsing is allowed only in portrait while the fragment is not playing.
        if (isFragmentPlaying()) {
            setScrollFlagsEnabled(false);
        } else {

            if (ViewHelper.isLandscape(mContext)) {
                setScrollFlagsEnabled(false);
            } else {
                setScrollFlagsEnabled(true);
            }
        }
    }

    private boolean isFragmentPlaying() {
        if (replayFragment != null) {
            return replayFragment.isPlayingVideo();
        }

        return false;
    }

    public void onImmediatePlayButtonClicked() {
        // The 500 ms delay lets the animated expand run before the flags are cleared and
        // currentVideo starts playing.
        appBarLayout.setExpanded(true, true);

        appBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setScrollFlagsEnabled(false);
                if (replayFragment != null) {
                    replayFragment.playVideo(currentVideo);
                }
            }
        }, 500);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configViewbyOrientation(newConfig.orientation);
    }

    public void configViewbyOrientation(int orientation) {

        // Landscape makes the app bar fill the screen, expands it without animation and turns off
        // collapsing and swipe-back; portrait restores the 9/16 height and recomputes the flags.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            appBarLayout.setLayoutParams(params);
            appBarLayout.setExpanded(true, false);
            setScrollFlagsEnabled(false);
            setSwipeBackEnable(false);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) getVideoHeight();
            appBarLayout.setLayoutParams(params);
            refreshScrollFlags();
            setSwipeBackEnable(true);
        }
    }


    private double getVideoHeight() {
        return 0.5625 * DisplayUtil.getInstance().getScreenWidth(mContext);
    }


    @Override
    public void onBackPressed() {
        // 先交给播放器处理返回键
        if (!(replayFragment != null && replayFragment.onBackPressed())) {
            // The activity handles back itself only when replayFragment is null or its
            // onBackPressed returns false.
            super.onBackPressed();
        }
    }

    @Override
    public void onNextVideo() {
        if (hasNextVideo()) {
            switchToVideo(currentVideoIndex + 1);
        } else {
            ToastUtils.show("这是最后一个课程了");
        }
    }

    public void onLastVideo() {
        // From index 0 the target is -1, which fails the check and shows the first-course toast.
        if (CollectionUtils.isValidIndex(videoList, currentVideoIndex - 1)) {
            switchToVideo(currentVideoIndex - 1);
        } else {
            ToastUtils.show("这是第一个课程了");
        }
    }

    public boolean isFirst() {
        // isFirst and isLast feed the notification's previous and next flags in getMediaData.
        return currentVideoIndex == 0;
    }

    public boolean isLast() {
        return CollectionUtils.isLastIndex(videoList, currentVideoIndex) ? true : false;
    }

    @Override
    public boolean hasNextVideo() {
        return CollectionUtils.isValidIndex(videoList, currentVideoIndex + 1) ? true : false;
    }

    @Override
    public void onPlayEnd() {
        // At the end of a video playback moves on to the next one; at the last video only the
        // online type shows a toast.
        if (hasNextVideo()) {
            onNextVideo();
        } else {
            if (mPlayType == PLAY_TYPE_ON_LINE) {
                ToastUtils.show("这是最后一个课程了");
            }
        }
    }

    @Override
    public void updatePlayProgress(HDCompanyCourseVideo video, long progress) {

    }

    private void switchToVideo(int targetIndex) {
        // Invalid targets are ignored; the same index goes on only if currentVideo is null or
        // finished, e.g. index 2 mid-play returns early while a finished index 2 plays again.
        if (!CollectionUtils.isValidIndex(videoList, targetIndex)) {
            return;
        }

        // 同集播完 要让他重新播
        if (currentVideoIndex != targetIndex ||
                currentVideo == null || currentVideo.isPlayFinish()) {
            currentVideoIndex = targetIndex;
        } else {
            return;
        }
        currentVideo = videoList.get(currentVideoIndex);
        if (replayFragment != null) {
            replayFragment.playVideo(currentVideo);
        }
        updateCourseInfoIndex();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // The current index is stored under PLAY_INDEX in the saved state.
            outState.putInt(PLAY_INDEX, currentVideoIndex);
        }
    }

    @Override
    public void onMediaPause() {
        //线上录播 暂停
        EventProperties mEventProperties = new EventProperties();
        // Logs the pause tap with the course id as content number before pausing the player.
        mEventProperties.put("page_id", getRouterPath());
        mEventProperties.put("element_name", "暂停");
        mEventProperties.put("content_type", "播放按钮");
        mEventProperties.put("content_no", courseId);
        mEventProperties.put("course_id", courseId);
        EventTracker.trackElementClick(mEventProperties);
        pauseMidea();
    }

    public void pauseMidea() {
        if (replayFragment != null) {
            replayFragment.pauseVideo();
        }
    }
    @Override
    public void onMediaRelease() {
        if (replayFragment != null) {
            // Release stops the player instead of pausing it.
            replayFragment.stopVideo();
        }
    }

    @Override
    public void onMediaPlay() {
        //线上录播 播放
        EventProperties mEventProperties = new EventProperties();
        // Logs the play tap the same way as pause, then resumes playback.
        mEventProperties.put("page_id", getRouterPath());
        mEventProperties.put("element_name", "播放");
        mEventProperties.put("content_type", "播放按钮");
        mEventProperties.put("content_no", courseId);
        mEventProperties.put("course_id", courseId);
        EventTracker.trackElementClick(mEventProperties);
        if (replayFragment != null) {
            replayFragment.resumeVideo();
        }
    }

    @Override
    public void onMediaPrev() {
        onLastVideo();
    }

    @Override
    public void onMediaNext() {
        onNextVideo();
    }

    @Override
    public boolean isMediaPlaying() {
        // With no player fragment the media is reported as not playing.
        if (replayFragment == null) {
            return false;
        } else {
            return replayFragment.isPlayingVideo();
        }
    }

    @Override
    public MediaNotification.MediaData getMediaData() {
        // Returns null until a video is selected; otherwise the video, this class name,
        // ROUTER_PATH and a Bundle with COURSE_ID go to MediaDataFactory.
        if (currentVideo != null) {
            Bundle bundle = new Bundle();
            bundle.putString(COURSE_ID, courseId);
            MediaNotification.MediaData mediaData = MediaDataFactory.create(currentVideo, CompanyVideoReplayActivity.class.getName(), ROUTER_PATH, bundle);
            // Example: index 0 of three videos gives previous false and next true.
            mediaData.setHasNext(!isLast());
            mediaData.setHasPrevious(!isFirst());
            return mediaData;
        }
        return null;
    }

    @Override
    protected boolean pageOrientationCanChange() {
        return true;
    }

    public String getCourseId() {
        // Reads the id from the loaded detail, unlike the injected courseId field, and gives ""
        // before any load.
        if (mCourseDetail != null) {
            return mCourseDetail.getCourseId();
        }
        return "";
    }

    /**
     * Writes straight into the activity's fields, so each response replaces the list, detail and
     * index together.
     */
    private class CourseDetailCallback extends NetCallback<HDCompanyCourseDetail> {
        @Override
        public void onSuccess(int errCode, HDCompanyCourseDetail response) {
            onDetailLoaded(errCode, response);
        }

        public void onDetailLoaded(int errCode, HDCompanyCourseDetail courseDetail) {
            emptyLayout.setVisibility(View.GONE);

            // Clearing before the new detail is assigned stops a reload from appending to the old
            // list.
            videoList.clear();
            mCourseDetail = courseDetail;

            // Other screens can read the current detail from CompanyDataHolder while this page is
            // open.
            CompanyDataHolder.getInstance().setCourseDetail(mCourseDetail);

            // With no directories the tabs are not rebuilt and videoList stays empty; otherwise
            // only the first directory's videos become playable.
            if (!CollectionUtils.isEmpty(mCourseDetail.getI18n_directory())) {
                DownloadHelper.saveCourse(mCourseDetail, 0);
                List<HDCompanyCourseVideo> directory = mCourseDetail.getI18n_directory().get(0).getDirectory();
                if (!CollectionUtils.isEmpty(directory)) {
                    videoList.addAll(directory);
                }
                // The restored index may lie outside the list, which is why readers check it with
                // isValidIndex.
                currentVideoIndex = CompanyStatistics.getLastPlayIndex(mCourseDetail);
                setupViewPager();
            }
        }

        @Override
        public void onFail(int errCode, Throwable throwable) {
            // Any failure clears the shared detail, but the empty view with its retry appears only
            // when the network is down.
            CompanyDataHolder.getInstance().setCourseDetail(null);
            if (!NetworkUtils.isNetworkConnected()) {
                emptyLayout.setVisibility(View.VISIBLE);
                ((ImageView) emptyLayout.findViewById(R.id.neterror_default_img))
                        .setImageResource(R.mipmap.template_nonetwork_data_default);
                ((TextView) emptyLayout.findViewById(R.id.loading_retry_title))
                        .setText(mContext.getString(R.string.no_network_data_first_tip));
                ((TextView) emptyLayout.findViewById(R.id.loading_retry_second_tip))
                        .setText(mContext.getString(R.string.no_network_data_second_tip));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared detail so it does not outlive this page.
        CompanyDataHolder.getInstance().setCourseDetail(null);
    }

    @Override
    protected int getSceneTag() {
        return 185820;
    }
    @Override
    protected boolean isNotSaveFragmentState() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate so the whole creation is measured, and ends right
        // after it.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
