/*
 * Holds one course being studied, with its title, teacher info, label, cover image and page URL.
 * It extends BaseModel as a plain value holder.
 */
package com.eltalix.yanxishe.database.model;

public class CourseStudyingModel extends BaseModel {
    private String course_id;
    private String course_title;
    private String teach_info;
    private String label;
    private String cover_image;
    /**
     * page_url is stored as given. No check or rewriting happens here.
     */
    private String page_url;

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public String getTeach_info() {
        return teach_info;
    }

    public String getLabel() {
        return label;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getPage_url() {
        return page_url;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public void setTeach_info(String teach_info) {
        this.teach_info = teach_info;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }
}
