/*
 * Drives an on-screen video player overlay: it inflates a layout holding a top bar, a bottom bar,
 * a floating tip layer, a replay background, a guide label and a snapshot preview, then routes the
 * base controller's playback, lock, orientation and speed callbacks to those child views. The host
 * supplies state through setCourseDetail, bindVideo and setPlayControllerConfig, and the feature
 * flags in that config decide what the bars offer and whether tips and snapshots appear. The views
 * found in initViews are used without null checks in bindVideo, setCourseDetail, initTouchListener
 * and several callbacks, so initViews must run before any of them. User actions on the overlay,
 * such as timed-close picks, collecting, locking and the good-works link, are reported through the
 * analytics trackers.
 */
package com.eltalix.yanxishe.modules.course.replay.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import analytics.ElementTrack;
import analytics.HomeTrack;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.store.CourseProgressCache;
import countdown.CountdownManager;
import router.Router;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDetailExtKt;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.TimeModel;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.course.mediaplay.base.TimeUpdateListener;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrl;
import com.eltalix.yanxishe.modules.course.replay.dialog.PortraitMoreMenusFragmentDialog;
import com.eltalix.yanxishe.modules.course.replay.dialog.PortraitTimeItemsFragmentDialog;
import com.eltalix.yanxishe.modules.course.replay.entity.BaseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.CourseCollectModel;
import com.eltalix.yanxishe.modules.course.replay.entity.VideoCollectModel;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.FloatLayerTipView;
import com.eltalix.yanxishe.modules.course.replay.fragment.MoreMenuItemsFragment;
import com.eltalix.yanxishe.modules.course.replay.fragment.PlayAreaBaseItemsFragment;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplayVideoBgView;
import com.eltalix.yanxishe.modules.course.replay.widget.SnapShotPreView;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.course.share.bean.CourseShareParam;
import com.eltalix.yanxishe.service.rallalor.RallaLorService;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.ShareAPI;

/**
 * Player controller that also receives timed-close selections as a TimeUpdateListener and forwards
 * them to CountdownManager.
 */
public class PlayController extends SupBasePlayController implements TimeUpdateListener {

    /**
     * Null until setPlayControllerConfig is called, so every use checks it first or sits behind a
     * null-checked branch.
     */
    private PlayControllerConfig config;
    private PlayControllerTopView topView;
    private PlayControllerBottomView bottomView;
    private FloatLayerTipView floatLayerTipView;
    /**
     * Current course, set through setCourseDetail; it may stay null, and tracking, sharing and the
     * guide all skip their work while it is.
     */
    private CourseDetail courseDetail;
    private ReplayVideoBgView replayBgView;
    /**
     * Cached collect target built lazily by getCollectModel; bindVideo drops it for series courses
     * so that the next call rebuilds it for the new video.
     */
    private BaseCollectModel collectModel;
    private CourseVideo courseVideo;
    private TextView goodWorkGuide;
    private SnapShotPreView snapShotPreView;

    /**
     * Pausing shows the controls: the top bar gets a transparent overlay, the bottom bar appears,
     * the guide and snapshot preview are hidden, and the listener hears that the controls are
     * shown.
     */
    @Override
    public void onPausePlayback(boolean pauseButton) {
        super.onPausePlayback(pauseButton);
        topView.setTransparentOverlay(isLandscape(), isGestureBlocked());
        bottomView.show();
        goodWorkGuide.setVisibility(GONE);
        snapShotPreView.hideWithAnimation();
        if (controllerListener != null) {
            controllerListener.onControlsShown();
        }
    }

    @Override
    protected void onProgressUpdate2(long position, long buffer, long duration) {
        super.onProgressUpdate2(position, buffer, duration);

        if (bottomView != null) {
            bottomView.updateProgress(position, buffer, duration);
        }

        // Progress reaches the float tip layer only once a config exists and it is not in audio
        // mode, so before setPlayControllerConfig no progress-driven tips are updated.
        if (config != null && !config.audioMode) {
            floatLayerTipView.onVideoProgress(courseVideo, position, duration);
        }
    }

    @Override
    protected void initGestures() {
        super.initGestures();

    }

    @Override
    public void reportSeekEnd(int position, boolean end) {
        super.reportSeekEnd(position, end);
    }

    @Override
    protected void initViews() {
        super.initViews();
        supportAdjustProgress = true;
        supportAdjustVoiceAndLight = true;
        // Inflated without attaching so the child views can be looked up first; addView below then
        // attaches the whole tree in one step.
        View playControlView = LayoutInflater.from(context).inflate(R.layout.custom_play_controller, this, false);
        replayBgView = playControlView.findViewById(R.id.replay_bg_view);
        topView = playControlView.findViewById(R.id.layout_play_controller_top);
        bottomView = playControlView.findViewById(R.id.layout_play_controller_bottom);
        floatLayerTipView = playControlView.findViewById(R.id.float_layer_tip_view);
        goodWorkGuide = playControlView.findViewById(R.id.tv_good_work_guide);
        snapShotPreView = playControlView.findViewById(R.id.snapShotPreView);
        addView(playControlView);
    }

    @Override
    protected boolean shouldShowSnapshot() {
        // A snapshot is offered only when sharing is enabled in the config; with no config yet it
        // is refused.
        if (config != null) {
            return config.showShare;
        }

        return false;
    }

    @Override
    public void onLockChanged(boolean lock) {
        super.onLockChanged(lock);

        // A lock change resets the bottom bar's progress display.
        if (bottomView != null) {
            bottomView.resetProgress();
        }
    }

    @Override
    public void onVideoCompleted() {
        super.onVideoCompleted();
        // On completion the play button is shown and the controls are hidden.
        bottomView.showPlayButton();
        hideControls();

    }

    @Override
    public void exitFullScreenIfLandscape(boolean portrait) {
        super.exitFullScreenIfLandscape(portrait);
        showControls();
        // After leaving full screen the controls are shown again, and the duration feeds both the
        // pause button and the time label.
        long duration = getDuration();
        bottomView.showPauseButton(duration);
        bottomView.updateDuration(duration);
    }

    public void hideFloatTip(int type) {
        if (floatLayerTipView != null) {
            floatLayerTipView.removeTipByType(type);
        }
    }

    @Override
    public void onSpeedChanged(float speed, boolean isServer) {
        super.onSpeedChanged(speed, isServer);

        // Speed changes reported by the server show no tip; only local changes do, but the speed
        // display is refreshed in both cases.
        if (!isServer) {
            // A float formats through %s with its default text, so a speed of 1.5 gives "1.5X" and
            // 1.0 gives "1.0X".
            String tip = String.format("已切换为 %sX 播放", speed);
            // In landscape the tip goes to the float layer as type 1; in portrait it is shown as a
            // toast.
            if (isLandscape()) {
                showFloatTip(1, tip);
            } else {
                ToastUtils.showShortStatus(tip, ToastUtils.ToastStatus.NORMAL);
            }
        }

        updateSpeedDisplay();
    }

    @Override
    public void onTimeUpdate(TimeModel model) {
        String tip = "";

        // Type 1 cancels the timer, type 2 closes after the current section, and type 3 closes
        // after a set time; its seconds are divided by 60 with integer division, so 90 seconds is
        // shown as 1 minute.
        if (model.getType() == 1) {
            tip = "已取消定时关闭";
        } else if (model.getType() == 2) {
            tip = "视频将在播完本节后关闭";
        } else if (model.getType() == 3) {
            tip = String.format("视频将在%s分钟后关闭", model.getSeconds() / 60);
        }

        // The toast appears only in portrait, but the countdown is applied and tracked in every
        // orientation.
        if (!isLandscape()){
            ToastUtils.showShortStatus(tip, ToastUtils.ToastStatus.NORMAL);
        }

        CountdownManager.getInstance().selectTime(model);

        {
            // The course id is added only when a video is bound; the timed-close choice is
            // reported by its type description.
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            eventProperties.put("element_name", model.getTypeDes());
            eventProperties.put("content_type", "定时关闭");
            if (courseVideo != null) {
                eventProperties.put("course_id", courseVideo.getCourse_id());
            }
            ElementTrack.trackElementClick(eventProperties);
        }
    }

    @Override
    public void hideControlViews() {
        super.hideControlViews();
        // Hiding the controls makes the top bar overlay opaque and may show the good-works guide,
        // which appears only in unlocked landscape.
        topView.setOpaqueOverlay(isLandscape(), isGestureBlocked());
        updateGoodWorksGuide();

        if (!isGestureBlocked()) {
            // 锁屏状态点击屏幕，不会显示进度，所以也不用隐藏
            bottomView.hide();
        }

        if (controllerListener != null) {
            controllerListener.onControlsHidden();
        }
    }

    public void hideReplayBg() {
        if (replayBgView != null) {
            replayBgView.hide();
        }
    }

    /**
     * Binds a new video: the title, the bottom bar, the cached per-course speed, the float tips
     * and the sprite preview all switch to it.
     */
    public void bindVideo(CourseVideo video) {
        this.courseVideo = video;
        // For series courses the collect target is the video, so the cached model has to go; other
        // courses keep their course-level model.
        if (courseDetail != null && courseDetail.isSeries()) {
            collectModel = null;
        }
        topView.setVideoTitle(video.getTitle());
        bottomView.setVideo(video);
        // The speed is restored from CourseProgressCache by course id, so all videos of one course
        // share one saved speed.
        currentSpeed = CourseProgressCache.getSpeed(video.getCourse_id());
        floatLayerTipView.setCurrentVideo(video);
        updateSpeedDisplay();

        // Passing the resume point as both position and buffer makes the progress bar show where
        // watching will resume before playback starts.
        onProgressUpdate(video.getStartWatchProgressMillis(), video.getStartWatchProgressMillis(), video.getDurationMilliSecond());

        loadSnapshotInfo(video);
    }

    @Override
    public int getMenusContainerViewId() {
        return R.id.items_fragment_container;
    }

    @Override
    protected SeekBar getSeekBar() {
        // Null before initViews has fetched the bottom bar.
        return bottomView != null ? bottomView.getSeekBar() : null;
    }

    public void trackGoodWorksClick() {
        // 点击跳转
        if (courseDetail != null && courseDetail.getGood_works_info() != null) {
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            eventProperties.put("element_name", courseDetail.getGood_works_info().getCamp_name());
            eventProperties.put("module", "视频区");
            eventProperties.put("content_type", "美好作品探索营");
            HomeTrack.trackHomeElementClick(eventProperties);
        }
    }

    @Override
    public void onLockClick() {
        super.onLockClick();
        // The lock click is tracked only once a course is set, with the course id sent as both
        // content_no and course_id.
        if (courseDetail != null) {
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            eventProperties.put("element_name", "全屏");
            eventProperties.put("content_type", "课程");
            eventProperties.put("content_no", courseDetail.getCourseId());
            eventProperties.put("course_id", courseDetail.getCourseId());
            ElementTrack.trackElementClick(eventProperties);
        }
    }

    /**
     * Feature flags read by the top and bottom bars and by this controller; fields not set by
     * applyConfig keep their defaults.
     */
    public static class PlayControllerConfig {

        /**
         * Kept private and exposed only through getHasAudio.
         */
        private boolean hasAudio = false;

        public boolean showDownload = false, showShare = false, configured = false, hasMoreClarity = true,
                showSpeed = true, fromHistory = false, audioMode, showDanmu = false, showCollect = false, showTopBar = true,
                showWriteAppraise = false;

        /**
         * Only audioMode is always written. The other flags, including configured, change only
         * when a course is given and audio mode is off, so a call in audio mode keeps whatever
         * values the flags had before.
         */
        public void applyConfig(CourseDetail courseDetail, CourseVideo video, boolean audioMode,
                                boolean fromHistory) {
            this.audioMode = audioMode;
            if (courseDetail != null && !audioMode) {
                showDownload = CourseDetailExtKt.showDownload(courseDetail);
                showShare = CourseDetailExtKt.showShare(courseDetail);
                hasMoreClarity = CourseVideo.hasMoreClarity(video);
                hasAudio = CourseVideo.hasAudio(video);
                this.fromHistory = fromHistory;
                configured = true;
                showDanmu = CourseDetailExtKt.showDanmu(courseDetail);
                showCollect = CourseDetailExtKt.showCollect(courseDetail);
                showWriteAppraise = CourseDetailExtKt.showWriteAppraise(courseDetail);
            }
        }

        public boolean getHasAudio() {
            return hasAudio;
        }

        /**
         * Casting is offered for every video, as the top bar's projector button is; audio mode has
         * none.
         */
        public boolean isTvProjEnabled() {
            return !audioMode;
        }
    }

    @Override
    public void onFullscreenToggle() {
        // Playback is paused before any menu opens, whichever orientation is active.
        pausePlayback();

        if (isLandscape()) {
            // In landscape the menus open as a fragment in the controller's menu container; in
            // portrait they open as a dialog that gets the callbacks below.
            MoreMenuItemsFragment.show(getFragmentManager(), getMenusContainerViewId(), courseDetail, courseVideo, config, controllerListener, this);
        } else {

            PortraitMoreMenusFragmentDialog.Companion.show((AbsBaseActivity) WidgetBinder.findActivity(context),
                    getCurrentSpeed(),
                    config,
                    controllerListener,
                    new ShareActionListener() {
                        @Override
                        public boolean canShare() {
                            // The dialog's share gate reports the current collect state, which is
                            // false while no collect model can be built.
                            return isCollected();
                        }

                        @Override
                        public void onShareStart() {
                            // Opens the timed-close dialog with this controller as its listener,
                            // so the selection comes back through onTimeUpdate.
                            PortraitTimeItemsFragmentDialog.showTimeItemsDialog((AbsBaseActivity) WidgetBinder.findActivity(context), PlayController.this);
                        }

                        @Override
                        public void onShareFinish() {
                            // Toggles collect on the lazily built model and tracks the change.
                            toggleCollect();
                        }

                        @Override
                        public boolean shouldHandleShare(SHARE_MEDIA shareMedia) {

                            // Sharing is handled only when a course is set and the target app is
                            // both installed and supported; otherwise false is returned.
                            if (courseDetail == null) return false;
                            if (ShareAPI.checkInstalled(true, shareMedia,
                                    WidgetBinder.findActivity(context)) &&
                                    ShareAPI.checkSupported(true, shareMedia,
                                            WidgetBinder.findActivity(context))) {

                                CourseShareManager.getInstance().shareToMedia(context, getRouterPath(), courseDetail.getCourseId(),
                                        courseDetail.getSkuMode(), shareMedia);
                                return true;
                            }

                            return false;
                        }

                        @Override
                        public void onShareCancel() {
                            // Forwards to the quality-click handling of this controller.
                            PlayController.this.onQualityClick();
                        }

                        @Override
                        public void onShareError() {
                            // The appraise page opens only when the course allows writing an
                            // appraise; the context is cast to FragmentActivity for it.
                            if (courseDetail == null) return;
                            if (CourseDetailExtKt.showWriteAppraise(courseDetail)) {
                                Router.getInstance().getService(RallaLorService.class).openAppraise(courseDetail.getCourseId(), (FragmentActivity) context);
                            }
                        }
                    });

        }

    }

    /**
     * Does nothing when no collect model can be built, which happens for a series course with no
     * bound video.
     */
    private void toggleCollect() {
        BaseCollectModel collectModel = getCollectModel();
        if (collectModel != null) {
            // The state is read before collect(null) toggles it, so the tracked element name is
            // the action just taken: a collected item is reported as a cancel.
            boolean isCollected = collectModel.isCollected();
            collectModel.collect(null);
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            eventProperties.put("content_type", "收藏");
            eventProperties.put("course_id", CourseDetail.getCourseId(courseDetail));
            eventProperties.put("element_name", isCollected ? "取消收藏" : "收藏");
            ElementTrack.trackElementClick(eventProperties);
        }
    }

    /**
     * Pushes the config to both bars; it is skipped while no config exists.
     */
    private void applyConfigToViews() {
        if (config == null) return;

        if (topView != null) {
            topView.setConfig(config);
        }

        if (bottomView != null) {
            bottomView.setConfig(config);
        }
    }

    /**
     * Updates the replay background for a network state and then closes any open menu fragment.
     */
    public void showReplayBgItem(CourseVideo courseVideo, int position, boolean hasNet) {

        if (replayBgView != null) {
            replayBgView.showNetTip(courseVideo, position, hasNet);
        }

        refreshItemsFragment();
    }

    /**
     * Removing the menu fragment from its container closes any open in-player menu, so it is never
     * left showing over a new background state or course.
     */
    private void refreshItemsFragment() {
        PlayAreaBaseItemsFragment.remove(getFragmentManager(), getMenusContainerViewId());
    }

    /**
     * Shows the play state for the given position and closes any open menu.
     */
    public void showReplayBgAt(int position) {

        if (replayBgView != null) {
            replayBgView.showPlayState(position);
        }

        refreshItemsFragment();
    }

    /**
     * Switches the replay background to its error view and closes any open menu.
     */
    public void hideReplayBgOverlay() {
        if (replayBgView != null) {
            replayBgView.showPlayError();
        }

        refreshItemsFragment();
    }

    @Override
    protected void onEnterPortrait() {
        super.onEnterPortrait();
        if (floatLayerTipView != null) {
            // Tips sit 50dp above the bottom in portrait and 95dp in landscape; portrait also
            // hides the snapshot preview and the guide.
            floatLayerTipView.setBottomMargin(ScreenUtils.getInstance().dpToPx(50.0F));
        }
        snapShotPreView.setVisibility(GONE);
        goodWorkGuide.setVisibility(GONE);
    }

    public void showFloatTip(int type, String msg) {
        if (floatLayerTipView != null) {
            floatLayerTipView.showMsgTip(type, msg);

        }
    }

    @Override
    protected void onEnterLandscape() {
        super.onEnterLandscape();
        if (floatLayerTipView != null) {
            // The guide may reappear only here and in hideControlViews, both through
            // updateGoodWorksGuide.
            floatLayerTipView.setBottomMargin(ScreenUtils.getInstance().dpToPx(95.0F));
        }

        updateGoodWorksGuide();
    }

    /**
     * Forwards the last-position tip, with its offset and total in milliseconds, to the float
     * layer.
     */
    public void showProgressTip(boolean show, int offsetMillis, long totalMillis) {
        if (floatLayerTipView != null) {
            floatLayerTipView.showLastPosition(show, offsetMillis, totalMillis);
        }
    }

    /**
     * Created lazily and then cached: once built, the same model is returned until bindVideo binds
     * a video of a series course, even if setCourseDetail changes the course. For a series course
     * with no bound video it stays null and creation is retried on the next call.
     */
    private BaseCollectModel getCollectModel() {
        if (collectModel == null) {
            // Series courses collect the current video, all others the course itself
            if (courseDetail != null && courseDetail.isSeries()) {
                // A series course with no bound video leaves the field null, so the next call
                // tries again.
                if (courseVideo != null) {
                    collectModel = new VideoCollectModel((AbsBaseActivity) context, courseVideo);
                }
            } else {
                collectModel = new CourseCollectModel((AbsBaseActivity) context, courseDetail);
            }
        }
        return collectModel;
    }

    public PlayController(Context context) {
        super(context);
    }

    public PlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void initTouchListener() {
        super.initTouchListener();
        // Both bars report their control events back to this controller.
        bottomView.setControllerListener(this);
        topView.setControllerListener(this);
        goodWorkGuide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide does nothing without good-works info; otherwise it calls
                // topView.notifyBack, routes to the info's jump URL and then tracks the click.
                if (courseDetail == null || courseDetail.getGood_works_info() == null) return;

                topView.notifyBack();

                Router.getInstance().build(Uri.parse(courseDetail.getGood_works_info().getJump_url())).navigation(context);

                trackGoodWorksClick();

            }
        });

    }

    public void showFreeTrial(CourseDetail.FreeTrialInfo freeTrialInfo) {
        if (floatLayerTipView != null) {
            floatLayerTipView.showTrySeeTip(freeTrialInfo);
        }
    }

    public void showTopStatus(boolean visible, String status) {
        if (topView != null) {
            topView.setSharePopVisible(visible, status);
        }
    }

    /**
     * Falls back to an empty string, which is then sent as page_id, when the context is not an
     * AbsBaseActivity.
     */
    private String getRouterPath() {
        if (context != null && context instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) context).getRouterPath();
        }
        return "";
    }

    /**
     * Shows the captured frame with its share data, then passes 5 * 1000 = 5000 ms to
     * showControlsDelayed.
     */
    public void showSnapShot(Bitmap bitmap, CourseShareParam shareParam) {
        snapShotPreView.showSnapShot(bitmap, shareParam);
        snapShotPreView.setVisibility(VISIBLE);
        showControlsDelayed(5 * 1000);
    }

    @Override
    public void onRateClick() {
        // Pauses first; the clarity menu opens only when a video with a URL is bound, and items
        // are built from that video.
        pausePlayback();

        if (courseVideo != null && courseVideo.getVideoUrl() != null) {
            showClarityMenu(VideoUrl.createClarityItems(courseVideo));
        }
    }

    @Override
    public boolean hasCustomThumb() {
        return true;
    }

    @Override
    public void setClarityIndex(int position) {
        // Mirrors the chosen clarity index onto the bottom bar.
        super.setClarityIndex(position);

        if (bottomView != null) {
            bottomView.setClarity(position);
        }
    }

    @Override
    public void onControlsReset() {
        // After a reset the bottom bar is shown again.
        super.onControlsReset();
        bottomView.show();
    }

    @Override
    public boolean canFastForward() {
        return true;
    }

    @Override
    public boolean isSpeedSwitchable() {
        return true;
    }

    @Override
    public void onQualityClick() {
        super.onQualityClick();
    }

    /**
     * Passes the course to the replay background and tips, sets the guide text when good-works
     * info exists and closes any open menu; whether the guide is visible is decided later by
     * updateGoodWorksGuide.
     */
    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
        replayBgView.setCourseDetail(courseDetail);
        floatLayerTipView.setCourseDetail(courseDetail);
        if (this.courseDetail != null && this.courseDetail.getGood_works_info() != null) {
            goodWorkGuide.setText(courseDetail.getGood_works_info().getCamp_name());
        }

        refreshItemsFragment();
    }

    public void setHasNext(boolean hasNext) {
        if (bottomView != null) {
            bottomView.setHasNext(hasNext);
        }
    }

    public void setOnReplayBgViewListener(ReplayVideoBgView.ReplayBgViewListener listener) {
        if (replayBgView != null) {
            replayBgView.setOnReplayBgViewListener(listener);
        }
    }

    /**
     * Stores the config and applies it to the bars at once, so a new config takes effect without
     * rebinding the video.
     */
    public void setPlayControllerConfig(PlayControllerConfig playControllerConfig) {
        this.config = playControllerConfig;
        applyConfigToViews();
    }

    private void loadSnapshotInfo(CourseVideo video) {
        // The previous preview is released first, so a video without sprite snapshots never shows
        // the last video's frames.
        releasePreview();
        if (video.getSnapshot_info() != null && !CollectionUtils.isEmpty(video.getSnapshot_info().getSprite_snapshots())) {
            updateSpritePreview(video.getSnapshot_info());
        }
    }

    /**
     * Changes only the field and the display; the per-course cache read in bindVideo is not
     * written here.
     */
    public void setSpeed(float speed) {
        this.currentSpeed = speed;

        updateSpeedDisplay();
    }

    @Override
    public void pausePlayback() {
        // Pauses through pauseWithState with false.
        pauseWithState(false);
    }

    private boolean isCollected() {
        BaseCollectModel model = getCollectModel();
        // False when no collect model can be built.
        return model != null && model.isCollected();
    }

    private void updateSpeedDisplay() {
        bottomView.setSpeed(currentSpeed);
    }

    private void updateGoodWorksGuide() {
        // The guide is shown only in landscape while gestures are not blocked and good-works info
        // exists; this method never hides it, which onPausePlayback and onEnterPortrait do.
        if (isGestureBlocked() || !isLandscape()) {
            return;
        }

        if (courseDetail != null && courseDetail.getGood_works_info() != null) {
            goodWorkGuide.setVisibility(VISIBLE);
        }
    }
}
