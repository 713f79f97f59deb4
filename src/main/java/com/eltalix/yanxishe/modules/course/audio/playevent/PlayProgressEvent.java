/*
 * Publishes playback progress by setting code 8 with the video, position, cached position and
 * duration on the shared status, then posting it.
 */
package com.eltalix.yanxishe.modules.course.audio.playevent;

import com.eltalix.yanxishe.entity.CourseVideo;

/**
 * 通知进度变化事件的LiveData对象
 */
public class PlayProgressEvent extends BasePlayEvent {
    protected void postProgress(CourseVideo courseVideo, long processMillis, long cacheProgressMillis, long
            durationMillis) {
        status.setEvent(8);
        status.setCourseVideo(courseVideo);
        status.setProcessMillis(processMillis);
        status.setCacheProgressMillis(cacheProgressMillis);
        status.setDurationMillis(durationMillis);
        postStatus();
    }
}
