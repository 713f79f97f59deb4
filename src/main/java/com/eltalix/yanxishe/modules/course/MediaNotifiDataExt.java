/*
 * Builds the MediaNotification.MediaData for a course video: the title and description go straight
 * in, and the video, when given, supplies the video title and a cover image URL.
 */
package com.eltalix.yanxishe.modules.course;

import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.yanxishe.entity.CourseVideo;

public class MediaNotifiDataExt {

    public static MediaNotification.MediaData createMediaData(CourseVideo video, String title, String desc, Bundle bundle) {
        // Uses foreground, non-looping defaults.
        return buildMediaData(video,title,desc,bundle,false,false);
    }

    public static MediaNotification.MediaData buildMediaData(CourseVideo video,String title, String desc,
                                                              Bundle bundle,final boolean isBg,final boolean isLoop) {
        MediaNotification.MediaData mediaData = new MediaNotification.MediaData(title, desc);
        mediaData.setBundle(bundle);
        mediaData.setBackground(isBg);
        mediaData.setLoop(isLoop);

        if (null != video) {
            mediaData.setVideoTitle(video.getTitle());

            // The back image wins over the course image. If both are empty no image URL is set,
            // and a null video also leaves it unset.
            if (!TextUtils.isEmpty(video.getBack_image())) {
                mediaData.setImageUrl(video.getBack_image());
            } else if (!TextUtils.isEmpty(video.getCourse_image())) {
                mediaData.setImageUrl(video.getCourse_image());
            }
        }

        return mediaData;
    }
}
