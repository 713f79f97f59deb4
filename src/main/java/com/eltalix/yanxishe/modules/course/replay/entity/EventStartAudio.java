/*
 * Serializable event naming the video whose audio playback starts; it keeps only the id taken from
 * the given CourseVideo.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import com.eltalix.yanxishe.entity.CourseVideo;

import java.io.Serializable;

public class EventStartAudio implements Serializable {

    private String currentVideoId;

    public EventStartAudio(CourseVideo video) {
        if (video != null) {
            this.currentVideoId = video.getVideo_id();
        }
    }

    public static EventStartAudio creat(CourseVideo video) {
        return new EventStartAudio(video);
    }

    public String getCurrentVideoId() {
        // Returns "" when the event was built from a null video or the id was set to null, so
        // callers never receive null.
        return currentVideoId == null ? "" : currentVideoId;
    }

    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }
}
