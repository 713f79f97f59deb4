/*
 * Plays a company course item in this player view as either a video stream or an audio stream, and
 * checks the network before each start. setPreparePlayCourseVideo or playCourseVideo stores the
 * item, then startPlayVideo or startPlayAudio checks permission, resolves the URL, releases the
 * old player, sets the mode in playWhenReady, restores the saved position and configures the
 * controller before starting. Controller buttons arrive through PlayControllerListener, and
 * mobile-data choices arrive through NetChoiceListener, which allows mobile data and restarts
 * playback. Player lifecycle callbacks go to CompanyStatistics, PlaybackReporter, the video or
 * audio event classes and the host's VideoViewListener.
 */
package com.eltalix.yanxishe.modules.company.replay.play;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import app.common.NetworkUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.company.dialog.HDCompanyNetChoiceDialog;
import com.eltalix.yanxishe.modules.company.util.CompanyStatistics;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyVideoUrl;
import duration.DurationFactory;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.PlayControllerBridge;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView;
import com.eltalix.yanxishe.modules.course.replay.playevent.AudioPlayEvents;
import com.eltalix.yanxishe.modules.course.replay.playevent.VideoPlayEvents;

public class CompanyVideoView extends SupVideoView {
    private PlayControllerListener controllerListener;

    /**
     * 当前播放的位置
     **/
    private int playPosition = -1;
    /**
     * Here these ids are read only by createCourseDuration; classId is also passed to every
     * PlaybackReporter call.
     */
    private int planId, classId, semesterId;       // 计划id, 班级id, 学期id
    private CompanyPlayController playController;
    /**
     * Selected clarity, starting at 0, and changed only by onClarityChanged; it picks the video
     * URL, the mobile-data size shown in the toast and the dialog's preselected option.
     */
    private int clarityIndex = 0;
    /**
     * Becomes true once the user picks a play option in the net choice dialog and is never reset
     * in this class; after that, mobile data only triggers a size toast and onNetworkChanged no
     * longer pauses.
     */
    private boolean mobileDataAllowed = false;
    private NetChoiceListener netChoiceListener;
    /**
     * At most one dialog is kept, because showNetChoiceDialog dismisses the previous one before it
     * builds a new one.
     */
    private HDCompanyNetChoiceDialog netChoiceDialog;
    private VideoViewListener videoViewListener;
    private ProgressListener progressListener;
    /**
     * Comes from PlayOptions and only picks the dialog type and top-view visibility. playWhenReady
     * tracks which stream is actually playing.
     */
    private boolean audioOnly;

    /**
     * The item being prepared or played; null makes checkPlayAllowed refuse every start.
     */
    private HDCompanyCourseVideo courseVideo;


    public CompanyVideoView(Context context) {
        super(context);
    }

    public CompanyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CompanyVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the single NetChoiceListener that every dialog built in showNetChoiceDialog reuses.
     */
    @Override
    protected void initCallbacks() {
        super.initCallbacks();
        netChoiceListener = new NetChoiceListener();
    }

    /**
     * Links the company controller to this view through PlayControllerListener, so controller
     * actions route back to the methods below.
     */
    @Override
    protected void inflateViews() {
        super.inflateViews();
        controllerListener = new PlayControllerListener();
        playController = new CompanyPlayController(context);
        attachController(playController, controllerListener);
    }

    /**
     * Null options are ignored; only audioOnly is kept on the view, and the whole object goes to
     * the controller through setVideoData.
     */
    private void applyOptions(PlayOptions options) {
        if (null == options) {
            return;
        }
        audioOnly = options.audioOnly;
        if (null != playController) {
            playController.setVideoData(options);
        }
    }

    //设置待播放的课程视频并显示封面
    public void setPreparePlayCourseVideo(HDCompanyCourseVideo courseVideo) {
        // Release happens before the field is replaced, because releasePlayer reports progress
        // against the courseVideo it reads.
        releasePlayer();
        this.courseVideo = courseVideo;
        if (playController != null && this.courseVideo != null) {
            playController.showAudioBackground(this.courseVideo.getVideo_image());
        }
    }

    /**
     * @param courseVideo   课程视频
     * @param isPlayAudioNo 是否只使用播放音频
     */
    public void playCourseVideo(HDCompanyCourseVideo courseVideo, boolean isPlayAudioNo) {
        // Releases before reassigning so progress is reported for the old item; isPlayAudioNo true
        // takes the audio path, false the video path.
        releasePlayer();
        this.courseVideo = courseVideo;
        startPlay(isPlayAudioNo);
    }

    /**
     * Restarts the current item in the last mode used: playWhenReady true reruns startPlayAudio,
     * false reruns startPlayVideo.
     */
    @Override
    public void playCurrent() {
        startPlay(playWhenReady);
    }

    private void startPlay(boolean playWhenReady) {
        if (playWhenReady) {
            startPlayAudio();
        } else {
            startPlayVideo();
        }
    }

    /**
     * Any refusal or empty URL returns before releasePlayer, so whatever is already playing keeps
     * running.
     */
    private void startPlayVideo() {
        if (!checkPlayAllowed(false)) {
            return;
        }
        KLog.debug("CompanyVideoView", "startPlayVideo-->" + HDCompanyCourseVideo.videoSimpleInfo(courseVideo));
        String videoUrl = HDCompanyCourseVideo.getVideoPlayUrlWithyLocal(courseVideo, clarityIndex);
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showShort("没有播放地址");
            return;
        }
        // Must come before CompanyStatistics.onPrepare, because releasePlayer calls
        // CompanyStatistics.release and would clear the new tracking.
        releasePlayer();
        playWhenReady = false;
        CompanyStatistics.onPrepare(courseVideo);
        CompanyStatistics.onBeforePlay(courseVideo);
        // The start offset comes from CompanyStatistics, which onPlayCallBackProgress feeds
        // through saveProgress, so a restarted item resumes near where it stopped.
        progress = CompanyStatistics.getStartPosition(courseVideo);
        HDCompanyVideoUrl hdCompanyVideoEntity = courseVideo.getVideoUrl();
        // With no URL entity the clarity selector is left unchanged.
        if (hdCompanyVideoEntity != null) {
            playController.setPlaybackPosition(clarityIndex, hdCompanyVideoEntity.hasMoreClarity());
        }
        // Restores the speed that onSpeedChanged stored for this course id; getCurrentSpeed then
        // passes it to startPlay.
        if (courseVideo != null && !TextUtils.isEmpty(courseVideo.getCourse_id())) {
            float targetSpeed = CompanyStatistics.getSpeed(courseVideo.getCourse_id());
            playController.setSpeed(targetSpeed);
        }
        if (courseVideo != null && playController != null) {
            playController.setCourseVideoData(courseVideo);
        }
        // The top view follows the audioOnly flag from PlayOptions, not the current playback mode.
        playController.setTopViewVisible(audioOnly);
        playController.resetState();
        startPlay(videoUrl, progress, playController.getCurrentSpeed(), false);
        // Must follow the playWhenReady change so the controller gets the new mode before the base
        // refresh.
        refreshController();
        if (videoViewListener != null) {
            videoViewListener.onStart();
        }
    }

    @Override
    public void refreshController() {
        if (playController != null) {
            playController.setIsPlayAudio(playWhenReady);
        }
        super.refreshController();
    }

    /**
     * Follows the same steps as startPlayVideo but leaves clarity and speed unchanged, hides the
     * top view and bottom playing state, and does not call the listener's onStart.
     */
    private void startPlayAudio() {
        if (!checkPlayAllowed(true)) {
            return;
        }
        KLog.debug("CompanyVideoView", "startPlayAudio-->" + HDCompanyCourseVideo.videoSimpleInfo(courseVideo));
        String videoUrl = HDCompanyCourseVideo.getAudioPlayUrlPriorityLocal(courseVideo);

        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showShort("没有播放地址");
            return;
        }
        releasePlayer();
        playWhenReady = true;

        // Runs after playWhenReady is set to true.
        resetProgress();
        CompanyStatistics.onPrepare(courseVideo);
        CompanyStatistics.onBeforePlay(courseVideo);

        progress = CompanyStatistics.getStartPosition(courseVideo);
        playController.setTopViewVisible(false);
        playController.setBottomPlayingState(false);
        playController.resetState();
        startPlay(videoUrl, progress, playController.getCurrentSpeed(), false);
        refreshController();
    }

    /**
     * Host's list index for this item; it stays -1 until set, and onEnd and onProgress return it
     * unchanged.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPosition() {
        return playPosition;
    }

    /**
     * Current progress and duration are read for the report before super.releasePlayer runs, then
     * statistics are cleared.
     */
    @Override
    public void releasePlayer() {
        PlaybackReporter.reportProgress(courseVideo, classId, getCurrentProgress(), getDuration());
        super.releasePlayer();
        CompanyStatistics.release();
    }

    /**
     * Clears statistics when the view leaves the window, even if releasePlayer was never called.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CompanyStatistics.release();
    }

    private void setPlayTitle(String title) {
        if (playController != null) {
            playController.showAudioBackground(title);
        }
    }

    public void setVideoViewListener(VideoViewListener listener) {
        this.videoViewListener = listener;
    }

    public void setExternalProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Returns true when a local copy exists, Wi-Fi is on, or mobile data was already allowed (with
     * a size toast). Returns false with a toast when the item or its URL entity is null, opens the
     * choice dialog on unapproved mobile data, and shows the interrupt toast when offline. The
     * base result is not used.
     */
    @Override
    protected boolean checkPlayAllowed(boolean isPlayAudioOnly) {
        super.checkPlayAllowed(isPlayAudioOnly);
        KLog.debug("CompanyVideoView", "netWorkAllowPlay");
        //如果无播放地址
        if (null == courseVideo) {
            ToastUtils.showShort("没有播放地址");
            return false;
        }
        //判断是否有本地视频地址
        if (HDCompanyCourseVideo.hadLocalPlayData(courseVideo, isPlayAudioOnly)) {
            ToastUtils.showShort("正在播放本地文件");
            KLog.debug("CompanyVideoView", "正在播放本地文件");
            return true;
        }
        HDCompanyVideoUrl hdVideoUrlEntity = courseVideo.getVideoUrl();
        if (hdVideoUrlEntity == null) {
            ToastUtils.showShort("没有播放地址");
            return false;
        }
        //WI-FI下直接播放
        if (NetworkUtils.isWifi()) {
            return true;
        }
        if (NetworkUtils.isNetworkConnected()) {
            //已允许使用流量时只提示流量大小
            if (mobileDataAllowed) {
                if (isPlayAudioOnly) {
                    showMobileDataWarning(courseVideo.getAudioMBSize(), isPlayAudioOnly);
                } else {
                    showMobileDataWarning(courseVideo.getVideoMBSize(clarityIndex), isPlayAudioOnly);
                }
                return true;
            }
            //音频弹窗
            if (audioOnly) {
                showNetChoiceDialog(1, 1);
            } else {
                showNetChoiceDialog(3, 1);
            }
        } else {
            HDCompanyNetChoiceDialog.showNetInterruptToast();
        }
        return false;
    }


    /**
     * 提示使用流量
     */
    private CharSequence showMobileDataWarning(String videoMB, boolean playWhenReady) {
        String content = String.format("非WI-FI网络,\n" + "本视频约%s流量", videoMB);
        if (playWhenReady) {
            content = String.format("非WI-FI网络,\n" + "本音频约%s流量", videoMB);
        }

        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#d7ab70"));

        spannableString.setSpan(colorSpan,
                content.indexOf(videoMB),
                content.indexOf(videoMB) + videoMB.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ToastUtils.showShort(spannableString);
        return spannableString;
    }

    /**
     * Fills the file sizes only when courseVideo is present and preselects clarityIndex. The
     * context cast requires the view to be hosted in an Activity.
     */
    private void showNetChoiceDialog(int type, int model) {
        if (null != netChoiceDialog) {
            netChoiceDialog.dismiss();
            netChoiceDialog = null;
        }

        HDCompanyNetChoiceDialog.FileSize fileSize = new HDCompanyNetChoiceDialog.FileSize();
        if (courseVideo != null) {
            fileSize.setTotalSize(courseVideo.getVideo_ud_size());
            fileSize.setVideoHdSize(courseVideo.getVideo_hd_size());
            fileSize.setVideoSdSize(courseVideo.getVideo_sd_size());
            fileSize.setAudioSize(courseVideo.getAudio_size());
        }
        netChoiceDialog = new HDCompanyNetChoiceDialog((Activity)context, type, fileSize, clarityIndex, model);
        netChoiceDialog.setChoiceListener(netChoiceListener);
        netChoiceDialog.show();
    }

    /**
     * Pauses and asks only when all hold: connected, not on Wi-Fi, mobile data not yet allowed,
     * currently playing, and the item is not local.
     */
    @Override
    public void onNetworkChanged() {
        super.onNetworkChanged();

        if (NetworkUtils.isNetworkConnected() && !NetworkUtils.isWifi() && !mobileDataAllowed && isPlaying2() && !HDCompanyCourseVideo.isLocal(courseVideo)) {
            pausePlayer();
            if (audioOnly) {
                showNetChoiceDialog(1, 2);
            } else {
                showNetChoiceDialog(3, 2);
            }
        }
    }

    /**
     * Each start goes to statistics and the reporter, then to the video or audio event stream
     * chosen by playWhenReady.
     */
    @Override
    public void onPlayCallBackStart(boolean startFromUser) {
        super.onPlayCallBackStart(startFromUser);
        CompanyStatistics.onPlayStart(courseVideo);
        PlaybackReporter.reportStart(courseVideo, classId, getCurrentProgress(), getDuration());
        if (!playWhenReady) {
            VideoPlayEvents.onStart(courseVideo);
        } else {
            AudioPlayEvents.onStart(courseVideo);
        }
    }

    /**
     * Progress is reported on every pause, but the listener's onPause2 is called only in video
     * mode.
     */
    @Override
    public void onPlayCallBackPause() {
        super.onPlayCallBackPause();
        PlaybackReporter.reportProgress(courseVideo, classId, getCurrentProgress(), getDuration());
        if (!playWhenReady) {
            VideoPlayEvents.onPause(courseVideo);
        } else {
            AudioPlayEvents.onPause(courseVideo);
        }
        if (videoViewListener != null && !playWhenReady) {
            videoViewListener.onPause2();
        }
    }

    @Override
    protected void onSystemDialogClosed() {
        super.onSystemDialogClosed();
        PlaybackReporter.reportProgress(courseVideo, classId, getCurrentProgress(), getDuration());
    }

    /**
     * The listener can only block the base end handling through shouldInterceptEnd; statistics,
     * reporting, events and onEnd run in every case.
     */
    @Override
    public void onPlayCallBackEnd(boolean startFromUser) {
        if (videoViewListener == null || !videoViewListener.shouldInterceptEnd()) {
            super.onPlayCallBackEnd(startFromUser);
        }

        CompanyStatistics.onPlayEnd(courseVideo);
        // The end report passes the full duration rather than the current progress.
        PlaybackReporter.reportEnd(courseVideo, classId, getDuration());
        if (!playWhenReady) {
            VideoPlayEvents.onEnd(courseVideo);
        } else {
            AudioPlayEvents.onEnd(courseVideo);
        }

        if (videoViewListener != null) {
            videoViewListener.onEnd(playPosition);
        }
    }

    @Override
    public void onPlayCallBackRelease(int orientation) {
        super.onPlayCallBackRelease(orientation);
        if (!playWhenReady) {
            VideoPlayEvents.onRelease(courseVideo);
        } else {
            AudioPlayEvents.onRelease(courseVideo);
        }
    }

    public void setImageDownloadViewEnabled(boolean enable) {
        if (null != playController) {
            playController.setImageDownloadViewEnabled(enable);
        }
    }

    @Override
    public void refreshControllerState() {
        super.refreshControllerState();

    }

    /**
     * Only notifies the listener; playback is not restarted here.
     */
    private void retryPlay() {
        if (videoViewListener != null) {
            videoViewListener.onRetry();
        }
    }

    /**
     * Each tick saves the position that getStartPosition later resumes from, and forwards
     * playPosition so the host can match the tick to its list item.
     */
    @Override
    public void onPlayCallBackProgress(long currentPosition, long bufferPosition, long duration) {
        super.onPlayCallBackProgress(currentPosition, bufferPosition, duration);
        CompanyStatistics.saveProgress(courseVideo, currentPosition, duration);
        if (progressListener != null) {
            progressListener.onProgress(playPosition, currentPosition, duration);
        }
    }

    /**
     * With no player it starts the current mode. Playing pauses, and paused resumes and in video
     * mode also calls onStart. Any other state restarts through playCurrent.
     */
    @Override
    protected void togglePlay() {
        if (null == currentPlayer) {
            playCurrent();
            return;
        }
        if (isPlaying2()) {
            pausePlayer();
        } else if (isPausedNotPlaying()) {
            resumePlayer();
            if (videoViewListener != null && !playWhenReady) {
                videoViewListener.onStart();
            }
        } else {
            playCurrent();
        }
    }

    /**
     * Maps controller callbacks onto this view: each action restarts playback in some mode,
     * changes the player directly, or goes straight to VideoViewListener.
     */
    private class PlayControllerListener extends PlayControllerBridge {
        PlayControllerListener() {
            super(CompanyVideoView.this);
        }

        @Override
        public void onTogglePlay() {
            CompanyVideoView.this.togglePlay();
        }

        /**
         * onAudioSwitch is called even when startPlayAudio returned early because playback was not
         * allowed.
         */
        @Override
        public void onSwitchPlayer() {
            startPlayAudio();
            if (videoViewListener != null) {
                videoViewListener.onAudioSwitch();
            }
        }

        @Override
        public void onPlayVideo() {
            startPlayVideo();
        }

        @Override
        public void onPlayReplay() {
            CompanyVideoView.this.playCurrent();
        }

        @Override
        public void onVideoEnded() {
            if (videoViewListener != null) {
                videoViewListener.onNext();
            }
        }

        @Override
        public void onPauseClicked() {
            retryPlay();
        }

        /**
         * The index is stored first so the new URL and the mobile-data size use the chosen
         * clarity; this always restarts in video mode.
         */
        @Override
        public void onClarityChanged(int clarityIndex) {
            CompanyVideoView.this.clarityIndex = clarityIndex;
            startPlayVideo();
        }

        /**
         * Both queries fall back to false and 0 when no player exists.
         */
        @Override
        public boolean isPlaying() {
            if (CompanyVideoView.this.currentPlayer != null) {
                return CompanyVideoView.this.currentPlayer.isPlaying();
            }
            return false;
        }

        @Override
        public long getDuration() {
            if (currentPlayer != null) {
                return CompanyVideoView.this.currentPlayer.getDuration();
            }
            return 0;
        }

        /**
         * Applies the speed at once and stores it per course id, and startPlayVideo reads it back
         * on the next video start.
         */
        @Override
        public void onSpeedChanged(float speed) {
            setSpeed(speed);
            if (CompanyVideoView.this.courseVideo != null) {
                CompanyStatistics.saveSpeed(courseVideo.getCourse_id(), speed);
            }
        }

        /**
         * Ignored when no player exists.
         */
        @Override
        public void onSeekTo2(int progress) {
            if (CompanyVideoView.this.currentPlayer != null) {
                CompanyVideoView.this.currentPlayer.seekTo(progress);
            }
        }

        @Override
        public void onSwitchScreen() {
            if (videoViewListener != null) {
                videoViewListener.onPrevious();
            }
        }

        @Override
        public void onShowDownloadView() {
            if (videoViewListener != null) {
                videoViewListener.onDownload();
            }
        }

        @Override
        public void onBack() {
            if (videoViewListener != null) {
                videoViewListener.onBack();
            }
        }
    }

    /**
     * These three setters feed createCourseDuration, which reads the values each time it builds a
     * model.
     */
    public void setSemesterId(int semesterId) {
        this.semesterId = semesterId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * Every model is marked as playback-watch with HD definition, whatever the stream; the local
     * flag comes from courseVideo, and the semester and class ids are converted to strings.
     */
    @Override
    protected CourseDurationModel createCourseDuration(String courseUrl, boolean isAudioOnly) {
        String videoType = CourseDurationModel.VIDEO_TYPE_PLAYBACK_WATCH;
        String definition = CourseDurationModel.MEDIA_TYPE_HD;
        CourseDurationModel model = DurationFactory.create(courseVideo, videoType, definition, courseUrl, HDCompanyCourseVideo.isLocal(courseVideo), isAudioOnly);
        model.setSemesterId(semesterId + "");
        model.setPlanId(planId);
        model.setClassId(String.valueOf(classId));
        return model;
    }

    /**
     * Uses the same short info string that is logged on each start.
     */
    @Override
    protected String getPageIdValue() {
        return HDCompanyCourseVideo.videoSimpleInfo(courseVideo);
    }

    /**
     * Display options builder: setters return this for chaining, and applyTo hands the result to a
     * view. Controls, progress, speed, title and loading default to true, fullscreen to false.
     */
    public static class PlayOptions {
        protected String title;
        protected String url;
        protected boolean hasLocal;
        protected boolean keepProgress;
        protected boolean audioOnly;
        protected boolean showControls = true;

        protected boolean showProgress = true;
        protected boolean allowSpeed = true;
        protected boolean showTitle = true;
        protected boolean showLoading = true;
        protected boolean fullscreen = false;

        public PlayOptions(String title, String url) {
            this.title = title;
            this.url = url;
        }

        public PlayOptions setHasLocal(boolean hasLocal) {
            this.hasLocal = hasLocal;
            return this;
        }

        public PlayOptions setKeepProgress(boolean keepProgress) {
            this.keepProgress = keepProgress;
            return this;
        }

        public PlayOptions setAudioOnly(boolean audioOnly) {
            this.audioOnly = audioOnly;
            return this;
        }

        public PlayOptions setShowControls(boolean showControls) {
            this.showControls = showControls;
            return this;
        }

        public PlayOptions setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public PlayOptions setAllowSpeed(boolean allowSpeed) {
            this.allowSpeed = allowSpeed;
            return this;
        }

        public PlayOptions setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public PlayOptions setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            return this;
        }

        /**
         * A null view is ignored; the url is shown through the controller's audio background
         * before the options are applied.
         */
        public void applyTo(CompanyVideoView view) {
            if (null == view) {
                return;
            }
            view.setPlayTitle(url);
            view.applyOptions(this);
        }
    }

    /**
     * Host callbacks. onStart fires on video starts and video resumes, onPause2 on video pauses
     * only, and onEnd after every end together with playPosition.
     */
    public interface VideoViewListener {
        void onNext();

        void onEnd(int position);

        void onPrevious();

        void onRetry();

        void onDownload();

        boolean shouldInterceptEnd();

        void onStart();

        void onPause2();

        void onAudioSwitch();

        void onBack();
    }

    /**
     * position is the value from setPlayPosition; current and total come straight from the
     * progress callback.
     */
    public interface ProgressListener {
        void onProgress(int position, long current, long total);
    }

    // net choice dialog listener
    private class NetChoiceListener implements HDCompanyNetChoiceDialog.ChoiceListener {

        /**
         * Types 1 and 2 both allow mobile data and start audio; any other type does nothing.
         */
        @Override
        public void onAudioSelected(int type) {
            switch (type) {
                case 1:
                    mobileDataAllowed = true;
                    startPlayAudio();
                    break;
                case 2:
                    mobileDataAllowed = true;
                    startPlayAudio();
                    break;
                default:
                    break;
            }
        }

        /**
         * Same as audio but starts video at the current clarityIndex.
         */
        @Override
        public void onVideoSelected(int type) {
            switch (type) {
                case 1:
                    mobileDataAllowed = true;
                    startPlayVideo();
                    break;
                case 2:
                    mobileDataAllowed = true;
                    startPlayVideo();
                    break;
                default:
                    break;
            }
        }

        /**
         * Closing the dialog without a choice leaves playback stopped and mobile data not allowed.
         */
        @Override
        public void onDismissed(int type) {
        }
    }

    /**
     * Always true for this view.
     */
    @Override
    protected boolean isReadyToPlay() {
        return true;
    }
}
