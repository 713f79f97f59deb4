/*
 * Holds one course's display fields, its type flags and its download totals as plain get/set
 * fields. The only logic is isFm() and the integer forms of the two string ids. DownloadHelper
 * fills the display fields and the company id from a company course's meta, then hands the object
 * to CourseDownloadInfo.saveToLocal.
 */
package com.eltalix.yanxishe.modules.download.database;

import java.io.Serializable;

/**
 * A course (album) of the download lists, with its downloaded totals.
 */
public class CourseData implements Serializable {

    /**
     * Kept as a string; getCourseIdInteger() gives it as an int, and 0 when it does not parse.
     */
    private String courseId;
    private String albumName;
    private String albumCover;
    private String courseIcon;
    /** the teacher's avatar */
    private String avatar;
    private String teacherName;
    private String teacherPosition;
    /** videos in the course */
    private int videoCount;
    private String sku_mode;
    private String sku_name;
    private String scene_id;
    /**
     * 0 when never set; DownloadHelper sets it from the company it is given.
     */
    private int company_id;
    /**
     * Integer flags stored as received, with no check on their values; only is_fm has a boolean
     * reading, through isFm().
     */
    private int is_series;
    private int series_type;
    private int is_fm;
    private String live_course_id;
    private String semesterId;
    private String seriesId;
    /**
     * The down counts and totals have plain setters only; nothing in this class sums them from
     * files or keeps them in step with videoCount and audioCount.
     */
    private int totalDownloadedCount;
    private long totalDownloadedSize;
    private int audioCount;
    private int videoDownCount;
    private int audioDownCount;
    /** picked in the edit mode of the download lists */
    private boolean checked;
    /** the course has expired for the user */
    private boolean timeOut;

    /**
     * Leaves every field at its default (null strings, 0 numbers, false flags); callers then fill
     * it through the setters.
     */
    public CourseData() {
    }

    /**
     * Sets only the id, name, cover and avatar; the rest keep their defaults, so company_id is 0
     * and isFm() is false.
     */
    public CourseData(String courseId, String albumName, String albumCover, String avatar) {
        this.courseId = courseId;
        this.albumName = albumName;
        this.albumCover = albumCover;
        this.avatar = avatar;
    }

    /**
     * True only for exactly 1; 0, 2 or any other value reads as false.
     */
    public boolean isFm() {
        return is_fm == 1;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumCover() {
        return albumCover;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public String getCourseIcon() {
        return courseIcon;
    }

    public void setCourseIcon(String courseIcon) {
        this.courseIcon = courseIcon;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPosition() {
        return teacherPosition;
    }

    public void setTeacherPosition(String teacherPosition) {
        this.teacherPosition = teacherPosition;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getIs_series() {
        return is_series;
    }

    public void setIs_series(int is_series) {
        this.is_series = is_series;
    }

    public int getSeries_type() {
        return series_type;
    }

    public void setSeries_type(int series_type) {
        this.series_type = series_type;
    }

    public int getIs_fm() {
        return is_fm;
    }

    public void setIs_fm(int is_fm) {
        this.is_fm = is_fm;
    }

    public String getLive_course_id() {
        return live_course_id;
    }

    public void setLive_course_id(String live_course_id) {
        this.live_course_id = live_course_id;
    }

    public String getSemesterId() {
        return semesterId;
    }

    public void setSemesterId(String semesterId) {
        this.semesterId = semesterId;
    }

    /**
     * Parses the same way as getCourseIdInteger(): "3" gives 3, while a null or unparsable id
     * gives 0, so that result can't be told apart from a real id of 0.
     */
    public int getSemesterIdInteger() {
        return toInt(semesterId);
    }

    public int getCourseIdInteger() {
        return toInt(courseId);
    }

    /**
     * The id as a number; 0 when it is empty or not a number.
     */
    private static int toInt(String id) {
        // Integer.parseInt throws NumberFormatException for null, an empty string, spaces, letters
        // or a value outside the int range, so "12" gives 12 while " 12", "1.0" and "3000000000"
        // all give 0.
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            // Returns 0 rather than throwing, so callers of the two integer getters need no try of
            // their own.
            return 0;
        }
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public int getTotalDownloadedCount() {
        return totalDownloadedCount;
    }

    public void setTotalDownloadedCount(int totalDownloadedCount) {
        this.totalDownloadedCount = totalDownloadedCount;
    }

    public long getTotalDownloadedSize() {
        return totalDownloadedSize;
    }

    public void setTotalDownloadedSize(long totalDownloadedSize) {
        this.totalDownloadedSize = totalDownloadedSize;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public int getVideoDownCount() {
        return videoDownCount;
    }

    public void setVideoDownCount(int videoDownCount) {
        this.videoDownCount = videoDownCount;
    }

    public int getAudioDownCount() {
        return audioDownCount;
    }

    public void setAudioDownCount(int audioDownCount) {
        this.audioDownCount = audioDownCount;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Written along with the rest of the course whenever the object is serialized, since neither
     * this flag nor timeOut is transient.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }
}
