/*
 * Describes one playable item, a course video or audio or an article's audio, with the progress
 * reached in it, and moves it between Android components as a Parcelable. Getters and setters
 * carry the fields; writeToParcel and the Parcel constructor copy all seventeen fields in one
 * fixed order, and CREATOR rebuilds instances from that stream. PlayDataFactory builds the
 * article-audio case by reusing the course-named fields.
 */
package com.eltalix.yanxishe.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item the older players play and download: a course video or audio, or an article's audio,
 * with the place reached in it.
 */
public class PlayData implements Parcelable {

    private String videoId;
    private String courseId;
    private String videoName;
    private String courseName;
    private String teacherName;
    private String courseImage;
    private String avatar;
    private String time;
    private String videoUrl;
    private String articleId;
    private int status;
    /**
     * An int used as a flag: the factory sets 1 for article audio, and a default-built item holds
     * 0.
     */
    private int isAudio;
    private int priority;
    private int isCollected;
    /**
     * The place reached in the item, a long carried through the parcel; this class does not fix
     * its unit.
     */
    private long play_progress;
    /**
     * Has a getter but no setter, so its value comes only from the parcel constructor; a new
     * PlayData() holds 0.
     */
    private long timestamp;
    /**
     * True for article audio, as the factory sets it; then articleId names the article and videoId
     * the audio.
     */
    private boolean article;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsAudio() {
        return isAudio;
    }

    public void setIsAudio(int isAudio) {
        this.isAudio = isAudio;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public long getPlay_progress() {
        return play_progress;
    }

    public void setPlay_progress(long play_progress) {
        this.play_progress = play_progress;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isArticle() {
        return article;
    }

    public void setArticle(boolean article) {
        this.article = article;
    }

    /**
     * Leaves every string null, every number 0 and article false; writeToParcel copes with the
     * null strings, since Parcel.writeString accepts null and readString gives null back.
     */
    public PlayData() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. A Parcel keeps no field
     * names, so adding, removing or reordering a field on one side only shifts every later value,
     * e.g. a string read where an int was written.
     */
    protected PlayData(Parcel in) {
        videoId = in.readString();
        courseId = in.readString();
        videoName = in.readString();
        courseName = in.readString();
        teacherName = in.readString();
        courseImage = in.readString();
        avatar = in.readString();
        time = in.readString();
        videoUrl = in.readString();
        articleId = in.readString();
        status = in.readInt();
        isAudio = in.readInt();
        priority = in.readInt();
        isCollected = in.readInt();
        play_progress = in.readLong();
        timestamp = in.readLong();
        // The boolean travels as a byte: 1 for true, 0 for false, and any non-zero byte reads back
        // as true.
        article = in.readByte() != 0;
    }

    /**
     * Writes the ten strings, four ints, two longs and the article byte in the order the Parcel
     * constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(courseId);
        dest.writeString(videoName);
        dest.writeString(courseName);
        dest.writeString(teacherName);
        dest.writeString(courseImage);
        dest.writeString(avatar);
        dest.writeString(time);
        dest.writeString(videoUrl);
        dest.writeString(articleId);
        dest.writeInt(status);
        dest.writeInt(isAudio);
        dest.writeInt(priority);
        dest.writeInt(isCollected);
        dest.writeLong(play_progress);
        dest.writeLong(timestamp);
        dest.writeByte((byte) (article ? 1 : 0));
    }

    /**
     * Returns 0 because the item holds no file descriptors, only strings and numbers.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild a PlayData from a Parcel; newArray
     * lets it allocate typed arrays.
     */
    public static final Creator<PlayData> CREATOR = new Creator<PlayData>() {
        @Override
        public PlayData createFromParcel(Parcel in) {
            return new PlayData(in);
        }

        @Override
        public PlayData[] newArray(int size) {
            return new PlayData[size];
        }
    };

    /**
     * Builds items whose course-named fields are reused under other meanings.
     */
    public static class PlayDataFactory {

        /** An article's audio: played as audio, under the article's id. */
        public static PlayData createArtPlayData(String articleId, String audioId, String title, String audioName,
                                                 String authorName, String coverImage, String duration) {
            // Maps the article audio onto course fields: audioId goes into videoId, the article
            // title into courseName, the audio name into videoName, the author into teacherName
            // and the duration into time; courseId, videoUrl and the progress stay unset.
            PlayData data = new PlayData();
            data.articleId = articleId;
            data.article = true;
            data.isAudio = 1;
            data.videoId = audioId;
            data.courseName = title;
            data.videoName = audioName;
            data.teacherName = authorName;
            data.courseImage = coverImage;
            data.time = duration;
            return data;
        }
    }
}
