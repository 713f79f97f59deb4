/*
 * Publishes a course switch by setting code 9, the course info and the video on the shared status,
 * then posting it.
 */
package com.eltalix.yanxishe.modules.course.audio.playevent;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo;

/**
 * 切换课程事件通知的LiveData
 */
public class PlaySwitchEvent extends BasePlayEvent {
    public void postSwitch(AudioCourseInfo courseInfo, CourseVideo courseVideo) {
        status.setEvent(9);
        status.setCourseInfo(courseInfo);
        status.setCourseVideo(courseVideo);
        postStatus();
    }
}
