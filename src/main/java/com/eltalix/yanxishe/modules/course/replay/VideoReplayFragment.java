/*
 * Hosts replay video playback in a fragment. It wires the ReplayVideoView, the float tip layer,
 * the countdown manager and an RxBus projector event stream to one inner PlaybackListener, which
 * turns player and control events into calls on the host through VideoReplayCallback and
 * TopicListener. A play request runs through handlePlayEvent or playWithProgress into playVideo.
 * playVideo either loads local data at once or resolves a play URL asynchronously and lands in
 * loadVideo through PlayUrlCallback. loadVideo asks VideoProxy whether the video may play before
 * it starts or projects it. initView, then initData, then bindListener must run in that order,
 * since each later step dereferences fields the earlier ones set.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.BasePlayFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrlList;
import com.eltalix.yanxishe.modules.course.replay.controller.PlayControlCallback;
import com.eltalix.yanxishe.modules.course.replay.dialog.HDBarrageInputDialog;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.FloatLayerTipView;
import com.eltalix.yanxishe.modules.course.replay.fragment.DirectorySelectItemsFragment;
import com.eltalix.yanxishe.modules.course.replay.videomodel.VideoProxy;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplayVideoView;
import com.eltalix.yanxishe.modules.course.tool.AudioNavigator;
import com.eltalix.yanxishe.tools.PipManager;

import account.AccountManager;
import analytics.ElementTrack;
import analytics.HomeTrack;
import analytics.StoreReviewTrack;
import app.barrage.BarrageManager;
import app.barrage.BarrageNetManager;
import app.barrage.ReplayVideoManager;
import app.common.ScreenUtils3;
import app.common.NetworkUtils;
import app.common.ResourceUtils;
import countdown.CountdownListener;
import countdown.CountdownListeners;
import countdown.CountdownManager;
import app.course.analytics.CourseEventBuilder;
import app.event.RxBus;
import app.event.EventReceiver;
import app.liveroom.listener.LiveCourseListener;
import app.liveroom.listener.TopicListener;
import player.ProjectorEvent;
import course.player2.PlaylistItem;
import app.store.CourseProgressCache;
import app.videoevent.VideoPlayReporter;

import java.lang.ref.WeakReference;

/**
 * @Description This is video replay fragment
 * @Usage 直播回放界面
 */
@SuppressLint("ValidFragment") 
public class VideoReplayFragment extends BasePlayFragment implements HDBarrageInputDialog.SendCallback, HDBarrageInputDialog.BarrageDialogListener {

    private static final String TAG = "VideoReplayFragment";

    /**
     * Argument key read in initData; when true, playVideo always takes the local-data path and
     * auto-start is never switched on.
     */
    private static final String ARG_OFFLINE = "arg_is_offline";

    /**
     * Set in onPlayEnded and cleared in onPlayStarted; handlePlayEvent reads it to choose end
     * state 2 over state 1.
     */
    private boolean playEnded = false;

    private ReplayVideoView videoView;

    private FloatLayerTipView floatLayerTipView;

    /**
     * The video currently loaded, replaced by loadVideo and, when none is set yet, by a hidden
     * playlist item in handlePlayEvent; most reads of it here are guarded against null.
     */
    private CourseVideo courseVideo;

    private PlaybackListener playbackListener;

    private VideoReplayCallback callback;

    private CourseDetail courseDetail;

    /**
     * Orientation captured by onShown before it locks the screen, and put back by onDismissed.
     */
    private int savedOrientation = 0;

    /**
     * Obtained from the activity's ViewModelProvider, so one instance is shared by every fragment
     * of that activity; loadVideo asks it whether a video may play.
     */
    private VideoProxy videoProxy;

    private boolean offline;

    /**
     * Written only when a projector event arrives: seeded with 3, then replaced by the video URL's
     * priority clarity type for that value.
     */
    private int clarityType = 0;

    private TopicListener topicListener;

    /**
     * Makes a hidden, already-ended item raise end state 2 only once per loaded video; later taps
     * just toast. handlePlayEvent clears it when a visible item starts.
     */
    private boolean trialEndShown;

    /**
     * Created on first use and reused afterwards; later opens only update its orientation.
     */
    private HDBarrageInputDialog barrageDialog;

    public int getCurrentProgress() {
        // Narrowed to int; returns 0 until initView has found the view.
        return videoView != null ? (int) videoView.getCurrentProgress() : 0;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying2();
    }

    public boolean isPlayEnded() {
        return playEnded;
    }

    public boolean isVideoLoading() {
        // Reports the view's paused-but-not-playing state; handlePlayEvent treats it like playing
        // when it decides to keep the current state.
        return videoView != null && videoView.isPausedNotPlaying();
    }

    public boolean isVideoPlayerActive() {
        // Whether the controller is showing; used as the gate for back handling, for pausing
        // around dialogs and for the barrage dialog's orientation.
        return videoView != null && videoView.isControllerShowing();
    }

    public boolean isVideoReady() {
        return videoView != null && videoView.isProjecting();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host supplies both listeners by implementing these interfaces. Every later use of
        // callback and topicListener is null-checked, so a host that implements neither just
        // receives nothing.
        if (context instanceof VideoReplayCallback) {
            callback = (VideoReplayCallback) context;
        }
        if (context instanceof TopicListener) {
            topicListener = (TopicListener) context;
        }
    }

    @Override
    public void onDismissed() {

        DebugLog.logDebugFormat(TAG, "onBarrageDialogDismissed() called");

        // Restores only while the lock set by onShown is still in place, so a different
        // orientation requested in the meantime is kept.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
            getActivity().setRequestedOrientation(savedOrientation);
        }

        // With the controller hidden, playback is left as it is.
        if (!isVideoPlayerActive()) {
            return;
        }

        if (videoView != null && !videoView.isPlaying2()) {

            videoView.resumePlayer();
        }
    }

    @Override
    public void onShown(HDBarrageInputDialog hdBarrageInputDialog) {

        if (!isVideoPlayerActive()) {
            return;
        }

        if (videoView != null && videoView.isPlaying2()) {
            videoView.pausePlayer();
        }

        // Must be read before the lock below, or onDismissed would restore the locked value.
        savedOrientation = getActivity().getRequestedOrientation();

        // Lock the current orientation while the input dialog is shown
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {

        // Releases the player before the base class tears down; the view's own release2 follows
        // afterwards.
        suspendVideo();

        super.onDestroy();

        if (videoView != null) {
            videoView.release2();
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's params are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_video_replay, null, false);
    }

    @Override
    public void onSend(String str) {

        // TextUtils.isEmpty also covers null, so neither the local display nor the network send
        // happens for empty input.
        if (TextUtils.isEmpty(str)) {

            return;
        }

        // Shows the barrage locally at once, before the server request in sendBarrageContent.
        BarrageManager.getInstance().dispatchBarrageDefault("1", str, true, false, true);

        sendBarrageContent(str);
    }

    @Override
    public void onPause() {

        super.onPause();

        // Local copy typed as the SupVideoView base, so the null check and the call see the same
        // reference.
        final SupVideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.stopOrientationListening();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Entering picture-in-picture hides the controller; leaving it changes nothing here.
        if (isInPictureInPictureMode && videoView != null) {
            videoView.dismissController();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        final SupVideoView videoView = this.videoView;
        if (videoView != null) {
            // Pairs with stopOrientationListening in onPause, so rotation is tracked only while
            // the fragment is resumed.
            videoView.startOrientationListening();
        }

        // Set on each resume and cleared in onPageFinish, or in onPlayEnded when the end-of-lesson
        // countdown is active.
        ScreenUtils3.keepScreenOn(getActivity());
    }

    /**
     * Only asks the view to sync its projection progress; runs before a new video plays and when
     * the page finishes.
     */
    public void resetVideoView() {

        if (videoView != null) {
            videoView.syncProjectProgress();
        }
    }

    @Override
    public void onPageFinish() {

        super.onPageFinish();

        // Syncs progress before suspendVideo releases the player.
        resetVideoView();

        suspendVideo();

        ScreenUtils3.clearKeepScreenOn(getActivity());
    }

    @Override
    protected void bindListener() {
        // One PlaybackListener serves the menu controller, the float tips and the countdown
        // manager, so initData must have created it first.
        videoView.setOnMenuControllerListener(playbackListener);
        floatLayerTipView.setIFloatTipListener(playbackListener);
        subscribeVideoUrlEvent();
        CountdownManager.getInstance().addListener(playbackListener);
    }

    @Override
    protected void bindData() {

    }

    @Override
    @SuppressLint("RtlSetMargins") 
    protected void initData() {

        if (getArguments() != null) {

            // With no arguments, offline stays false.
            offline = getArguments().getBoolean(ARG_OFFLINE, false);
        }

        playbackListener = new PlaybackListener();

        if (!offline) {
            // Auto-start is enabled only when online; offline, the view keeps its default.
            videoView.setAutoStart(true);
        }

        videoView.setPlayCallBackListener(playbackListener);

        videoView.setOffline(offline);
    }

    @Override
    protected void initView(View rootView) {

        videoView = rootView.findViewById(R.id.video_view);

        floatLayerTipView = rootView.findViewById(R.id.float_layer_tip_view);

        // Scoped to the activity, so the ViewModel outlives this fragment's view.
        videoProxy = new ViewModelProvider(getActivity()).get(VideoProxy.class);

        showBackGuide();
    }

    public boolean handleBackPressed() {

        if (getActivity() == null) {
            return false;
        }

        // Consumes back while the controller shows; pausePlayer switches the view to portrait.
        // Returning false leaves back handling to the host.
        if (isVideoPlayerActive()) {

            pausePlayer();

            return true;
        }

        return false;
    }

    public void loadPlayUrl(final ProjectorEvent projectorEvent) {

        // Uses the video current at call time. On success, PlayUrlCallback passes the event to
        // loadVideo, which then projects instead of playing locally.
        VideoUrlList.getPlayUrl(courseVideo, new PlayUrlCallback(projectorEvent, this, courseVideo));
    }

    /**
     * Forwards the state as controller visibility. State 2 for a video the course does not allow
     * to play also logs a cue event, so the once-only state 2 in handlePlayEvent yields one event
     * per video.
     */
    public void notifyPlayState(int state) {
        if (videoView != null) {
            videoView.setControllerVisibility(state);
        }
        if (state == 2 && !CourseDetail.videoIsAllowPlay(courseDetail)) {
            EventProperties properties = CourseEventBuilder.buildCourseProperties(courseDetail.getCourse_meta());
            properties.put("page_id", ((AbsBaseActivity) mContext).getRouterPath());
            properties.put("cue_name", "试看结束");
            StoreReviewTrack.trackCueExplore(properties);
        }
    }

    public void pauseVideo() {

        if (videoView != null) {
            videoView.pausePlayer();
        }

        // Reports the video as finished even when there is no view to pause.
        VideoPlayReporter.reportVideoFinished(courseVideo);
    }

    public void suspendVideo() {

        // Releases the player rather than pausing it. It is used on destroy, on page finish, on
        // countdown finish and before audio mode.
        if (videoView != null) {
            videoView.releasePlayer();
        }
    }

    /**
     * A negative progress resumes from the cached position. A positive one is an explicit start in
     * milliseconds. Zero sets watch progress to 0; see playVideo.
     */
    public void playWithProgress(CourseVideo courseVideo, boolean autoSwitch, int progress) {

        resetVideoView();

        if (videoView != null) {

            playVideo(courseVideo, autoSwitch, progress);
        }
    }

    public void restoreVideo() {

        if (videoView != null) {
            videoView.resetPlayController();
        }
    }

    /**
     * videoView is used without a check, so initView must have run; updateCourseDetail is the
     * guarded variant.
     */
    public void setCourseDetail(CourseDetail courseDetail) {

        this.courseDetail = courseDetail;

        videoView.applyCourseDetail(courseDetail);
    }

    public void seekVideo(long duration) {
        // Acts only while not playing; a seek request during playback is ignored.
        if (videoView != null && !videoView.isPlaying2()) {
            videoView.seekAndPlay(duration);
        }
    }

    public int getSavedProgress(CourseVideo cv) {

        // Resume position in milliseconds from the progress cache; 0 for a null video.
        return cv != null ? CourseProgressCache.getResumeMillis(cv) : 0;
    }

    public void setBarrageEnabled(boolean from, boolean barrageEnabled) {

        if (videoView != null) {
            videoView.switchDanMu(barrageEnabled);
        }

        // from is true for a user toggle; only then is a click logged, with one element name per
        // state.
        if (from) {

            EventProperties eventProperties = new EventProperties();

            eventProperties.put("page_id", getRouterPath());

            if (barrageEnabled) {
                eventProperties.put("element_name", "弹幕开关—开启");
            } else {
                eventProperties.put("element_name", "弹幕开关—关闭");
            }
            eventProperties.put("content_type", "课程");

            if (courseVideo != null) {
                eventProperties.put("content_no", courseVideo.getCourse_id());
            }

            ElementTrack.trackElementClick(eventProperties);
        }
    }

    public float getCurrentSpeed() {
        // Falls back to 1f when no view exists yet.
        return videoView != null ? videoView.getCurrentSpeed() : 1f;
    }

    public void updateCourseDetail(CourseDetail courseDetail) {

        this.courseDetail = courseDetail;

        if (videoView != null) {
            videoView.applyCourseDetail(courseDetail);
        }

        // When idle, the controller is reset against the new detail; a playing video is left
        // untouched.
        if (!isPlaying()) {
            restoreVideo();
        }
    }

    /**
     * Returns true only when a visible item starts playing. A null item or video just refreshes
     * the state: 2 if ended, else 1. A hidden item adopts the video if none is loaded. Otherwise
     * it picks by state: ended gives state 2 once and then toasts; playing or loading keeps the
     * state and toasts; anything else sets state 1 and toasts.
     */
    public boolean handlePlayEvent(PlaylistItem item) {
        if (item == null || item.getVideo() == null) {
            notifyPlayState(isPlayEnded() ? 2 : 1);
            return false;
        } else if (!item.isVisible()) {
            if (courseVideo == null) {
                courseVideo = item.getVideo();
                notifyPlayState(1);
            } else if (isPlayEnded()) {
                if (!trialEndShown) {
                    notifyPlayState(2);
                    trialEndShown = true;
                }else {
                    showPlayLimitToast();
                }
            } else if (isPlaying() || isVideoLoading()) {
                // 保持状态
                showPlayLimitToast();
            }else {
                // 修改状态
                notifyPlayState(1);
                showPlayLimitToast();
            }
            return false;
        }

        CourseVideo video = item.getVideo();
        // A visible item for the video already playing is a no-op, so the same item does not
        // restart playback.
        if (courseVideo != null && courseVideo.isEquals(video) && isPlaying()) {
            return false;
        }

        ReplayVideoManager.getInstance().setCourseVideo(video);
        // Cleared so the newly chosen video can raise its end state once again.
        trialEndShown = false;
        // The item's start time becomes progress, so a negative start time resumes from the cache.
        // For example, -1 looks up the saved position.
        playWithProgress(video, item.isPlaying(), (int) item.getStartTime());
        return true;
    }

    public void showPlayLimitToast() {
        // Prefers the course's own non-empty free-trial toast text; otherwise shows the generic
        // resource string.
        if (courseDetail != null && courseDetail.getFree_trial_info() != null && !TextUtils.isEmpty(courseDetail.getFree_trial_info().getToast())) {
            ToastUtils.showShortStatus(courseDetail.getFree_trial_info().getToast(), ToastUtils.ToastStatus.WARNING);
        } else {
            ToastUtils.showShortStatus(ResourceUtils.getString2(R.string.play_limit), ToastUtils.ToastStatus.WARNING);
        }
    }

    public void showBarrageInput() {

        // The dialog receives 1 when the controller is hidden and 0 when it shows.
        int orientation = !isVideoPlayerActive() ? 1 : 0;

        if (barrageDialog == null) {
            barrageDialog = new HDBarrageInputDialog(orientation);
        } else {
            barrageDialog.setOrientation(orientation);
        }

        // This fragment is both the send handler and the show/dismiss listener, which pause, lock
        // and later restore playback and orientation.
        barrageDialog.setBarrageListener(this);
        barrageDialog.setSendCallback(this);
        barrageDialog.show(getChildFragmentManager(), "HDInputTextDialog");

        EventProperties eventProperties = new EventProperties();

        eventProperties.put("page_id", getRouterPath());

        eventProperties.put("element_name", "弹幕输入框");

        eventProperties.put("content_type", "课程");

        if (courseVideo != null) {
            eventProperties.put("content_no", courseVideo.getCourse_id());
        }

        ElementTrack.trackElementClick(eventProperties);
    }

    /**
     * A single adapter for the countdown, control, play and course listener interfaces. Each
     * handler's effect is set by its body: onPlayPause asks the host for the next video, onNext
     * opens the directory, onDirectory opens the projector, onSpeedClick opens audio mode and
     * onClarityClick opens barrage input.
     */
    private class PlaybackListener implements CountdownListener, PlayControlCallback, PlayCallback, LiveCourseListener {

        @Override
        public void onPlayPause() {
            if (callback != null) {
                callback.onNextVideo();
            }
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "下一节");
            properties.put("content_type", "下一节");
            if (courseVideo != null) {
                properties.put("course_id", courseVideo.getCourse_id());
            }
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onNext() {
            if (videoView == null) return;
            // The directory list goes into the view's menu container, placed through the parent
            // fragment manager.
            DirectorySelectItemsFragment.newInstance(getParentFragmentManager(), videoView.getMenusContainerViewId());
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("element_name", "目录");
            properties.put("content_type", "目录");
            if (courseVideo != null) {
                properties.put("course_id", courseVideo.getCourse_id());
            }
            ElementTrack.trackElementClick(properties);
        }

        @Override
        public void onFinish() {
            // Releases the player when this callback fires.
            suspendVideo();
        }

        @Override
        public void onDirectory() {
            openProjector();
        }

        @Override
        public void onSpeedClick() {
            openAudioMode(courseVideo);
        }

        @Override
        public void onClarityClick() {
            showBarrageInput();
        }

        @Override
        public void onPageChanged(int payload) {
            // updateVideoMode ignores -1 and seeks only while playing.
            updateVideoMode(payload);
        }

        @Override
        public void onNextCourse(String liveId) {
            if (callback != null) {
                callback.onPlayNextCourse(liveId);
            }
        }

        /**
         * The recommended course picked on the end screen arrives as its course id and opens like
         * the next course.
         */
        @Override
        public void sendMessage(String courseId) {
            onNextCourse(courseId);
        }

        @Override
        public void onFreeTrialClick(CourseDetail.FreeTrialInfo freeTrialInfo, EventProperties traceEvent) {
            // The button URL is parsed to a Uri and routed with ARouter; nothing happens without a
            // non-empty URL.
            if (freeTrialInfo != null && !TextUtils.isEmpty(freeTrialInfo.getBtn_url())) {
                ARouter.getInstance().build(Uri.parse(freeTrialInfo.getBtn_url())).navigation(mContext);
            }
            // The trace event is logged only when both the event and the course detail exist.
            if (traceEvent != null && courseDetail != null) {
                traceEvent.put("page_id", getRouterPath());
                traceEvent.put("content_type", freeTrialInfo.getContent_type());
                traceEvent.put("content_no", freeTrialInfo.getContent_no());
                traceEvent.put("course_id", courseDetail.getCourseId());
                HomeTrack.trackHomeElementClick(traceEvent);
            }
        }

        @Override
        public void onBack() {
            if (callback != null) {
                callback.onBack();
            }
        }

        @Override
        public void onEnterPicInPic() {
            if (callback != null) {
                callback.onEnterPicInPic();
            }
        }

        @Override
        public void onPlayCallBackEnd(boolean wholeSuccess) {
            // Player callbacks are funnelled into the fragment's private handlers, so reporting
            // and host notification stay in one place.
            VideoReplayFragment.this.onPlayEnded();
        }

        @Override
        public void onPlayCallBackPause() {
            VideoReplayFragment.this.handlePause();
        }

        @Override
        public void onPlayCallBackProgress(long currentPosition, long duration, long buffered) {
            VideoReplayFragment.this.onProgressChanged(currentPosition, duration, buffered);
        }

        @Override
        public void onPlayCallBackRelease(int playbackStateOnRelease) {
            VideoReplayFragment.this.onPlayReleased(playbackStateOnRelease);
        }

        @Override
        public void onPlayCallBackStart(boolean wholeSuccess) {
            VideoReplayFragment.this.onPlayStarted();
        }

        @Override
        public void onPlayReplay() {
            if (callback != null) {
                callback.onPlayReplay();
            }
        }

        @Override
        public void onPlayVideo() {
            VideoReplayFragment.this.onPlayRequested();
        }

        @Override
        public void onShowDownloadView() {

            // Trial-restricted courses get a toast and stop here.
            if (courseDetail != null && !courseDetail.videoIsAllowPlay()) {
                ToastUtils.showShort("试看暂不支持该功能");
                return;
            }

            // Switches the view to portrait before the host shows the download view.
            if (isVideoPlayerActive()) {

                pausePlayer();
            }

            if (callback != null) {
                callback.onShowDownloadView();
            }
        }

        @Override
        public void onShowTopic(int id) {
            if (topicListener != null) {
                topicListener.onShowTopic(id);
            }
        }

        @Override
        public void onToShare() {
            if (callback != null) {
                callback.onShare();
            }
        }

        @Override
        public void onChanged() {
            // Removes this listener from the CountdownListeners registry.
            CountdownListeners.removeListener(this);
        }

        @Override
        public void onRemainChanged(long remainMills) {
            // Passes the remaining milliseconds on to CountdownListeners for this listener.
            CountdownListeners.updateRemain(this, remainMills);
        }
    }

    /**
     * Static and holding the fragment weakly, so a pending URL request does not keep a destroyed
     * fragment reachable; results arriving after collection are dropped.
     */
    public static class PlayUrlCallback implements VideoUrlList.VideoUrlCallback {

        private final WeakReference<VideoReplayFragment> fragment;

        /**
         * Captured at request time; onUrlReady loads this video, not the one passed back.
         */
        private CourseVideo courseVideo;

        /**
         * Null when built by playVideo, so loadVideo starts normal playback; non-null from
         * loadPlayUrl, so loadVideo projects.
         */
        private ProjectorEvent projectorEvent;

        public PlayUrlCallback(ProjectorEvent projectorEvent, VideoReplayFragment fragment, CourseVideo courseVideo) {
            this.projectorEvent = projectorEvent;
            this.fragment = new WeakReference<>(fragment);
            this.courseVideo = courseVideo;
        }

        @Override
        public void onUrlFailed(CourseVideo courseVideo) {

            getFragment();
        }

        @Override
        public void onUrlReady(CourseVideo courseVideo) {

            VideoReplayFragment fragment = getFragment();

            if (fragment == null) {
                return;
            }

            fragment.loadVideo(this.courseVideo, projectorEvent);
        }

        public VideoReplayFragment getFragment() {
            return fragment != null ? fragment.get() : null;
        }

        /**
         * Leaves projectorEvent null, which sends onUrlReady to plain playback.
         */
        public PlayUrlCallback(VideoReplayFragment fragment, CourseVideo courseVideo) {
            this.fragment = new WeakReference<>(fragment);
            this.courseVideo = courseVideo;
        }
    }

    private void handlePause() {

        // Unlocks the play area first, then reports and tells the host, mirroring the lock taken
        // on start.
        lockPlayArea(false);

        VideoPlayReporter.reportVideoFinished(courseVideo);

        recordPlayAction("pause");

        if (callback != null) {
            callback.onPlayCallBackPause();
        }
    }

    private void playCurrentVideo() {
        // Resumes from the cached position with autoSwitch false.
        playVideo(courseVideo, false, getSavedProgress(courseVideo));
    }

    private void playVideo(final CourseVideo courseVideo, boolean autoSwitch, int progress) {

        if (courseVideo == null) {
            return;
        }

        DebugLog.logDebugFormat(TAG, "onPlayDataChange() called with: courseVideo = [" + courseVideo + "], autoSwitch = [" + autoSwitch
                + "], progressMillis = [" + progress + "]");

        // A negative value means "resume": for example, -1 becomes the cached milliseconds for
        // this video.
        if (progress < 0) {

            progress = getSavedProgress(courseVideo);
        } else if (progress > 0) {

            // A positive start sets client time to Integer.MAX_VALUE; zero leaves it unchanged.
            courseVideo.setClient_time(Integer.MAX_VALUE);
        }

        videoView.refreshController();

        // Stored in whole seconds; for example, 125400 ms becomes 125.
        courseVideo.setWatch_progress(progress / 1000);

        courseVideo.setAutoSwitch(autoSwitch);

        // Offline mode or a lost connection both take the local path. Without local data, a
        // network toast is shown and the view enters its failure state.
        if (!NetworkUtils.isNetworkConnected() || offline) {

            if (CourseVideo.hadLocalPlayData(courseVideo, false)) {

                courseVideo.setLocal(true);

                prepareVideo(courseVideo);

                DebugLog.recordSimple(TAG, "无网络 有本地视频");

            } else {

                ToastUtils.showShort(ResourceUtils.getString2(R.string.net_interrupt));

                DebugLog.recordSimple(TAG, "无网络 暂停播放");

                videoView.onPlaybackFailed();
            }

        } else {

            DebugLog.recordSimple(TAG, "有网络 获取播放地址");

            // Online, the URL is resolved asynchronously and lands in loadVideo with no event
            // through PlayUrlCallback.onUrlReady.
            VideoUrlList.getPlayUrl(courseVideo, new PlayUrlCallback(this, courseVideo));
        }
    }

    private void prepareVideo(final CourseVideo cv) {
        loadVideo(cv, null);
    }

    /**
     * Shared endpoint of the local and URL paths. It adopts the video as current and resets
     * progress and the controller before choosing among blocked (state 1), projecting and
     * starting.
     */
    private void loadVideo(CourseVideo courseVideo, ProjectorEvent event) {

        if (courseVideo == null) {
            return;
        }

        this.courseVideo = courseVideo;

        videoView.resetProgress();

        videoView.configurePlayController(this.courseVideo);

        // A video VideoProxy rejects is still adopted as current, so later handlers see it.
        if (!videoProxy.canPlay(this.courseVideo)) {

            notifyPlayState(1);

        } else if (event != null) {

            videoView.projectToTv(this.courseVideo, event);

        } else {

            startVideoPlay();

        }
    }

    private void onProgressChanged(long currentPosition, long duration, long buffered) {

        if (courseVideo != null) {

            // Milliseconds to whole seconds; for example, 90500 becomes 90.
            courseVideo.setWatch_progress((int) (currentPosition / 1000));
        }

        if (callback != null) {

            callback.onPlayCallBackProgress(currentPosition, duration, buffered);
        }
    }

    private void onPlayStarted() {

        // Ignores a start callback while the view is not actually playing.
        if (!isPlaying()) {
            return;
        }

        ScreenUtils3.keepScreenOn(getActivity());

        VideoPlayReporter.reportVideoWithStudy(courseVideo, 0);
        VideoPlayReporter.reportVideoStarted(courseVideo);

        // Cleared so a replayed video is no longer treated as ended by handlePlayEvent.
        playEnded = false;

        if (courseVideo != null) {
            VideoPlayReporter.reportVideoStarted(courseVideo);
        }

        lockPlayArea(true);

        if (callback != null) {
            callback.onPlayCallBackStart(false);
        }

        recordPlayAction("play");

        // Refreshes the shared studying list once playback has really started.
        StudyingContentViewModel.Companion.getInstance().refreshStudyingList(false, null);
    }

    private void onPlayEnded() {

        playEnded = true;

        if (courseVideo != null) {

            // Sends position 0 and duration 0 with the video's full length as the buffered value,
            // so watch progress drops to 0 and the host receives the full length.
            onProgressChanged(0, 0, courseVideo.getDurationMilliSecond());
        }

        final boolean endOfLessonOptionActive = CountdownManager.getInstance().isEndOfLessonActive();

        // With the end-of-lesson countdown active, the screen may sleep and the host is not told
        // the video ended; otherwise the host gets onPlayCallBackEnd.
        if (endOfLessonOptionActive) {
            ScreenUtils3.clearKeepScreenOn(getActivity());
        } else {
            if (callback != null) {
                callback.onPlayCallBackEnd(false);
            }
        }

        VideoPlayReporter.reportVideoProgress(courseVideo);

        lockPlayArea(false);
    }

    private void onPlayRequested() {

        if (courseVideo != null) {
            // When online and the cache holds a different, non-empty video id for this sku mode
            // and course, the host is asked to switch by audio instead. For example, cached "b"
            // with current "a" calls switchToAudio("b").
            String cachedVideoId = CourseProgressCache.getCachedVideoId(courseVideo.getSku_mode(), courseVideo.getCourse_id());
            String targetVideoId = courseVideo.getVideo_id();
            boolean switchToAudio = !offline && !TextUtils.isEmpty(cachedVideoId) && !TextUtils.equals(cachedVideoId, targetVideoId);
            if (switchToAudio) {
                switchToAudio(cachedVideoId);
            } else {
                playCurrentVideo();
            }
        } else {
            // With no current video, the host decides what to play.
            if (callback != null) {
                callback.onPlayVideo();
            }
        }
    }

    private void sendBarrageContent(String content) {

        DebugLog.logDebugFormat(TAG, "sendBarrageContent() called with: barrage = [" + content + "]");

        try {

            String uid = AccountManager.getInstance().getUid2();

            // Stays empty without course detail, and the video id stays empty without a current
            // video.
            String courseId = "";

            if (courseDetail != null) {
                courseId = courseDetail.getCourse_meta().getCourse_id();
            }

            String videoId = "";

            if (courseVideo != null) {

                videoId = courseVideo.getVideo_id();
            }

            float time = -1;

            if (videoView != null) {

                // Current position in seconds as a float, e.g. 61250 ms becomes 61.25; stays -1
                // when there is no view.
                time = videoView.getCurrentTimeInMills() / 1000f;
            }

            BarrageNetManager.getInstance().sendBarrage(content, uid, courseId, videoId, time);

        } catch (Exception e) {

            e.printStackTrace();

            DebugLog.logErrorFormat(TAG, "onSendBarrage: ", e);
        }
    }

    public void updateVideoMode(int pos) {

        // -1 is treated as "no position"; any other value seeks only while playing.
        if (pos == -1) {
            return;
        }

        if (!isPlaying()) {
            return;
        }

        if (videoView != null) {

            videoView.seekTo(pos);
        }
    }

    private void switchToAudio(String topicId) {

        if (callback != null) {
            callback.onSwitchByAudio(topicId);
        }
    }

    private void showBackGuide() {

        if (callback != null) {
            callback.onShowBackGuideView();
        }
    }

    private void subscribeVideoUrlEvent() {

        // Each projector event reloads the play URL for the current video and projects it;
        // bindComponent ties the subscription to this fragment.
        RxBus.getInstance().observeEvents(ProjectorEvent.class).subscribe(new EventReceiver<ProjectorEvent>() {
            @Override
            public void onReceive(ProjectorEvent projectorEvent) {

                if (courseVideo != null && courseVideo.getVideoUrl() != null) {
                    clarityType = 3;
                    clarityType = courseVideo.getVideoUrl().getPriorityPlayClarityType(clarityType);
                }

                loadPlayUrl(projectorEvent);
            }
        }.bindComponent(this));
    }

    private void startVideoPlay() {

        if (courseVideo == null) {
            return;
        }

        // Locks the play area before resuming or switching, so the host is locked even if playback
        // starts at once.
        lockPlayArea(true);

        DebugLog.recordSimple(TAG, "startVideoPlay-->" + CourseVideo.videoSimpleInfo(courseVideo));

        // Resumes when the view already holds this video; otherwise hands the new video to the
        // view.
        if (videoView.isCurrentVideoPlaying(courseVideo)) {
            videoView.resumePlayer();
        } else {
            videoView.changeCourseVideo(courseVideo);
        }
    }

    private void openAudioMode(CourseVideo courseVideo) {

        // Releases the player before leaving for audio, so video and audio do not play at once.
        suspendVideo();

        if (isVideoPlayerActive()) {

            pausePlayer();
        }

        // Playable courses open audio with the video id as topic. A course detail that disallows
        // play gets a toast. A click event is logged in every case.
        if (CourseDetail.videoIsAllowPlay(courseDetail)) {
            String topicId = "";

            if (courseVideo != null) {
                topicId = courseVideo.getVideo_id();
            }

            AudioNavigator.openAudio(mContext, courseVideo.getSku_mode(), courseVideo.getSceneId(), topicId, courseDetail.getCourse_meta().getCourse_id());
        } else if (courseDetail != null) {

            ToastUtils.showShort(getResources().getString(R.string.replay_no_permissions_tip));
        }

        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("element_name", "音频播放");
        eventProperties.put("content_type", "音频播放");
        if (courseDetail != null) {
            eventProperties.put("course_id", courseDetail.getCourseId());
        }
        ElementTrack.trackElementClick(eventProperties);
    }

    public void pausePlayer() {

        if (videoView != null) {
            // Only switches the view to portrait.
            videoView.setPortrait();
        }
    }

    private void openProjector() {

        // Needs course detail and play permission; a missing permission also shows a toast.
        if (courseDetail == null) {
            return;
        }

        if (!CourseDetail.videoIsAllowPlay(courseDetail)) {

            ToastUtils.showShort(ResourceUtils.getString2(R.string.replay_no_permissions_tip));
            return;
        }

        if (isVideoPlayerActive()) {

            pausePlayer();
        }

        ARouter.getInstance().build("/course/projector").navigation(mContext);

        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("element_name", "投屏");
        eventProperties.put("content_type", "投屏");
        eventProperties.put("course_id", courseDetail.getCourseId());
        ElementTrack.trackElementClick(eventProperties);
    }

    private void onPlayReleased(int playbackStateOnRelease) {

        lockPlayArea(false);

        VideoPlayReporter.reportVideoPaused(courseVideo);

        if (callback != null) {
            callback.onPlayCallBackRelease(playbackStateOnRelease);
        }
        // In picture-in-picture with release state 1, controller visibility is set to 1, the same
        // value notifyPlayState passes for state 1.
        if (PipManager.isInPipMode(mContext) && playbackStateOnRelease == 1) {
            if (videoView != null) {
                videoView.setControllerVisibility(1);
            }
        }
    }

    /**
     * Locked on start and in startVideoPlay, and unlocked on pause, end and release.
     */
    private void lockPlayArea(boolean lock) {
        if (callback != null) {
            callback.onLockPlayArea(lock);
        }
    }

    private void recordPlayAction(String action) {
    }

    /**
     * Implemented by the host and picked up in onAttach. It extends PlayCallback, so the fragment
     * relays start, pause, progress, end and release to the host as well.
     */
    public interface VideoReplayCallback extends PlayCallback {

        void onBack();

        void onShowDownloadView();

        void onEnterPicInPic();

        void onPlayVideo();

        void onNextVideo();

        void onShowBackGuideView();

        void onSwitchByAudio(String topicId);

        void onShare();

        void onPlayNextCourse(String liveId);

        void onPlayReplay();

        /**
         * Receives true when playback starts and false when it pauses, ends or is released.
         */
        void onLockPlayArea(boolean lock);
    }
}
