/*
 * Carries the metadata of one course video or audio item as a serializable bean, with Gson name
 * mappings on the two teacher fields. Beyond plain accessors it derives display values: the audio
 * size as megabyte text, the duration in milliseconds, and an empty string in place of a null sku
 * mode. The int and string constants give course-type and media-type values, but no field here is
 * checked against them.
 */
package com.eltalix.yanxishe.comdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 课程视频信息
 */
public class BDCourseVideo implements Serializable {

    public static final int COURSE_TYPE_NORMAL = 0;

    public static final int COURSE_TYPE_TRAIN = 1;
    public static final int COURSE_TYPE_TRAIN_KNOWLEDGE = 2;

    public static final String TYPE_AUDIO = "AUDIO";
    public static final String TYPE_VIDEO = "VIDEO";

    /**
     * Fields are protected so subclasses can fill or read them. With Gson, the unannotated fields
     * map to JSON keys spelled exactly like the field names, so renaming a field changes the key
     * it reads.
     */
    protected String course_id;
    protected String video_id;
    protected String course_name;
    protected String title;
    protected String video_image;
    protected String cover_image;
    protected int duration;
    protected String avatar;

    /**
     * 课程老师名字
     */
    @SerializedName("teacher_name")
    protected String teacherName;
    /**
     * 工作单位/职称
     */
    @SerializedName("teacher_position")
    protected String teacherPosition;

    /**
     * 音频视频大小
     */
    protected long video_sd_size;
    protected long video_hd_size;
    protected long video_ud_size;
    protected long video_od_size;
    protected long audio_size;

    /**
     * is_series and series_type are kept as raw ints with no interpretation here, whereas the
     * same-named field in BDSeriesInfo counts only the value 1 as a series.
     */
    protected int is_series;

    protected String sceneId;

    protected int series_type;

    protected String sku_mode;

    public String getAudioMBSize() {
        return byte2Mb(audio_size);
    }

    /**
     * Dividing by 1024 * 1024.0 forces floating-point division, and the result is formatted to one
     * decimal with an M suffix. For example, 1572864 bytes gives 1.5 and the text 1.5M, and 0
     * gives 0.0M. The decimal separator follows the default locale.
     */
    private String byte2Mb(long num) {
        double result = num / (1024 * 1024.0);
        return String.format("%1$.1f%2$s", result, "M");
    }

    public long getAudio_size() {
        return audio_size;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCover_image() {
        return cover_image;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Multiplies the stored duration by 1000 in int arithmetic, treating it as seconds: 90 becomes
     * 90000.
     */
    public int getDurationMillis() {
        return this.duration * 1000;
    }

    public int getIs_series() {
        return is_series;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getSeries_type() {
        return series_type;
    }

    public String getSku_mode() {
        // A missing sku mode is reported as an empty string, so callers can compare it or call
        // string methods without a null check; the field itself stays null.
        if (sku_mode == null) return "";
        return sku_mode;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPosition() {
        return teacherPosition;
    }

    public String getTitle() {
        return title;
    }

    public long getVideo_hd_size() {
        return video_hd_size;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_image() {
        return video_image;
    }

    public long getVideo_od_size() {
        return video_od_size;
    }

    public long getVideo_sd_size() {
        return video_sd_size;
    }

    public long getVideo_ud_size() {
        return video_ud_size;
    }

    public void setAudio_size(long audio_size) {
        this.audio_size = audio_size;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIs_series(int is_series) {
        this.is_series = is_series;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSeries_type(int series_type) {
        this.series_type = series_type;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherPosition(String teacherPosition) {
        this.teacherPosition = teacherPosition;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_hd_size(long video_hd_size) {
        this.video_hd_size = video_hd_size;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public void setVideo_od_size(long video_od_size) {
        this.video_od_size = video_od_size;
    }

    public void setVideo_sd_size(long video_sd_size) {
        this.video_sd_size = video_sd_size;
    }

    public void setVideo_ud_size(long video_ud_size) {
        this.video_ud_size = video_ud_size;
    }
}
