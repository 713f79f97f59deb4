/*
 * Holds the details of a completed enrollment: course title, venue address, class time, a notice
 * text and two URLs. Each comes through plain getters and setters, and a toString prints them for
 * logging. EnrollResult carries one as enroll_info.
 */
package com.eltalix.yanxishe.modules.course.enroll.entity;

import java.io.Serializable;

public class EnrollSuccess implements Serializable {

    private String course_title;
    private String venue_address;
    private String school_time;
    private String enroll_notice;
    /**
     * Both URLs are kept as raw strings; nothing here checks that they are well formed.
     */
    private String strategy_url;
    private String sign_in_url;

    public String getCourse_title() {
        return course_title;
    }

    public String getEnroll_notice() {
        return enroll_notice;
    }

    public String getSchool_time() {
        return school_time;
    }

    public String getSign_in_url() {
        return sign_in_url;
    }

    public String getStrategy_url() {
        return strategy_url;
    }

    public String getVenue_address() {
        return venue_address;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public void setEnroll_notice(String enroll_notice) {
        this.enroll_notice = enroll_notice;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public void setSign_in_url(String sign_in_url) {
        this.sign_in_url = sign_in_url;
    }

    public void setStrategy_url(String strategy_url) {
        this.strategy_url = strategy_url;
    }

    public void setVenue_address(String venue_address) {
        this.venue_address = venue_address;
    }

    @Override
    public String toString() {
        // Each field prints in quotes, so an unset one shows as 'null' and an empty one as ''.
        return "EnrollSuccess{" +
                "course_title='" + course_title + '\'' +
                ", venue_address='" + venue_address + '\'' +
                ", school_time='" + school_time + '\'' +
                ", enroll_notice='" + enroll_notice + '\'' +
                ", strategy_url='" + strategy_url + '\'' +
                ", sign_in_url='" + sign_in_url + '\'' +
                '}';
    }
}
