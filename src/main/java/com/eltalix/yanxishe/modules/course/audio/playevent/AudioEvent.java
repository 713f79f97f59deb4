/*
 * Acts as the single process-wide hub for audio playback events. It is a lazily created singleton
 * whose static helpers turn named events into calls on the channels inherited from PlayBaseEvent.
 * Each status helper passes a fixed numeric code with the video to postStatus: start 1, pause 2,
 * resume 3, complete 5, stop 6, error 11. recordStudyAndPost saves study progress before it
 * announces a course switch.
 */
package com.eltalix.yanxishe.modules.course.audio.playevent;

import app.store.CourseTipsStore;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;

/**
 * 音频播放的状态变化回调事件
 */

public class AudioEvent extends PlayBaseEvent {


    private AudioEvent() {

    }

    /**
     * Every static helper posts through this one instance, so any subscriber reached through its
     * getters hears events from every sender.
     */
    public static AudioEvent getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is loaded only on the first getInstance() call, so the instance is created
     * on demand without explicit locking.
     */
    private static class InstanceHolder{
        private final static AudioEvent instance = new AudioEvent();
    }

    public static void postVideoEvent(int status, CourseVideo video) {
        getInstance().postStatus(status,video);
    }

    public static void postProgress2(CourseVideo video, long cur, long speed, long total) {
        getInstance().postProgress(video, cur, speed, total);
    }

    /**
     * 课程播放完成事件
     */
    public static void postPlayComplete(CourseVideo video) {
        postVideoEvent(5,video);
    }

    /**
     * 课程播放开始事件
     */
    public static void postPlayStart(CourseVideo video) {
        postVideoEvent(1,video);
    }



    /**
     * 课程暂停播放事件
     */
    public static void postPlayPause(CourseVideo video) {
        postVideoEvent(2,video);
    }

    /**
     * 继续播放事件
     */
    public static void postPlayResume(CourseVideo video) {
        postVideoEvent(3,video);
    }

    /**
     * 课程停止播放事件
     */
    public static void postPlayStop(CourseVideo video) {
        postVideoEvent(6,video);
    }



    /**
     * 课程播放失败事件
     */
    public static void postPlayError(CourseVideo video) {
        postVideoEvent(11,video);
    }

    /**
     * 切换了章节
     */
    public static void postCourseSwitch(AudioCourseInfo courseInfo, CourseVideo video) {
        getInstance().postSwitch(courseInfo, video);
    }

    /**
     * 更新播放课程信息时
     */
    public static void postCourseUpdate(AudioCourseInfo courseInfo) {
        getInstance().postUpdate(courseInfo);
    }

    /**
     * The studying shortcut is updated only for a non-null video. The tip is still saved and the
     * switch still posted when video is null, and both happen after the shortcut update.
     */
    public static void recordStudyAndPost(AudioCourseInfo info,CourseVideo video, boolean force, int playReport) {

        if (video != null) {
            StudyingContentViewModel.Companion.getInstance().updateShortcut(video, "AUDIO", playReport);
        }

        CourseTipsStore.saveTips(video, "AUDIO", force,playReport);
        postCourseSwitch(info, video);
    }
}
