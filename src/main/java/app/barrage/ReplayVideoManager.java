/*
 * Keeps the course video currently being replayed so other code can read its id. getVideoId
 * returns an empty string until setCourseVideo supplies a non-null video, and again after clear.
 * The single instance is created lazily with double-checked locking.
 */
package app.barrage;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.entity.CourseVideo;

public class ReplayVideoManager {

    private volatile static ReplayVideoManager instance;
    private CourseVideo courseVideo;

    public static ReplayVideoManager getInstance() {
        if (instance == null) {
            synchronized (ReplayVideoManager.class) {
                if (instance == null) {
                    instance = new ReplayVideoManager();
                }
            }
        }
        return instance;
    }

    private ReplayVideoManager() {
    }

    public void clear() {
        courseVideo = null;
    }

    public String getVideoId() {
        DebugLog.logDebugFormat("HDReplayVideoManager", "getVideoId() called");
        return hasVideo() ? courseVideo.getVideo_id() : "";
    }

    public boolean hasVideo() {
        return courseVideo != null;
    }

    public void setCourseVideo(CourseVideo courseVideo) {
        DebugLog.logDebugFormat("HDReplayVideoManager", "setCourseVideo() called with: courseVideo = [" + courseVideo + "]");
        this.courseVideo = courseVideo;
    }
}
