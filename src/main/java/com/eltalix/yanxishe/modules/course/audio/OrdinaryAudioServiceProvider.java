/*
 * Connects the shared audio player service to per-course data providers. playCourse and playAudio
 * either toggle the current track or call loadAudioData, which builds or reuses an
 * IAudioDataProvide for the given sku mode, scene, course and offline flag. The provider's
 * onVideoChanged callback drives startPlayVideo, which swaps courseVideo. requestPlayUrl then
 * resolves a network or local URL, and startPlayUrl opens the player at the saved position and
 * speed. Progress ticks flow through onPlayProgress into CourseProgressHelper, two RxBus receivers
 * update allowPlay and the provider, and onDestroy disposes both receivers.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.broadcast.EventReceiver;
import com.eltalix.broadcast.RxBus;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.MediaNotifiDataExt;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.audio.audioprovide.CourseAudioDataProvide;
import com.eltalix.yanxishe.modules.course.audio.audioprovide.FmAudioDataProvide;
import com.eltalix.yanxishe.modules.course.audio.audioprovide.IAudioDataProvide;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.audio.playevent.AudioEvent;
import com.eltalix.yanxishe.modules.course.audio.timedoff.IPlayTimedOffListener;
import com.eltalix.yanxishe.modules.course.audio.timedoff.PlayTimedOff;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;
import com.eltalix.yanxishe.modules.course.audio.viewmodel.FmContentViewModel;
import com.eltalix.yanxishe.modules.course.duration.OnCourseDurationListener;
import com.eltalix.yanxishe.modules.course.duration.RecordReplayDurationHelp;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.duration.entity.RecordReplayDurationExt;
import com.eltalix.yanxishe.modules.course.entity.NextCourse;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrlList;
import com.eltalix.yanxishe.modules.course.replay.dialog.NetChoiceDialog;
import com.eltalix.yanxishe.modules.course.replay.hepler.RecordCourseProgressHelp;
import com.eltalix.yanxishe.modules.download.entity.DownLoadEvent;

import java.util.List;

public class OrdinaryAudioServiceProvider extends BaseAudioPlayerService {
    /**
     * Looked up lazily in tryPlayNextCourse and then kept for later next-course lookups.
     */
    private StudyingContentViewModel studyingViewModel = null;

    /**
     * courseId, skuMode, sceneId, offline and isFm are written together in loadAudioData and
     * compared there to decide whether the current provider can be reused.
     */
    private String courseId;
    /**
     * Set from the provider's onCourseInfoLoaded callback and null until the first load finishes;
     * applyAllowPlayChange ignores events while it is null.
     */
    private AudioCourseInfo courseInfo;
    /**
     * Holds the value passed to setAudioUrl; it is only forwarded as the page source of the
     * duration model.
     */
    private String pageSource;

    /**
     * When true, study records posted for non-FM videos are flagged as list playback.
     */
    public boolean isList = false;
    public boolean isFm = false;
    /**
     * Id of the video last started by startPlayVideo, used to find the current index in the
     * provider's list.
     */
    private String videoId = null;

    /**
     * False means only trial videos may play online. It is recomputed from courseInfo when course
     * info loads or a CHANGE_ALLOW_PLAY event arrives for this course, and is pushed to the
     * provider as its auto-play flag.
     */
    private boolean allowPlay = true;
    private RecordCourseProgressHelp recordProgressHelper;
    /**
     * Network type seen at the last check made while connected; prepareService compares it with
     * the current type to detect a switch from Wi-Fi to mobile data.
     */
    private boolean wasWifi;
    /**
     * Null before the first load and after rewindAudio; the navigation and query methods check it
     * and fall back to a default when it is absent.
     */
    private IAudioDataProvide dataProvide;
    private String sceneId;
    /**
     * True for downloaded content, where only local files are played and the network checks in
     * canStartPlayback are skipped.
     */
    private boolean offline;
    private String skuMode;
    /**
     * Created lazily on the first FM video.
     */
    private FmContentViewModel fmContentViewModel;

    /**
     * Reads courseVideo and offline each time a model is built, so it follows the current track.
     */
    private DurationListener durationListener = new DurationListener();


    /**
     * The Wi-Fi state is captured here so the first prepareService call has a baseline; both RxBus
     * subscriptions made here are disposed in onDestroy.
     */
    public OrdinaryAudioServiceProvider(AudioPlayerService parent) {
        super(parent);
        allowPlayReceiver = new ChangeAllowPlayReceiver();
        RxBus.getInstance().registerReceiver(allowPlayReceiver);

        recordProgressHelper = new RecordCourseProgressHelp();

        PlayTimedOff.getInstance().addListener(timedOffListener);
        wasWifi = NetUtils.isWifi();


        downloadReceiver = new DownloadEventReceiver();
        RxBus.getInstance().toFlowable(DownLoadEvent.class).subscribe(downloadReceiver);
    }

    private DownloadEventReceiver downloadReceiver;
    private ChangeAllowPlayReceiver allowPlayReceiver;



    /**
     * Runs the end-of-track path. It marks the video as not playing, saves full progress and moves
     * the reported position to the full duration, then decides what plays next. While a section
     * timed-off is active, nothing further is started.
     */
    @Override
    public void pauseAudio() {
        CourseVideo.setPlayStatus(courseVideo, CourseVideo.PLAY_STATUS_NO_PLAY);
        CourseProgressHelper.saveFullProgress(courseVideo);
        if (courseVideo != null) {
            courseVideo.setWatch_progress(courseVideo.getDuration());
            onPositionChanged(courseVideo.getDurationMilliSecond());
        }
        resumeService();
        AudioEvent.postPlayResume(courseVideo);
        //定时播放，正在播放期间 自动播放下一节或者下个课程
        if (!PlayTimedOff.getInstance().isSectionTimedOff()) {
            handleFinishedPlayback();
        }
    }

    /**
     * Within a course, a restricted user (allowPlay false) moves to a trial video after the
     * current index, while an allowed user goes through stopService, which asks the provider to
     * play the next item. On the last video, a ChangeCourseEvent is posted if tryPlayNextCourse
     * has loaded another course. By then loadAudioData has replaced courseId, so the event names
     * the new course with isFm and offline both false.
     */
    private void handleFinishedPlayback() {

        if (!isLastVideo()) {
            if (!allowPlay) {
                playTrialVideo(getCurrentVideoIndex() + 1);
            } else {
                stopService();
            }
        } else { // 最后一节课
            if (tryPlayNextCourse()) {
                BaseAudioPlayActivity.ChangeCourseEvent changeCourseEvent = new BaseAudioPlayActivity.ChangeCourseEvent(courseId, isFm, offline);
                RxBus.getInstance().post(changeCourseEvent);
            }
        }
    }

    /**
     * Resolves the audio source for courseVideo. Online playback with a network asks for a play
     * URL asynchronously and hands the result to UrlCallback. Without a network, or for offline
     * courses, it uses data already on the device and shows a toast when none exists.
     */
    private void requestPlayUrl() {
        KLog.print("AudioPlayerService","getPlayUrl");
        resumeService();
        if (courseVideo == null) {
            return;
        }

        if (!offline) {//在线播放
            if (NetUtils.isNetworkConnected()) {
                KLog.print("AudioPlayerService","有网络");
                CourseVideo.getPlayUrl(courseVideo, new UrlCallback());
            } else {
                KLog.print("AudioPlayerService","无网络");
                if (CourseVideo.hadLocalPlayData(courseVideo, true)) {
                    KLog.print("AudioPlayerService","有本地文件");
                    playLocalFile();
                } else {
                    KLog.print("AudioPlayerService","无网络 无本地文件");
                    ToastUtils.showRes(R.string.net_interrupt);
                }
            }
        } else {
            KLog.print("AudioPlayerService","下载 观看");
            if (CourseVideo.hadLocalPlayData(courseVideo, true)) {
                KLog.print("AudioPlayerService","下载 观看 有本地数据");

                playLocalFile();
            } else {
                KLog.print("AudioPlayerService","下载 观看 无本地数据");
                ToastUtils.showText("本地文件不存在");
            }
        }
    }

    /**
     * Only sets the play status to playing and broadcasts a start event; no player call is made
     * here.
     */
    @Override
    public void previousAudio() {
        CourseVideo.setPlayStatus(courseVideo, CourseVideo.PLAY_STATUS_PLAYING);
        AudioEvent.postPlayStart(courseVideo);
    }

    @Override
    public void nextAudio() {

    }

    /**
     * Destroys the data provider and clears the field, so the next loadAudioData call builds a new
     * one; onDestroy relies on this.
     */
    @Override
    public void rewindAudio() {
        if (dataProvide != null) {
            dataProvide.onDestroy();
            dataProvide = null;
        }
    }

    /**
     * An active service is continued in place, except when the network is gone and the video is
     * not local; then the network choice dialog is shown instead. When the service is not active,
     * the URL is requested again.
     */
    @Override
    public void resume() {
        if (isServiceActive()) {
            if (!NetUtils.isNetworkConnected() && !CourseVideo.isLocal(courseVideo)) {
                NetChoiceDialog.show();
            } else {
                skipService();
            }
        } else {
            requestPlayUrl();
        }
    }

    /**
     * After the base pause, a completion event is broadcast for the current video.
     */
    @Override
    public void pause() {
        super.pause();
        AudioEvent.postPlayComplete(courseVideo);
    }

    /**
     * Only ends the duration recording; the player state is not changed.
     */
    @Override
    public void forwardAudio() {
        RecordReplayDurationHelp.endRecord();
    }

    @Override
    public void setAudioUrl(String url) {
        pageSource = url;
    }

    /**
     * Marks the action as user initiated, which stops prepareService from auto-pausing on a later
     * switch to mobile data. Mode 1 reloads the URL, mode 2 resumes, and any other value only sets
     * the flag.
     */
    @Override
    public void setPlayMode(int mode) {
        userInitiated = true;

        if (mode == 1) {
            requestPlayUrl();
        } else if (mode == 2) {
            resume();
        }
    }

    public void setListMode(boolean isList) {
        KLog.d("AudioPlayerService", "setList() called with: list = [" + isList + "]");
        this.isList = isList;
    }

    /**
     * Acts as a toggle for repeated requests. The same course, video, sku mode and offline flag
     * pauses while playing and resumes a paused service. Any other case falls through to
     * playAudio.
     */
    @Override
    public void playCourse(String skuMode, String sceneId, String courseId, String videoId, boolean isFm, boolean offline) {
        if (isSameRequest(skuMode, courseId, videoId, offline)) {
            if (isPlaying()) {
                pause();
                return;
            } else if (isServiceActive()) {
                resume();
                return;
            }
        } else if (matchesCurrentCourse(skuMode, courseId, videoId) && isPlaying()) {
            pause();
            return;
        }

        playAudio(skuMode, sceneId, offline, courseId, videoId, isFm);
    }

    /**
     * Static, so it is shared by every instance, and this class only ever sets it to true; once
     * set, prepareService no longer pauses on a Wi-Fi loss.
     */
    public static boolean userInitiated = false;

    /**
     * The saved position is in milliseconds while watch progress is in seconds, so 95400 ms
     * becomes 95. Progress is synced before the network gate, so it is stored even when playback
     * is refused.
     */
    protected void startPlayUrl(String playUrl) {
        KLog.print("AudioPlayerService","startPlay-->" + playUrl);
        int playPosition = getSavedProgress();
        //设置进度
        courseVideo.setWatch_progress(playPosition / 1000);
        CourseProgressHelper.syncProgressIfNeeded(courseVideo, playPosition, getDuration());

        // Returns without playing when there is no current video, or when online playback finds no
        // connection.
        if (!canStartPlayback()) {
            return;
        }

        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        // Opens the player at the saved position with the speed stored for this course, or 1 when
        // none applies.
        createMediaPlayer(playUrl, playPosition, getSavedPlaySpeed());

        saveWatchProgress(playPosition);

        AudioEvent.recordStudyAndPost(courseInfo, courseVideo, isListMode(), 0);
    }

    /**
     * Receives asynchronous URL results from CourseVideo.getPlayUrl.
     */
    private class UrlCallback implements VideoUrlList.OnUrlCallBackListener {

        @Override
        public void onUrlFailed(CourseVideo courseVideo) {

        }

        @Override
        public void onUrlReady(CourseVideo courseVideo) {
            // The reference comparison drops results for a video that is no longer current, for
            // example when the track changed before the URL came back.
            if (courseVideo == OrdinaryAudioServiceProvider.this.courseVideo) {
                playLocalFile();
            }
        }
    }

    /**
     * Intents without the toggle info extra are ignored.
     */
    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            AudioPlayerService.ServiceTogglePlayInfo info = (AudioPlayerService.ServiceTogglePlayInfo) intent.getSerializableExtra("action_toggle_play_course_info");
            if (info != null) {
                togglePlayFromInfo(info);
            }
        }
    }

    public void togglePlayFromInfo(AudioPlayerService.ServiceTogglePlayInfo info) {
        playCourse(info.getSkuMode(), info.getSceneId(), info.getCourseId(), info.getVideoId(), info.isFm(), info.isOffline());
    }

    /**
     * Marks the video as not playing, posts a completion event and saves the current position.
     */
    @Override
    public void stopPlayback() {
        CourseVideo.setPlayStatus(courseVideo, CourseVideo.PLAY_STATUS_NO_PLAY);
        AudioEvent.postPlayComplete(courseVideo);
        updatePosition();
    }


    /**
     * Only changes the status and posts a pause event; the player itself is not touched here.
     */
    @Override
    public void toggleAudio() {
        CourseVideo.setPlayStatus(courseVideo, CourseVideo.PLAY_STATUS_NO_PLAY);
        AudioEvent.postPlayPause(courseVideo);
    }


    /**
     * Delegates to the provider's playPrevious; with no provider it does nothing.
     */
    @Override
    public void startService() {
        if (dataProvide != null) {
            dataProvide.playPrevious();
        }
    }

    /**
     * Delegates to the provider's playNext; with no provider it does nothing.
     */
    @Override
    public void stopService() {
        if (dataProvide != null) {
            dataProvide.playNext();
        }
    }

    /**
     * Without a provider both ends report true, so the notification offers neither next nor
     * previous.
     */
    public boolean isFirstVideo() {
        if (dataProvide != null) {
            return dataProvide.isFirst();
        }
        return true;
    }

    public boolean isLastVideo() {
        if (dataProvide != null) {
            return dataProvide.isLast();
        }
        return true;
    }

    public boolean isListMode() {
        Log.d("AudioPlayerService", "isList() returned: " + isList);
        return isList;
    }

    public int getCurrentVideoIndex() {
        return getVideoIndex(videoId);
    }

    /**
     * Returns 0 when no provider is loaded.
     */
    public int getVideoIndex(String videoId) {
        if (dataProvide != null) {
            return dataProvide.findVideoIndex(videoId);
        }
        return 0;
    }

    @Override
    public List<CourseVideo> getCourseList() {
        if (dataProvide != null) {
            return dataProvide.getVideoList();
        }
        return null;
    }
    /**
     * Stored position in milliseconds; 0 with no current video, so playback starts from the
     * beginning.
     */
    public int getSavedProgress() {
        if (courseVideo != null) {
            return CourseProgressHelper.getPlayPositionMillis(courseVideo);
        }
        return 0;
    }

    /**
     * Speed is stored per course id; a video without a course id plays at 1x.
     */
    private float getSavedPlaySpeed(){
        if (courseVideo != null && !TextUtils.isEmpty(courseVideo.getCourse_id())) {
            return CourseProgressHelper.getSpeed(courseVideo.getCourse_id());
        }
        return 1;
    }

    /**
     * The new speed is stored under the video's sku mode and course id, so later tracks of that
     * course pick it up through getSavedPlaySpeed.
     */
    @Override
    public void setPlaybackSpeed(float speed) {
        super.setPlaybackSpeed(speed);

        if (courseVideo != null && !TextUtils.isEmpty(courseVideo.getCourse_id())) {
            CourseProgressHelper.updateSpeed(courseVideo.getSku_mode(), courseVideo.getCourse_id(), speed);
        }


        AudioEvent.postPlayError(courseVideo);

    }

    /**
     * Keeps the seconds-based watch progress and the stored millisecond position in step with the
     * player; onPlayProgress calls it on every tick as well.
     */
    @Override
    protected void onSeekHook(long position) {
        super.onSeekHook(position);
        if (courseVideo == null) {
            return;
        }
        courseVideo.setWatch_progress((int) (position / 1000));
        CourseProgressHelper.syncProgress(courseVideo, position, getDuration());
    }

    /**
     * Flushes pending progress writes, then reports the position truncated to whole seconds, e.g.
     * 125900 ms is reported as 125.
     */
    @Override
    public void onPositionChanged(long position) {
        CourseProgressHelper.flushProgress();
        if (recordProgressHelper != null) {
            int seconds = (int) (position / 1000L);
            recordProgressHelper.reportPlayingProgress(courseVideo, seconds);
        }
    }

    /**
     * Each tick updates stored progress, feeds the timed-off counter and broadcasts progress, in
     * that order.
     */
    @Override
    public void onPlayProgress(long position, long duration, long bufferPercent) {
        onSeekHook(position);
        PlayTimedOff.getInstance().updatePlayProgress(position, bufferPercent);
        sendProgressEvent(position, duration, bufferPercent);
    }

    /**
     * The bundle carries what the audio page needs to reopen the same course, with is_fm stored as
     * 1 or 0. Returns null when no video is loaded.
     */
    @Override
    public MediaNotification.MediaData getMediaData() {
        if (courseVideo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("course_id", courseId);
            bundle.putBoolean("is_offline", offline);
            bundle.putInt("is_fm", isFm ? 1 : 0);
            bundle.putInt("company_id", courseVideo.getCompanyId());
            bundle.putString("sku_mode", courseVideo.getSku_mode());
            bundle.putString("scene_id", courseVideo.getSceneId());
            MediaNotification.MediaData data = MediaNotifiDataExt.create(courseVideo, AudioPlayActivity.class.getName(),
                    "/course/audio", bundle);
            data.setPlaying(isPlaying());
            data.setHasNext(!isLastVideo());
            data.setShowControls(true);
            data.setHasPrevious(!isFirstVideo());
            return data;
        }
        return null;
    }

    /**
     * Selection goes through the provider rather than starting playback directly; with no provider
     * the call is ignored.
     */
    @Override
    public void setCourseVideo(CourseVideo courseVideo) {
        if (dataProvide != null) {
            dataProvide.playVideo(courseVideo);
        }
    }

    @Override
    public String getCourseTitle() {
        return CourseVideo.videoSimpleInfo(courseVideo);
    }

    @Override
    public DurationListener getDurationListener() {
        return durationListener;
    }

    /**
     * Builds the model at call time from the current courseVideo, offline flag and pageSource, as
     * a playback watch from the audio control page.
     */
    private class DurationListener implements OnCourseDurationListener {
        @Override
        public CourseDurationModel getDurationModel() {
            return RecordReplayDurationExt.createDurationModelWithRecommendId(
                    courseVideo,
                    CourseDurationModel.VIDEO_TYPE_PLAYBACK_WATCH,
                    "",
                    "audio_control_page",
                    offline,
                    false, pageSource);
        }
    }

    @Override
    public AudioCourseInfo getAudioCourseInfo() {
        return courseInfo;
    }


    /**
     * Blocks only online playback of a non-trial video while allowPlay is false, and shows the
     * limit toast. Offline content, trial videos and a null video always pass.
     */
    public boolean canPlayVideo(CourseVideo courseVideo) {
        if (!allowPlay) {
            if (!offline) {
                if (courseVideo == null || courseVideo.isTrySeeCourseVideo()) {
                    return true;
                }
                ToastUtils.showText(ResUtils.getString2(R.string.play_limit));
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    private void sendProgressEvent(long position, long duration, long bufferPercent) {
        AudioEvent.postProgress2(courseVideo, position, duration, bufferPercent);
    }

    /**
     * For online content, playback pauses after a move from Wi-Fi to mobile data if it was not
     * started through setPlayMode and the file is not local. The progress display is then updated
     * with the audio size in mode 2.
     */
    @Override
    public void prepareService() {
        //判断，在播放的过程发现流量，则暂停，用户需要手动开启
        if (!offline) {
            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.showText("网络连接中断");
            } else if (!NetUtils.isWifi() && wasWifi) {
                if (!userInitiated && isPlaying() && !courseVideo.isLocal()) {
                    pause();
                    updateProgress(courseVideo.getAudio_size(), 2);
                }
            }
        }
        // wasWifi is refreshed only while connected, so a Wi-Fi drop followed by a mobile
        // connection still counts as a Wi-Fi-to-mobile switch.
        if (NetUtils.isNetworkConnected()) {
            wasWifi = NetUtils.isWifi();
        }
    }

    /**
     * 清除定时器的回调
     */
    private TimedOffListener timedOffListener = new TimedOffListener();

    private class TimedOffListener implements IPlayTimedOffListener {

        @Override
        public void onCountDownEnd() {
            // When the countdown ends the player is released.
            release();
        }

        @Override
        public void onCountDownRemain(long remainSeconds) {

        }

        @Override
        public void onReset() {
        }
    }

    /**
     * 可播放状态改变的回调
     */
    private class ChangeAllowPlayReceiver extends EventReceiver<Intent> {

        /**
         * Only the CHANGE_ALLOW_PLAY action is handled; null events or actions are ignored.
         */
        @Override
        public void onReceive(Intent event) {
            if (event == null || event.getAction() == null) {
                return;
            }
            switch (event.getAction()) {
                case "CHANGE_ALLOW_PLAY":
                    applyAllowPlayChange(event);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Applies only when the event's course_id equals the loaded course, and a missing allow_play
     * extra reads as 0 through Bundle.getInt. allowPlay is then derived from courseInfo, not from
     * the raw number, and pushed to the provider.
     */
    private void applyAllowPlayChange(Intent event) {
        if (courseInfo == null || event.getExtras() == null) {
            return;
        }
        String courseId = event.getExtras().getString("course_id");
        if (TextUtils.equals(courseInfo.getCourseId(), courseId)) {
            int allowPlay = event.getExtras().getInt("allow_play");

            courseInfo.setAllow_play(allowPlay);

            this.allowPlay = courseInfo.videoIsAllowPlay();
            if (dataProvide != null) {
                dataProvide.setAutoPlay(this.allowPlay);
            }
        }
    }


    /**
     * Starts playback from the audio URL that prefers a local copy; the online path also arrives
     * here once a network URL is ready.
     */
    private void playLocalFile() {
        startPlayUrl(CourseVideo.getAudioPlayUrlPriorityLocal(courseVideo));
    }

    /**
     * Continuous play into the next course applies only when the auto-play setting is on and the
     * course is online and not FM. A found next course is loaded at once, with no video id and the
     * current saved speed. Returning true tells the caller to announce the course change.
     */
    private boolean tryPlayNextCourse() {
        if (!EltaLixSP.getInstance().isAutoPlayNext()) {
            return false;
        }
        if (offline) {
            return false;
        }
        // 非fm课程才有自动连播功能
        if (isFm) {
            return false;
        }
        if (studyingViewModel == null) {
            studyingViewModel = StudyingContentViewModel.Companion.getInstance();
        }
        NextCourse nextCourse = studyingViewModel.findNextCourse(courseInfo.getCourseId());
        if (nextCourse != null) {
            loadAudioData(skuMode, sceneId, false, nextCourse.getCourse_id(), null, false, getSavedPlaySpeed());
            return true;
        }


        return false;
    }

    /**
     * Looks up a trial video in the course list for the given index. If none is found, the
     * play-limit toast is shown and nothing starts.
     */
    private void playTrialVideo(int index) {
        CourseVideo video = CourseVideo.findTrySeeVideo(getCourseList(), index);
        if (video != null) {
            setCourseVideo(video);
        } else {
            ToastUtils.showText(ResUtils.getString2(R.string.play_limit));
        }
    }


    /**
     * Clears stored progress of other courses, then forces a report in seconds, so a fresh start
     * is recorded before the first tick.
     */
    private void saveWatchProgress(int playPosition) {
        if (courseVideo == null) {
            return;
        }

        CourseProgressHelper.removeOtherCourses(courseVideo);
        if (recordProgressHelper != null) {
            recordProgressHelper.reportPlayingProgressForced(courseVideo, playPosition / 1000);
        }
    }


    /**
     * The position is saved before the provider is destroyed, and both RxBus subscriptions are
     * disposed before the base cleanup.
     */
    @Override
    public int onDestroy() {
        updatePosition();
        rewindAudio();
        if (downloadReceiver != null) {
            downloadReceiver.dispose();
        }
        if (allowPlayReceiver != null) {
            allowPlayReceiver.dispose();
        }
        return super.onDestroy();
    }

    /**
     * 离线课程下载完成或删除时，通知数据源
     */
    private class DownloadEventReceiver extends EventReceiver<DownLoadEvent> {

        /**
         * Only audio download events with an action are considered.
         */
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
            switch (event.getAction()) {
                case "action_download_finish":
                case "action_delete":
                    // When an offline course that is loaded here finishes downloading or is
                    // deleted, the provider is stopped.
                    if (offline && TextUtils.equals(courseId, event.getCourseId())) {
                        if (dataProvide != null) {
                            dataProvide.stop();
                        }
                    }
                    break;

                default:
            }
        }
    }

    /**
     * 判断 是否 重复播放课程
     */
    private boolean isSameRequest(String skuMode, String courseId, String videoId, boolean offline) {


        // A request counts as the same when the offline flag matches and matchesCurrentCourse
        // agrees.
        return offline == this.offline && matchesCurrentCourse(skuMode, courseId, videoId);
    }

    /**
     * The course id must match exactly, while an empty sku mode or video id acts as a wildcard.
     * Example: with c1/v2 loaded, (null, "c1", null) matches but ("", "c1", "v3") does not.
     */
    private boolean matchesCurrentCourse(String skuMode, String courseId, String videoId) {
        if (courseVideo == null) {
            return false;
        }
        if (!TextUtils.equals(courseVideo.getCourse_id(), courseId)) {
            return false;
        }
        if (!TextUtils.isEmpty(skuMode) && !TextUtils.equals(courseVideo.getSku_mode(), skuMode)) {
            return false;
        }
        if (!TextUtils.isEmpty(videoId) && !TextUtils.equals(courseVideo.getVideo_id(), videoId)) {
            return false;
        }
        return true;
    }

    /**
     * 是否属于相同的，用于播放时
     */
    private boolean isSameVideo(CourseVideo video) {
        // A paused service never counts as the same video, so a video-change callback during a
        // pause restarts playback through startPlayVideo.
        if (video == null || courseVideo == null || isServicePaused()) {
            return false;
        }
        if (!TextUtils.equals(video.getCourse_id(), courseVideo.getCourse_id())) {
            return false;
        }
        if (!TextUtils.equals(video.getVideo_id(), courseVideo.getVideo_id())) {
            return false;
        }
        return true;
    }


    private boolean isVideoPlaying(CourseVideo video) {
        if (isSameVideo(video)) {
            return isPlaying();
        }
        return false;
    }

    /**
     * Online playback of a local file shows a toast and proceeds. On mobile data it proceeds after
     * switchSource with the size in MB, and without any connection it shows the network choice
     * dialog and refuses. Offline playback passes whenever a video is set.
     */
    private boolean canStartPlayback() {
        if (courseVideo == null) {
            return false;
        }
        if (!offline) {
            if (courseVideo.isLocal()) {
                ToastUtils.showText("正在播放本地文件");
            } else if (!NetUtils.isWifi()) {
                if (!NetUtils.isWifi() && NetUtils.isNetworkConnected()) {
                    switchSource(courseVideo.getAudioMBSize());
                } else if (!NetUtils.isNetworkConnected()) {
                    NetChoiceDialog.show();
                    return false;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Order matters. The old position is saved while courseVideo still points at the previous
     * track. Only then is the new video installed, the provider and course info updated and other
     * courses' progress cleared, before the URL is requested. FM videos also load their FM
     * content.
     */
    private void startPlayVideo(CourseVideo video) {
        KLog.i("startPlayData-->" + CourseVideo.videoSimpleInfo(video));

        if (video == null) {
            return;
        }

        // A refused video pauses the provider instead of starting.
        if (!canPlayVideo(video)) {
            dataProvide.pause();
            return;
        }
        CourseVideo.setPlayStatus(video, CourseVideo.PLAY_STATUS_LOADING);

        updatePosition();

        video.setLocal(false);
        resumeService();
        courseVideo = video;

        videoId = video.getVideo_id();

        if (courseInfo != null) {
            courseInfo.setLastVideoId(video.getVideo_id());
        }
        if (dataProvide != null) {
            dataProvide.setCurrentVideo(courseVideo);
        }

        CourseProgressHelper.removeOtherCourses(courseVideo);

        AudioEvent.recordStudyAndPost(courseInfo, courseVideo, !courseVideo.isFm() && isListMode(), 0);

        PlayTimedOff.getInstance().setVideoData(courseVideo);

        requestPlayUrl();

        if (isFm) {
            loadFmContent(video);
        }
    }

    /**
     * The view model comes from the store owner held by FmContentViewModel and is created once.
     */
    private void loadFmContent(CourseVideo video) {
        if (video == null) {
            return;
        }
        if (fmContentViewModel == null) {
            fmContentViewModel = new ViewModelProvider(FmContentViewModel.storeOwner).get(FmContentViewModel.class);
        }

        fmContentViewModel.loadContent(video.getCourse_id(), video.getVideo_id());
    }

    /**
     * A repeat of the loaded request is served from existing state. A paused service resumes, and
     * a loaded but idle video restarts through startPlayVideo. Anything else goes to loadAudioData
     * at speed 1.
     */
    @Override
    public void playAudio(String skuMode, String sceneId, boolean offline, String courseId, String videoId, boolean isFm) {
        // 是否可以原播放器继续使用
        if (dataProvide != null && isSameRequest(skuMode, courseId, videoId, offline)) {
            if (!isPlaying() && isServiceActive()) { // 服务暂停 并不销毁
                resume();
                return;
            } else if (!isPlaying() && courseVideo != null) {
                startPlayVideo(courseVideo);
                return;
            }
        }
        loadAudioData(skuMode, sceneId, offline, courseId, videoId, isFm, 1);
    }

    /**
     * An empty course id is ignored. The provider is rebuilt only when the offline flag, sku mode,
     * scene or course changes, with release running before the replacement. A new video id in the
     * same course reuses the provider and just adds an observer for that id.
     */
    private void loadAudioData(String skuMode, String sceneId, boolean offline, String courseId, String videoId, boolean isFm, float speed) {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }

        // 是否可以原播放器继续使用缓存数据
        if (this.offline != offline || dataProvide == null
                || !TextUtils.equals(this.skuMode, skuMode)
                || !TextUtils.equals(this.sceneId, sceneId)
                || !TextUtils.equals(this.courseId, courseId)) {
            release();
            if (isFm) {
                dataProvide = new FmAudioDataProvide("fm", sceneId, courseId, offline);
            } else {
                dataProvide = new CourseAudioDataProvide(skuMode, sceneId, courseId, offline, allowPlay);
            }
        }
        // The fields are written after the comparison above, so they must stay below it.
        this.isFm = isFm;
        this.offline = offline;
        this.courseId = courseId;
        this.skuMode = skuMode;
        this.sceneId = sceneId;
        // Through this observer the provider reports loaded course info and each video change. The
        // captured speed is stored for the course before each new video starts, so a course
        // reached through tryPlayNextCourse keeps the previous speed.
        dataProvide.addObserver(videoId, new IAudioDataProvide.AudioDataObserverListener() {
            @Override
            public void onCourseInfoLoaded(AudioCourseInfo courseInfo) {
                OrdinaryAudioServiceProvider.this.courseInfo = courseInfo;
                if (OrdinaryAudioServiceProvider.this.courseInfo != null) {
                    allowPlay = OrdinaryAudioServiceProvider.this.courseInfo.videoIsAllowPlay();
                    if (dataProvide != null) {
                        dataProvide.setAutoPlay(allowPlay);
                    }
                }
                AudioEvent.postCourseUpdate(OrdinaryAudioServiceProvider.this.courseInfo);
            }

            @Override
            public void onVideoChanged(CourseVideo video) {
                // A change to the video that is already playing only posts a stop event.
                if (!isVideoPlaying(video)) {
                    CourseProgressHelper.setCourseSpeed(video.getSku_mode(), OrdinaryAudioServiceProvider.this.courseId, speed);
                    startPlayVideo(video);
                } else {
                    AudioEvent.postPlayStop(courseVideo);
                }
            }
        });
    }
}
