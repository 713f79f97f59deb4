/*
 * Serializable holder of course playback settings: download and play permission, last video id,
 * course id, media count, and offline and FM flags. The string getters never return null; a
 * missing value reads as an empty string.
 */
package com.eltalix.yanxishe.modules.course.replay.playevent;

import java.io.Serializable;

public class HDCompanyAudioCourseInfo implements Serializable {

    private boolean allowDownload;
    /**
     * Protected, unlike the other fields, so subclasses can read or set it directly.
     */
    protected int allow_play;
    private String lastVideoId;
    private String mCourseId;
    private int media_num;
    private boolean isOffline;
    private boolean isFm;

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public int getAllow_play() {
        return allow_play;
    }

    /**
     * Play is allowed only for allow_play values 1 and 2; for example, 0 or 3 gives false.
     */
    public boolean videoIsAllowPlay() {
        return allow_play == 1 || allow_play == 2;
    }

    public void setAllow_play(int allow_play) {
        this.allow_play = allow_play;
    }

    public String getLastVideoId() {
        return lastVideoId == null ? "" : lastVideoId;
    }

    public void setLastVideoId(String lastVideoId) {
        this.lastVideoId = lastVideoId;
    }

    public String getCourseId() {
        return mCourseId == null ? "" : mCourseId;
    }

    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }


    public int getMedia_num() {
        return media_num;
    }

    public void setMedia_num(int media_num) {
        this.media_num = media_num;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public boolean isFm() {
        return isFm;
    }

    public void setFm(boolean fm) {
        isFm = fm;
    }
}
