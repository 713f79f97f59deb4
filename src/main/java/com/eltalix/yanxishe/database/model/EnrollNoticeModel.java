package com.eltalix.yanxishe.database.model;

/**
 * A course the user asked to be reminded of when its enrolment opens (LitePal table), saved and
 * looked up by EnrollNoticeStore.
 */
public class EnrollNoticeModel extends BaseModel {
    private String courseId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
