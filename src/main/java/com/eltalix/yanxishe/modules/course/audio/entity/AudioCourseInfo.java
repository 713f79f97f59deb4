/*
 * Serializable holder of what an audio course screen needs: ids, the play permission, the media
 * count, the next course, display flags and optional column data. Fields are set one at a time
 * through setters. courseId and lastVideoId read back as "" when unset, while sceneId, skuMode and
 * the object getters may return null. Serializing an instance also serializes nextCourse,
 * columnData and the column info, so each of them that is non-null must itself be serializable.
 */
package com.eltalix.yanxishe.modules.course.audio.entity;

import com.eltalix.yanxishe.modules.course.entity.NextCourse;

import java.io.Serializable;

public class AudioCourseInfo implements Serializable {
    private String mCourseId;
    /**
     * Protected, unlike the other fields, so subclasses can read it directly. videoIsAllowPlay is
     * derived from it.
     */
    protected int allow_play;
    private int media_num;
    private String lastVideoId;
    private int companyId; // 公司ID
    private NextCourse nextCourse;

    private String skuMode;

    private boolean isFm;
    private boolean isOffline; //是否离线浏览
    private String sceneId;

    private boolean showDownload;
    private boolean isShowShare;
    // A column's program list (audio/dialog/ColumnDialogFragment lists it); null where none was set.
    private CourseColumnProgramNetData columnData;

    public int getAllow_play() {
        return allow_play;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCourseId() {
        // Null reads back as "", so callers can compare or concatenate without a null check. An
        // empty string set on purpose looks the same as no value.
        return mCourseId == null ? "" : mCourseId;
    }

    public String getLastVideoId() {
        return lastVideoId == null ? "" : lastVideoId;
    }

    public int getMedia_num() {
        return media_num;
    }

    public NextCourse getNextCourse() {
        return nextCourse;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSkuMode() {
        return skuMode;
    }

    public boolean isFm() {
        return isFm;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public void setAllow_play(int allow_play) {
        this.allow_play = allow_play;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }

    public void setFm(boolean fm) {
        isFm = fm;
    }

    public void setLastVideoId(String lastVideoId) {
        this.lastVideoId = lastVideoId;
    }

    public void setMedia_num(int media_num) {
        this.media_num = media_num;
    }

    public void setNextCourse(NextCourse nextCourse) {
        this.nextCourse = nextCourse;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public boolean isShowShare() {
        return isShowShare;
    }

    public void setShowShare(boolean showShare) {
        isShowShare = showShare;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    // allow_play 为 1 或 2 时可播放
    public boolean videoIsAllowPlay() {
        // Any other value gives false, including the default 0; for example 3 gives false and 2
        // gives true.
        return allow_play == 1 || allow_play == 2;
    }

    // 精选栏目信息
    private FmColumnBean.FmColumnInfo mFmColumnInfo;

    /**
     * Null until setFmColumnInfo is called.
     */
    public FmColumnBean.FmColumnInfo getFmColumnInfo() {
        return mFmColumnInfo;
    }

    public void setFmColumnInfo(FmColumnBean.FmColumnInfo fmColumnInfo) {
        mFmColumnInfo = fmColumnInfo;
    }

    public CourseColumnProgramNetData getColumnData() {
        return columnData;
    }

    public void setColumnData(CourseColumnProgramNetData columnData) {
        this.columnData = columnData;
    }
}
