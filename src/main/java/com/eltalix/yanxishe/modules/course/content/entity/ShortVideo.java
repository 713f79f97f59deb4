/*
 * Wraps a short video's CourseVideo info and its recommendation info, with a null-safe static
 * helper for the video id.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.yanxishe.entity.CourseVideo;

import java.io.Serializable;

public class ShortVideo implements Serializable {

    private CourseVideo svideo_info;
    private ShortVideoRecommend svideo_recommend_info;

    /**
     * Static so it can be called with a null video. It returns "" when the video or its info is
     * null, and otherwise the info's video id.
     */
    public static String getVideo_id(ShortVideo video) {
        if (video != null && video.getSvideo_info() != null) {
            return video.getSvideo_info().getVideo_id();
        }
        return "";
    }

    public CourseVideo getSvideo_info() {
        return svideo_info;
    }

    public ShortVideoRecommend getSvideo_recommend_info() {
        return svideo_recommend_info;
    }

    public void setSvideo_info(CourseVideo svideo_info) {
        this.svideo_info = svideo_info;
    }

    public void setSvideo_recommend_info(ShortVideoRecommend svideo_recommend_info) {
        this.svideo_recommend_info = svideo_recommend_info;
    }
}
