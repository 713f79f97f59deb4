/*
 * Holds the identifiers needed to open an audio course screen. It is Serializable, so it can be
 * passed as a single object.
 */
package com.eltalix.yanxishe.modules.course.audio.viewmodel;

import java.io.Serializable;

public class AudioCourseParams implements Serializable {

    /**
     * 课程id
     */
    public String courseId;

    public String skuMode;
    public String videoId;
    /**
     * 场景
     */
    public String sceneId;

    /**
     * 是否音频课程
     */
    public int isAudio;


    /**
     * The arguments come in the order skuMode, sceneId, courseId, videoId, isAudio, which differs
     * from the field order, so callers must match them by position.
     */
    public AudioCourseParams(String skuMode, String sceneId, String courseId, String videoId, int isAudio) {
        this.skuMode = skuMode;
        this.courseId = courseId;
        this.sceneId = sceneId;
        this.isAudio = isAudio;
        this.videoId = videoId;
    }

}
