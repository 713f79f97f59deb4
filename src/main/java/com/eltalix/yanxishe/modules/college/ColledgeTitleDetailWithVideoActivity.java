/*
 * Shows one part of a training course: a collapsing video header above a comment list whose header
 * holds the part's rich-text detail and video selection. In offline mode the intent supplies the
 * video list and start index, and playback starts at once in forced landscape. In online mode the
 * part list is fetched from the server and the part matching contentId, or the first one, is
 * handed to the video fragment. courseVideos and playIndex drive every previous and next move.
 * updatePlayingPart keeps the header selection in step and, when the current part differs from
 * contentId, reloads the detail, whose result arrives in processDetailData. App bar scrolling is
 * recomputed from playback state, download panel visibility and orientation, and initData relies
 * on trainVideoFragment already being created by initView.
 */
package com.eltalix.yanxishe.modules.college;

import app.view.ViewHelper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.behavior.FixAppBarLayoutBehavior;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.entity.RichTextDetailInfoData;
import com.eltalix.yanxishe.modules.college.entity.TrainCourseList;
import com.eltalix.yanxishe.modules.college.weight.ColledgeDetailHeader;
import com.eltalix.yanxishe.modules.college.weight.ColledgeVideoSelectionView;
import com.eltalix.yanxishe.modules.college.weight.CourseBuyView;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallbackDispatcher;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.widget.CommentView;
import com.eltalix.yanxishe.modules.download.ui.DownloadVideoFragment;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;

import app.event.EventReceiver;
import app.event.RxBus;
import app.discuss.CommentEventReceiver;
import discuss.comment.CommentListenerAdapter;
import discuss.comment.DiscussCallbackAdapter;
import course.api2.CourseApi;
import router.Router;
import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = ColledgeTitleDetailWithVideoActivity.ROUTER_PATH)
public class ColledgeTitleDetailWithVideoActivity extends AbsRichContentGetBaseActivity implements TrainVideoFragment.PlaybackNavigator,
        DownloadVideoFragment.PanelCloseListener, ColledgeVideoSelectionView.VideoPlayListener {
    public static final String ROUTER_PATH = "/course/college/course/partdetail";

    /**
     * Filled by the generated injector from the "play_type" extra. It defaults to
     * PLAY_TYPE_ON_LINE (1), and PLAY_TYPE_OFF_LINE (2) selects the intent-supplied playlist
     * branch of initData.
     */
    @Autowired(name = ColledgeTitleDetailWithVideoActivity.PLAY_TYPE)
    public int mPlayType = PLAY_TYPE_ON_LINE;
    private Toolbar                 toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout            appBarLayout;
    private CourseBuyView           buyView;
    private ImageView               immediatePlayImage;
    private CommentView             commentView;

    /**
     * Intent key for the serializable video list that is read only in offline mode.
     */
    public static final String      COURSE_VIDEOS = "course_videos";
    public static final String      PLAY_TYPE     = "play_type";
    /**
     * Used both as the intent extra for the offline start index and as the saved-state key written
     * in onSaveInstanceState.
     */
    public static final String      PLAY_INDEX    = "play_index";
    public static final int          PLAY_TYPE_OFF_LINE = 2;
    public static final int          PLAY_TYPE_ON_LINE  = 1;

    private TrainVideoFragment      trainVideoFragment;
    private DownloadVideoFragment   downloadVideoFragment;
    private CommentEditDialog       commentEditDialog;
    private ColledgeDetailHeader    detailHeader;
    private RichTextDetailInfoData  detailInfo;
    private CommentEditHandler      commentCallback;

    /**
     * The playlist that all navigation indexes into. The list is mutated in place: filled once
     * offline, or cleared and refilled on each online load.
     */
    private List<CourseVideo> courseVideos = new ArrayList<>();
    /**
     * Index of the current video in courseVideos, set by playVideoAt, onCourseVideosLoaded and the
     * offline restore path.
     */
    private int               playIndex    = 0;
    private boolean           videoAllowPlay = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        commentCallback = new CommentEditHandler();

        // The mode is passed to the fragment before either branch starts playback or sets a video.
        trainVideoFragment.setMode(mPlayType);

        if (mPlayType == PLAY_TYPE_OFF_LINE) {
            List<CourseVideo> videos = (List<CourseVideo>) getIntent().getSerializableExtra(COURSE_VIDEOS);
            playIndex = getIntent().getIntExtra(PLAY_INDEX, 0);
            if (savedInstanceState != null) {
                // After recreation, the saved index overrides the intent index, and the layout is
                // reapplied for the current orientation because onConfigurationChanged does not
                // run for the new instance.
                playIndex = savedInstanceState.getInt(PLAY_INDEX);
                configViewbyOrientation(getResources().getConfiguration().orientation);
            }
            // A null or empty list leaves courseVideos empty, so an offline launch needs a
            // non-empty list and an in-range index for the get below to succeed.
            if (!CollectionUtils.isEmpty(videos)) {
                courseVideos.addAll(videos);
            }
            CourseVideo video = courseVideos.get(playIndex);

            // 离线播放，强制旋转横屏。
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            trainVideoFragment.setShowNextButton(true);
            trainVideoFragment.setShowPrevButton(false);
            // Only a value of exactly 1 plays the item as audio.
            boolean playAudio = video.getIsAudio() == 1;
            trainVideoFragment.playVideo(video, playAudio);

            // The header selection is synced here, but any reload updatePlayingPart requests is
            // dropped, because loadData returns early in offline mode.
            updatePlayingPart();
        } else {
            trainVideoFragment.setShowNextButton(true);
            // No video is available yet; onCourseVideosLoaded later gives the fragment one through
            // setVideo rather than playVideo.
            trainVideoFragment.pendingPlay = true;
            loadCourseVideos();
        }

        // Intent events posted on the bus reach PaySuccessReceiver, which hides the buy button
        // after payment.
        RxBus.getInstance().subscribeIntent(new PaySuccessReceiver().bindComponent(this));

        // 接收新评论回复的通知。
        RxBus.getInstance().observeEvents(CommentEvent.class).subscribe(
                new CommentEventReceiver(new NewReplyListener())
                        .bindComponent(mContext));
    }

    /***
     * 更新滚动手势
     */
    private void updateScrollFlags() {
        // Scrolling is enabled only when no video is playing, the download panel is absent or
        // hidden, and the device is in portrait. Any one of these conditions locks the app bar.
        if (isPlaying()) {
            setScrollFlagsEnabled(false);
        } else if (downloadVideoFragment != null && !downloadVideoFragment.isHidden()) {
            setScrollFlagsEnabled(false);
        } else if (ViewHelper.isLandscape(mContext)) {
            setScrollFlagsEnabled(false);
        } else {
            setScrollFlagsEnabled(true);
        }
    }

    private class PaySuccessReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            // Every other action is ignored. The null check covers a pay event that arrives before
            // initView has found the view.
            if (TextUtils.equals(intent.getAction(), "RESULT_PAY_SUCCESS")) {
                if (buyView != null) {
                    buyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean hasNextVideo() {
        // For example, with three videos and playIndex 1, index 2 is valid and the result is true;
        // with playIndex 2 the result is false.
        if (CollectionUtils.isValidIndex(courseVideos, playIndex + 1)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isFirst() {
        // Unlike hasNextVideo, the list is not consulted, so this is also true while courseVideos
        // is still empty.
        return playIndex == 0;
    }

    @Override
    public boolean isLast() {
        if (CollectionUtils.isLastIndex(courseVideos, playIndex)) {
            return true;
        }
        return false;
    }

    @Override
    protected BaseRichTextFragment getRichTextFragment() {
        // Null until detailHeader exists; initView creates it through ensureDetailHeader.
        BaseRichTextFragment richTextFragment = null;
        if (detailHeader != null) {
            richTextFragment = detailHeader.getRichTextFragment();
        }
        return richTextFragment;
    }

    /***
     * 保证detailHeader只创建一次。
     */
    private void ensureDetailHeader() {
        if (detailHeader == null) {
            detailHeader = new ColledgeDetailHeader(mContext);
        }
    }

    @Override
    protected void initView() {
        immediatePlayImage = (ImageView) findViewById(R.id.img_immediate_play);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsingToolbar = (CollapsingToolbarLayout)
                findViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        buyView = (CourseBuyView) findViewById(R.id.tv_buy_course);
        commentView = (CommentView) findViewById(R.id.comment_college);

        immediatePlayImage.setOnClickListener(v -> expandAppBarAndPlay());
        buyView.setOnClickListener(v -> onBuyButtonClick(v));

        ensureDetailHeader();

        // The portrait app bar is sized to a 16:9 frame of the screen width. For example, a width
        // of 1080 gives 607.5, truncated to 607.
        ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int) getVideoHeight();
        appBarLayout.setLayoutParams(params);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // A new fragment is created on every initView, and replace removes whatever fragment the
        // container already held.
        trainVideoFragment = new TrainVideoFragment();
        transaction.replace(R.id.fl_video_container, trainVideoFragment);
        transaction.commitAllowingStateLoss();

        // Placing the detail header at the top of the comment list makes the rich text and video
        // selection scroll together with the comments.
        commentView.setHeaderView(detailHeader);
    }

    @Override
    protected void loadData(int contentType, int contentId, int semesterId) {
        // No detail request is made offline or while no part id is known (-1), so the reload
        // triggered by updatePlayingPart takes effect only online.
        if (mPlayType == PLAY_TYPE_OFF_LINE) return;
        if (contentId == -1) return;
        super.loadData(contentType, contentId, semesterId);
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void bindListener() {
        commentView.setICommentView(commentCallback);
        // 滚动改变title
        appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (appBarLayout,
                        verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        // Start always locks scrolling, while end and pause recompute it through
        // updateScrollFlags. Progress and release are only forwarded to PlayCallbackDispatcher.
        trainVideoFragment.setPlayCallback(new PlayCallback() {
            @Override
            public void onPlayCallBackEnd(boolean success) {
                // 视频播放完毕，更新appBarLayout的滚动状态。
                updateScrollFlags();
            }

            @Override
            public void onPlayCallBackPause() {
                // 视频暂停，更新appBarLayout的滚动状态。
                updateScrollFlags();
            }

            @Override
            public void onPlayCallBackStart(boolean success) {
                // 视频播放中，不能滚动appBarLayout。
                setScrollFlagsEnabled(false);
            }

            @Override
            public void onPlayCallBackProgress(long current, long total, long cacheProgress) {
                PlayCallbackDispatcher.notifyProgress(this, current, total, cacheProgress);
            }

            @Override
            public void onPlayCallBackRelease(int errorType) {
                PlayCallbackDispatcher.notifyRelease(this, errorType);
            }
        });
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        EltaLixLog.logDebugFormat(TAG, verticalOffset, getVideoHeight(), toolbar.getHeight(),
                    ScreenUtils.getInstance().getScreenHeight(mContext));

        // The toolbar is visible only when the app bar is exactly fully collapsed. For example,
        // with a video height of 607 and a toolbar of 168, it shows only at an offset of -439.
        if ((int) getVideoHeight() - toolbar.getHeight() == Math.abs(verticalOffset)) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }

    }

    /***
     * 旋转屏幕，用户UI排版
     */
    public void configViewbyOrientation(int orientation) {
        // Landscape makes the app bar fill the screen, expanded without animation, and turns off
        // scrolling, swipe-back and the buy button. Orientation values other than landscape and
        // portrait change nothing.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            appBarLayout.setLayoutParams(params);
            appBarLayout.setExpanded(true, false);
            setScrollFlagsEnabled(false);
            setSwipeBackEnable(false);
            buyView.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait restores the 16:9 height and lets updateScrollFlags and the buy view's own
            // state decide what becomes active again.
            ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) getVideoHeight();
            appBarLayout.setLayoutParams(params);
            updateScrollFlags();
            setSwipeBackEnable(true);
            buyView.refreshState();
        }
    }

    /***
     * 获取视频播放高度
     * @return
     */
    private double getVideoHeight() {
        // Returned as a double; every caller truncates it with an int cast, so all size
        // comparisons use the same rounded value.
        return ScreenUtils.getInstance().getScreenWidth(this) * (9.0 / 16.0);
    }

    /***
     * 埋点参数
     * @return
     */
    private JSONObject buildStatsJson() {
        // Shows an error toast and returns null when no detail has been loaded yet.
        if (detailInfo == null) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_get_course_detail));
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("page_id", getRouterPath());
            info.put("content_type", "课程");
            // The same live course id is written under both course_id and content_no.
            info.put("course_id", detailInfo.getLive_course_id());
            info.put("content_no", detailInfo.getLive_course_id());
            CourseVideo video = getCurrentVideo();
            if (video != null) {
                info.put("course_sku_mode", video.getSku_name());
            }
        } catch (JSONException e) {
            // A JSON failure is only printed, and whatever keys were already put are still
            // returned.
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public void toShare() {
        // Because of this check, buildStatsJson cannot return null in the share call below.
        if (detailInfo == null) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_get_course_detail));
            return;
        }
        String id = detailInfo.getLive_course_id();
        CourseShareManager.getInstance().shareCourseById(this, id, buildStatsJson());
    }

    /**
     * 点击购买按钮。
     *
     * @param view
     */
    private void onBuyButtonClick(View view) {
        // The clicked view is not used; the bottom-button navigation decides the target.
        onBottomButtonClick();
    }

    /***
     * 获取培训课课程列表
     */
    private void loadCourseVideos() {
        CourseApi api = HttpRestManager.getInstance().createService(CourseApi.class);
        HttpCallback<TrainCourseList> callback = new CourseVideoCallback();
        // Requests the part list for the semesterId and nodeId held by the base class. The
        // callback is bound to this activity's lifecycle and handles the result in
        // CourseVideoCallback.
        HttpResultMerger.subscribeWithCallback(api.getPartList(semesterId, String.valueOf(nodeId)), callback.bindLifeCycle(this));
    }

    private class CourseVideoCallback extends HttpCallback<TrainCourseList> {

        @Override
        public void onFail(int code, Throwable e) {

        }

        @Override
        public void onSuccess(int code, TrainCourseList result) {
            // 与服务器进度比较。
            result.compareProgressWithServer();

            // Clearing first makes the playlist mirror the server response; a null list from the
            // result leaves it empty.
            courseVideos.clear();
            List<CourseVideo> videos = TrainCourseList.getCourseVideoList(result);
            if (videos != null) {
                courseVideos.addAll(videos);
            }
            onCourseVideosLoaded();
        }
    }

    /***
     * 培训课加载完成
     */
    private void onCourseVideosLoaded() {
        if (detailHeader != null) {
            detailHeader.setCourseVideos(courseVideos);
        }

        CourseVideo playVideo = null;

        // The part whose id matches contentId is preferred. For example, contentId 42 looks up
        // part "42"; if contentId is -1 or no part matches, the first video is used.
        if (contentId != -1) {
            // The new part id which should be played.
            String newPartId = String.valueOf(contentId);
            playVideo = CourseVideo.getCourseVideoByPartId(courseVideos, newPartId);
        }

        if (playVideo == null && CollectionUtils.isValidIndex(courseVideos, 0)) {
            playVideo = courseVideos.get(0);
        }

        if (playVideo != null) {
            trainVideoFragment.setVideo(playVideo);
            // 更新index，为了配合自动播放下一个视频
            playIndex = courseVideos.indexOf(playVideo);
        }

        // In the fallback case the chosen part's id differs from contentId, so this updates
        // contentId and loads that part's detail.
        updatePlayingPart();
    };

    /***
     * 获取当前播放视频
     * @return
     */
    private CourseVideo getCurrentVideo() {
        // Returns null for an out-of-range index, including any index into an empty list.
        if (CollectionUtils.isValidIndex(courseVideos, playIndex)) {
            return courseVideos.get(playIndex);
        }
        return null;
    }

    /***
     * 按钮跳转
     */
    private void onBottomButtonClick() {
        // Navigates through Router to the bottom button's URL and does nothing while the detail or
        // its button is missing.
        if (detailInfo != null && detailInfo.getBottom_btn() != null) {
            Uri uri = Uri.parse(detailInfo.getBottom_btn().getUrl());
            Router.getInstance().build(uri).navigation(mContext);
        }
    }

    /**
     * 点击后，展开appBarLayout，展示视频。
     */
    private void expandAppBarAndPlay() {
        appBarLayout.setExpanded(true, true);
        // The animated expand starts first; scrolling is locked and the video reloaded only after
        // 500 ms.
        appBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setScrollFlagsEnabled(false);
                resumeVideo();
            }
        }, 500);
    }

    /**
     * 播放选中的视频
     *
     */
    @Override
    public void OnPlayVideo(int index) {
        playVideoAt(index);
    }

    /***
     * 播放视频
     * @param index
     */
    private void playVideoAt(int index) {
        // An out-of-range index is ignored and leaves playIndex unchanged.
        if (!CollectionUtils.isValidIndex(courseVideos, index)) {
            return;
        }
        playIndex = index;
        if (trainVideoFragment != null) {
            trainVideoFragment.playVideoKeepingState(courseVideos.get(index));
        }
        // Online, moving to a different part triggers a detail reload for that part through
        // updatePlayingPart.
        updatePlayingPart();
    }

    /**
     * 更新当前播放视频
     */
    private void updatePlayingPart() {
        if (detailHeader != null) {
            detailHeader.setSelectedVideo(playIndex);
        }
        CourseVideo video = getCurrentVideo();
        if (video != null) {
            // The part id string is compared with contentId. For example, part "57" against
            // contentId 42 sets contentId to 57 and reloads, while the same part does nothing; the
            // part id must be a decimal integer for parseInt.
            if (!TextUtils.equals(video.getPart_id(), String.valueOf(contentId))) {
                contentId = Integer.parseInt(video.getPart_id());
                loadData(getContentType(), contentId, semesterId);
            }
        }
    }

    /**
     * 设置appBarLayout是否可以滚动
     *
     * @param flags
     */
    private void setScrollFlagsEnabled(boolean flags) {
        // The collapsing toolbar's scroll flags and the app bar behavior's touch handling are
        // switched together.
        AppBarLayout.LayoutParams toolbarLp = (AppBarLayout.LayoutParams)
                collapsingToolbar.getLayoutParams();
        CoordinatorLayout.LayoutParams layoutLp = (CoordinatorLayout
                .LayoutParams) appBarLayout.getLayoutParams();

        if (flags) {
            toolbarLp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                                             AppBarLayout
                                                     .LayoutParams
                                                     .SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            // The cast requires the app bar's behavior to be a FixAppBarLayoutBehavior; a missing
            // behavior is skipped.
            FixAppBarLayoutBehavior behavior = (FixAppBarLayoutBehavior) layoutLp.getBehavior();
            if (behavior != null) {
                behavior.setTouchEnabled(true);
            }
        } else {
            toolbarLp.setScrollFlags(0);
            FixAppBarLayoutBehavior behavior = (FixAppBarLayoutBehavior) layoutLp.getBehavior();
            if (behavior != null) {
                behavior.setTouchEnabled(false);
            }
        }

        // The layout params are reassigned so the changed scroll flags are applied to the
        // collapsing toolbar.
        collapsingToolbar.setLayoutParams(toolbarLp);
    }

    /**
     * 重新播放当前视频。
     */
    private void resumeVideo() {
        if (trainVideoFragment != null) {
            trainVideoFragment.reloadVideo();
        }
    }

    /**
     * 视频是否正在播放Video
     *
     * @return
     */
    private boolean isPlaying() {
        boolean ret = false;
        if (trainVideoFragment != null) {
            // Reports false while the fragment does not exist.
            ret = trainVideoFragment.isPlaying();
        }
        return ret;
    }

    @Override
    protected int getSceneTag() {
        return 185808;
    }

    @Override
    protected int getContentType() {
        // This value is passed as the content type when updatePlayingPart reloads the detail.
        return 2;
    }

    @Override
    protected RichTextDetailInfoData processDetailData(RichTextDetailInfoData data) {
        // detailInfo gates sharing, the bottom-button target, the download panel permission and
        // the next-video check.
        detailInfo = data;
        videoAllowPlay = data.videoIsAllowPlay();
        if (buyView != null) {
            buyView.setBottomBtn(detailInfo.getBottom_btn());
        }

        if (detailHeader != null) {
            detailHeader.setVideoIsAllowPlay(videoAllowPlay);
            detailHeader.setPptList(data.getPpt_urls());
        }

        if (commentView != null) {
            // 加载第一页。
            commentView.initPageData(CommentPageType.COLLEGE, data.getLive_course_id(), 1);
            commentView.refresh();
        }

        // The data is returned unchanged.
        return data;
    }

    @Override
    protected boolean pageOrientationCanChange() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 配置布局，刷新
        configViewbyOrientation(newConfig.orientation);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_training_v3_titledetail_withvideo);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: the video fragment may consume it first, then an open download
        // panel is closed, and only otherwise does the activity go back.
        boolean shouldSuperDo = true;
        if (trainVideoFragment != null) {
            shouldSuperDo = !trainVideoFragment.onBackPressed();
        }
        if (shouldSuperDo) {
            if (downloadVideoFragment != null && !downloadVideoFragment.isHidden()) {
                onPanelClose();
                shouldSuperDo = false;
            }
        }
        if (shouldSuperDo) {
            super.onBackPressed();
        }
    }

    public void onLastVideo() {
        // Steps back one video, or shows a toast when already at the first.
        if (CollectionUtils.isValidIndex(courseVideos, playIndex - 1)) {
            playVideoAt(playIndex - 1);
        } else {
            ToastUtils.showShort("这已是本周第一个课程了");
        }
    }

    @Override
    public void onNextVideo() {
        if (hasNextVideo()) {
            // A missing detail does not block advancing; only loaded detail that forbids playback
            // stops it with a toast.
            if (detailInfo == null || detailInfo.videoIsAllowPlay()) {
                playVideoAt(playIndex + 1);
            } else {
                ToastUtils.showShort("余下视频需要购买或入学才能观看");
            }
        } else {
            ToastUtils.showShort("这已是本周最后一个课程了");
        }
    }

    @Override
    public void onPlayEnd() {
        // Auto-advance at the end of a video. At the end of the list only online mode shows a
        // toast; offline mode stays silent.
        if (hasNextVideo()) {
            onNextVideo();
        } else if (mPlayType == ColledgeTitleDetailWithVideoActivity.PLAY_TYPE_ON_LINE) {
            ToastUtils.showShort("这已是本周最后一个课程了");
        }
    }

    @Override
    public void onPreVideo() {
        // Only index 0 is checked here; playVideoAt still ignores any other index that is out of
        // range.
        if (playIndex == 0) {
            ToastUtils.showShort("这已是第一个课程了");
        } else {
            playVideoAt(playIndex - 1);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            // Read back only by the offline branch of initData.
            outState.putInt(PLAY_INDEX, playIndex);
        }
    }

    @Override
    public void onShowDownloadView() {
        // Without permission, the tip text is shown as a toast and no panel opens.
        if (!RichTextDetailInfoData.hasPermission(detailInfo)) {
            ToastUtils.showShort(RichTextDetailInfoData.getPermissionTips(detailInfo));
            return;
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        transaction.setCustomAnimations(R.anim.fragment_bottom_in,
                                        R.anim.fragment_bottom_out,
                                        R.anim.fragment_bottom_in,
                                        R.anim.fragment_bottom_out);

        // The panel is created and added once, tagged "DownloadVideoFragment". Its arguments
        // capture the video current at that moment, and later calls only show the same fragment.
        if (downloadVideoFragment == null) {
            downloadVideoFragment = new DownloadVideoFragment();
            Bundle args = new Bundle();

            CourseVideo video = getCurrentVideo();
            if (video != null) {
                args.putString("course_id", video.getCourse_id());
                args.putString("sku_mode", video.getSku_mode());
            }
            args.putBoolean("is_special", true);
            args.putInt("semester_id", semesterId);
            args.putInt("node_id", nodeId);
            downloadVideoFragment.setArguments(args);
            transaction.add(R.id.fl_content_container,
                            downloadVideoFragment,
                            "DownloadVideoFragment");
        }

        transaction.show(downloadVideoFragment).commit();
        // While the panel is open, scrolling is locked and image download is turned off in the
        // video fragment.
        setScrollFlagsEnabled(false);
        if(trainVideoFragment!=null) {
            trainVideoFragment.setImageDownloadEnabled(false);
        }
    }

    /**
     * 下载面板关闭。
     */
    @Override
    public void onPanelClose() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_side_in,
                                        R.anim.fragment_side_out);
        if (downloadVideoFragment != null) {
            transaction.hide(downloadVideoFragment);
        }

        // Hiding is committed allowing state loss, so the panel can also be closed after the state
        // has been saved.
        transaction.commitAllowingStateLoss();
        // The panel is hidden at this point, so only playback and orientation decide scrolling.
        if (isPlaying() || ViewHelper.isLandscape(mContext)) {
            setScrollFlagsEnabled(false);
        } else {
            setScrollFlagsEnabled(true);
        }
        if(trainVideoFragment!=null) {
            // Re-enables the image download that onShowDownloadView turned off.
            trainVideoFragment.setImageDownloadEnabled(true);
        }
    }

    /**
     * 评论组件回调。
     */
    private class CommentEditHandler extends DiscussCallbackAdapter implements CommentEditDialog.EditDialogCallback {

        /**
         * Comment view callbacks and the edit dialog's callbacks share one handler, in which
         * editType 2 is the only type acted on.
         */
        @Override
        public void onCommentPraise(String commentId) {
            super.onCommentPraise(commentId);
            // 点击了编辑栏
            showEditDialog(2, commentId);
        }

        @Override
        public String getEditCache(int editType, String typeId) {
            // Any other type, or a missing comment view, yields an empty string.
            if (commentView != null && editType == 2) {
                return commentView.getReplyCache(typeId);
            }
            return "";
        }

        @Override
        public String getEditHint(int editType) {
            if (editType == 2) {
                return commentView.getReplyHint();
            }
            return "";
        }

        @Override
        public void onFinalChangeText(int editType, String typeId, String text) {
        }

        @Override
        public void onSaveInputCache(int editType, String typeId, String editCache) {
            // Stores the unsent draft per comment id so the dialog can restore it through
            // getEditCache.
            if (editType == 2 && commentView != null) {
                commentView.updateReplyCache(typeId, editCache);
            }
        }

        @Override
        public void onSendContent(int editType, String content) {
            // Sends through the comment view only for type 2.
            if (editType == 2 && commentView != null) {
                commentView.sendReply(content);
            }
        }
    }

    private class NewReplyListener extends CommentListenerAdapter {
        @Override
        public void onNewReply(String commentId, String replyId, Reply commentReply) {
            super.onNewReply(commentId, replyId, commentReply);
            // Closes the edit dialog when a new reply event arrives on the bus, if the dialog
            // exists.
            if (commentEditDialog != null) {
                commentEditDialog.dismiss();
            }
        }
    }

    /**
     * 显示编辑框
     * @param editType 编辑类型
     * @param typeId 目标类型id
     */
    private void showEditDialog(int editType, String typeId) {
        // A single dialog is reused. Its destroy listener clears the field, so the next call
        // creates a new dialog.
        if (commentEditDialog == null) {
            commentEditDialog = new CommentEditDialog();
            commentEditDialog.setCallback(commentCallback);
            commentEditDialog.setDestroyListener(new AbsBaseDialogFragment.DestroyListener() {
                @Override
                public void onDestroy() {
                    commentEditDialog = null;
                }
            });
        }
        // The target is reset on every show, so a reused dialog edits the newly chosen comment.
        commentEditDialog.setTarget(editType, typeId);
        commentEditDialog.show(mFragmentManager, "CommentEditDialog");
    }


}
