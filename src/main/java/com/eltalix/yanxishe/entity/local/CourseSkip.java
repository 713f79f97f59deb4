/*
 * Serializable bundle of what is needed to open a course: a RobeVideo, a course id, a channel
 * type, a list type and an audio flag. The accessors store values as given with no checks. The
 * audio flag can only be set, since no getter reads it.
 */
package com.eltalix.yanxishe.entity.local;

import java.io.Serializable;

public class CourseSkip implements Serializable{
    private RobeVideo mRobeVideo;
    private String courseId;
    private String channelType;
    private String listType;
    private boolean audio;

    public RobeVideo getRobeVideo() {
        return mRobeVideo;
    }

    public void setRobeVideo(RobeVideo mRobeVideo) {
        this.mRobeVideo = mRobeVideo;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }
}
