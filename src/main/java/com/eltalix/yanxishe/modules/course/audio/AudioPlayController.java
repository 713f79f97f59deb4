/*
 * Runs audio course playback inside the player service. It picks a content provider for the
 * requested course, resolves a play URL for the chosen lesson, and hands that URL to the base
 * player adapter. Requests arrive through onStartCommand, togglePlay and setSource.
 * prepareProvider reuses or rebuilds the provider, and its listener feeds chosen lessons to
 * startPlayData. That method makes the lesson current and calls requestPlayUrl, which waits on
 * VideoUrlList or plays local data through startPlay. Progress and state go out through
 * PlayEventHub and are kept in CourseProgressCache. The course identity fields let later requests
 * be compared with what is loaded.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.MediaDataFactory;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.audio.audioprovide.AudioDataProvider;
import com.eltalix.yanxishe.modules.course.audio.audioprovide.LoadMoreAudioDataProvide;
import com.eltalix.yanxishe.modules.course.audio.audioprovide.TrialAudioDataProvide;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.audio.playevent.PlayEventHub;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;
import com.eltalix.yanxishe.modules.course.audio.viewmodel.FmContentViewModel;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.entity.NextCourse;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrlList;
import com.eltalix.yanxishe.modules.course.replay.dialog.NetChoiceDialog;
import com.eltalix.yanxishe.modules.download.entity.DownLoadEvent;

import app.common.NetworkUtils;
import app.common.ResourceUtils;

import countdown.CountdownListener;
import countdown.CountdownManager;

import com.eltalix.yanxishe.modules.course.duration.RecordReplayDurationHelp;
import duration.DurationSource;

import duration.DurationFactory;

import app.event.EventReceiver;
import app.event.RxBus;

import java.util.List;

import course.playback.CourseProgressRecorder;

import app.settings2.AppPrefs;

import app.store.CourseProgressCache;

public class AudioPlayController extends AudioPlayerAdapter {
    static final String TAG = "AudioPlayerService";

    /**
     * Returned by getPlayerState; it builds its duration model from whichever lesson is current
     * when it is asked, not when it is created.
     */
    private WatchDurationProvider durationModelProvider = new WatchDurationProvider();

    /**
     * Static, so once onNetworkChoice sets it, it stays set for every controller in the process,
     * and onNetworkChanged stops auto-pausing on mobile data.
     */
    public static boolean mobileDataConfirmed = false;

    public boolean isFm;
    public boolean isList;
    /**
     * True for downloaded lessons: no URL request is made, streaming checks are skipped, and
     * download events may resume the provider.
     */
    private boolean isOffline;
    private AudioCourseInfo courseInfo;

    /**
     * Mirrors courseInfo.videoIsAllowPlay(); while false, canPlay refuses online non-trial lessons
     * and playNextVideo advances by index through playVideoAt.
     */
    private boolean videoAllowPlay = true;

    /**
     * 下载回调监听
     */
    private DownloadEventReceiver downloadReceiver;

    private AllowPlayReceiver allowPlayReceiver;

    /**
     * skuMode, sceneId and courseId describe the loaded provider; prepareProvider compares new
     * requests against them to decide whether to rebuild it.
     */
    private String skuMode;
    private String sceneId;
    private String courseId;

    private AudioDataProvider contentProvider;

    /**
     * Looked up lazily, the first time playback tries to move on to another course.
     */
    private StudyingContentViewModel studyingViewModel = null;

    /**
     * Video id last given to startPlayData; getCurrentVideoIndex resolves it through the provider,
     * so it is the base index for auto-advance.
     */
    private String lastVideoId = null;

    private FmContentViewModel fmContentViewModel;

    private CourseProgressRecorder watchRecorder;

    private PlaybackListener playbackListener = new PlaybackListener();

    /**
     * The listener of the play-url request in flight; cancelLoading drops it, so a late answer
     * starts nothing.
     */
    private VideoUrlListener urlListener;

    /**
     * Whether the last connected network was Wi-Fi, so onNetworkChanged can detect a move from
     * Wi-Fi to mobile data.
     */
    private boolean wasWifiConnected;

    private String watchSource;

    /**
     * Registers the allow-play intent receiver, the countdown listener and the download
     * subscription; onDestroy disposes the two receivers.
     */
    public AudioPlayController(AudioPlayerService service) {
        super(service);
        RxBus.getInstance().subscribeIntent(allowPlayReceiver = new AllowPlayReceiver());
        watchRecorder = new CourseProgressRecorder();
        CountdownManager.getInstance().addListener(playbackListener);
        wasWifiConnected = NetworkUtils.isWifi();

        downloadReceiver = new DownloadEventReceiver();
        RxBus.getInstance().observeEvents(DownLoadEvent.class).subscribe(downloadReceiver);
    }

    /**
     * 播放完成事件
     */
    @Override
    public void onPlayComplete() {
        // Status and full progress are saved and the player is stopped before completion is
        // posted, so listeners see the lesson as finished before the next one starts.
        CourseVideo.setPlayStatus(courseVideo, CourseVideo.PLAY_STATUS_NO_PLAY); //播放状态
        CourseProgressCache.saveFullProgress(courseVideo);
        if (courseVideo != null) {
            // watch_progress holds seconds, while syncWatchProgress takes milliseconds and divides
            // them by 1000 itself.
            courseVideo.setWatch_progress(courseVideo.getDuration());
            syncWatchProgress(courseVideo.getDurationMilliSecond());
        }

        stopPlayback();

        PlayEventHub.postComplete(courseVideo);
        // While the end-of-lesson countdown is active, playback stops after this lesson instead of
        // advancing.
        if (!CountdownManager.getInstance().isEndOfLessonActive()) {
            playNextVideo();
        }
    }

    private void playNextVideo(){
        // Three outcomes: the next lesson of the list, another course when this list is exhausted,
        // or nothing.
        if (!isLastVideo()) {
            if (!videoAllowPlay) {
                // Without play permission, the next index goes through playVideoAt, which looks
                // for a trial lesson there; for example, current index 2 requests index 3.
                playVideoAt(getCurrentVideoIndex() + 1);
            } else {
                playNext();
            }
        } else if (tryPlayNextCourse()) {
            BaseAudioPlayActivity.ChangeCourseEvent event = new BaseAudioPlayActivity.ChangeCourseEvent(courseId, isFm, isOffline);
            RxBus.getInstance().post(event);
        }
    }

    /**
     * 列表播放完后，按设置自动切换到下一门在学课程
     *
     * @return true--已切换  false--未切换
     */
    private boolean tryPlayNextCourse() {
        if (!AppPrefs.getInstance().isAutoPlayNextCourse()) {
            return false;
        }
        // Only online, non-FM courses advance; the next course is taken from the studying list,
        // keyed by the current course id.
        if (!isOffline && !isFm) {
            if (studyingViewModel == null) {
                studyingViewModel = StudyingContentViewModel.Companion.getInstance();
            }
            NextCourse nextCourse = studyingViewModel.getNextCourse(courseInfo.getCourseId());
            if (nextCourse != null) {
                // A null video id is passed and the current speed is carried over, so onPlayVideo
                // stores that rate for the new course.
                prepareProvider(skuMode, sceneId, false, nextCourse.getCourse_id(), null, false, getPlaybackSpeed());
                return true;
            }
        }
        return false;
    }

    private void reportProgress(long progress, long duration, long secondousProgress) {
        PlayEventHub.postProgress(courseVideo, progress, duration, secondousProgress);
    }

    /**
     * Callback for VideoUrlList.getPlayUrl; only the instance held in urlListener may start
     * playback.
     */
    private class VideoUrlListener implements VideoUrlList.VideoUrlCallback {

        @Override
        public void onUrlReady(CourseVideo item) {
            // Both checks must pass: this must still be the request in flight, and the item must
            // still be the current lesson, so an answer for an earlier lesson is ignored.
            if(this == urlListener && item == courseVideo){
                playLocalVideo();
            }
        }

        /**
         * A failed lookup leaves the player stopped, as requestPlayUrl left it.
         */
        @Override
        public void onUrlFailed(CourseVideo item) {

        }
    }

    private void cancelLoading() {
        urlListener = null;
    }

    private void playLocalVideo() {
        startPlay(CourseVideo.getAudioPlayUrlPriorityLocal(courseVideo));
    }

    private void requestPlayUrl() {
        KLog.recordSimple(TAG, "getPlayUrl");
        // Playback is stopped first on every path, so even a no-network failure leaves nothing
        // playing.
        stopPlayback();
        if (courseVideo != null) {
            // Online with a connection, the URL is requested asynchronously; online without one,
            // local data is used if present; offline, only local data is ever used.
            if (!isOffline) {
                if (NetworkUtils.isNetworkConnected()) {
                    KLog.recordSimple(TAG, "有网络");
                    // The new listener replaces any earlier one, so only the latest request can
                    // start playback.
                    VideoUrlList.getPlayUrl(courseVideo, urlListener = new VideoUrlListener());
                } else { //无网络
                    KLog.recordSimple(TAG, "无网络");
                    if (CourseVideo.hadLocalPlayData(courseVideo, true)) {
                        KLog.recordSimple(TAG, "有本地文件");
                        playLocalVideo();
                    } else {
                        KLog.recordSimple(TAG, "无网络 无本地文件");
                        ToastUtils.showShortRes(R.string.net_interrupt);
                    }
                }
            } else { // 下载的视频
                KLog.recordSimple(TAG, "下载 观看");
                if (CourseVideo.hadLocalPlayData(courseVideo, true)) { //如果本地有视频文件
                    KLog.recordSimple(TAG, "下载 观看 有本地数据");
                    playLocalVideo();
                } else { //如果本地没有视频文件
                    KLog.recordSimple(TAG, "下载 观看 无本地数据");
                    ToastUtils.showShort("本地文件不存在");
                }
            }
        }

    }

    protected void startPlay(String playUrl) {
        KLog.recordSimple(TAG, "startPlay-->" + playUrl);
        // Resume position from the cache, in milliseconds; watch_progress keeps seconds, so 95000
        // ms becomes 95.
        int currentWatchProgress = getCurrentWatchProgress();
        courseVideo.setWatch_progress(currentWatchProgress / 1000);
        CourseProgressCache.syncProgressFromPlayer(courseVideo, currentWatchProgress, getDuration());
        // The position is synced even when the network check refuses playback and nothing is
        // prepared.
        boolean canPlay = checkNetworkForPlay();
        if (!canPlay) {
            return;
        }
        // With an empty URL nothing is prepared and no start event is posted.
        if (!TextUtils.isEmpty(playUrl)) {
            prepareSource(playUrl, currentWatchProgress, getPlaybackSpeed());
            recordWatchProgress(currentWatchProgress);
            PlayEventHub.startAudioCourse(courseInfo, courseVideo, isListPlay(), 0);
        }
    }

    private void recordWatchProgress(int progress) {
        if (courseVideo == null) {
            return;
        }
        CourseProgressCache.retainOnlyCourse(courseVideo);
        if (watchRecorder != null) {
            // A forced recorder save at the start position, converted to whole seconds.
            watchRecorder.onAudioProgressForce(courseVideo, progress / 1000);
        }
    }


    /**
     * Speed is stored per course id and defaults to 1 when there is no lesson or course id.
     */
    private float getPlaybackSpeed() {
        if (courseVideo != null && !TextUtils.isEmpty(courseVideo.getCourse_id())) {
            return CourseProgressCache.getSpeed(courseVideo.getCourse_id());
        } else {
            return 1;
        }
    }

    private boolean isCurrentVideo(CourseVideo courseVideo) {
        // Same course id and video id as the current lesson, and the player neither paused nor
        // idle.
        return courseVideo != null && this.courseVideo != null && !isPausedOrIdle() &&
                TextUtils.equals(courseVideo.getCourse_id(), this.courseVideo.getCourse_id())
                && TextUtils.equals(courseVideo.getVideo_id(), this.courseVideo.getVideo_id());
    }

    /**
     * onPlayVideo uses this so that a lesson already playing is not restarted.
     */
    private boolean isCurrentVideoPlaying(CourseVideo courseVideo) {
        if (isCurrentVideo(courseVideo)) {
            return isPlaying();
        }
        return false;
    }

    /**
     * 是否为同一堂课
     *
     * @param skuMode  产品形态
     * @param courseId 课程id
     * @param videoId  视频id
     * @return true--是  false--否
     */
    private boolean isSameCourse(String skuMode, String courseId, String videoId) {
        // An empty skuMode or videoId acts as a wildcard; course "c1" with a null video id matches
        // any current lesson of c1.
        return courseVideo != null && TextUtils.equals(courseVideo.getCourse_id(), courseId)
                && (TextUtils.isEmpty(skuMode) || TextUtils.equals(courseVideo.getSku_mode(), skuMode))
                && (TextUtils.isEmpty(videoId) || TextUtils.equals(courseVideo.getVideo_id(), videoId));
    }

    private boolean isSameCourseAndList(String skuMode, String courseId, String videoId, boolean isOffline) {
        // Also requires the same offline flag, since online and downloaded lists of one course are
        // served by different providers.
        return isOffline == this.isOffline && isSameCourse(skuMode, courseId, videoId);
    }

    private class AllowPlayReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent event) {
            // Only the "CHANGE_ALLOW_PLAY" action is handled; other intents are ignored.
            if (event != null && event.getAction() != null) {
                switch (event.getAction()) {
                    case "CHANGE_ALLOW_PLAY":
                        updateAllowPlay(event);
                        break;
                }
            }
        }
    }

    private void updateAllowPlay(Intent intent) {
        // Applies only to the loaded course; a missing "allow_play" extra reads as 0 through
        // Bundle.getInt, and the derived flag also sets the provider's auto-play.
        if (courseInfo != null && intent.getExtras() != null) {
            String changedCourseId = intent.getExtras().getString("course_id");
            if (TextUtils.equals(courseInfo.getCourseId(), changedCourseId)) {
                int allowPlay = intent.getExtras().getInt("allow_play");
                courseInfo.setAllow_play(allowPlay);
                boolean allowed = videoAllowPlay = courseInfo.videoIsAllowPlay();
                if (contentProvider != null) {
                    contentProvider.setAutoPlay(allowed);
                }
            }
        }
    }

    public int getCurrentVideoIndex() {
        // Falls back to 0 through getVideoIndex when there is no provider.
        return getVideoIndex(lastVideoId);
    }

    public int getVideoIndex(String videoId) {
        if (contentProvider != null) {
            return contentProvider.indexOfVideo(videoId);
        } else {
            return 0;
        }
    }


    @Override
    public List<CourseVideo> getVideoList() {
        if (contentProvider != null) {
            return contentProvider.getVideoList();
        }
        return null;
    }

    public int getCurrentWatchProgress() {
        // Milliseconds from the cache, or 0 when no lesson is current.
        return courseVideo != null ? CourseProgressCache.getResumeMillis(courseVideo) : 0;
    }

    @Override
    public WatchDurationProvider getPlayerState() {
        return durationModelProvider;
    }

    @Override
    public void setWatchSource(String source) {
        watchSource = source;
    }

    @Override
    public void onSpeedChanged(float speed) {
        super.onSpeedChanged(speed);
        // The new rate is saved per course, so getPlaybackSpeed and later lessons of this course
        // pick it up.
        if (courseVideo != null && !TextUtils.isEmpty(courseVideo.getCourse_id())) {
            CourseProgressCache.updateSpeed(courseVideo.getSku_mode(), courseVideo.getCourse_id(), speed);
        }
        PlayEventHub.postError(courseVideo);
    }

    @Override
    public void onPlayProgress(long progress, long duration, long secondousProgress) {
        // Each tick passes through onSeekComplete, so the lesson's stored position follows
        // playback before the countdown and listeners are told.
        onSeekComplete(progress);
        CountdownManager.getInstance().reportProgress(progress, secondousProgress);
        reportProgress(progress, duration, secondousProgress);
    }

    @Override
    public void onPlayStart() {
        CourseVideo.setPlayStatus(courseVideo, CourseVideo.PLAY_STATUS_PLAYING);
        PlayEventHub.postStart(courseVideo);
    }

    @Override
    public void syncWatchProgress(long progress) {
        // The whole cache is persisted first; the recorder then gets seconds, so 125400 ms becomes
        // 125.
        CourseProgressCache.saveAllToLocal();
        if (watchRecorder != null) {
            watchRecorder.onAudioProgress(courseVideo, (int) (progress / 1000));
        }
    }

    @Override
    protected void onSeekComplete(long progress) {
        super.onSeekComplete(progress);
        if (courseVideo == null) {
            return;
        }
        // Seconds go to the lesson; the cache receives the full milliseconds with the duration.
        courseVideo.setWatch_progress((int) (progress / 1000));
        CourseProgressCache.syncProgress(courseVideo, progress, getDuration());
    }

    @Override
    public MediaNotification.MediaData buildMediaData() {
        // Returns null without a lesson; the extras carry what is needed to reopen the audio
        // screen on this course.
        if (courseVideo != null) {
            Bundle extras = new Bundle();
            extras.putString("course_id", courseId);
            extras.putBoolean("is_offline", isOffline);
            // is_fm is stored as 1 or 0, whereas is_offline is a boolean.
            extras.putInt("is_fm", isFm ? 1 : 0);
            extras.putInt("company_id", courseVideo.getCompanyId());
            extras.putString("sku_mode", courseVideo.getSku_mode());
            extras.putString("scene_id", courseVideo.getSceneId());
            MediaNotification.MediaData mediaData = MediaDataFactory.create(courseVideo, AudioPlayActivity.class.getName(), "/course/audio", extras);
            mediaData.setPlaying(isPlaying());
            mediaData.setHasNext(!isLastVideo());
            mediaData.setSourceFlag(true);
            mediaData.setHasPrevious(!isFirstVideo());

            return mediaData;
        }
        return null;
    }

    /**
     * Unpacks the serialized request received in onStartCommand.
     */
    public void togglePlayInfo(AudioPlayerService.ServiceTogglePlayInfo playInfo) {
        togglePlay(playInfo.getSkuMode(), playInfo.getSceneId(), playInfo.getCourseId(), playInfo.getVideoId(), playInfo.isFm(), playInfo.isOffline());
    }

    private void updateFmContent(CourseVideo courseVideo) {
        if (courseVideo == null) {
            return;
        }
        if (fmContentViewModel == null) {
            // Created lazily from a shared store owner, so the same view model instance is reached
            // by anyone using that owner.
            fmContentViewModel = new ViewModelProvider(FmContentViewModel.sharedStoreOwner).get(FmContentViewModel.class);
        }
        fmContentViewModel.load(courseVideo.getCourse_id(), courseVideo.getVideo_id());
    }

    @Override
    public int onDestroy() {
        // The pending URL listener is dropped and the provider destroyed before the receivers are
        // disposed and the base class shuts down.
        cancelLoading();
        releaseProvider();
        if (downloadReceiver != null) {
            downloadReceiver.dispose();
        }
        if (allowPlayReceiver != null) {
            allowPlayReceiver.dispose();
        }
        return super.onDestroy();
    }

    @Override
    public void releaseProvider() {
        if (contentProvider != null) {
            contentProvider.onDestroy();
            // Clearing the field makes prepareProvider build a fresh provider on the next request.
            contentProvider = null;
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Pausing also posts a stop event, so observers drop the playing state.
        PlayEventHub.postStop(courseVideo);
    }

    /**
     * 播放暂停事件
     */
    @Override
    public void onPlayStopped() {
        CourseVideo.setPlayStatus(courseVideo, CourseVideo.PLAY_STATUS_NO_PLAY); //播放状态
        PlayEventHub.postPause(courseVideo);
    }

    /**
     * startPlayback hands the current position: a prepared player resumes from it, an unprepared
     * one starts its item over.
     */
    @Override
    public void onPlayStart(long seekInms) {
        // The seek position is not used; resume decides between resuming and requesting the URL
        // again.
        resume();
    }

    @Override
    public void onPlayIdle() {
    }

    @Override
    public void clearCache() {
        RecordReplayDurationHelp.endRecord();
    }

    @Override
    public void onNetworkChanged() {
        // Downloaded playback ignores network changes. A lost connection only shows a toast and
        // playback continues.
        if (!isOffline) {
            if (!NetworkUtils.isNetworkConnected()) {
                // The pause branch needs all of: now on mobile data, last on Wi-Fi, no
                // confirmation yet, playing, and the lesson streamed rather than local.
                ToastUtils.showShort("网络连接中断");
            } else if (!NetworkUtils.isWifi() && wasWifiConnected
                    && !mobileDataConfirmed
                    && isPlaying() && !courseVideo.isLocal()) {

                pause();
                // After pausing, the lesson's audio size is passed to updateProgress.
                updateProgress(courseVideo.getAudio_size(), 2);
            }
        }

        // Updated only while connected, so Wi-Fi, then no network, then mobile still counts as
        // leaving Wi-Fi.
        if (NetworkUtils.isNetworkConnected()) {
            wasWifiConnected = NetworkUtils.isWifi();
        }
    }

    private void startPlayData(CourseVideo courseVideo) {
        KLog.logInfo("startPlayData-->" + CourseVideo.videoSimpleInfo(courseVideo));
        if (courseVideo == null) {
            return;
        }
        // A refused lesson pauses the provider and leaves the current lesson unchanged.
        if (!canPlay(courseVideo)) {
            contentProvider.pause();
            return;
        }
        // The old request is cancelled and the player stopped before the current lesson is
        // swapped, so nothing from the previous lesson can start afterwards.
        CourseVideo.setPlayStatus(courseVideo, CourseVideo.PLAY_STATUS_LOADING);
        cancelLoading();
        courseVideo.setLocal(false);
        stopPlayback();
        this.courseVideo = courseVideo;
        // lastVideoId and courseInfo keep this lesson for index lookups and for resuming the
        // course later.
        lastVideoId = courseVideo.getVideo_id();
        if(courseInfo != null){
            courseInfo.setLastVideoId(courseVideo.getVideo_id());
        }
        if (contentProvider != null) {
            contentProvider.selectVideo(courseVideo);
        }
        CourseProgressCache.retainOnlyCourse(this.courseVideo);
        // FM lessons never report list play.
        PlayEventHub.startAudioCourse(courseInfo, this.courseVideo, !this.courseVideo.isFm() && isListPlay(), 0);
        CountdownManager.getInstance().setPlayer(this.courseVideo);
        requestPlayUrl();

        if (isFm) {
            updateFmContent(courseVideo);
        }
    }

    @Override
    public void playNext() {
        if (contentProvider != null) {
            contentProvider.playNext();
        }
    }

    @Override
    public void playVideo(CourseVideo courseVideo) {
        if (contentProvider != null) {
            contentProvider.play(courseVideo);
        }
    }

    public boolean canPlay(CourseVideo courseVideo) {
        // With permission every lesson plays; without it, only online non-trial lessons are
        // refused, with a toast, and a null lesson passes.
        if (videoAllowPlay) {
            return true;
        }
        if (!isOffline && courseVideo != null && !courseVideo.isTrySeeCourseVideo()) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.play_limit));
            return false;
        }
        return true;
    }

    @Override
    public void playPrevious() {
        if (contentProvider != null) {
            contentProvider.playPrevious();
        }
    }

    @Override
    public void resume() {
        // A prepared player resumes if there is a connection or the lesson is local; an unprepared
        // one requests its URL again.
        if (isPlayerPrepared()) {
            if (NetworkUtils.isNetworkConnected() || CourseVideo.isLocal(courseVideo)) {
                resumePlayback();
            } else {
                NetChoiceDialog.showNetInterruptToast();
            }
        } else {
            requestPlayUrl();
        }
    }

    @Override
    public void onNetworkChoice(int choice) {
        // Any answer sets the static flag; choice 1 requests the URL again, choice 2 resumes, and
        // other values only set the flag.
        mobileDataConfirmed = true;
        if (choice == 1) {
            requestPlayUrl();
        } else if (choice == 2) {
            resume();
        }
    }

    /**
     * 检查网络情况给出弹窗提示
     *
     * @return boolean 是否可播放
     */
    private boolean checkNetworkForPlay() {
        // Null lesson gives false; offline lessons always pass; local online lessons pass with a
        // toast.
        if (courseVideo == null) {
            return false;
        }
        if (!isOffline) { //非离线播放
            if (courseVideo.isLocal()) { //本地播放
                ToastUtils.showShort("正在播放本地文件");

            } else { //流播放
                // Streaming off Wi-Fi is refused, with a toast, when disconnected; on mobile data
                // the lesson's size in MB is passed to setSource and play goes on.
                if (!NetworkUtils.isWifi()) { //非wifi状态
                    if (NetworkUtils.isWifi() || !NetworkUtils.isNetworkConnected()) { //无网络连接
                        if (!NetworkUtils.isNetworkConnected()) {
                            NetChoiceDialog.showNetInterruptToast();
                        }
                        return false;
                    }
                    setSource(this.courseVideo.getAudioMBSize());
                }
            }
        }
        return true;
    }

    /**
     * Without a provider, both isFirstVideo and isLastVideo return true, so the notification
     * offers neither previous nor next.
     */
    public boolean isFirstVideo() {
        if (contentProvider != null) {
            return contentProvider.isFirst();
        }
        return true;
    }

    @Override
    public String getVideoInfo() {
        return CourseVideo.videoSimpleInfo(courseVideo);
    }

    private void playVideoAt(int videoIndex) {
        // Looks for a trial lesson at that index; when none is found, the play-limit toast is
        // shown instead.
        CourseVideo courseVideo = CourseVideo.findTrySeeVideo(getVideoList(), videoIndex);
        if (courseVideo != null) {
            playVideo(courseVideo);
        } else {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.play_limit));
        }
    }

    public boolean isLastVideo() {
        if (contentProvider != null) {
            return contentProvider.isLast();
        }
        return true;
    }

    @Override
    public void stopPlayback2() {
        // Also drops the pending URL listener, so a URL answer arriving afterwards does not
        // restart playback.
        CourseVideo.setPlayStatus(courseVideo, CourseVideo.PLAY_STATUS_NO_PLAY);
        PlayEventHub.postStop(courseVideo);
        cancelLoading();
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A null intent or a missing extra is ignored.
            AudioPlayerService.ServiceTogglePlayInfo playInfo = (AudioPlayerService.ServiceTogglePlayInfo) intent.getSerializableExtra("action_toggle_play_course_info");
            if (playInfo != null) {
                togglePlayInfo(playInfo);
            }
        }
    }

    private class PlaybackListener implements CountdownListener {

        @Override
        public void onRemainChanged(long leftTime) {

        }

        @Override
        public void onChanged() {

        }

        @Override
        public void onFinish() {
            // When the countdown ends the provider is released, so nothing advances; the next
            // request builds a new one.
            releaseProvider();
        }
    }

    private class WatchDurationProvider implements DurationSource {

        @Override
        public CourseDurationModel getCourseDuration() {
            String videoType = CourseDurationModel.VIDEO_TYPE_PLAYBACK_WATCH;
            // Built at call time from the current lesson, the offline flag and the watch source
            // last set.
            return DurationFactory.create(courseVideo, videoType, "", "audio_control_page", isOffline, false, watchSource);
        }
    }

    public boolean isListPlay() {
        // Logs on every call.
        Log.d(TAG, "isList() returned: " + isList);
        return isList;
    }


    private class DownloadEventReceiver extends EventReceiver<DownLoadEvent> {

        @Override
        public void onReceive(DownLoadEvent event) {
            if (event == null) {
                return;
            }
            if (!event.isAudio()) {
                return;
            }
            if (event.getAction() == null) {
                return;
            }

            // Only audio events with a finish or delete action, during offline playback of this
            // same course, resume the provider.
            switch (event.getAction()) {
                case "action_download_finish":
                case "action_delete":
                    if (!isOffline) {
                        return;
                    }
                    if (TextUtils.equals(AudioPlayController.this.courseId, event.getCourseId())) {
                        if (contentProvider != null) {
                            contentProvider.resume();
                        }
                    }

                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void setSource(String skuMode, String sceneId, boolean isOffline, String courseId, String videoId, boolean isFm) {
        // For the same course, list and offline flag with a provider present, a prepared paused
        // player resumes, and an idle one restarts the current lesson.
        if (contentProvider != null && isSameCourseAndList(skuMode, courseId, videoId, isOffline)) {
            if (!isPlaying() && isPlayerPrepared()) {
                resume();
                return;
            } else if (!isPlaying() && courseVideo != null) {
                startPlayData(courseVideo);
                return;
            }
        }

        // Otherwise, and also when already playing, the provider is loaded with speed 1, which
        // onPlayVideo then stores for the course.
        prepareProvider(skuMode, sceneId, isOffline, courseId, videoId, isFm, 1);
    }

    private void prepareProvider(String skuMode, String sceneId, boolean isOffline, String courseId, String videoId, boolean isFm,float speed) {
        // An empty course id makes this a no-op.
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        // Rebuilt when the offline flag, sku mode, scene id or course id differ, or no provider
        // exists; isFm is not compared.
        if (this.isOffline != isOffline || contentProvider == null
                || !TextUtils.equals(this.skuMode, skuMode)
                || !TextUtils.equals(this.sceneId, sceneId)
                || !TextUtils.equals(this.courseId, courseId)) {
            releaseProvider();
            if (isFm) {
                // FM lists always use "fm" as their sku mode.
                contentProvider = new LoadMoreAudioDataProvide("fm", sceneId, courseId, isOffline);
            } else {
                contentProvider = new TrialAudioDataProvide(skuMode, sceneId, courseId, isOffline,videoAllowPlay);
            }
        }
        // Fields are updated only after the comparison, so they now describe the provider in use.
        this.isFm = isFm;
        this.isOffline = isOffline;
        this.courseId = courseId;
        this.skuMode = skuMode;
        this.sceneId = sceneId;

        // onCourseLoaded refreshes course info and permission; onPlayVideo receives each lesson
        // the provider chooses to play.
        contentProvider.loadCourse(videoId, new AudioDataProvider.AudioProviderListener() {
            @Override
            public void onCourseLoaded(AudioCourseInfo audioCourseInfo) {
                courseInfo = audioCourseInfo;
                if(courseInfo != null) {
                    videoAllowPlay = courseInfo.videoIsAllowPlay();
                    if(contentProvider != null) {
                        contentProvider.setAutoPlay(videoAllowPlay);
                    }
                }
                // Posted even when the loaded info is null.
                PlayEventHub.postUpdate(courseInfo);
            }

            @Override
            public void onPlayVideo(CourseVideo courseVideo) {
                // A lesson already current and playing is not restarted; only a same-video event
                // is posted.
                if (isCurrentVideoPlaying(courseVideo)) {
                    PlayEventHub.postSameVideo(AudioPlayController.this.courseVideo);
                } else {
                    // The rate is stored under the controller's course id before startPlayData, so
                    // startPlay reads it through getPlaybackSpeed.
                    CourseProgressCache.setSpeed(courseVideo.getSku_mode(), AudioPlayController.this.courseId, speed);
                    startPlayData(courseVideo);
                }

            }
        });
    }

    @Override
    public AudioCourseInfo getCourseInfo() {
        return courseInfo;
    }

    /**
     * 切换播放状态
     */
    @Override
    public void togglePlay(String skuMode, String sceneId, final String courseId,
                                    final String videoId, final boolean isFm, boolean isOffline) {
        // Same source: pause if playing, resume if prepared. Same course on another list while
        // playing: pause. Anything else goes to setSource. For example, one tap on the playing
        // course pauses it and a second tap resumes it.
        boolean sameSource = isSameCourseAndList(skuMode, courseId, videoId, isOffline);
        if (sameSource) {
            if (isPlaying()) {
                pause();
                return;
            } else if (isPlayerPrepared()) {
                resume();
                return;
            }
        } else if (isSameCourse(skuMode, courseId, videoId) && isPlaying()) {
            pause();
            return;
        }

        setSource(skuMode, sceneId, isOffline, courseId, videoId, isFm);
    }

}
