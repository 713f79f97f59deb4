/*
 * Holds one process-wide CourseVideo in a lazily created singleton, so code that sets the current
 * course video and code that later asks for its video id share the same state. getVideoId returns
 * an empty string rather than null when nothing is set, and clearCourseVideo returns the manager
 * to that state.
 */
package com.eltalix.yanxishe.modules.course.manager;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.entity.CourseVideo;

public class HDReplayVideoManager {

    /**
     * The field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully built instance.
     */
    private static volatile HDReplayVideoManager instance;

    private HDReplayVideoManager() {
    }

    public static HDReplayVideoManager getInstance() {
        if (instance == null) {
            synchronized (HDReplayVideoManager.class) {
                if (instance == null) {
                    instance = new HDReplayVideoManager();
                }
            }
        }
        return instance;
    }

    private CourseVideo courseVideo;

    public void setCourseVideo(CourseVideo courseVideo) {
        KLog.d("HDReplayVideoManager", "setCourseVideo() called with: courseVideo = [" + courseVideo + "]");
        this.courseVideo = courseVideo;
    }

    public String getVideoId() {
        KLog.d("HDReplayVideoManager", "getVideoId() called");
        if (hasCourseVideo()) {
            return courseVideo.getVideo_id();
        }
        return "";
    }

    public void clearCourseVideo() {
        this.courseVideo = null;
    }

    public boolean hasCourseVideo() {
        return this.courseVideo != null;
    }

}
