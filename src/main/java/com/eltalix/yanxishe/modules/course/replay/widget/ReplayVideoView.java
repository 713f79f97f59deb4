/*
 * Plays a course replay video inside the shared video view and switches between phone playback and
 * casting to a TV. changeCourseVideo chooses the video, sets up the barrage network manager, then
 * calls startPlayVideo, which picks a clarity, a URL and a resume position and starts either the
 * local player or the TV view held in currentPlayer. The inner PlayerCallbacks class turns
 * controller and background-view events into calls on this view or on menuListener. Player
 * callbacks keep the progress cache, the TV progress reporter, the barrage overlay and the share
 * bubble tips in step. applyCourseDetail is expected before online playback starts, because the
 * start callback reads courseDetail.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.BaseVideoPlayActivity;
import com.eltalix.yanxishe.comdata.BDCourseVideo;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseDetailExtKt;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.entity.NextCourse;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView;
import com.eltalix.yanxishe.modules.course.projector.core.ProjectorPlayer;
import com.eltalix.yanxishe.modules.course.projector.view.SuperTvPlayView;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.course.replay.controller.PlayController;
import com.eltalix.yanxishe.modules.course.replay.controller.PlayControlCallback;
import com.eltalix.yanxishe.modules.course.replay.dialog.NetChoiceDialog;
import com.eltalix.yanxishe.modules.course.share.bean.CourseShareParam;
import com.eltalix.yanxishe.tools.PipManager;
import com.eltalix.yanxishe.tools.ReplayStateReset;

import app.liveroom.listener.LiveRoomUtils;
import com.eltalix.yanxishe.widget.HDBarrageView;

import app.barrage.BarrageNetManager;
import app.store.CourseProgressCache;
import app.liveroom.listener.MessageSender;
import app.common.NetworkUtils;
import app.common.PreferenceUtils;
import app.common.ResourceUtils;
import app.common.StoragePaths;
import app.fileutil.FileUtils;
import account.AccountManager;
import analytics.ElementTrack;
import video.quality.VideoQualityLabels;
import countdown.CountdownManager;
import duration.DurationFactory;
import course.playback.CourseProgressRecorder;
import playerview.SnapshotListener;
import player.ProjectorEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuView;

public class ReplayVideoView extends SupVideoView implements HDBarrageView.BarrageSyncListener {

    private static final String TAG = "ReplayVideoView";

    /**
     * Current video, replaced by changeCourseVideo and resumeProjection; most playback, progress
     * and tracking steps read it.
     */
    private CourseVideo courseVideo;
    private boolean offline;//是否离线
    private PlayerCallbacks playerCallbacks;
    private HDBarrageView barrageView;
    /**
     * Set only when onNetworkChanged pauses playback because the device moved to mobile data; it
     * lets a later switch to Wi-Fi resume automatically, and any new start clears it.
     */
    private boolean pausedForMobileData;
    private PlayController playController;
    /**
     * Filled by configurePlayController and handed to the controller; loadPlaySource reads its
     * audio flag.
     */
    private PlayController.PlayControllerConfig playControllerConfig = new PlayController.PlayControllerConfig();
    private CourseProgressRecorder projectReporter;
    /**
     * Restored from a per-user preference when the view is built, defaulting to 0.
     * createCourseDuration maps 1 to the SD label, 3 to the SHD label and any other value to HD.
     */
    private int clarityType = PreferenceUtils.getIntOrDefault(getClarityCacheKey(), 0);
    private boolean isProjecting;      //正在投屏中
    /**
     * Last device passed to projectToTv; it is only stored here.
     */
    private ProjectorEvent projectDevice;
    private CourseDetail courseDetail;
    private SuperTvPlayView tvPlayView;
    private PlayControlCallback menuListener;
    /**
     * One-shot flags for the early and near-end share bubbles; checkBubbleTip sets them, and
     * nothing in this view clears them.
     */
    private boolean startBubbleShown = false;
    private boolean endBubbleShown = false;
    /**
     * Five-second timer that hides the share bubble again; replaced on each new tip and disposed
     * in release2.
     */
    private Disposable shareDisposable;
    /**
     * Counts createCourseDuration calls; checkBubbleTip shows the first share bubble once this
     * passes 300.
     */
    private int watchTicks;
    /**
     * Fetched lazily on the first configurePlayController call and then reused.
     */
    private StudyingContentViewModel studyingViewModel = null;

    public ReplayVideoView(@NonNull Context context) {
        super(context);
    }

    public ReplayVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplayVideoView(@NonNull Context context,
                           @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always reports ready, so this subclass never holds back playback on that check.
     */
    @Override
    protected boolean isReadyToPlay() {
        return true;
    }

    /**
     * 是否为重复投屏
     */
    private boolean isCastingSameCourse(CourseDetail detail, CourseVideo video) {
        // True only when the detail has course meta, the projector's data source equals that
        // course id (the value startProjectVideo passes to setUrl) and the projector is playing.
        // If either video is null, the video ids are not compared.
        return detail != null
                && detail.getCourse_meta() != null
                && TextUtils.equals(detail.getCourse_meta().getCourse_id(),
                ProjectorPlayer.holder.getOrCreateInstance().getDataSource())
                && ProjectorPlayer.holder.getOrCreateInstance().isPlaying()
                && (courseVideo == null || video == null || TextUtils
                .equals(video.getVideo_id(), courseVideo.getVideo_id()));
    }

    private void updatePictureInPicture(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Runs only when the bounds really changed, so plain relayouts do not rebuild the
        // picture-in-picture params each time.
        if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
            Rect sourceRectHint = new Rect();
            // The view's on-screen rectangle becomes the source hint, which lets the system
            // animate from the player's current position.
            getGlobalVisibleRect(sourceRectHint);
            Activity activity = WidgetBinder.findActivity(context);

            // Params are pushed only to a live activity; a finishing or destroyed one is skipped.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                PictureInPictureParams.Builder pictureInPictureParamsBuilder =
                        new PictureInPictureParams.Builder()
                                .setSourceRectHint(sourceRectHint);
                if (activity instanceof BaseVideoPlayActivity) {
                    pictureInPictureParamsBuilder.setActions(((BaseVideoPlayActivity) activity).createPicInPicControllerAction());
                }

                activity.setPictureInPictureParams(pictureInPictureParamsBuilder.build());
            }
        }
    }

    private void forwardMessage(String message) {
        // The menu listener also acts as the message sender, so chat-style messages go nowhere
        // until setOnMenuControllerListener has been called.
        MessageSender sender = menuListener;
        if (sender != null) {
            sender.sendMessage(message);
        }
    }

    private void releaseBarrage() {
        if (barrageView != null) {
            barrageView.release();
            // Cleared so that initBarrage2 can build a fresh overlay later.
            barrageView = null;
        }
    }
    /**
     * Shared listener for both the play controller and its replay background view. Most events are
     * forwarded unchanged to menuListener and are dropped when it is null. The rest act on the
     * player or the barrage directly.
     */
    private class PlayerCallbacks implements SupBasePlayController.ControllerListener,
            ReplayVideoBgView.ReplayBgViewListener {

        public void onDanMuSwitch(boolean last, boolean cur) {
            switchDanMu(cur);
        }

        public void onClarityRequested() {
            if (menuListener != null) {
                menuListener.onClarityClick();
            }
        }

        @Override
        public void onSnapshot2() {
            // The bitmap arrives asynchronously. When it is non-null it is written to the app
            // directory under a millisecond-timestamp .jpg name, and that path travels with the
            // course ids and the current position in the share parameters.
            addPlayerEvent(new SnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bitmap) {
                    if (bitmap != null) {
                        CourseShareParam courseShareParam = new CourseShareParam();
                        courseShareParam.setCourseId(courseVideo.getCourse_id());
                        courseShareParam.setVideoId(courseVideo.getVideo_id());
                        courseShareParam.setSkuMode(courseVideo.getSku_mode());
                        courseShareParam.setCompanyId(AccountManager.getInstance().getSkuQuota());
                        courseShareParam.setVideoTitle(courseVideo.getTitle());
                        courseShareParam.setCurrentTimestamp(getCurrentTimeInMills());

                        File file = new File(StoragePaths.getAppDirectory() + System.currentTimeMillis() + ".jpg");
                        FileUtils.saveBitmapToFile(file, bitmap);

                        courseShareParam.setSnapShotBitmapPath(file.getPath());
                        playController.showSnapShot(bitmap, courseShareParam);
                    }
                }
            });
        }

        @Override
        public void onSwitchScreen() {
            // Forwards the play-pause action to the menu listener rather than switching screens
            // here.
            if (menuListener != null) {
                menuListener.onPlayPause();
            }
        }

        @Override
        public void onPauseClicked() {
            if (menuListener != null) {
                // Forwards the next-item action to the menu listener.
                menuListener.onNext();
            }
        }

        @Override
        public void onSwitchPlayer() {
            notifyMenuController();
        }

        @Override
        public void onVideoEnded() {
            if (menuListener != null) {
                // Forwards a directory request to the menu listener.
                menuListener.onDirectory();
            }
        }

        @Override
        public long getDuration() {
            // Returns 0 until a player exists.
            if (currentPlayer != null) {
                return currentPlayer.getDuration();
            }
            return 0;
        }

        @Override
        public void onSeekTo2(int progress) {
            EltaLixLog.logDebugFormat(TAG, "onSeekTo() called with: progress = [" + progress + "]");
            // When seeking while paused, the overlay is hidden first so comments do not sit still
            // over a frozen frame.
            if (currentPlayer != null && !currentPlayer.isPlaying() && barrageView != null) {
                barrageView.hide();
            }

            if (barrageView != null) {
                // The barrage is moved before the player so both start from the same position.
                barrageView.seekTo((long) progress);
            }

            if (currentPlayer != null) {
                currentPlayer.seekTo(progress);
            }
        }

        public void onDanMuAreaSetting(int type) {
            EltaLixLog.logDebugFormat(TAG, "onDanMuAreaSetting() called with: areaType = [" + type + "]");
            // Only applied while the overlay is visible; a hidden overlay keeps its previous size
            // mode.
            if (barrageView != null && barrageView.isShown()) {
                barrageView.setSizeMode(type);
            }

        }

        @Override
        public boolean isPlaying() {
            if (currentPlayer != null) {
                return currentPlayer.isPlaying();
            }

            return false;
        }

        @Override
        public void sendMessage(String qrContent) {
            forwardMessage(qrContent);
        }

        @Override
        public void onFreeTrialClick(CourseDetail.FreeTrialInfo freeTrialInfo, EventProperties properties) {
            if (menuListener != null) {
                menuListener.onFreeTrialClick(freeTrialInfo, properties);
            }
        }

        @Override
        public void onBack() {
            if (menuListener != null) {
                menuListener.onBack();
            }
        }

        @Override
        public void onEnterPicInPic() {
            dismissController();
            if (menuListener != null) {
                menuListener.onEnterPicInPic();
            }
        }

        @Override
        public void onPlayReplay() {
            if (menuListener != null) {
                menuListener.onPlayReplay();
            }
        }

        @Override
        public void onPlayVideo() {
            startPlayVideo(true);
        }

        @Override
        public void onShowDownloadView() {
            if (menuListener != null) {
                menuListener.onShowDownloadView();
            }
        }

        @Override
        public void onToShare() {
            if (menuListener != null) {
                menuListener.onToShare();
            }
        }

        @Override
        public void onTogglePlay() {
            togglePlay();
        }

        @Override
        public void onSpeedChanged(float speed) {
            setSpeed(speed);
            // The speed is cached per course, so startPlayVideo restores it the next time this
            // course plays.
            if (courseVideo != null) {
                CourseProgressCache.updateSpeed(courseVideo.getSku_mode(), courseVideo.getCourse_id(), speed);
            }

            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            // Element names read like 1.5x for speed 1.5f or 2.0x for 2.0f, because %s prints the
            // float as Float.toString does.
            properties.put("element_name", String.format("%sx", speed));
            properties.put("content_type", "倍速播放");
            if (courseVideo != null) {
                properties.put("course_id", courseVideo.getCourse_id());
            }
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onClarityChanged(int p) {
            // Explicitly calls the outer view's private handler, which persists the choice and
            // restarts playback.
            ReplayVideoView.this.onClarityChanged(p);
        }

        @Override
        public void onShowMore() {
        }

        @Override
        public void updateLayout(boolean isLand, boolean isFullMode) {
            LiveRoomUtils.updateLayout(this, isLand, isFullMode);
        }

        @Override
        public void hideAll() {
            LiveRoomUtils.hideAll(this);
        }

        @Override
        public void setTabIndex(int index) {
            LiveRoomUtils.setTabIndex(this, index);
        }

        @Override
        public void onFullScreenChanged() {
            if (barrageView != null) {
                // Full opacity after a full-screen change; onRetry dims the overlay to 0.3.
                barrageView.setAlphaWithAnimate(1.0f);
            }
        }

        @Override
        public void onNetVideoSelected(boolean switchBool) {
            // The flag is passed through as isShowTip, which decides whether local data forces
            // clarity 0 in startPlayVideo.
            startPlayVideo(switchBool);
        }

        public void onRetry() {
            if (barrageView != null) {
                barrageView.setAlphaWithAnimate(0.3f);
            }
        }

    }

    @Override
    public void release2() {
        // The parent releases the player before the barrage and the bubble timer are released
        // here.
        super.release2();
        releaseBarrage();

        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
    }

    public void showShareTip(String bubbleTip) {
        // Nothing is shown for an empty tip or for a course whose detail does not allow sharing.
        if (TextUtils.isEmpty(bubbleTip)) {
            return;
        }
        if (!CourseDetailExtKt.showShare(courseDetail)) {
            return;
        }

        // Only works when the hosting context is a VideoReplayActivity that is not finishing; in
        // any other host the call is ignored.
        if (context != null && (context instanceof VideoReplayActivity)) {
            VideoReplayActivity activity = (VideoReplayActivity) context;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playController != null) {
                            playController.showTopStatus(true, bubbleTip);
                        }

                        // Disposing the earlier timer means only the latest tip's five-second hide
                        // fires, so a new tip is not hidden early.
                        if (shareDisposable != null) {
                            shareDisposable.dispose();
                        }

                        shareDisposable = Observable.timer(5, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(time -> {
                                    if (playController != null) {
                                        playController.showTopStatus(false, bubbleTip);
                                    }
                                });

                        //悬浮按钮显示
                        ((VideoReplayActivity)context).popShareButtonAndDelayHide(bubbleTip);
                    }
                });
            }
        }
    }

    /**
     * 投屏
     */
    public void projectToTv(CourseVideo courseVideo, ProjectorEvent tvDevice) {
        EltaLixLog.logDebugFormat(TAG, "projectorToTv() called with: courseVideo = [" + courseVideo + "], device = [" + tvDevice + "]");

        // Casting always starts at clarity type 3; startProjectVideo then narrows this to what the
        // video actually offers.
        isProjecting = true;
        clarityType = 3;

        // Creating or reattaching the TV view here puts it in the container before
        // changeCourseVideo starts playback through it.
        SuperTvPlayView tvPlayView = getOrCreateTvView();
        if (tvDevice != null) {
            projectDevice = tvDevice;
            tvPlayView.setDevice(tvDevice);
        }

        // Unless the projector is already playing this course, this ends in startPlayVideo, which
        // sees isProjecting and takes the TV path.
        changeCourseVideo(courseVideo);
    }

    public void syncProjectProgress() {
        // Only reports while playing, so a paused or stopped player does not send a stale
        // position.
        if (isPlaying2()) {
            reportProjectProgress(getCurrentProgress());
        }
    }

    public void setControllerVisibility(int visibility) {
        if (playController != null) {
            playController.showReplayBgAt(visibility);
        }
    }

    public void onPlaybackFailed() {
        // Refreshes the controller before hiding the background overlay.
        refreshControllerState();

        if (playController != null) {
            playController.hideReplayBgOverlay();
        }
    }

    public void changeCourseVideo(CourseVideo courseVideo) {
        // Online only: if the projector is already casting this course and video, the TV view
        // reconnects instead of reloading, which keeps the TV's position.
        if (!isOffline() && isCastingSameCourse(courseDetail, courseVideo)) {
            resumeProjection(courseVideo);
            return;
        }

        // Must run before courseVideo is replaced, because it compares the old video against the
        // new one.
        clearBarrageForVideo(courseVideo);

        this.courseVideo = courseVideo;

        // Empty ids and a duration of -1 are sent when there is no detail or no video.
        BarrageNetManager.getInstance().setVideoId(courseDetail != null && this.courseVideo != null ? this.courseVideo.getVideo_id() : "");
        BarrageNetManager.getInstance().setCourseId(courseDetail != null && courseDetail.getCourse_meta() != null ? courseDetail.getCourse_meta().getCourse_id() : "");
        BarrageNetManager.getInstance().setVideoDuration(this.courseVideo != null ? this.courseVideo.getDuration() : -1L);
        CountdownManager.getInstance().setPlayer(this.courseVideo);

        // Without a connection, or in offline mode, playback starts only if the video has local
        // data; otherwise a network-interrupted toast is shown.
        if (isOffline() || !NetworkUtils.isNetworkConnected()) {
            if (CourseVideo.hadLocalPlayData(this.courseVideo, false)) {
                startPlayVideo(true);
            } else {
                ToastUtils.showShort(ResourceUtils.getString2(R.string.net_interrupt));
            }
        } else {
            startPlayVideo(true);
        }
    }

    private void resumeProjection(CourseVideo courseVideo) {
        EltaLixLog.logDebugFormat(TAG, "resumeConnectToProjector() called with: courseVideo = [" + courseVideo + "]");

        this.courseVideo = courseVideo;
        isProjecting = true;
        // The TV view becomes the active player before reconnecting, so later controls go to the
        // TV.
        currentPlayer = getOrCreateTvView();
        ((SuperTvPlayView)currentPlayer).startConnect();
    }

    @Override
    protected void togglePlay() {
        // Playing leads to pause, paused leads to resume, and any other state starts fresh,
        // through the menu listener when one is set so the host can run its own start logic.
        if (isPlaying2()) {
            pausePlayer();
        } else if (isPausedNotPlaying()) {
            resumePlayer();
        } else {
            if (menuListener != null) {
                menuListener.onPlayVideo();
            } else {
                startPlayVideo(true);
            }
        }
    }

    public void switchDanMu(boolean isOpen) {
        EltaLixLog.logDebugFormat(TAG, "switchDanMu() called with: off = [" + isOpen + "]");
        if (barrageView != null) {
            barrageView.setShowNormalBarrage(isOpen);
        }
    }

    private void showBarrageIfNeeded() {
        // A local copy is used so the check and show act on the same instance.
        DanmakuView temp = barrageView;
        if (temp != null && !temp.isShown()) {
            temp.show();
        }
    }

    @Override
    public void syncStart() {
        EltaLixLog.logDebugFormat(TAG, "onBarragePrepared() called");
        startBarrageIfNeeded();
    }

    @Override
    public float getCurrentSpeed() {
        // Falls back to 1.0x and 0 ms before a player exists.
        return currentPlayer != null ? currentPlayer.getSpeed() : 1.0f;
    }

    @Override
    public long getCurrentTimeInMills() {
        return currentPlayer != null ? currentPlayer.getCurrentPosition() : 0;
    }

    public int getMenusContainerViewId() {
        return playController != null ? playController.getMenusContainerViewId() : 0;
    }

    @Override
    protected void initCallbacks() {
        super.initCallbacks();
    }

    @Override
    protected void inflateViews() {
        super.inflateViews();

        // The controller, reporter and callbacks are created here, so methods that use
        // playController expect inflateViews to have run.
        playController = new PlayController(context);
        projectReporter = new CourseProgressRecorder();
        playerCallbacks = new PlayerCallbacks();

        attachController(playController, playerCallbacks);
        playController.setOnReplayBgViewListener(playerCallbacks);

        // PictureInPictureParams needs API 26, so the layout listener is added only there and only
        // when picture-in-picture is supported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && PipManager.isPipSupported()) {
            addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight,
                                       oldBottom) ->
                    updatePictureInPicture(v,left, top, right, bottom, oldLeft, oldTop, oldRight,
                            oldBottom));
        }
    }

    @Override
    protected void onSystemDialogClosed() {
        super.onSystemDialogClosed();
        // Reports progress after a system dialog closes, in case playback moved while it was open.
        syncProjectProgress();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The overlay is hidden in picture-in-picture mode and shown again on return.
        if (PipManager.isInPipMode(context)) {
            if (barrageView != null && barrageView.isShown()) {
                barrageView.hide();
            }
        } else {
            showBarrageIfNeeded();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onPlayCallBackEnd(boolean isAudio) {
        super.onPlayCallBackEnd(isAudio);
        if (courseVideo != null) {
            // Watch progress is set to the full duration, so the cache and reporter record the
            // video as finished.
            courseVideo.setWatch_progress(courseVideo.getDuration());
            CourseProgressCache.saveFullProgress(courseVideo);
            // The reporter receives milliseconds here and converts them to seconds.
            reportProjectProgress(courseVideo.getDurationMilliSecond());
            BarrageNetManager.getInstance().pause();
        }
    }

    @Override
    public void onPlayCallBackPause() {
        super.onPlayCallBackPause();
        syncProjectProgress();
        if (barrageView != null) {
            barrageView.pause();
        }
    }

    @Override
    public void onPlayCallBackProgress(long progress, long bProgress, long duration) {
        super.onPlayCallBackProgress(progress, bProgress, duration);
        // Every tick updates the course progress cache and the countdown with the same position
        // and duration.
        CourseProgressCache.syncProgress(courseVideo, progress, duration);
        CountdownManager.getInstance().reportProgress(progress, duration);
    }

    @Override
    public void onPlayCallBackStart(boolean isAudio) {
        EltaLixLog.logDebugFormat(TAG, "onPlayCallBackStart() called with: isAudio = [" + isAudio + "]");
        super.onPlayCallBackStart(isAudio);
        // A fresh start clears any earlier mobile-data pause.
        pausedForMobileData = false;
        resetPlayController();
        if (isNetworkOff()) {
            // Float tips are keyed by id: 8 for no network, 16 for local cache and 2 for the
            // mobile-data estimate; startPlayVideo hides 16 and 2 before each start.
            playController.showFloatTip(8, "当前处于静音状态");
        }
        if (!isOffline() && courseVideo.isLocal()) {
            playController.showFloatTip(16, "正在播放本地缓存");
        }

        // The progress tip uses the auto-switch flag and the saved watch progress that
        // startPlayVideo may have set.
        playController.showProgressTip(courseVideo.isAutoSwitch(), courseVideo.getWatchProgressMillis(), getCurrentProgress());
        if (NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi() && !courseVideo.isLocal()) {
            playController.showFloatTip(2, String.format("当前为非Wi-Fi，预计消耗%s流量", courseVideo.getVideoMBSize(clarityType)));
        }

        // Online, a course that does not allow full playback shows the free-trial panel;
        // courseDetail must be set by then.
        if (!isOffline()
                && !courseDetail.videoIsAllowPlay()) {
            playController.showFreeTrial(courseDetail.getFree_trial_info());
        }

        if (projectReporter != null) {
            // Progress is forced to the reporter in whole seconds, for example 125400 ms becomes
            // 125.
            int progress = (int) (getCurrentProgress() / 1000);
            projectReporter.onVideoProgressForce(courseVideo, progress);
        }

        CourseProgressCache.retainOnlyCourse(courseVideo);

        // The barrage runs only for video starts, not audio.
        if (!isAudio) {
            showBarrageIfNeeded();
            startBarrageIfNeeded();
        }
    }

    @Override
    protected boolean checkPlayAllowed(boolean isShowTip) {
        // The parent's result is not used; the decision below is this class's own.
        super.checkPlayAllowed(isShowTip);
        if (courseVideo == null) {
            return false;
        }

        // Local files may always play.
        if (courseVideo.isLocal()) {
            return true;
        }

        // Online on a non-Wi-Fi connection: no connection shows a toast and blocks. Mobile data
        // without the playback flag shows the source choice and blocks. Otherwise playback is
        // allowed, as it is in offline mode.
        if (!isOffline() && !NetworkUtils.isWifi()) {
            if (NetworkUtils.isWifi() || !NetworkUtils.isNetworkConnected()) {
                if (!NetworkUtils.isNetworkConnected()) {
                    NetChoiceDialog.showNetInterruptToast();
                }
                return false;
            }
            if (!ReplayStateReset.playbackFlag) {
                //移动网络
                loadPlaySource();
                return false;
            }
        }
        return true;
    }

    public SuperTvPlayView getOrCreateTvView() {
        // One TV view instance is kept and reused for the view's lifetime.
        if (tvPlayView == null) {
            tvPlayView = new SuperTvPlayView(context);
        }

        // Clears the old listeners and empties the container first, so the reused view has no
        // parent when it is added again below.
        releaseTvView();
        tvPlayView.setOnCourseDurationListener(durationProvider);
        tvPlayView.setPlayCallBackListener(this);
        tvPlayView.setTvControllerListener(new SuperTvPlayView.TvControllerListener() {
            @Override
            public void onClose() {
                EltaLixLog.logDebugFormat(TAG, "onTvConnectExit() called");
                // Closing the TV session ends casting and restarts playback on the phone.
                isProjecting = false;
                releaseTvView();
                startPlayVideo(true);
            }

            @Override
            public void onBack() {
                if (menuListener != null) {
                    menuListener.onBack();
                }
            }

            @Override
            public boolean isQualityAvailable(int clarity) {
                // No quality is offered before a video is set.
                if (courseVideo == null) {
                    return false;
                }

                return courseVideo.hasClarityVideo(clarity);
            }

            @Override
            public void onQualitySwitch(int type) {
                ReplayVideoView.this.onClarityChanged(type);
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvPlayerContainer.addView(tvPlayView, params);
        tvPlayerContainer.setVisibility(VISIBLE);

        return tvPlayView;
    }

    private void releaseTvView() {
        if (tvPlayView == null) {
            return;
        }

        // Unbinding the listeners stops a detached TV view from calling back into this view.
        tvPlayView.setOnCourseDurationListener(null);
        tvPlayView.setPlayCallBackListener(null);
        tvPlayView.setTvControllerListener(null);

        if (tvPlayerContainer != null) {
            tvPlayerContainer.removeAllViews();
            tvPlayerContainer.setVisibility(GONE);
        }
    }

    private void reportProjectProgress(long progress) {
        // All cached progress is saved locally before the reporter gets the position in seconds,
        // for example 61999 ms becomes 61.
        CourseProgressCache.saveAllToLocal();
        if (projectReporter != null) {
            int watchProgress = (int) (progress / 1000);
            projectReporter.onVideoProgress(courseVideo, watchProgress);
        }
    }

    private void onClarityChanged(int p) {
        this.clarityType = p;
        // Stored per user, so the next view built for this account starts at the same clarity.
        PreferenceUtils.putInt2(getClarityCacheKey(), this.clarityType);

        // Passing false makes startPlayVideo keep the chosen clarity, adjusted only by the video's
        // priority rules, instead of forcing local clarity 0.
        startPlayVideo(false);

        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("element_name", VideoQualityLabels.getQualityName(p));
        properties.put("content_type", "清晰度");
        if (courseVideo != null) {
            properties.put("course_id", courseVideo.getCourse_id());
        }
        ElementTrack.trackElementClick(properties);
    }

    private void startProjectVideo() {
        if (courseVideo.getVideoUrl() == null) {
            EltaLixLog.recordSimple(TAG, "mCourseVideo.getVideoUrl() 为空");
            return;
        }

        // Returns if casting ended while the start was pending.
        if (!isProjecting) {
            return;
        }

        // The phone player is released before the TV view becomes the active player.
        releasePlayer();
        if (tvPlayView == null) {
            tvPlayView = getOrCreateTvView();
        }
        EltaLixLog.recordSimple(TAG, "startPlayVideo-->" + CourseVideo.videoSimpleInfo(courseVideo));

        // The requested clarity is replaced by the one the video's URL data prefers, and that
        // value is kept for later starts.
        clarityType = courseVideo.getVideoUrl().getPriorityPlayClarityType(clarityType);
        String url = CourseVideo.getProjectVideoUrlByClarityType(courseVideo, clarityType);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("没有播放地址");
            return;
        }

        // The projector's data source is set to the course id, the same value isCastingSameCourse
        // compares against.
        ProjectorPlayer.holder.getOrCreateInstance().setUrl(courseVideo.getCourse_id());

        // Speed is reset and watch progress synced before the resume position is read, so the TV
        // starts at the cached point.
        CourseProgressCache.resetSpeed(courseVideo);
        CourseProgressCache.syncWatchProgress(courseVideo);
        progress = CourseProgressCache.getResumeMillis(courseVideo);

        tvPlayView.playUrlAt(url, progress);
        tvPlayView.setClarityType(clarityType);

        currentPlayer = tvPlayView;
        refreshController();
    }

    private void startPlayVideo(boolean isShowTip) {
        // Runs before the null check, so the background overlay is hidden even when no video is
        // set.
        resetPlayController();
        pausedForMobileData = false;

        if (courseVideo == null) {
            return;
        }

        EltaLixLog.logDebugFormat(TAG, "startPlayVideo: isProject = " + isProjecting);
        // While casting, the TV path is used and the phone overlay is hidden, since comments are
        // not shown over a cast.
        if (isProjecting) {
            startProjectVideo();
            if (barrageView != null && barrageView.isShown()) {
                barrageView.hide();
            }
            return;
        }

        // Both players are detached before the phone starts, so neither the old local player nor
        // the TV keeps running.
        releasePlayer();
        releaseTvView();

        if (isShowTip) {
            // On a tipped start with local data, clarity is forced to 0 and stored; an untipped
            // start keeps the user's clarity, adjusted by the video's priority rules.
            if (CourseVideo.hadLocalPlayData(courseVideo, false)) {
                clarityType = 0;
                PreferenceUtils.putInt2(getClarityCacheKey(), clarityType);
            }
        } else {
            clarityType = courseVideo.getPriorityPlayClarityType(clarityType);
        }

        // Clears the local-cache and mobile-data tips left from an earlier start;
        // onPlayCallBackStart shows them again if they still apply.
        playController.hideFloatTip(16);
        playController.hideFloatTip(2);
        playController.setClarityIndex(clarityType);

        EltaLixLog.recordSimple(TAG, "startPlayVideo-->" + CourseVideo.videoSimpleInfo(courseVideo));

        String url = CourseVideo.getVideoPlayUrlWithyLocal(courseVideo, clarityType);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("没有播放地址");
            return;
        }
        // The course's cached speed is put on the controller first, and startPlay below reads it
        // back from the controller.
        if(courseVideo != null && !TextUtils.isEmpty(courseVideo.getCourse_id())) {
            float speed = CourseProgressCache.getSpeed(courseVideo.getCourse_id());
            playController.setSpeed(speed);
        }
        playController.setHasNext(!courseVideo.isLast());

        CourseProgressCache.resetSpeed(courseVideo);
        CourseProgressCache.syncWatchProgress(courseVideo);
        progress = CourseProgressCache.getResumeMillis(courseVideo);

        // For auto-switched videos the resume point is kept as watch progress and playback starts
        // at 0, so the saved point can be offered as a tip instead: 90500 ms becomes watch
        // progress 90 with a start at 0.
        if (courseVideo.isAutoSwitch() && progress > 0) {
            courseVideo.setWatch_progress((int) (progress / 1000));
            progress = 0;
        }

        // clearBarrageForVideo may have released the overlay for a new video, so it is prepared
        // again here.
        if (barrageView != null && !barrageView.isPrepared()) {
            barrageView.initBarrage3();
        }

        startPlay(url, progress, playController.getCurrentSpeed(), true);
        refreshController();
    }

    private void notifyMenuController() {
        if (menuListener != null) {
            menuListener.onSpeedClick();
        }
    }

    public void resetPlayController() {
        if (playController != null) {
            playController.hideReplayBg();
        }
    }

    /**
     * Only acts when switching to a different video, so replaying the same one keeps its loaded
     * comments. The view object is kept and later re-initialised by startPlayVideo.
     */
    private void clearBarrageForVideo(CourseVideo courseVideo) {
        if (this.courseVideo != null && !this.courseVideo.isEquals(courseVideo)
                && barrageView != null) {
            barrageView.removeAllDanmakus(true);
            if (barrageView.isPrepared()) {
                barrageView.release();
            }
        }
    }

    public void configurePlayController(CourseVideo playVideo) {
        if(playVideo == null) {
            return;
        }
        // The view model is fetched once, on the first call; the next course is looked up on every
        // call.
        NextCourse nextCourse = null;
        if(studyingViewModel == null) {
            studyingViewModel = StudyingContentViewModel.Companion.getInstance();
        }
        if(courseDetail != null){
            nextCourse = studyingViewModel.getNextCourse(courseDetail.getCourseId());
        }
        // The flag tells the config whether a next course exists.
        playControllerConfig.applyConfig(courseDetail, playVideo, isOffline()
                ,nextCourse !=null);

        //离线
        if(isOffline()) {
            // Offline playback uses clarity type 10.
            clarityType = 10;
        }
        // The video is bound to the controller before the new config is applied.
        playController.bindVideo(playVideo);
        playController.setPlayControllerConfig(playControllerConfig);
    }


    @Override
    protected CourseDurationModel createCourseDuration(String lastPageId , boolean isNewLog) {
        watchTicks ++;

        // Bubble tips are checked on every call, so their timing follows how often the parent asks
        // for a duration model.
        checkBubbleTip();

        if (courseVideo != null) {
            String videoQuality = CourseDurationModel.MEDIA_TYPE_HD;
            if (clarityType == 1) {
                videoQuality = CourseDurationModel.MEDIA_TYPE_SD;
            } else if (clarityType == 3) {
                videoQuality = CourseDurationModel.MEDIA_TYPE_SHD;
            }

            String videoType = CourseDurationModel.VIDEO_TYPE_PLAYBACK_WATCH;
            if (courseVideo.isShortVideo()) {
                videoType = CourseDurationModel.VIDEO_TYPE_SHORT_WATCH;
            }

            // Returns null when there is no video; otherwise the model carries the clarity label,
            // the short or playback type, offline mode and whether the controller is showing.
            return DurationFactory.create(courseVideo,
                    videoType, videoQuality,
                    "course_backplay_page", isOffline(), isControllerShowing());
        }
        return null;
    }

    private void startBarrageIfNeeded() {
        EltaLixLog.logDebugFormat(TAG, "startBarrageIfNeed() called");
        DanmakuView temp = barrageView;
        // Needs a prepared overlay and a playing player; otherwise it waits for syncStart or the
        // next start callback.
        if (temp == null || !temp.isPrepared() || currentPlayer == null || !currentPlayer.isPlaying()) {
            return;
        }

        // A paused overlay simply resumes. Otherwise it first seeks to the player's position so
        // the comments line up with the video.
        if (barrageView.isPaused()) {
            barrageView.resume();
        } else {
            EltaLixLog.logDebugFormat(TAG, "startBarrage: currentTime = " + currentPlayer.getCurrentPosition());
            barrageView.seekTo(currentPlayer.getCurrentPosition());
            barrageView.resume();
        }
    }

    private void initBarrage2() {
        // Only one overlay is created while barrageView is set; releaseBarrage clears the field so
        // a new one can be made.
        if (barrageView != null) {
            return;
        }

        barrageView = new HDBarrageView(context);
        barrageView.setBarrageSyncListener(this);
        barrageView.setBarrageStyle(2);
        barrageView.setIsLive(false);
        barrageView.initBarrage3();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Fills the barrage layer and makes that layer visible.
        barrageLayer.addView(barrageView, params);
        barrageLayer.setVisibility(VISIBLE);
    }

    private String getClarityCacheKey() {
        // The preference key holds the user's id, so each account keeps its own clarity.
        return "user_selec_clarity" + AccountManager.getInstance().getUid2();
    }

    private String getRouterPath() {
        // An empty page id is used for tracking when the host is not an AbsBaseActivity.
        if (context != null && (context instanceof AbsBaseActivity)) {
            AbsBaseActivity activity = (AbsBaseActivity) context;
            return activity.getRouterPath();
        }
        return "";
    }

    private boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setOnMenuControllerListener(PlayControlCallback l) {
        menuListener = l;
    }

    public boolean isProjecting() {
        return isProjecting;
    }

    @Override
    public void onNetworkChanged() {
        super.onNetworkChanged();
        // Network changes are ignored while casting and in offline mode.
        if (isProjecting) {
            return;
        }

        if (isOffline()) {
            return;
        }

        if (NetworkUtils.isNetworkConnected()) {
            // On mobile data without the playback flag, a playing non-local video is paused and
            // the source choice is shown. Back on Wi-Fi, playback resumes only if this path paused
            // it. A lost connection changes nothing here.
            if (!NetworkUtils.isWifi() && !ReplayStateReset.playbackFlag) {
                if (isPlaying2() && !CourseVideo.isLocal(courseVideo)) {
                    pausePlayer();
                    pausedForMobileData = true;
                    loadPlaySource();
                }
            } else {
                if (NetworkUtils.isWifi() && pausedForMobileData && isPausedNotPlaying()) {
                    pausedForMobileData = false;
                    resumePlayer();
                }
            }
        }
    }

    @Override
    protected void onPlayError(int errorCode, String errorMsg) {
        super.onPlayError(errorCode, errorMsg);
        // Errors go through the same handling as onPlaybackFailed.
        onPlaybackFailed();
    }

    private void loadPlaySource() {
        if (courseVideo == null || playController == null) {
            return;
        }
        // Shows the background item for the current video and clarity, and whether an audio option
        // exists.
        playController.showReplayBgItem(courseVideo, clarityType, playControllerConfig.getHasAudio());
    }

    private void checkBubbleTip() {
        if (courseDetail == null) {
            return;
        }

        // The early bubble appears once, after watchTicks passes 300.
        if (!startBubbleShown && watchTicks > 5 * 60) {
            if (courseDetail != null) {
                showShareTip(courseDetail.getBubble_tip());
            }
            startBubbleShown = true;
        }

        if (!endBubbleShown && courseVideo != null && courseVideo.isLast()) {
            long duration = getDuration();
            long currentProgress = getCurrentProgress();
            //最后5分钟
            if (duration > 5 * 60 * 1000 && (currentProgress + 5 * 60 * 1000 > duration)) {
                showShareTip(courseDetail.getBubble_tip());
                endBubbleShown = true;
            }
        }
    }

    public void applyCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;

        // playController must already exist, so this call only works after inflateViews.
        playController.setPlayControllerConfig(playControllerConfig);
        playController.setCourseDetail(this.courseDetail);

        // The barrage overlay is created only online and only when the course detail allows it.
        if(!isOffline() && CourseDetailExtKt.showDanmu(this.courseDetail)) {
            initBarrage2();
        }
    }

    public boolean isCurrentVideoPlaying(CourseVideo video) {
        // Returns true only when the given video has the current video's id and the player is in
        // the paused state.
        if (video == null || courseVideo == null) {
            return false;
        }

        if (!TextUtils.equals(video.getVideo_id(), courseVideo.getVideo_id())) {
            return false;
        }

        return isPausedNotPlaying();
    }

    @Override
    protected String getPageIdValue() {
        // The page id is the current video's short description.
        return CourseVideo.videoSimpleInfo(courseVideo);
    }
}
