/*
 * Holds one file's record: its course, source and destination, download sizes and status, and its
 * playback and display details, as plain get/set fields. The sizes feed getDownLoadProgress(),
 * status feeds isDownloadError(), and priority orders records through compareTo. The one transient
 * field holds a PlayerListener for this record only while it is in memory, and it is dropped on
 * serialization.
 */
package com.eltalix.yanxishe.modules.download.database;

import app.progress.PlayerListener;

import java.io.Serializable;

/**
 * One downloaded (or downloading) video or audio file: a row of the download table.
 */
public class VideoDownloadInfo implements Serializable, Comparable<VideoDownloadInfo> {

    /** row id in the download table */
    private int id;
    /** the course (album) the file belongs to */
    private CourseData courseData;
    private String videoId;
    private String videoName;
    private String videoCover;
    /** the address the file is fetched from */
    private String videoUrl;
    private String videoPartId;
    private String videoknowledgeId;
    private int videoType;
    private String articleId;
    /** bytes received so far */
    private long downSize;
    /** the whole file in bytes */
    private long fileSize;
    /** 0 waiting, 1 downloading, 2 paused, 3 done, 4 failed */
    private int status;
    /**
     * Stored as given; nothing here ties it to duration or duration_second.
     */
    private long play_progress;
    /** 1: the audio file of the video */
    private int is_audio;
    private long timestamp;
    /** the lesson order in its course */
    private int priority;
    /**
     * The text duration and duration_second are set separately; neither is derived from the other
     * in this class.
     */
    private String duration;
    private long duration_second;
    private String time;
    private String sku_mode;
    private String sku_name;
    private String teacherName;
    private String teacherPosition;
    /** 0: a plain file, 1: a file kept encrypted */
    private int encrypt_type;
    /** the folder the file is written to */
    private String destPath;
    private String destFileName;
    private String back_image;
    private String online_time;
    /** picked in the edit mode of the download lists */
    private boolean checked;

    /**
     * Transient, so serializing the record skips it; a copy read back from serialization has it
     * null, and it must be set again.
     */
    private transient PlayerListener onProgressChangeListener;

    public PlayerListener getOnProgressChangeListener() {
        return onProgressChangeListener;
    }

    public void setOnProgressChangeListener(PlayerListener listener) {
        this.onProgressChangeListener = listener;
    }

    /**
     * Has the same effect as setOnProgressChangeListener(null); call it when the holder of the
     * listener goes away, so the record no longer keeps it.
     */
    public void clearOnProgressListener() {
        this.onProgressChangeListener = null;
    }

    /**
     * Downloaded part in percent, 0 while the size is unknown.
     */
    public int getDownLoadProgress() {
        // The product is taken in long before dividing, then truncated: downSize 512 of fileSize
        // 2048 gives 51200 / 2048 = 25, and 999 of 1000 gives 99, not 100.
        return fileSize == 0 ? 0 : (int) (downSize * 100 / fileSize);
    }

    public boolean isDownloadError() {
        // Only status 4 counts, so a paused (2) or waiting (0) file is not an error.
        return status == 4;
    }

    /**
     * Lesson order: a lower priority comes first.
     */
    @Override
    public int compareTo(VideoDownloadInfo other) {
        // Integer.compare avoids the overflow a subtraction could give. Equal priorities return 0,
        // so a stable sort keeps such files in their given order, and a TreeSet or TreeMap keyed
        // on these records would hold only one of them.
        return Integer.compare(priority, other.priority);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CourseData getCourseData() {
        return courseData;
    }

    /**
     * The reference is stored as given, so records set with the same CourseData share one object,
     * and serializing a record writes that course along with it.
     */
    public void setCourseData(CourseData courseData) {
        this.courseData = courseData;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPartId() {
        return videoPartId;
    }

    public void setVideoPartId(String videoPartId) {
        this.videoPartId = videoPartId;
    }

    public String getVideoknowledgeId() {
        return videoknowledgeId;
    }

    public void setVideoknowledgeId(String videoknowledgeId) {
        this.videoknowledgeId = videoknowledgeId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public long getDownSize() {
        return downSize;
    }

    public void setDownSize(long downSize) {
        this.downSize = downSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * 0, the default, makes getDownLoadProgress() report 0 however much has been received.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getStatus() {
        return status;
    }

    /**
     * No range check: any int is stored, and only 4 makes isDownloadError() true.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getPlay_progress() {
        return play_progress;
    }

    public void setPlay_progress(long play_progress) {
        this.play_progress = play_progress;
    }

    public int getIs_audio() {
        return is_audio;
    }

    /**
     * A plain int, not a boolean; nothing here checks that it holds only 0 or 1.
     */
    public void setIs_audio(int is_audio) {
        this.is_audio = is_audio;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getDuration_second() {
        return duration_second;
    }

    public void setDuration_second(long duration_second) {
        this.duration_second = duration_second;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public int getEncrypt_type() {
        return encrypt_type;
    }

    /**
     * Stored as given; this class neither encrypts nor decrypts the file.
     */
    public void setEncrypt_type(int encrypt_type) {
        this.encrypt_type = encrypt_type;
    }

    public String getDestPath() {
        return destPath;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    public String getDestFileName() {
        return destFileName;
    }

    /**
     * Stored apart from destPath; this class never joins the two into one path.
     */
    public void setDestFileName(String destFileName) {
        this.destFileName = destFileName;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public String getOnline_time() {
        return online_time;
    }

    public void setOnline_time(String online_time) {
        this.online_time = online_time;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Not transient, so the edit-mode mark is serialized along with the record.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
