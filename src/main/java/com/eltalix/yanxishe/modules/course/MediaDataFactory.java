/*
 * Builds the MediaData that MediaNotification shows from a course video model, always setting the
 * open-activity target and the extras. The plain create overloads report no previous and no next
 * item, while createWithFlags lets the caller set both.
 */
package com.eltalix.yanxishe.modules.course;

import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;

public class MediaDataFactory {

    public static MediaNotification.MediaData create(CourseVideo variableData, String openActivityClassName, String openActivityRoutePath, Bundle extras) {
        return createWithFlags(variableData, openActivityClassName, openActivityRoutePath, extras, false, false);
    }

    public static MediaNotification.MediaData createWithFlags(CourseVideo courseVideo, String openActivityClassName, String openActivityRoutePath, Bundle extras, boolean hasPrevious, boolean hasNext) {
        MediaNotification.MediaData mediaData = new MediaNotification.MediaData(openActivityClassName, openActivityRoutePath);
        mediaData.setExtras(extras);
        mediaData.setHasPrevious(hasPrevious);
        mediaData.setHasNext(hasNext);
        // A null video leaves the name and cover unset. The cover prefers back_image and falls
        // back to course_image. It stays null when both are empty, which MediaNotification treats
        // as having no cover.
        if (courseVideo != null) {
            mediaData.setMediaName(courseVideo.getTitle());
            if (!TextUtils.isEmpty(courseVideo.getBack_image())) {
                mediaData.setCoverUrl(courseVideo.getBack_image());
            } else if (!TextUtils.isEmpty(courseVideo.getCourse_image())) {
                mediaData.setCoverUrl(courseVideo.getCourse_image());
            }
        }
        return mediaData;
    }

    /**
     * A company course's lesson: its title, and its back image or else its course image as the cover.
     */
    public static MediaNotification.MediaData create(HDCompanyCourseVideo video, String openActivityClassName, String openActivityRoutePath, Bundle extras) {
        // Passing null reuses createWithFlags for the shared fields, and the name and cover are
        // set from the company video below. Unlike the other path, an empty back_image sets
        // course_image even when that is empty too.
        MediaNotification.MediaData mediaData = createWithFlags(null, openActivityClassName, openActivityRoutePath, extras, false, false);
        if (video != null) {
            mediaData.setMediaName(video.getTitle());
            mediaData.setCoverUrl(!TextUtils.isEmpty(video.getBack_image()) ? video.getBack_image() : video.getCourse_image());
        }
        return mediaData;
    }
}
