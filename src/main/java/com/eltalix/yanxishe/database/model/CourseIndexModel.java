package com.eltalix.yanxishe.database.model;

/**
 * One video of a course and its place in the course's list (the table CourseIndexHelper fills and
 * reads by courseId).
 */
public class CourseIndexModel extends BaseModel {
    private String courseId;
    private String videoId;
    private String index;
    private int videoType;
    private String videoNo;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoNo(String videoNo) {
        this.videoNo = videoNo;
    }
}
