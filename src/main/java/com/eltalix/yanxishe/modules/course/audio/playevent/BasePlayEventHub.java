/*
 * Owns one LiveData for each playback event type and gives subclasses methods that fill and post
 * them. Switch, progress and update go to their own events, and dispatchEvent sends every other
 * code to the status event.
 */
package com.eltalix.yanxishe.modules.course.audio.playevent;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;

public abstract class BasePlayEventHub {

    /**
     * Each event holds its own status object, so fields set on one never appear on another.
     */
    private PlayProgressEvent progressEvent = new PlayProgressEvent();
    private PlayStatusEvent statusEvent = new PlayStatusEvent();
    private PlaySwitchEvent switchEvent = new PlaySwitchEvent();
    private PlayUpdateEvent updateEvent = new PlayUpdateEvent();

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

    public void switchCourse(AudioCourseInfo courseInfo, CourseVideo courseVideo) {
        switchEvent.postSwitch(courseInfo, courseVideo);
    }

    protected void progress(CourseVideo courseVideo, long processMillis, long cacheProgressMillis, long durationMillis) {
        progressEvent.postProgress(courseVideo, processMillis, cacheProgressMillis, durationMillis);
    }

    public void updateCourse(AudioCourseInfo courseInfo) {
        updateEvent.postUpdate(courseInfo);
    }

    /**
     * Codes 8 and 9 are dropped here because progress and switch carry extra data and are posted
     * through progress and switchCourse. For example, dispatchEvent(8, video) publishes nothing.
     */
    protected void dispatchEvent(int event, CourseVideo courseVideo) {
        switch (event) {
            case 8:
                // invalid case
                break;
            case 9:
                // inline in other method
                break;
            default:
                statusEvent.postEvent(event, courseVideo);
                break;
        }
    }
}
