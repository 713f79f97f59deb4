/*
 * App-wide singleton over BasePlayEventHub with static shortcuts for posting playback events. Each
 * named post method maps to a fixed code: start 1, pause 2, resume 3, stop 5, complete 6 and error
 * 11, which dispatchEvent then handles. Switch, progress and update use their own events.
 * startAudioCourse also records the shortcut and tips before announcing the switch.
 */
package com.eltalix.yanxishe.modules.course.audio.playevent;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;

import app.store.CourseTipsStore;

/**
 * app级播放事件中央控制中心类，连接所有播放相关的对象
 */
public class PlayEventHub extends BasePlayEventHub {
    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialization ensures it is created only once.
     */
    private static class InstanceHolder {
        private static final PlayEventHub INSTANCE = new PlayEventHub();
    }

    public static PlayEventHub getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /***
     * 发送一个事件通知
     */
    public static void postEvent(int event, CourseVideo courseVideo) {
        getInstance().dispatchEvent(event, courseVideo);
    }

    /**
     * 发送播放进度事件通知
     */
    public static void postProgress(CourseVideo courseVideo, long processMillis, long cacheProgressMillis, long
            durationMillis) {
        getInstance().progress(courseVideo, processMillis, cacheProgressMillis, durationMillis);
    }

    /**
     * 发送播放停止事件通知
     */
    public static void postStop(CourseVideo courseVideo) {
        postEvent(5, courseVideo);
    }

    /**
     * 发送播放延迟事件通知
     */
    public static void postResume(CourseVideo courseVideo) {
        postEvent(3, courseVideo);
    }

    /**
     * 发送播放暂停事件通知
     */
    public static void postPause(CourseVideo courseVideo) {
        postEvent(2, courseVideo);
    }

    /**
     * 发送播放完成事件通知
     */
    public static void postComplete(CourseVideo courseVideo) {
        postEvent(6, courseVideo);
    }

    /**
     * 同一音频已在播放：发送与播放停止相同的事件(6)，不重新开始
     */
    public static void postSameVideo(CourseVideo courseVideo) {
        // Posts the same code 6 as postComplete, so observers cannot tell the two apart.
        postEvent(6, courseVideo);
    }

    /**
     * 发送错误时间通知
     */
    public static void postError(CourseVideo courseVideo) {
        // Code 11 reaches observers through onAudioEvent or onVideoEvent, and then through
        // onVideoUpdated.
        postEvent(11, courseVideo);
    }

    /**
     * 发送播放切换事件通知
     */
    public static void postSwitch(AudioCourseInfo courseInfo, CourseVideo courseVideo) {
        getInstance().switchCourse(courseInfo, courseVideo);
    }

    /**
     * start play audio course and save shortcut
     */
    public static void startAudioCourse(AudioCourseInfo courseInfo, CourseVideo courseVideo, boolean needJump, int
            nextId) {
        // The shortcut is updated only for a non-null video, while the tips are saved and the
        // switch is posted either way. With a null video, observers drop the switch.
        if (courseVideo != null) {
            StudyingContentViewModel.Companion.getInstance().updateShortcut(courseVideo, "AUDIO", nextId);
        }
        CourseTipsStore.saveTips(courseVideo, "AUDIO", needJump, nextId);
        postSwitch(courseInfo, courseVideo);
    }

    public static void postUpdate(AudioCourseInfo courseInfo) {
        getInstance().updateCourse(courseInfo);
    }

    /**
     * 发送开始事件通知
     */
    public static void postStart(CourseVideo courseVideo) {
        postEvent(1, courseVideo);
    }

    private PlayEventHub() {
    }
}
