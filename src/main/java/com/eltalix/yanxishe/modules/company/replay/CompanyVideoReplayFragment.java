/*
 * Hosts the course replay player and routes each video either to the local CompanyVideoView or,
 * while a projection device is connected, to the CompanyPlaybackController. A video whose play URL
 * is missing is first fetched over HTTP, and then played or staged. Playback progress from the
 * view, the controller and end-of-play state changes all go through onProgressChanged. That method
 * writes the watch position into the current HDCompanyCourseVideo and reports it to the host
 * activity through ReplayNavigationListener. initView must run before initData and bindListener,
 * because both use the views it looks up. The controller's duration, progress and state callbacks
 * hold the fragment only through weak references.
 */
package com.eltalix.yanxishe.modules.company.replay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import app.http.HttpRestManager;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.BasePlayFragment;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.api.CompanyStudyApi;
import analytics.EventTracker;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyVideoUrl;
import com.eltalix.yanxishe.modules.company.replay.play.CompanyPlaybackController;
import com.eltalix.yanxishe.modules.company.replay.play.CompanyVideoView;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyProjectionControllerView;
import duration.DurationSource;
import duration.DurationFactory;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback;
import com.eltalix.yanxishe.modules.course.replay.listener.ReplayPlaybackListener;
import com.eltalix.yanxishe.tools.VideoLayoutUtils;
import app.view.ViewHelper;

import app.http.HttpResultMerger;
import callback.HttpCallback;

import app.event.EventReceiver;
import app.event.RxBus;
import player.ProjectorEvent;

import java.lang.ref.WeakReference;

public class CompanyVideoReplayFragment extends BasePlayFragment {

    private CompanyVideoView videoView;
    private HDCompanyProjectionControllerView projectionView;

    /**
     * Value 1 turns on auto-start in initView and value 2 makes onBackPressed decline the back
     * press, so setDisplayMode must be called before initView for auto-start to follow it.
     */
    private int displayMode = 1;

    private HDCompanyCourseVideo courseVideo;
    /**
     * When true, preparePlayback plays the video at once instead of only staging it on the view.
     */
    public boolean isDirectPlay = false;
    private CompanyPlaybackController playController;

    private boolean showPlaybackSpeed = true;
    private boolean showProgressBar = true;
    private boolean showDanmaku = true;

    /**
     * The setShowProgressBar setter and the three show flags below are read only in
     * applyVideoConfig, so a change takes effect on the next video applied.
     */
    private PlayerActionListener videoViewListener;
    private ExternalProgressListener progressListener;
    private ReplayNavigationListener navigationListener;
    /**
     * The callback is passed to the view in bindListener, so setPlayCallback has no effect unless
     * it is called before then.
     */
    private PlayCallback playCallback;

    public static String TAG = "CompanyVideoReplayFragment";
    private int semesterId;
    private int planId;
    private DurationProvider durationProvider;

    private int classId;

    private VideoStateListener videoStateListener;

    /**
     * Holds the auto-play flag of the last startPlayback call and stays false until then;
     * preparePlayback reuses it when isDirectPlay is set.
     */
    private boolean autoPlay;


    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_video_replay, null, false);
    }

    @Override
    protected void initView(View rootView) {
        videoView = rootView.findViewById(R.id.trainVideoView);
        projectionView = rootView.findViewById(R.id.projector_view);

        if (displayMode == 1){
            videoView.setAutoStart(true);
        }

        videoView.setPageId(getActivityPageViewId());

        videoViewListener = new PlayerActionListener();
        progressListener = new ExternalProgressListener();
        videoView.setVideoViewListener(videoViewListener);
        videoView.setExternalProgressListener(progressListener);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initData() {

        // Without arguments the three ids stay 0 and are neither read nor pushed to the view.
        Bundle arguments = getArguments();
        if (arguments != null) {
            semesterId = arguments.getInt("semester_id");
            planId = arguments.getInt("plan_id");
            classId = arguments.getInt("class_id");

            videoView.setSemesterId(semesterId);
            videoView.setPlanId(planId);
            videoView.setClassId(classId);
        }

        // The cast assumes the host context is an AbsBaseActivity.
        playController = new CompanyPlaybackController((AbsBaseActivity) mContext, projectionView, videoView);
        durationProvider = new DurationProvider(this);
        videoStateListener = new VideoStateListener(this);

        playController.setDurationProvider(durationProvider);
        playController.setProgressListener(new ProgressCallback(this));
        playController.setPlayStateListener(videoStateListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.startOrientationListening();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.stopOrientationListening();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void bindListener() {
        registerProjectionReceiver();

        videoView.setPlayCallBackListener(playCallback);
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves navigationListener null, and every
        // end, next-video and progress report is then skipped.
        if (context instanceof ReplayNavigationListener){
            this.navigationListener = (ReplayNavigationListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (videoView != null) {
            videoView.release2();
        }
    }

    @Override
    public void onPageFinish() {
        super.onPageFinish();
        if (videoView != null) {
            videoView.release2();
        }
    }

    public interface ReplayNavigationListener{
        void onNextVideo();
        boolean hasNextVideo();
        void onPlayEnd();
        void updatePlayProgress(HDCompanyCourseVideo video, long progress);
    }

    /**
     * When the URL is already present, the view's pending-playback state decides auto-play;
     * otherwise the URL is fetched with autoPlay false, which routes the result back into
     * startPlayback.
     */
    public void playVideo(HDCompanyCourseVideo courseVideo) {
        if (courseVideo == null) {
            return;
        }

        if (courseVideo.getVideoUrl() != null) {
            startPlayback(courseVideo, videoView.isPlaybackPending());
            KLog.debug(TAG, "已经获取到播放地址对象");
        } else {
            fetchVideoUrl(courseVideo, false);
        }
    }

    private void startPlayback(HDCompanyCourseVideo courseVideo, boolean autoPlay) {
        this.courseVideo = courseVideo;
        this.autoPlay = autoPlay;
        applyVideoConfig(courseVideo);
        // the projection controller takes over playback while a device is connected
        if (playController != null && playController.tryPlayOnProjector(null, courseVideo)) {
            return;
        }
        if (videoView != null) {
            videoView.playCourseVideo(this.courseVideo, autoPlay);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Other orientation values leave the current layout params unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setLayoutParams(VideoLayoutUtils.createMatchParentLayoutParams());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoView.setLayoutParams(VideoLayoutUtils.createVideoLayoutParams(mContext));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the host; true means the press was used to
        // rotate from landscape back to portrait.
        if (displayMode == 2) {
            return false;
        }
        if (mContext != null && ViewHelper.isLandscape(mContext)) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    public boolean isPlayingVideo() {
        // Counts either the local player or an active projection as playing, and reports false
        // while the view or the controller is missing.
        return videoView != null && playController != null &&
                (videoView.isPlaying2() || playController.isProjecting());
    }

    public void loadCourseVideo(HDCompanyCourseVideo courseVideo) {
        // The field is replaced before the null checks, so passing null also clears the current
        // video.
        this.courseVideo = courseVideo;

        if (this.courseVideo == null || videoView == null || projectionView == null) {
            return;
        }

        if (this.courseVideo.getVideoUrl() != null) {
            preparePlayback();
            KLog.debug(TAG, "已经获取到播放地址对象");
        } else {
            // Passing true makes the URL callback call preparePlayback, which stages the video
            // instead of starting it, unless isDirectPlay is set.
            fetchVideoUrl(this.courseVideo, true);
        }
    }

    private void fetchVideoUrl(HDCompanyCourseVideo courseVideo, boolean autoPlay) {
        CompanyStudyApi api = HttpRestManager.getInstance().createService(CompanyStudyApi.class);
        HttpResultMerger.subscribeWithCallback(api.getVideoUrl(courseVideo.getCourse_id(), courseVideo.getVideo_id()),
                new VideoUrlCallback(courseVideo, autoPlay).bindLifeCycle(this));
    }

    private class VideoUrlCallback extends HttpCallback<HDCompanyVideoUrl> {

        private HDCompanyCourseVideo video;
        private boolean autoPlay;

        public VideoUrlCallback(HDCompanyCourseVideo video, boolean autoPlay) {
            this.video = video;
            this.autoPlay = autoPlay;
        }

        @Override
        public void onSuccess(int code, HDCompanyVideoUrl response) {
            onUrlLoaded(code,response);
        }

        public void onUrlLoaded(int code,HDCompanyVideoUrl response) {
            if (video == null) {
                return;
            }
            // In the loadCourseVideo path, video is the same object as the courseVideo field, so
            // preparePlayback sees the new URL.
            video.setVideoUrl(response);
            if (autoPlay) {
                preparePlayback();
            } else {
                startPlayback(video, videoView.isPlaybackPending());
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            // A failed fetch only shows a toast; no retry is made and no playback state changes.
            ToastUtils.show("获取播放地址失败");
        }
    }

    public void stopVideo() {
        if (videoView != null) {
            videoView.releasePlayer();
        }
    }

    public void resumeVideo() {
        if (videoView != null) {
            videoView.resumePlayer();
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pausePlayer();
        }
    }

    private void preparePlayback() {
        // Like startPlayback, a connected projector gets the first chance; only if it declines is
        // the local view used.
        applyVideoConfig(courseVideo);
        String courseId = courseVideo.getCourse_id();
        if (playController != null && playController.tryPrepareOnProjector(courseId, courseVideo)) {
            return;
        }
        if (isDirectPlay) {
            videoView.playCourseVideo(courseVideo, autoPlay);
        } else {
            videoView.setPreparePlayCourseVideo(courseVideo);
        }
    }

    private void applyVideoConfig(HDCompanyCourseVideo courseVideo) {
        if (videoView == null) {
            return;
        }
        if (courseVideo == null) {
            return;
        }

        // The title comes from the argument but the cover image and the audio flag come from the
        // courseVideo field, which both callers have set to the same object first.
        CompanyVideoView.PlayOptions options = new CompanyVideoView.PlayOptions(courseVideo.getTitle(), this.courseVideo.getVideo_image());

        options.setHasLocal(true);
        options.setAudioOnly(this.courseVideo.hasAudio());
        options.setKeepProgress(true);

        // The showDanmaku flag is mapped to setShowTitle.
        options.setShowControls(showPlaybackSpeed);
        options.setShowProgress(showProgressBar);
        options.setShowTitle(showDanmaku);
        options.setFullscreen(true);
        options.setAllowSpeed(true);

        options.applyTo(videoView);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    private class ExternalProgressListener implements CompanyVideoView.ProgressListener {
        @Override
        public void onProgress(int courseId, long position, long length) {
            onProgressChanged(position, length);
        }
    }

    /**
     * Relies on initData having created playController. Each ProjectorEvent (the chosen TV) passes
     * the device, together with the current video, to the controller.
     */
    private void registerProjectionReceiver() {
        RxBus.getInstance().observeEvents(ProjectorEvent.class).subscribe(new EventReceiver<ProjectorEvent>() {
            @Override
            public void onReceive(ProjectorEvent info) {
                // Reads courseVideo at event time, so the device gets whichever video is current
                // when the event arrives, which may be null.
                playController.connectDevice(info, courseVideo);
            }
        }.bindComponent(this));
    }

    private CourseDurationModel buildDurationModel(){
        String videoType = CourseDurationModel.VIDEO_TYPE_PLAYBACK_EDUCATION_WATCH;
        String mediaType = CourseDurationModel.MEDIA_TYPE_HD;
        // HDCompanyCourseVideo.isLocal decides the playback flag passed to the duration model.
        boolean isPlayBack = HDCompanyCourseVideo.isLocal(courseVideo);
        CourseDurationModel model = DurationFactory.create(courseVideo, videoType, mediaType, getActivityPageViewId(), isPlayBack, false);
        model.setSemesterId("" + semesterId);
        model.setPlanId(planId);
        model.setClassId(String.valueOf(classId));
        return model;
    }

    public static class DurationProvider implements DurationSource {

        private final WeakReference<CompanyVideoReplayFragment> fragmentRef;

        private DurationProvider(CompanyVideoReplayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public CourseDurationModel getCourseDuration() {
            CompanyVideoReplayFragment fragment = this.fragmentRef.get();
            // Returns null once the fragment has been collected, so the controller receives no
            // duration model.
            return fragment != null ? fragment.buildDurationModel() : null;
        }
    }

    public static class ProgressCallback implements CompanyPlaybackController.PlaybackProgressListener {

        private final WeakReference<CompanyVideoReplayFragment> fragmentRef;

        private ProgressCallback(CompanyVideoReplayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(long progress, long total) {
            if (this.fragmentRef == null) {
                return;
            }
            CompanyVideoReplayFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.onProgressChanged(progress, total);
            }
        }
    }

    public static class VideoStateListener implements ReplayPlaybackListener {

        private final WeakReference<CompanyVideoReplayFragment> fragmentRef;

        private VideoStateListener(CompanyVideoReplayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPlayStateChanged(int stateCode, Object param) {
            CompanyVideoReplayFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // State code 2 gets the same handling as VideoViewListener.onEnd: a full-progress
            // report followed by onPlayEnd.
            if (stateCode == 2) {
                if (fragment.progressListener != null) {
                    // Position 100 equals length 100, so onProgressChanged records the video's
                    // full duration as watched.
                    fragment.progressListener.onProgress(0, 100, 100);
                }
                if (fragment.navigationListener != null) {
                    fragment.navigationListener.onPlayEnd();
                }
            }
        }

        @Override
        public void onTimeUpdate(long progress, long total, long bufferPercent) {
        }
    }

    /**
     * Position and length are equal only at the end, and then the stored progress is the video's
     * full duration. Otherwise the position is divided by 1000 and truncated, for example 65400
     * becomes 65. The listener still receives the raw, undivided position.
     */
    private void onProgressChanged(long position, long length) {
        if (courseVideo == null){
            return;
        }
        if (position == length){
            courseVideo.setWatch_progress(courseVideo.getDuration());
        }else {
            courseVideo.setWatch_progress((int) (position / 1000));
        }

        if (navigationListener != null){
            navigationListener.updatePlayProgress(courseVideo, position);
        }
    }

    /**
     * The handlers are called by the video view; onRetry moves on to the next video, onNext
     * triggers the activity's back press, and onBack opens the projector picker page.
     */
    private class PlayerActionListener implements CompanyVideoView.VideoViewListener{

        @Override
        public void onStart() {
            int mode = displayMode;
        }

        @Override
        public void onPause2() {
            int mode = displayMode;
        }

        @Override
        public void onEnd(int courseId) {
            // Same end sequence as the state-code-2 branch in VideoStateListener.
            if (progressListener != null){
                progressListener.onProgress(0, 100, 100);
            }

            if (navigationListener != null){
                navigationListener.onPlayEnd();
            }
        }

        @Override
        public boolean shouldInterceptEnd() {
            // Returns true only when the host reports another video waiting.
            if (navigationListener != null){
                return navigationListener.hasNextVideo();
            }

            return false;
        }

        @Override
        public void onRetry() {
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", "/business/playback");
            eventProperties.put("element_name", "下一节");
            eventProperties.put("content_type", "下一节");
            // The course id is added only when the host is a CompanyVideoReplayActivity.
            if (mContext instanceof CompanyVideoReplayActivity) {
                eventProperties.put("course_id", ((CompanyVideoReplayActivity) mContext).getCourseId());
            }
            EventTracker.trackElementClick(eventProperties);
            if (navigationListener != null){
                navigationListener.onNextVideo();
            }
        }

        @Override
        public void onPrevious() {

        }

        @Override
        public void onNext() {
            // Skipped when the fragment is detached or the activity is already finishing.
            if (getActivity() != null && !getActivity().isFinishing()){
                getActivity().onBackPressed();
            }
        }

        @Override
        public void onBack() {
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            eventProperties.put("element_name", "投屏");
            eventProperties.put("content_type", "投屏");
            if (courseVideo != null){
                eventProperties.put("course_id", courseVideo.getCourse_id());
            }
            EventTracker.trackElementClick(eventProperties);
            // Opens the projector selection page. The chosen device later comes back as a
            // ProjectorEvent handled in registerProjectionReceiver.
            ARouter.getInstance().build("/course/projector").navigation(mContext);
        }

        @Override
        public void onDownload() {

        }

        @Override
        public void onAudioSwitch() {

        }
    }
}
