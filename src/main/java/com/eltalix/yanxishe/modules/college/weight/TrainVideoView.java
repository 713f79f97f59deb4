/*
 * Course video player view that plays a CourseVideo as either video or audio, from a local file or
 * a network URL, and feeds player callbacks into progress caching and study reporting. Playback
 * runs through startPlayback, which calls startPlayVideo or startPlayAudio; each first calls
 * checkPlayAllowed, which on mobile data may refuse and open a network choice dialog whose handler
 * restarts playback after confirmation. The inherited playWhenReady field serves as the audio-mode
 * flag here: audio start sets it true and video start sets it false, and the start, pause, release
 * and end callbacks branch on it between PlayEventHub and VideoPlayReporter. The nested
 * PlayControllerHandler routes controller actions back into these methods and the listener, and
 * PlayConfig supplies the cover image, autoplay flag and controller options.
 */
package com.eltalix.yanxishe.modules.college.weight;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.playevent.PlayEventHub;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.PlayControllerBridge;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrl;
import com.eltalix.yanxishe.modules.course.replay.dialog.NetChoiceDialog;
import app.store.CourseProgressCache;
import app.user2.VideoProgressReporter;
import app.videoevent.VideoPlayReporter;
import app.common.NetworkUtils;
import app.common.ResourceUtils;
import duration.DurationFactory;

/**
 * 课程相关的视频播放器
 */
public class TrainVideoView extends SupVideoView {

    /**
     * Index of this view's item in the caller's list, set through setPlayPosition; -1 means unset,
     * and isPositionInRange then returns false.
     */
    private int position = -1;
    private TrainPlayController playController;
    private CourseVideo courseVideo;
    /**
     * Copied from PlayConfig.autoPlay; controls whether startPlayVideo shows the top bar and which
     * first argument the network choice dialog gets (1 when set, 3 otherwise).
     */
    private boolean shouldPlayFirst;

    /**
     * At most one dialog is kept; showNetChoiceDialog dismisses the previous one before creating
     * another.
     */
    private NetChoiceDialog netChoiceDialog;
    private NetChoiceHandler netChoiceHandler;

    private PlayControllerHandler playControllerHandler;
    private TrainVideoViewListener trainListener;
    private ProgressListener progressListener;

    /**
     * Clarity used to pick the video URL, quality selection and size warning; starts at 0 and
     * changes only through onClarityChanged, which restarts video.
     */
    private int clarityIndex = 0;
    /**
     * Set to true when the user confirms a network choice; nothing in this class sets it back, so
     * afterwards mobile-data playback only shows a traffic toast instead of the dialog.
     */
    private boolean netChoiceConfirmed = false;

    /**
     * Null config is ignored; only autoPlay is read here, and the rest of the config goes to the
     * controller.
     */
    private void applyPlayConfig(PlayConfig config) {
        if (config == null) {
            return;
        }
        shouldPlayFirst = config.autoPlay;
        if (playController != null) {
            playController.setVideoConfig(config);
        }
    }

    public TrainVideoView(@NonNull Context context) {
        super(context);
    }

    public TrainVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TrainVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void release2() {
        super.release2();
    }

    @Override
    public void releasePlayer() {
        // Watched progress is reported before super.releasePlayer() tears down the player, and the
        // cache is written to local storage only afterwards.
        VideoProgressReporter.reportWatched(courseVideo, getCurrentProgress());
        super.releasePlayer();
        CourseProgressCache.saveAllToLocal();
    }

    private void notifyPlayStop() {
        if (trainListener != null) {
            trainListener.onPlayRequest();
        }
    }

    @Override
    public void refreshController() {
        if (playController != null) {
            // Tells the controller whether the current mode is audio, so it can lay itself out
            // before the base refresh.
            playController.setIsPlayAudio(playWhenReady);
        }
        super.refreshController();
    }

    @Override
    public void playCurrent() {
        // Replays in whichever mode was last started, because playWhenReady holds the audio flag.
        startPlayback(playWhenReady);
    }

    private void startPlayback(boolean isAudio) {
        if (isAudio) {
            startPlayAudio();
        } else {
            startPlayVideo();
        }

        // The study report is sent after the start call returns, even when checkPlayAllowed
        // refused; knowledge videos are reported with 2, course videos with 1, and any other video
        // is not reported.
        if (courseVideo != null && courseVideo.isCollegeKnowledgeVideo()) {
            VideoPlayReporter.reportVideoWithStudy(courseVideo, 2);
        } else if (courseVideo != null && courseVideo.isCollegeCourseVideo()) {
            VideoPlayReporter.reportVideoWithStudy(courseVideo, 1);
        }
    }

    @Override
    protected void togglePlay() {
        // A missing player or any state that is neither playing nor paused starts from scratch
        // through playCurrent; a paused player is resumed in place.
        if (currentPlayer == null) {
            playCurrent();
        } else if (isPlaying2()) {
            pausePlayer();
        } else if (isPausedNotPlaying()) {
            resumePlayer();
            // Only video resumes notify the listener; audio resumes do not.
            if (trainListener != null && !playWhenReady) {
                trainListener.onVideoStarted();
            }
        } else {
            playCurrent();
        }
    }

    public TrainPlayController getPlayController() {
        return playController;
    }

    public CourseVideo getPlayCourseVideo() {
        return courseVideo;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void initCallbacks() {
        super.initCallbacks();
        // Created here so it exists before any dialog is shown with it as the choice listener.
        netChoiceHandler = new NetChoiceHandler();
    }

    @Override
    protected void inflateViews() {
        super.inflateViews();
        playControllerHandler = new PlayControllerHandler();
        playController = new TrainPlayController(context);
        // The handler is attached together with the controller so that controller actions come
        // back into this view.
        attachController(playController, playControllerHandler);
    }

    @Override
    protected void onSystemDialogClosed() {
        super.onSystemDialogClosed();
        // Reports watched progress whenever a system dialog closes.
        VideoProgressReporter.reportWatched(courseVideo, getCurrentProgress());
    }

    public boolean isPositionInRange(int startPos, int endPos) {
        if (position == -1) {
            return false;
        }
        // Both ends are inclusive, e.g. position 3 with range 3 to 5 returns true.
        return position >= startPos && position <= endPos;
    }

    public void playCourseVideo(CourseVideo courseVideo, boolean isAudio) {
        // Releasing first reports and saves progress for the previous video before the field is
        // replaced.
        releasePlayer();
        this.courseVideo = courseVideo;
        startPlayback(isAudio);
    }

    private void startPlayVideo() {
        // On refusal nothing is released, so any current player keeps its state.
        if (!checkPlayAllowed(false)) {
            return;
        }
        EltaLixLog.recordSimple("TrainVideoView",
                "startPlayVideo-->" + CourseVideo.videoSimpleInfo(courseVideo));
        // The URL depends on clarityIndex, so changing clarity and calling this again switches the
        // source.
        String playUrl = CourseVideo.getVideoPlayUrlWithyLocal(courseVideo, clarityIndex);

        // An empty URL shows a toast and returns before the old player is released.
        if (TextUtils.isEmpty(playUrl)) {
            ToastUtils.showShort("没有播放地址");
            return;
        }

        releasePlayer();
        // Marks video mode after the release, so the release callbacks of the previous player
        // still see the old mode.
        this.playWhenReady = false;

        CourseProgressCache.resetSpeed(courseVideo);
        CourseProgressCache.syncWatchProgress(courseVideo);
        // Speed is reset and watch progress synced before the resume position is read into the
        // inherited progress field, which startPlay then uses as its start point.
        progress = CourseProgressCache.getResumeMillis(courseVideo);

        VideoUrl videoUrl = courseVideo.getVideoUrl();
        if (videoUrl != null) {
            // Quality selection is only updated when the video has a URL object; hasMoreClarity
            // decides whether other qualities are offered.
            playController.selectQuality(clarityIndex, videoUrl.hasMoreClarity());
        }
        playController.setTopVisible(shouldPlayFirst);
        playController.onReset();

        // Playback starts at the cached resume point with the controller's current speed.
        startPlay(playUrl, progress, playController.getCurrentSpeed(), false);
        // Runs after startPlay so the controller picks up the video mode set above.
        refreshController();

        // Video starts notify the listener; startPlayAudio does not.
        if (trainListener != null) {
            trainListener.onVideoStarted();
        }
    }

    private void startPlayAudio() {
        if (!checkPlayAllowed(true)) {
            return;
        }
        EltaLixLog.recordSimple("TrainVideoView",
                "startPlayAudio-->" + CourseVideo.videoSimpleInfo(courseVideo));
        String audioUrl = CourseVideo.getAudioPlayUrlPriorityLocal(courseVideo);

        if (TextUtils.isEmpty(audioUrl)) {
            ToastUtils.showShort("没有播放地址");
            return;
        }

        releasePlayer();
        this.playWhenReady = true;

        // Unlike video, audio clears progress before reading the cached resume position.
        resetProgress();

        CourseProgressCache.resetSpeed(courseVideo);
        CourseProgressCache.syncWatchProgress(courseVideo);
        progress = CourseProgressCache.getResumeMillis(courseVideo);

        // Audio hides the top bar and disables the bottom bar regardless of shouldPlayFirst.
        playController.setTopVisible(false);
        playController.setBottomEnabled(false);
        playController.onReset();

        startPlay(audioUrl, progress, playController.getCurrentSpeed(), false);
        refreshController();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Saves cached progress when the view leaves the window, matching what releasePlayer does.
        CourseProgressCache.saveAllToLocal();
    }

    @Override
    public void onPlayCallBackEnd(boolean isFullScreen) {
        // The base end handling runs only when there is no listener or the listener has no next
        // item; otherwise it is skipped so the next item can follow.
        if (trainListener == null || !trainListener.hasNext()) {
            super.onPlayCallBackEnd(isFullScreen);
        }
        // Progress is saved as full and completion reported before the listener is told, so its
        // onPlayCompleted sees finished state.
        CourseProgressCache.saveFullProgress(courseVideo);
        VideoProgressReporter.reportCompleted(courseVideo);
        if (playWhenReady) {
            PlayEventHub.postResume(courseVideo);
        } else {
            VideoPlayReporter.reportVideoProgress(courseVideo);
        }
        if (trainListener != null) {
            trainListener.onPlayCompleted(position);
        }
    }

    @Override
    public void onPlayCallBackPause() {
        super.onPlayCallBackPause();
        // Each pause reports watched progress; the video mode also tells the listener.
        VideoProgressReporter.reportWatched(courseVideo, getCurrentProgress());
        if (playWhenReady) {
            PlayEventHub.postStop(courseVideo);
        } else {
            VideoPlayReporter.reportVideoFinished(courseVideo);
        }
        if (trainListener != null && !playWhenReady) {
            trainListener.onVideoPaused();
        }
    }

    @Override
    public void onPlayCallBackProgress(long progress, long secondaryProgress, long total) {
        super.onPlayCallBackProgress(progress, secondaryProgress, total);
        // Every progress tick updates the cache and is forwarded with this view's position, e.g.
        // (2, 30000, 600000) for item 2 at 30 s of 10 min.
        CourseProgressCache.syncProgress(courseVideo, progress, total);
        if (progressListener != null) {
            progressListener.onProgress(position, progress, total);
        }
    }

    @Override
    public void onPlayCallBackRelease(int currentState) {
        super.onPlayCallBackRelease(currentState);
        if (playWhenReady) {
            PlayEventHub.postPause(courseVideo);
        } else {
            VideoPlayReporter.reportVideoPaused(courseVideo);
        }
    }

    @Override
    public void onPlayCallBackStart(boolean isFullScreen) {
        super.onPlayCallBackStart(isFullScreen);
        // Calls retainOnlyCourse on the cache with the starting video before the start is
        // reported.
        CourseProgressCache.retainOnlyCourse(courseVideo);
        VideoProgressReporter.reportProgress(courseVideo, getCurrentProgress());
        if (playWhenReady) {
            PlayEventHub.postStart(courseVideo);
        } else {
            VideoPlayReporter.reportVideoStarted(courseVideo);
        }
    }

    @Override
    protected boolean checkPlayAllowed(boolean isAudio) {
        // The base result is discarded; only the checks below decide.
        super.checkPlayAllowed(isAudio);
        EltaLixLog.recordSimple("TrainVideoView", "netWorkAllowPlay");
        if (courseVideo == null) {
            ToastUtils.showShort("没有播放地址");
            return false;
        }

        // Local data is accepted before any URL or network check, so offline playback of
        // downloaded files works.
        if (CourseVideo.hadLocalPlayData(courseVideo, isAudio)) {
            ToastUtils.showShort("正在播放本地文件");
            EltaLixLog.recordSimple("TrainVideoView", "正在播放本地文件");
            return true;
        }

        if (courseVideo.getVideoUrl() == null) {
            ToastUtils.showShort("没有播放地址");
            return false;
        }

        // Wi-Fi allows playback without any prompt or toast.
        if (NetworkUtils.isWifi()) {
            return true;
        }

        if (NetworkUtils.isWifi() || !NetworkUtils.isNetworkConnected()) {
            // No connection shows the interrupt toast and refuses.
            if (!NetworkUtils.isNetworkConnected()) {
                NetChoiceDialog.showNetInterruptToast();
            }
            return false;
        } else if (!netChoiceConfirmed) {
            if (shouldPlayFirst) {
                showNetChoiceDialog(1, 1);
            } else {
                showNetChoiceDialog(3, 1);
            }
            return false;
        } else {
            // After confirmation, mobile data plays but shows the estimated size as a toast, using
            // the audio size or the video size for the current clarity.
            if (isAudio) {
                showTrafficWarning(courseVideo.getAudioMBSize(), isAudio);
            } else {
                showTrafficWarning(courseVideo.getVideoMBSize(clarityIndex), isAudio);
            }
            return true;
        }
    }

    private CharSequence showTrafficWarning(String size, boolean isAudio) {
        // The audio wording replaces the video wording when isAudio is set.
        String content = String.format("非WI-FI网络,\n本视频约%s流量", size);
        if (isAudio) {
            content = String.format("非WI-FI网络,\n本音频约%s流量", size);
        }
        SpannableString spannableString = new SpannableString(content);
        // The span covers the first occurrence of size in the text, e.g. size "12M" gets only
        // those three characters colored.
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_d7ab70)),
                content.indexOf(size), content.indexOf(size) + size.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ToastUtils.showLong(spannableString);
        return spannableString;
    }

    private void showNetChoiceDialog(int showThirdBtn, int optClick) {
        // Dismissing the old dialog keeps two dialogs from stacking when network changes and play
        // requests overlap.
        if (netChoiceDialog != null) {
            netChoiceDialog.dismissDialog();
            netChoiceDialog = null;
        }
        NetChoiceDialog.FileSize fileSize = new NetChoiceDialog.FileSize();
        CourseVideo video = courseVideo;
        // Sizes stay unset when there is no current video.
        if (video != null) {
            fileSize.setExtraSize(video.getVideo_ud_size());
            fileSize.setVideoHdSize(video.getVideo_hd_size());
            fileSize.setVideoSdSize(video.getVideo_sd_size());
            fileSize.setAudioSize(video.getAudio_size());
        }

        // The cast requires the view to have been created with an Activity context; optClick is
        // the value the handler later acts on (1 or 2).
        netChoiceDialog = new NetChoiceDialog((Activity) context, showThirdBtn, fileSize, clarityIndex, optClick);
        netChoiceDialog.setChoiceListener(netChoiceHandler);
        netChoiceDialog.showDialog();
    }

    public void setExternalProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setImageDownloadViewEnabled(boolean enabled) {
        if (playController != null) {
            playController.setImageDownloadViewEnabled(enabled);
        }
    }

    @Override
    public void onNetworkChanged() {
        super.onNetworkChanged();
        // Only interrupts real network playback that is running on mobile data before any
        // confirmation; local files keep playing.
        if (NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi() && !netChoiceConfirmed && isPlaying2()
                && !CourseVideo.isLocal(courseVideo)) {
            // Pauses before the dialog and passes 2 as optClick, so confirming restarts playback
            // through the same handler as the start path.
            pausePlayer();
            if (shouldPlayFirst) {
                showNetChoiceDialog(1, 2);
            } else {
                showNetChoiceDialog(3, 2);
            }
        }
    }

    public void setPlayPosition(int position) {
        this.position = position;
    }

    public void setPreparePlayCourseVideo(CourseVideo video) {
        // Releases and replaces the video without starting playback; only the cover image is
        // updated.
        releasePlayer();
        courseVideo = video;
        if (playController != null && video != null) {
            playController.setCoverImage(video.getVideo_image());
        }
    }

    @Override
    protected String getPageIdValue() {
        // The page id is the video's summary text, the same text used in log entries.
        return CourseVideo.videoSimpleInfo(courseVideo);
    }

    public void setTrainVideoViewListener(TrainVideoViewListener listener) {
        this.trainListener = listener;
    }

    public interface TrainVideoViewListener {
        void onVideoPaused();

        void onVideoStarted();

        boolean hasNext();

        void onNext();

        void onBack();

        void onToShare();

        void onPlayRequest();

        void onPlayStart();

        void onPlayCompleted(int position);

        void onShowDownloadView();
    }

    public interface ProgressListener {
        void onProgress(int position, long progress, long total);
    }

    private void setCoverImage(String imageUrl) {
        if (playController != null) {
            playController.setCoverImage(imageUrl);
        }
    }

    @Override
    protected CourseDurationModel createCourseDuration(String pageId, boolean isLeave) {
        // Builds a duration model with fixed type constants and the current video's local flag;
        // isLeave is passed through.
        return DurationFactory.create(this.courseVideo, CourseDurationModel.VIDEO_TYPE_PLAYBACK_EDUCATION_WATCH,
                CourseDurationModel.MEDIA_TYPE_HD, pageId, CourseVideo.isLocal(courseVideo), isLeave);
    }

    /**
     * Fluent options object: setters return this for chaining, and applyTo pushes cover and config
     * into a view. Defaults show controls, seeking, share, download and replay; loading,
     * picture-in-picture, autoplay and title start false.
     */
    public static class PlayConfig {
        protected boolean showControls = true;
        protected boolean allowSeek = true;
        protected boolean showShare = true;
        protected boolean showDownload = true;
        protected boolean showLoading;
        protected boolean showReplay = true;
        protected boolean allowPip;
        protected boolean autoPlay;
        protected boolean showTitle;
        protected String title;
        protected String imageUrl;

        public PlayConfig(String title, String imageUrl) {
            this.title = title;
            this.imageUrl = imageUrl;
        }

        public void applyTo(TrainVideoView videoView) {
            // A null view is ignored; the cover is set before the config so the controller has an
            // image before options apply.
            if (videoView != null) {
                videoView.setCoverImage(imageUrl);
                videoView.applyPlayConfig(this);
            }
        }

        public PlayConfig setShowControls(boolean showControls) {
            this.showControls = showControls;
            return this;
        }

        public PlayConfig setAllowSeek(boolean allowSeek) {
            this.allowSeek = allowSeek;
            return this;
        }

        public PlayConfig setShowShare(boolean showShare) {
            this.showShare = showShare;
            return this;
        }

        public PlayConfig setShowDownload(boolean showDownload) {
            this.showDownload = showDownload;
            return this;
        }

        public PlayConfig setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public PlayConfig setShowReplay(boolean showReplay) {
            this.showReplay = showReplay;
            return this;
        }

        public PlayConfig setAllowPip(boolean allowPip) {
            this.allowPip = allowPip;
            return this;
        }

        public PlayConfig setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public PlayConfig setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }
    }

    @Override
    protected boolean isReadyToPlay() {
        // Always true, so the base class sees this view as ready at any time.
        return true;
    }

    /**
     * The controller listener members this view does not take (snapshot, picture-in-picture, live
     * layout) go to the video view through PlayControllerBridge.
     */
    private class PlayControllerHandler extends PlayControllerBridge {

        PlayControllerHandler() {
            super(TrainVideoView.this);
        }

        /**
         * The controller's next button: ask the listener for the next part.
         */
        @Override
        public void onPauseClicked() {
            // Goes through notifyPlayStop, which calls the listener's onPlayRequest.
            notifyPlayStop();
        }

        @Override
        public void onSwitchScreen() {
            notifyPlayStop();
        }

        @Override
        public void onSwitchPlayer() {
            // Switches the current video to audio, then tells the listener playback has started.
            startPlayAudio();
            if (trainListener != null) {
                trainListener.onPlayStart();
            }
        }

        @Override
        public void onVideoEnded() {
            if (trainListener != null) {
                trainListener.onNext();
            }
        }

        @Override
        public long getDuration() {
            // Reports 0 while no player exists.
            if (currentPlayer != null) {
                return currentPlayer.getDuration();
            }
            return 0;
        }

        @Override
        public void onSeekTo2(int pro) {
            // Seeks are dropped when no player exists.
            if (currentPlayer != null) {
                currentPlayer.seekTo(pro);
            }
        }

        @Override
        public boolean isPlaying() {
            // No player counts as not playing.
            if (currentPlayer != null) {
                return currentPlayer.isPlaying();
            }
            return false;
        }

        @Override
        public void onBack() {
            if (trainListener != null) {
                trainListener.onBack();
            }
        }

        @Override
        public void onPlayReplay() {
            // Replay restarts in the last mode, video or audio.
            playCurrent();
        }

        @Override
        public void onPlayVideo() {
            // Starts video from the cached resume point after the network check.
            startPlayVideo();
        }

        @Override
        public void onShowDownloadView() {
            if (trainListener != null) {
                trainListener.onShowDownloadView();
            }
        }

        @Override
        public void onToShare() {
            if (trainListener != null) {
                trainListener.onToShare();
            }
        }

        @Override
        public void onClarityChanged(int index) {
            // The index is stored before restarting so startPlayVideo picks the matching URL and
            // size.
            clarityIndex = index;
            startPlayVideo();
        }

        @Override
        public void onTogglePlay() {
            // Uses this view's togglePlay so a missing or stopped player is started rather than
            // resumed.
            TrainVideoView.this.togglePlay();
        }

        @Override
        public void onSpeedChanged(float speed) {
            setSpeed(speed);
        }
    }

    private class NetChoiceHandler implements NetChoiceDialog.ChoiceListener {
        @Override
        public void onConfirmVideo(int optClick) {
            // Only optClick 1 or 2 confirms; any other value leaves the flag unset and starts
            // nothing.
            switch (optClick) {
                case 1:
                case 2:
                    netChoiceConfirmed = true;
                    startPlayVideo();
                    break;
            }
        }

        @Override
        public void onConfirmAudio(int optClick) {
            switch (optClick) {
                case 1:
                case 2:
                    netChoiceConfirmed = true;
                    startPlayAudio();
                    break;
            }
        }

        /**
         * Cancelling leaves playback stopped or paused and keeps netChoiceConfirmed false, so the
         * next start shows the dialog again.
         */
        @Override
        public void onCancel2(int optClick) {
        }
    }
}
