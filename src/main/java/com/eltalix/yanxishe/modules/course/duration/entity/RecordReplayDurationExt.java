/*
 * Builds the CourseDurationModel for a video study session from a CourseVideo and the playback
 * context. Course id, video id, sku mode and study type go to the constructor. Foreground state,
 * network type and full screen are stored as "yes"/"no" strings. The class id comes from
 * AccountManager for the video's sku mode and is stored as a string.
 */
package com.eltalix.yanxishe.modules.course.duration.entity;

import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.entity.CourseVideo;
import account.AccountManager;

public class RecordReplayDurationExt {

    public static CourseDurationModel createDurationModel(CourseVideo courseVideo, String videoType, String mediaType,
                                                          String studyType, boolean isMobile, boolean isFullScreen){
        // Same model with an empty recommend request id.
        return createDurationModelWithRecommendId(courseVideo,videoType,mediaType,studyType,isMobile,isFullScreen,"");
    }

    public static CourseDurationModel createDurationModelWithRecommendId(CourseVideo courseVideo, String videoType, String mediaType,
                                                          String studyType, boolean isMobile, boolean isFullScreen, String recommendId){
        // A null video gives null, so callers must check before recording.
        if(courseVideo == null){
            return null;
        }
        CourseDurationModel durationModel = new CourseDurationModel(courseVideo.getRealCourseId(),courseVideo.getVideo_id(),
                courseVideo.getSku_mode(),studyType,CourseDurationModel.STUDY_TYPE_VIDEO);
        // Foreground state is read once, when the model is built.
        boolean isFront = !ActivityLifeCycleHelper.isBackground();
        durationModel.setSceneId(courseVideo.getSceneId());
        durationModel.setIsFront(isFront ? "yes" : "no");
        // The mapping is inverted: isMobile true gives isOnline "no", and false gives "yes".
        durationModel.setIsOnline(isMobile ? "no" : "yes");
        durationModel.setMediaType(mediaType);
        durationModel.setVideoType(videoType);
        // String.valueOf turns the account's class id for this sku mode into text.
        durationModel.setClassId(String.valueOf(AccountManager.getInstance().getClassId(courseVideo.getSku_mode())));
        durationModel.setScreenType(isFullScreen ? "yes" : "no");
        durationModel.setRecommendRequestId(recommendId);
        return durationModel;
    }
}
