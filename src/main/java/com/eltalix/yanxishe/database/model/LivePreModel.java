package com.eltalix.yanxishe.database.model;

/**
 * When a user last previewed a live course (LitePal table), saved and looked up by LivePreStore
 * by course and user.
 */
public class LivePreModel extends BaseModel {
    private String courseId;
    private String userId;
    private String time;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
