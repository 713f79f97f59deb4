/*
 * Serializable record of a trial or experience course with its id, status, mode, name, practice
 * count and two fallback page links. Only the two link getters replace null with an empty string,
 * so callers can use those without a null check. Every other getter returns null or 0 when its
 * value was never set. toString prints all seven raw fields for logging.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

public class PracticeCourseInfo implements Serializable {
    /**
     * 试听/体验课id
     */
    private String course_id;
    /**
     * 课程节/小节是否允许发布，0：不支持，1：支持
     */
    private int status;
    /**
     * 课程类型
     * experience：体验课
     * iaudit：试听课
     */
    private String sku_mode;
    /**
     * 课程名称
     */
    private String sku_name;

    /**
     * 试听/体验课无小作业跳转的链接，一般是跳到商品页
     */
    private String no_permission_page_url;

    /**
     * 该课程对应的大课无小作业跳转的链接，一般是跳到商品页，
     */
    private String no_permission_page_url_for_course;

    /**
     * 	练习数量
     */
    private int practice_num;

    public String getCourse_id() {
        return course_id;
    }

    /**
     * Returns "" instead of null, so a missing link arrives as an empty string that callers can
     * test with isEmpty.
     */
    public String getNo_permission_page_url() {
        return no_permission_page_url == null ? "" : no_permission_page_url;
    }

    /**
     * Applies the same null-to-empty rule to the link kept for the full course.
     */
    public String getNo_permission_page_url_for_course() {
        return no_permission_page_url_for_course == null ? "" : no_permission_page_url_for_course;
    }

    public int getPractice_num() {
        return practice_num;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public String getSku_name() {
        return sku_name;
    }

    public int getStatus() {
        return status;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setNo_permission_page_url(String no_permission_page_url) {
        this.no_permission_page_url = no_permission_page_url;
    }

    public void setNo_permission_page_url_for_course(String no_permission_page_url_for_course) {
        this.no_permission_page_url_for_course = no_permission_page_url_for_course;
    }

    public void setPractice_num(int practice_num) {
        this.practice_num = practice_num;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints raw field values, so an unset link shows as null here even though its getter returns
     * "".
     */
    @Override
    public String toString() {
        return "PracticeCourseInfo{" +
                "course_id='" + course_id + '\'' +
                ", status=" + status +
                ", sku_mode='" + sku_mode + '\'' +
                ", sku_name='" + sku_name + '\'' +
                ", no_permission_page_url='" + no_permission_page_url + '\'' +
                ", no_permission_page_url_for_course='" + no_permission_page_url_for_course + '\'' +
                ", practice_num=" + practice_num +
                '}';
    }
}
