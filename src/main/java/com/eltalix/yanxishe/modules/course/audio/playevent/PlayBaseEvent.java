/*
 * Groups the four channels for playback events: progress, status, chapter switch and course-info
 * update. Each instance owns exactly one of each, created when the instance is built. Senders post
 * through the protected and public post methods, and receivers subscribe by calling the getters.
 * postStatus drops status codes 8 and 9 and forwards every other code.
 */
package com.eltalix.yanxishe.modules.course.audio.playevent;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;

public abstract class PlayBaseEvent {

    private PlayProgressEvent progressEvent = new PlayProgressEvent();
    private PlayStatusEvent statusEvent = new PlayStatusEvent();
    private PlaySwitchEvent switchEvent = new PlaySwitchEvent();
    private PlayUpdateEvent updateEvent = new PlayUpdateEvent();

    /**
     * Codes 8 and 9 return before they reach statusEvent, so no status subscriber ever sees them.
     */
    protected void postStatus(int status,CourseVideo video) {
        // 状态 8、9 不分发
        if (status == 8){
            return;
        }
        if (status == 9){
            return;
        }
        statusEvent.postEvent(status,video);
    }

    public PlayProgressEvent getProgressEvent() {
        return progressEvent;
    }

    public PlayStatusEvent getStatusEvent() {
        return statusEvent;
    }

    public PlaySwitchEvent getSwitchEvent() {
        return switchEvent;
    }

    public PlayUpdateEvent getUpdateEvent() {
        return updateEvent;
    }

    protected void postProgress(CourseVideo video, long cur, long speed, long total) {
        progressEvent.postProgress(video, cur, speed, total);
    }

    public void postSwitch(AudioCourseInfo courseInfo, CourseVideo video){
        switchEvent.postSwitch(courseInfo,video);
    }
    public void postUpdate(AudioCourseInfo courseInfo){
        updateEvent.postUpdate(courseInfo);
    }
}
