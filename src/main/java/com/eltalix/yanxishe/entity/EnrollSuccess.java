/*
 * Holds six text values about a completed enrollment, each kept as a plain String with a getter
 * and setter and no checks, so any of them may be null. Every field is a String, so the whole
 * object can be written as a byte stream through Serializable.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class EnrollSuccess implements Serializable{

    /**
     * The snake_case field names match the getX_y/setX_y accessor names and the toString keys, so
     * renaming one field means changing all three.
     */
    private String course_title;
    private String venue_address;
    private String school_time;
    private String enroll_notice;
    private String strategy_url;
    private String sign_in_url;

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getVenue_address() {
        return venue_address;
    }

    public void setVenue_address(String venue_address) {
        this.venue_address = venue_address;
    }

    public String getSchool_time() {
        return school_time;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public String getEnroll_notice() {
        return enroll_notice;
    }

    public void setEnroll_notice(String enroll_notice) {
        this.enroll_notice = enroll_notice;
    }

    public String getStrategy_url() {
        return strategy_url;
    }

    public void setStrategy_url(String strategy_url) {
        this.strategy_url = strategy_url;
    }

    public String getSign_in_url() {
        return sign_in_url;
    }

    public void setSign_in_url(String sign_in_url) {
        this.sign_in_url = sign_in_url;
    }

    @Override
    public String toString() {
        // Every field is wrapped in quotes, so a null prints as school_time='null' and reads the
        // same as the literal text "null".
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
