/*
 * Process-wide entry point for video playback notifications: every static helper goes through the
 * single lazily created instance and forwards either a status code or a switch to the inherited
 * PlayBaseEvent posting methods. saveAndNotifyVideo combines recording playback progress with the
 * end notification.
 */
package com.eltalix.yanxishe.modules.course.replay.playevent;

import com.eltalix.yanxishe.database.helper.CourseTipHelper;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.playevent.PlayBaseEvent;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;

/**
 * 视频的事件通知
 *
 */
public class RxVideoPlayEvent extends PlayBaseEvent {

   
    /**
     * 单例管理
     */
    static private class InstanceHolder {
        /**
         * Holder idiom: class initialization runs once, on first access to InstanceHolder, so
         * every caller of getInstance sees the same object without locking.
         */
        static private final RxVideoPlayEvent INSTANCE = new RxVideoPlayEvent();
    }

    public static RxVideoPlayEvent getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The sendVideo*Event helpers below pass the fixed status codes 5, 3, 2 and 1 through here.
     */
    public static void sendEvent(int status, CourseVideo currentVideo) {
        RxVideoPlayEvent.getInstance().postStatus(status, currentVideo);
    }
    public static void sendVideoFiveEvent(CourseVideo currentVideo) {
        sendEvent(5, currentVideo);
    }
    public static void sendVideoThreeEvent(CourseVideo currentVideo) {
        sendEvent(3, currentVideo);
    }
    public static void sendVideoTwoEvent(CourseVideo currentVideo) {
        sendEvent(2, currentVideo);
    }
    public static void sendVideoOneEvent(CourseVideo currentVideo) {
        sendEvent(1, currentVideo);
    }
    public static void sendVideoEndEvent(CourseVideo currentVideo) {
        RxVideoPlayEvent.getInstance().postSwitch(null, currentVideo);
    }
    /**
     * 保存提醒
     */
    public static void saveAndNotifyVideo(CourseVideo courseVideo,int playPosition) {
        // Only the studying-content view model skips a null video; the tip save and the end event
        // below still run when courseVideo is null.
        if (courseVideo != null) {
            StudyingContentViewModel.Companion.getInstance().updateStudyingContent(courseVideo, "VIDEO",playPosition);
        }
        CourseTipHelper.saveCourseTip(courseVideo,"VIDEO",false,playPosition);
        RxVideoPlayEvent.sendVideoEndEvent(courseVideo);
    }

}
