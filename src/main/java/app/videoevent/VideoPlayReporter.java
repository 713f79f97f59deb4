/*
 * Forwards video playback events to the BasePlayEventHub dispatcher through a lazily created
 * singleton. Each reportVideo* helper passes a fixed event code to dispatchEvent.
 * reportVideoWithStudy records the video as currently studied and then switches the hub's course
 * to it.
 */
package app.videoevent;

import app.store.CourseTipsStore;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.playevent.BasePlayEventHub;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;

public class VideoPlayReporter extends BasePlayEventHub {

    /**
     * The JVM initializes this holder class only on first use, once, even under concurrent calls,
     * so the instance is created lazily without locking.
     */
    private static class SingletonHolder {
        private static final VideoPlayReporter instance = new VideoPlayReporter();
    }

    public static VideoPlayReporter getInstance() {
        return VideoPlayReporter.SingletonHolder.instance;
    }

    public static void reportEvent(int eventType, CourseVideo video) {
        getInstance().dispatchEvent(eventType, video);
    }

    public static void reportVideoStarted(CourseVideo video) {
        reportEvent(5, video);
    }

    public static void reportVideoPaused(CourseVideo video) {
        reportEvent(3, video);
    }

    public static void reportVideoProgress(CourseVideo video) {
        reportEvent(2, video);
    }

    public static void reportVideoFinished(CourseVideo video) {
        reportEvent(1, video);
    }

    public static void reportVideoEvent(CourseVideo video) {
        getInstance().switchCourse(null, video);
    }

    // 记录正在学习的视频内容
    public static void reportVideoWithStudy(CourseVideo courseVideo,int detailId) {
        // Only the shortcut update is skipped for a null video; saveTips and the course switch
        // still receive it.
        if (courseVideo != null) {
            StudyingContentViewModel.Companion.getInstance().updateShortcut(courseVideo, "VIDEO",detailId);
        }
        CourseTipsStore.saveTips(courseVideo, "VIDEO", false,detailId);
        reportVideoEvent(courseVideo);
    }

}
