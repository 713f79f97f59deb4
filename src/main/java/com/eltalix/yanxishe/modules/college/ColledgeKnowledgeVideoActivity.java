/*
 * Shows a knowledge point whose header is a video player inside a collapsing app bar, with a
 * rich-text body below it. initView creates TrainVideoFragment and BaseRichTextFragment, and
 * initData then picks the mode. In offline mode the page forces landscape and plays the video
 * passed in the intent, and loadData skips the detail request. In online mode the fragment is only
 * flagged, and processDetailData later hands it the video from the detail response. Whether the
 * app bar may collapse by scrolling is recomputed from playback state, orientation and
 * download-panel visibility whenever playback, rotation or the panel changes.
 */
package com.eltalix.yanxishe.modules.college;

import app.view.ViewHelper;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.behavior.FixAppBarLayoutBehavior;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.entity.RichTextDetailInfoData;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallbackDispatcher;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.ScreenRelativeLayout;
import com.eltalix.yanxishe.modules.download.ui.DownloadVideoFragment;

import app.common.ScreenUtils;
import app.course.duration.PageStudyListener;

/**
 * 带视频展示的知识点
 * 顶部使用AppBarLayout、CollapsingToolbarLayout、Toolbar以实现视频区与详情页的折叠效果。
 * <p>
 * PLAY_TYPE_OFF_LINE 状态下直接播放传入的视频，不再请求详情
 */
@Route(path = ColledgeKnowledgeVideoActivity.ROUTER_PATH)
public class ColledgeKnowledgeVideoActivity extends AbsRichContentGetBaseActivity implements
        TrainVideoFragment.PlaybackNavigator , DownloadVideoFragment.PanelCloseListener, PageStudyListener {

    /**
     * 页面 活动页 标识
     */
    public static final String ID = "id";

    /**
     * 页面 活动组id 标识
     */
    public static final String NODE_ID = "node_id";
    /**
     * 所属专栏 标识
     */
    public static final String SEMESTER_ID = "semester_id";

    /**
     * 带视频展示的详情页面路由
     */
    public static final String ROUTER_PATH = "/course/college/course/knowledgevideodetail";

    /**
     * 播放状态，即在详情页面时控件的表现状态
     */
    public static final String PLAY_TYPE = "play_type";

    /**
     * 视频实体
     */
    public static final String COURSE_VIDEO = "course_videos";

    /**
     * sku_mode 参数键
     */
    public static final String SKU_MODE = "sku_mode";
    /**
     * 缓存时的播放状态，即直接播放视频
     */
    public static final int PLAY_TYPE_OFF_LINE = 2;

    /**
     * 非缓存时的正常状态，即详情显示+可播放
     */
    public static final int PLAY_TYPE_ON_LINE = 1;

    /**
     * View references bound in initView; they are null until initView runs.
     */
    FrameLayout videoContainer;
    FrameLayout contentContainer;
    ImageView immediatePlayView;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBarLayout;
    ScreenRelativeLayout screenLayout;

    /**
     * Created in initView. initData and bindListener dereference it without a check, so both
     * depend on initView having run first.
     */
    private TrainVideoFragment videoFragment;
    /**
     * Stays null until the download panel is first opened. After that it is only hidden and shown
     * again, never removed, so a non-null value does not mean the panel is visible.
     */
    private DownloadVideoFragment downloadFragment;

    BaseRichTextFragment richTextFragment;

    /**
     * 当前视频
     */
    @Autowired(name = ColledgeKnowledgeVideoActivity.COURSE_VIDEO)
    public CourseVideo mCourseVideo;

    /**
     * 详情数据
     */
    private RichTextDetailInfoData richTextDetailInfo;

    /**
     * 播放类型
     */
    @Autowired(name = ColledgeKnowledgeVideoActivity.PLAY_TYPE)
    public int mPlayType = PLAY_TYPE_ON_LINE;

    /**
     * 路由传入的活动id
     */
    @Autowired(name = ID)
    public int tmpId;

    /**
     * 路由传入的活动组id
     */
    @Autowired(name = NODE_ID)
    public int tmpNodeId;

    /**
     * 路由传入的所属专栏id
     */
    @Autowired(name = SEMESTER_ID)
    public int tmpSemesterId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_training_v3_knowledge_detail_withvideo);
    }

    @Override
    protected int getSceneTag() {
        return 185809;
    }

    @Override
    protected int getContentType() {
        return 1;
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The mode is handed to the fragment before branching, so the fragment knows it in both
        // cases.
        videoFragment.setMode(mPlayType);
        if (mPlayType == PLAY_TYPE_OFF_LINE) {
            //直接播放下载的视频
            //设置横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Offline playback is a single video, so the previous button is hidden.
            videoFragment.setShowPrevButton(false);
            // Offline mode needs the course_videos extra, because mCourseVideo is dereferenced
            // here. The second argument is true only when getIsAudio() returns 1.
            videoFragment.playVideo(mCourseVideo, mCourseVideo.getIsAudio() == 1);
        } else {
            // Only the flag is set here. The video itself reaches the fragment later through
            // processDetailData, which calls setVideo.
            videoFragment.pendingPlay = true;//在线模式下标记待播放
        }
    }

    @Override
    protected void initView() {
        videoContainer = findViewById(R.id.fl_video_container);
        contentContainer = findViewById(R.id.fl_content_container);
        immediatePlayView = findViewById(R.id.img_immediate_play);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);
        screenLayout = findViewById(R.id.screenrelativelayout);

        // Tapping the play image expands the header; expandAppBar then locks scrolling and reloads
        // the video.
        immediatePlayView.setOnClickListener((v) -> expandAppBar());

        // In portrait the header height is 9/16 of the screen width, matching what
        // onConfigurationChanged restores on return to portrait.
        ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) getVideoHeight();
        appBarLayout.setLayoutParams(layoutParams);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        videoFragment = new TrainVideoFragment();
        videoFragment.setShowBackButton(false);
        videoFragment.setShowNextButton(false);
        // replace() targets the video container, so any fragment already in it is removed first.
        transaction.replace(R.id.fl_video_container, videoFragment);
        transaction.commitAllowingStateLoss();

        // The rich-text fragment goes into the content container in its own transaction.
        // getRichTextFragment returns it to the base class.
        FragmentTransaction transaction2 = mFragmentManager.beginTransaction();
        richTextFragment = new BaseRichTextFragment();
        transaction2.add(R.id.fl_content_container, richTextFragment);
        transaction2.commit();
    }

    @Override
    protected BaseRichTextFragment getRichTextFragment() {
        return richTextFragment;
    }

    @Override
    protected void bindListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                EltaLixLog.logDebugFormat(TAG, verticalOffset, getVideoHeight(), toolbar.getHeight(), ScreenUtils.getInstance().getScreenHeight(mContext));
                // The toolbar is shown only when the header is fully collapsed, that is when the
                // offset equals the video height minus the toolbar height. For example, with a
                // 1080 px wide screen and a 168 px toolbar, the video height is 607 and the
                // toolbar appears only at offset -439. The comparison is exact equality, so any
                // partial collapse hides it.
                if ((int) getVideoHeight() - toolbar.getHeight() == Math.abs(verticalOffset)) {
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.GONE);
                }
            }
        });
        videoFragment.setPlayCallback(new PlayCallback() {
            @Override
            public void onPlayCallBackStart(boolean playInBackground) {
                // Scrolling is locked once playback starts. End and pause recompute it, because
                // the result then depends on orientation and the download panel.
                setAppBarScrollable(false);
            }

            @Override
            public void onPlayCallBackProgress(long currentPosition, long duration, long position) {
                // Progress and release events are forwarded to PlayCallbackDispatcher, with this
                // callback object passed as the first argument.
                PlayCallbackDispatcher.notifyProgress(this, currentPosition, duration, position);
            }

            @Override
            public void onPlayCallBackEnd(boolean playInBackground) {
                refreshAppBarScroll();
            }

            @Override
            public void onPlayCallBackRelease(int autoRelease) {
                PlayCallbackDispatcher.notifyRelease(this, autoRelease);
            }

            @Override
            public void onPlayCallBackPause() {
                refreshAppBarScroll();
            }
        });
    }

    private double getVideoHeight() {
        // A 16:9 frame across the full screen width. For example, 1080 × 0.5625 = 607.5, which
        // callers cast to int, giving 607.
        return ScreenUtils.getInstance().getScreenWidth(mContext) * 0.5625;
    }

    /**
     * Back is offered to the video fragment first (for example to leave its own state), then it
     * closes an open download panel, and only if neither handled it does it leave the page.
     */
    @Override
    public void onBackPressed() {
        boolean done = false;
        if (videoFragment != null) {
            done = videoFragment.onBackPressed();
        }
        if (!done && downloadFragment != null && !downloadFragment.isHidden()) {
            onPanelClose();
            done = true;
        }
        if (!done) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the header fills the screen and is expanded without animation. Both
        // scrolling and swipe-back are turned off so that gestures reach the player.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//当前为横屏
            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            appBarLayout.setLayoutParams(layoutParams);
            appBarLayout.setExpanded(true, false);
            setAppBarScrollable(false);
            setSwipeBackEnable(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//当前为竖屏
            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) getVideoHeight();
            appBarLayout.setLayoutParams(layoutParams);
            refreshAppBarScroll();
            setSwipeBackEnable(true);
        }
    }

    /**
     * Scrolling is allowed only when nothing is playing, the download panel is absent or hidden,
     * and the device is in portrait. For example, paused in portrait with the panel open gives
     * false, and the same state with the panel hidden gives true.
     */
    private void refreshAppBarScroll() {
        if (isPlaying()) {
            setAppBarScrollable(false);
        } else {
            if (downloadFragment == null || downloadFragment.isHidden()) {
                if (ViewHelper.isLandscape(mContext)) {
                    setAppBarScrollable(false);
                } else {
                    setAppBarScrollable(true);
                }
            } else {
                setAppBarScrollable(false);
            }
        }
    }

    void expandAppBar() {
        appBarLayout.setExpanded(true, true);
        // Locking and reloading are posted 500 ms later instead of running at once, so they follow
        // the animated expansion started on the line above.
        appBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAppBarScrollable(false);
                resumeVideoFragment();
            }
        }, 500);
    }

    /**
     * Scrollable means SCROLL plus EXIT_UNTIL_COLLAPSED on the collapsing toolbar, with touch
     * enabled on the behavior. Locked means NO_SCROLL with touch disabled. The cast assumes the
     * app bar's behavior is a FixAppBarLayoutBehavior or null, and a null behavior only skips the
     * touch switch.
     */
    private void setAppBarScrollable(boolean scrollable) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        if (scrollable) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            FixAppBarLayoutBehavior fixAppBarLayoutBehavior = (FixAppBarLayoutBehavior) coordinatorLayoutParams.getBehavior();
            if (fixAppBarLayoutBehavior != null) {
                fixAppBarLayoutBehavior.setTouchEnabled(true);
            }
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
            FixAppBarLayoutBehavior fixAppBarLayoutBehavior = (FixAppBarLayoutBehavior) coordinatorLayoutParams.getBehavior();
            if (fixAppBarLayoutBehavior != null) {
                fixAppBarLayoutBehavior.setTouchEnabled(false);
            }
        }
        // The flags were changed on the existing params object. Setting it back makes the layout
        // pick up the change.
        collapsingToolbar.setLayoutParams(params);
    }

    private void resumeVideoFragment() {
        if (videoFragment != null) {
            videoFragment.reloadVideo();
        }
    }

    /**
     * A missing video fragment counts as not playing, which in portrait lets refreshAppBarScroll
     * unlock scrolling.
     */
    private boolean isPlaying() {
        if (videoFragment != null) {
            return videoFragment.isPlaying();
        }
        return false;
    }

    @Override
    public CourseDurationModel onPageStudyDuration() {
        // Returns null until processDetailData has stored detail data. Otherwise the live course
        // id and sku mode come from that data, together with the current playing state and
        // contentId as a string.
        if (richTextDetailInfo != null) {
            return CourseDurationModel.CreateColledgeKnowledgePageStudyData(
                    richTextDetailInfo.getLive_course_id(),
                    richTextDetailInfo.getSku_mode(),
                    getRouterPath(),
                    isPlaying(), String.valueOf(contentId)
            );
        }
        return null;
    }

    @Override
    public void onPlayEnd() {

    }

    /**
     * On first use the panel is built with its arguments and added under the tag
     * "DownloadVideoFragment"; later calls only show it again. Either way, scrolling is locked and
     * the player's download image is disabled while the panel is up.
     */
    @Override
    public void onShowDownloadView() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
        if (downloadFragment == null) {
            downloadFragment = new DownloadVideoFragment();
            Bundle bundle = new Bundle();
            // course_id and sku_mode are added only when a video is known. In online mode that is
            // the one from the detail response, because processDetailData replaced mCourseVideo.
            if (mCourseVideo != null) {
                bundle.putString("course_id", mCourseVideo.getCourse_id());
                bundle.putString(ColledgeKnowledgeVideoActivity.SKU_MODE, mCourseVideo.getSku_mode());
            }
            bundle.putBoolean("is_special", true);
            // semesterId and nodeId are not the tmp fields of this class; they are used here as
            // the class inherits them.
            bundle.putInt(SEMESTER_ID, semesterId);
            bundle.putInt(NODE_ID, nodeId);
            downloadFragment.setArguments(bundle);
            transaction.add(R.id.fl_content_container, downloadFragment, "DownloadVideoFragment");
        }

        // show() is applied even on first creation, because add() and show() share the same
        // transaction.
        transaction.show(downloadFragment).commitAllowingStateLoss();
        setAppBarScrollable(false);
        if (videoFragment != null) {
            videoFragment.setImageDownloadEnabled(false);
        }
    }

    @Override
    public void onPreVideo() {
    }

    public void onLastVideo() {
    }

    @Override
    public void onNextVideo() {
    }

    /**
     * Switching videos is not offered on this page. The navigator handlers above do nothing, and
     * these three queries always report false.
     */
    @Override
    public boolean isFirst() {
        return false;
    }

    @Override
    public boolean isLast() {
        return false;
    }

    @Override
    public boolean hasNextVideo() {
        return false;
    }

    @Override
    public void onPanelClose() {
        // The transaction is committed even when no panel was ever created; in that case it only
        // carries the animations.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_side_in, R.anim.fragment_side_out);
        if (downloadFragment != null) {
            transaction.hide(downloadFragment);
        }

        transaction.commitAllowingStateLoss();

        // The panel is hidden at this point, so only playback and orientation decide scrolling.
        if (this.isPlaying() || ViewHelper.isLandscape(mContext)) {
            this.setAppBarScrollable(false);
        } else {
            this.setAppBarScrollable(true);
        }
        // Re-enables the download image that onShowDownloadView disabled.
        if (videoFragment != null) {
            videoFragment.setImageDownloadEnabled(true);
        }
    }

    @Override
    protected RichTextDetailInfoData processDetailData(RichTextDetailInfoData richTextDetailInfoData) {
        // The data is kept for onPageStudyDuration.
        richTextDetailInfo = richTextDetailInfoData;

        //设置视频参数
        mCourseVideo = richTextDetailInfoData.getVideo();
        videoFragment.setVideo(mCourseVideo);
        return richTextDetailInfoData;
    }

    @Override
    protected void loadData(int activity_id, int group_id, int semester_id) {
        // Offline mode already plays the intent's video in initData, so no detail request is made
        // and richTextDetailInfo stays null here.
        if (mPlayType == PLAY_TYPE_OFF_LINE) {
            //离线播放时不请求详情
            return;
        }
        super.loadData(activity_id, group_id, semester_id);
    }

    @Override
    public void toShare() {

    }

    @Override
    protected boolean pageOrientationCanChange() {
        // Rotation is permitted; onConfigurationChanged above handles both orientations.
        return true;
    }
}
