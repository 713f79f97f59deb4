/*
 * Plays one course video at a time in a TrainVideoView and lets a ProjectionHelper take over
 * playback whenever it accepts the video. setVideo, playVideo and the other play entry points all
 * store the video and bind its title and options. The projector gets the first chance to handle
 * the video, and the local view plays or only prepares it otherwise. Progress from both the view
 * and the projector goes into updateWatchProgress, which updates the video's watch progress and a
 * progress overlay in the host screen. Navigation, end of playback and sharing are passed to the
 * host activity when it implements PlaybackNavigator, and player callbacks are forwarded to an
 * optional PlayCallback.
 */
package com.eltalix.yanxishe.modules.college;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.event.EventReceiver;
import app.event.RxBus;
import app.progress2.ProgressCalculator;
import app.view.ViewHelper;
import duration.DurationSource;
import duration.DurationFactory;
import router.Router;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.BaseVideoPlayFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.college.vm.CourseVideoProgressView;
import com.eltalix.yanxishe.modules.college.weight.TrainVideoView;
import com.eltalix.yanxishe.modules.course.MediaDataFactory;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback;
import com.eltalix.yanxishe.modules.course.projector.core.ProjectionHelper;
import com.eltalix.yanxishe.modules.course.projector.view.ProjectionControllerView;
import com.eltalix.yanxishe.tools.VideoLayoutUtils;
import player.ProjectorEvent;

import java.lang.ref.WeakReference;

public class TrainVideoFragment extends BaseVideoPlayFragment {

    private TrainVideoView videoView;
    private ProjectionControllerView projectorView;

    private VideoEventListener videoListener;
    private ProjectionHelper projector;

    private PlaybackNavigator navigator;
    private ProgressListener progressListener;

    private PlayCallback playCallback;
    private CourseVideo video;
    /**
     * Playback mode: 1, the default, makes the view auto-start in initView, and 2 makes
     * onBackPressed never consume the back press.
     */
    private int mode = 1;

    /**
     * Lazily created overlay, bound to the list item whose tag equals the current video id and
     * rebound when that id changes.
     */
    CourseVideoProgressView overlayHelper;
    private DurationProvider durationProvider;
    /**
     * Last autoPlay flag given to playVideoInternal, reused by setVideo when pendingPlay is set.
     */
    private boolean autoPlay;

    /**
     * Once true (set by playVideo), setVideo starts playback instead of only preparing the video.
     */
    public boolean pendingPlay = false;

    /**
     * These three flags are only read when bindVideoInfo builds a PlayConfig, so set them before a
     * video is bound.
     */
    private boolean showBackButton = true;
    private boolean showNextButton = true;
    private boolean showPrevButton = true;

    /**
     * Implemented by the host activity and captured in onAttach; when it is absent, every call
     * site skips the call, and isFirst/isLast read as false.
     */
    public interface PlaybackNavigator {
        /**
         * 播放下一个视频
         */
        void onNextVideo();

        /**
         * 播放上一个视频
         */
        void onPreVideo();

        /**
         * 播放结束
         */
        void onPlayEnd();

        /**
         * 展示下载
         */
        void onShowDownloadView();

        /**
         * 当前是不是第一个
         */
        boolean isFirst();

        /**
         * 当前是不是最后一个
         */
        boolean isLast();

        /**
         * 是否有下一个
         */
        boolean hasNextVideo();

        /**
         * 分享
         */
        void toShare();
    }

    /**
     * Called with progress from both the local view and the projector; it returns early when no
     * video is set, and also when the tagged list item cannot be found.
     */
    private void updateWatchProgress(long position, long playedDuration) {
        if (video == null) return;

        int progress = ProgressCalculator.calcProgressPercent(playedDuration, position, true);
        // Equal values mark the end, so the full duration is stored: onPlayCompleted sends (0,
        // 100, 100) through here. Otherwise position is truncated to whole units of 1000, e.g.
        // 65432 becomes 65.
        if (position == playedDuration) {
            video.setWatch_progress(video.getDuration());
        } else {
            video.setWatch_progress((int) (position / 1000));
        }

        String tag = video.getVideo_id();
        // Rebinding is needed only when no overlay exists yet or it is bound to another video's
        // tag; otherwise only the percentage is pushed.
        if (overlayHelper == null || !overlayHelper.isBoundTo(tag)) {

            if (overlayHelper == null) {
                overlayHelper = new CourseVideoProgressView();
            }
            View parent = null;
            // Any failure to reach the content root (a non-AbsBaseActivity context, for example)
            // is logged and treated as no target.
            try {
                parent = ((ViewGroup) ((AbsBaseActivity) mContext).findViewById(android.R.id.content))
                        .getChildAt(0);
            } catch (Exception e) {
                DebugLog.logThrowable(e);
            }
            View target = null;
            if (parent != null) {
                target = parent.findViewWithTag(tag);
            }
            if (target == null) {
                return;
            }

            overlayHelper.bindViews(target, mContext, tag);
            overlayHelper.updateProgress(progress);
        } else {
            overlayHelper.updateProgress(progress);
        }
    }

    @Override
    protected void bindListener() {
        // projector events
        subscribeEvents();

        videoView.setPlayCallBackListener(this);
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void initData() {
        // The projector shares the same video view and projector view, so initView must have
        // looked both up before this runs.
        projector = new ProjectionHelper((AbsBaseActivity) mContext, projectorView, videoView);

        // Both listeners hold this fragment weakly, so the projector can call them after the
        // fragment is gone without keeping it reachable.
        durationProvider = new DurationProvider(this);
        projector.setDurationListener(durationProvider);

        projector.setProgressListener(new ProjectionProgressAdapter(this));
    }

    @Override
    protected void initView(View root) {
        videoView = root.findViewById(R.id.trainVideoView);
        projectorView = root.findViewById(R.id.projector_view);

        // Only mode 1 turns auto-start on; other modes leave the view's own default.
        if (mode == 1) {
            videoView.setAutoStart(true);
        }

        videoView.setPageId(getActivityPageViewId());

        videoListener = new VideoEventListener();
        progressListener = new ProgressListener();
        videoView.setTrainVideoViewListener(videoListener);
        videoView.setExternalProgressListener(progressListener);
        // Applies a video that setVideo stored before the views existed; setVideo returns early
        // while any view is still null.
        setVideo(video);

    }

    /**
     * Reads false until both the view and the projector exist, then true if either the local
     * player or the projection is playing.
     */
    public boolean isPlaying() {
        return videoView != null && projector != null && (videoView.isPlaying2() || projector.isPlaying());
    }

    /**
     * Supplies the projector with a duration model built on demand from the fragment's current
     * video, or null once the fragment has been collected.
     */
    public static class DurationProvider implements DurationSource {
        private DurationProvider(TrainVideoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        private final WeakReference<TrainVideoFragment> fragmentRef;

        @Override
        public CourseDurationModel getCourseDuration() {
            TrainVideoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                return fragment.buildDurationModel();
            }
            return null;
        }
    }

    /**
     * The video type and media type are fixed, and the download flag comes from whether the video
     * is a local copy.
     */
    private CourseDurationModel buildDurationModel() {
        String videoType = CourseDurationModel.VIDEO_TYPE_PLAYBACK_EDUCATION_WATCH;
        String mediaType = CourseDurationModel.MEDIA_TYPE_HD;
        boolean downloadPlay = CourseVideo.isLocal(video);
        return DurationFactory.create(video, videoType, mediaType, getActivityPageViewId(), downloadPlay, false);
    }

    /**
     * Routes projector progress into updateWatchProgress; it does nothing once the fragment has
     * been collected.
     */
    public static class ProjectionProgressAdapter implements ProjectionHelper.ProgressListener {
        private ProjectionProgressAdapter(TrainVideoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        private final WeakReference<TrainVideoFragment> fragmentRef;

        @Override
        public void onProgress(long position, long playedDuration) {
            if (fragmentRef == null) return;
            TrainVideoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.updateWatchProgress(position, playedDuration);
            }
        }
    }

    private void subscribeEvents() {
        RxBus.getInstance().observeEvents(ProjectorEvent.class).subscribe(new EventReceiver<ProjectorEvent>() {
            @Override
            public void onReceive(ProjectorEvent event) {
                // Every ProjectorEvent starts projection of whatever video is current at that
                // moment, which may still be null.
                projector.startProjection(event, video);
            }
        }.bindComponent(this));
    }

    /**
     * Skips binding until the view exists and a video is given; the title comes from the argument,
     * while the cover image and auto-play come from the stored video.
     */
    private void bindVideoInfo(CourseVideo video) {
        if (videoView == null) {
            return;
        }
        if (video == null) {
            return;
        }
        TrainVideoView.PlayConfig config = new TrainVideoView.PlayConfig(video.getTitle(), this.video.getVideo_image());
        config.setShowLoading(true);
        // The player auto-plays only when the video reports audio.
        config.setAutoPlay(this.video.hasAudio());
        config.setShowTitle(true);
        config.setShowControls(showBackButton);
        config.setAllowSeek(showNextButton);
        config.setShowDownload(showPrevButton);
        config.setAllowPip(true);
        config.setShowShare(true);
        config.applyTo(videoView);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_train_video, null, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The navigator is taken only from a host that implements PlaybackNavigator, so hosts that
        // don't implement it get no navigation or end-of-play callbacks.
        if (context instanceof PlaybackNavigator) {
            this.navigator = ((PlaybackNavigator) context);
        }
    }

    private class VideoEventListener implements TrainVideoView.TrainVideoViewListener {
        @Override
        public void onNext() {
            Router.getInstance().build("/course/projector").navigation(mContext);
        }

        @Override
        public void onPlayRequest() {
            // 播放下一节
            if (navigator != null) {
                navigator.onNextVideo();
            }
        }

        @Override
        public void onPlayStart() {
        }


        @Override
        public void onPlayCompleted(int currentPosition) {
            if (progressListener != null) {
                // Equal position and played values make updateWatchProgress record the full
                // duration before the host is told playback ended.
                progressListener.onProgress(0,100L,100L);
            }
            // 完成
            if (navigator != null) {
                navigator.onPlayEnd();
            }
        }

        @Override
        public void onVideoStarted() {
            int currentMode = mode;
        }

        @Override
        public void onVideoPaused() {
            int currentMode = mode;
        }

        @Override
        public boolean hasNext() {
            if (navigator != null) {
                return navigator.hasNextVideo();
            }
            return false;
        }

        @Override
        public void onBack() {
            // Skips the back press while the activity is finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().onBackPressed();
            }
        }

        @Override
        public void onShowDownloadView() {
            // 展示下载
            if (navigator != null) {
                navigator.onShowDownloadView();
            }
        }

        @Override
        public void onToShare() {
            shareVideo();
        }
    }

    private class ProgressListener implements TrainVideoView.ProgressListener {
        @Override
        public void onProgress(int state, long position, long playedDuration) {
            updateWatchProgress(position, playedDuration);

        }
    }

    private void shareVideo() {
        PlaybackNavigator n = navigator;
        if (null != n) {
            n.toShare();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Landscape fills the parent, portrait restores the computed video size, and any other
        // orientation leaves the layout unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setLayoutParams(VideoLayoutUtils.createMatchParentLayoutParams());
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoView.setLayoutParams(VideoLayoutUtils.createVideoLayoutParams(mContext));
        }
    }

    @Override
    public void onPageFinish() {
        super.onPageFinish();
        if (videoView != null) {
            videoView.release2();
        }
    }

    /**
     * In landscape the first back press only forces portrait and is consumed (true). In portrait,
     * or in mode 2, false is returned so the host handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (mode == 2) {
            return false;
        }
        if (mContext != null && ViewHelper.isLandscape(mContext)) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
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
    public void onDetach() {
        super.onDetach();
        // Releases the player here as well as in onPageFinish, so the view is released on
        // whichever path runs.
        if (videoView != null) {
            videoView.release2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setImageDownloadEnabled(boolean enabled) {
        if (videoView != null) {
            videoView.setImageDownloadViewEnabled(enabled);
        }
    }

    public void setPlayCallback(PlayCallback callback) {
        this.playCallback = callback;
    }

    /**
     * Returns null when no video is set, so the media notification has nothing to show.
     */
    @Override
    public MediaNotification.MediaData getMediaData() {
        if (video != null) {
            MediaNotification.MediaData data = MediaDataFactory.create(video, getActivity().getClass().getName(), ((AbsBaseActivity) getActivity()).getRouterPath(), null);
            // Previous/next availability mirrors the navigator: with no navigator, isLastVideo and
            // isFirstVideo are false, so both flags read true.
            data.setHasNext(!isLastVideo());
            data.setHasPrevious(!isFirstVideo());
            return data;
        }
        return null;
    }

    @Override
    public void onMediaPlay() {
        if (videoView != null) {
            videoView.playCurrent();
        }
    }

    @Override
    public void onMediaPause() {
        if (videoView != null) {
            videoView.pausePlayer();
        }
    }

    @Override
    public boolean isMediaPlaying() {
        return isPlaying();
    }

    @Override
    public void onMediaRelease() {
        if (videoView != null) {
            videoView.releasePlayer();
        }
    }

    @Override
    public void onMediaPrev() {
        if (navigator != null) {
            navigator.onPreVideo();
        }
    }

    @Override
    public void onMediaNext() {
        if (navigator != null) {
            navigator.onNextVideo();
        }
    }

    /**
     * Each player callback first runs the base handling, then is forwarded unchanged to the
     * optional external PlayCallback.
     */
    @Override
    public void onPlayCallBackStart(boolean isPlaying) {
        super.onPlayCallBackStart(isPlaying);
        if (playCallback != null) {
            playCallback.onPlayCallBackStart(isPlaying);
        }
    }

    @Override
    public void onPlayCallBackPause() {
        super.onPlayCallBackPause();
        if (playCallback != null) {
            playCallback.onPlayCallBackPause();
        }
    }

    @Override
    public void onPlayCallBackEnd(boolean isPlaying) {
        super.onPlayCallBackEnd(isPlaying);
        if (playCallback != null) {
            playCallback.onPlayCallBackEnd(isPlaying);
        }
    }

    @Override
    public void onPlayCallBackProgress(long position, long duration, long bufferedPosition) {
        super.onPlayCallBackProgress(position, duration, bufferedPosition);
        if (playCallback != null) {
            playCallback.onPlayCallBackProgress(position, duration, bufferedPosition);
        }
    }

    @Override
    public void onPlayCallBackRelease(int state) {
        super.onPlayCallBackRelease(state);
        if (playCallback != null) {
            playCallback.onPlayCallBackRelease(state);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The video is stored even if the views are not ready, so initView can apply it later.
     */
    public void setVideo(CourseVideo video) {
        this.video = video;

        if (video == null || videoView == null || projectorView == null) return;

        bindVideoInfo(video);

        String courseId = video.getCourse_id();

        // A true result means the projector resumed projecting this course's video, and the local
        // player is left untouched.
        if (projector != null && projector.resumeProjection(courseId, this.video)) {
            return;
        }
        // Before playVideo has been called, the video is only prepared; afterwards, it plays with
        // the last autoPlay value.
        if (pendingPlay) {
            videoView.playCourseVideo(this.video, autoPlay);
        } else {
            // only prepare, playback is not started here
            videoView.setPreparePlayCourseVideo(video);
        }
    }

    public boolean isFirstVideo() {
        return this.navigator != null && this.navigator.isFirst();
    }

    public boolean isLastVideo() {
        return this.navigator != null && this.navigator.isLast();
    }

    public void playVideo(CourseVideo video, boolean autoPlay) {
        // Setting pendingPlay here makes later setVideo calls start playback too, not just
        // prepare.
        pendingPlay = true;
        playVideoInternal(video, autoPlay);
    }

    public void setShowNextButton(boolean showNextButton) {
        this.showNextButton = showNextButton;
    }

    public void setShowPrevButton(boolean showPrevButton) {
        this.showPrevButton = showPrevButton;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public void reloadVideo() {
        playVideoInternal(video, false);
    }

    public void playVideoKeepingState(CourseVideo video) {
        // Keeps auto-play only if the view reports pending playback; videoView must already exist,
        // because it is dereferenced without a check.
        playVideoInternal(video, videoView.isPlaybackPending());
    }
    public void playVideoInternal(CourseVideo video, boolean autoPlay) {
        this.video = video;
        this.autoPlay = autoPlay;
        bindVideoInfo(this.video);
        // The projector may take over the new video (returning true), in which case the local view
        // does not play it.
        if (projector != null && projector.switchVideo(null, this.video)) {
            return;
        }
        if (videoView != null) {
            videoView.playCourseVideo(this.video, autoPlay);
        }
    }
}
