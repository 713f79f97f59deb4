package com.eltalix.yanxishe.entity.local;

import java.io.Serializable;

/**
 * Serializing fails unless the held RobeVideo is itself Serializable.
 */
public class CourseSkip implements Serializable{
    private RobeVideo mRobeVideo;

    public RobeVideo getRobeVideo() {
        return mRobeVideo;
    }

    public void setRobeVideo(RobeVideo mRobeVideo) {
        this.mRobeVideo = mRobeVideo;
    }
}
