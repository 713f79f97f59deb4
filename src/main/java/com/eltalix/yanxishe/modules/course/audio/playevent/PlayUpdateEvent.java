/*
 * Publishes a course-info change with code 10. The video field is left as it was, since observers
 * match these events by course id only.
 */
package com.eltalix.yanxishe.modules.course.audio.playevent;

import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;

/**
 * update event bus
 */
public class PlayUpdateEvent extends BasePlayEvent {
    /**
     * update audio course
     */
    public void postUpdate(AudioCourseInfo courseInfo) {
        status.setEvent(10);
        status.setCourseInfo(courseInfo);
        postStatus();
    }
}
