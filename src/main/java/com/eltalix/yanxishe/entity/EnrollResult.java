/*
 * Serializable result of an enroll action: an enroll_ok string, popup title and wording, the venue
 * as a CourseStadium, an EnrollSuccess, an enroll state, a seat number and a surplus_yanzhi count.
 * Serializing an instance with enroll_info set also needs EnrollSuccess to be serializable, while
 * CourseStadium already is.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class EnrollResult implements Serializable{
    /**
     * enroll_ok and enroll_state are both Strings that this class never interprets or relates to
     * each other.
     */
    private String enroll_ok;
    private String popup_title;
    private String popup_wording;
    private CourseStadium venue_info;
    private EnrollSuccess enroll_info;
    private String enroll_state;
    /**
     * Kept as a String, so a seat number is not checked or converted here.
     */
    private String sign_seat_no;
    /**
     * An int that reads 0 when unset, the same as a real zero.
     */
    private int surplus_yanzhi;

    public String getEnroll_ok() {
        return enroll_ok;
    }

    public void setEnroll_ok(String enroll_ok) {
        this.enroll_ok = enroll_ok;
    }

    public String getPopup_wording() {
        return popup_wording;
    }

    public void setPopup_wording(String popup_wording) {
        this.popup_wording = popup_wording;
    }

    public String getPopup_title() {
        return popup_title;
    }

    public void setPopup_title(String popup_title) {
        this.popup_title = popup_title;
    }

    public CourseStadium getVenue_info() {
        return venue_info;
    }

    public void setVenue_info(CourseStadium venue_info) {
        this.venue_info = venue_info;
    }

    public EnrollSuccess getEnroll_info() {
        return enroll_info;
    }

    public void setEnroll_info(EnrollSuccess enroll_info) {
        this.enroll_info = enroll_info;
    }

    public int getSurplus_yanzhi() {
        return surplus_yanzhi;
    }

    public void setSurplus_yanzhi(int surplus_yanzhi) {
        this.surplus_yanzhi = surplus_yanzhi;
    }

    public String getEnroll_state() {
        return enroll_state;
    }

    public void setEnroll_state(String enroll_state) {
        this.enroll_state = enroll_state;
    }

    public String getSign_seat_no() {
        return sign_seat_no;
    }

    public void setSign_seat_no(String sign_seat_no) {
        this.sign_seat_no = sign_seat_no;
    }

    /**
     * Includes venue_info and enroll_info through their own toString, so the output nests the full
     * CourseStadium text; popup_title is printed before popup_wording regardless of accessor
     * order.
     */
    @Override
    public String toString() {
        return "EnrollResult{" +
                "enroll_ok='" + enroll_ok + '\'' +
                ", popup_title='" + popup_title + '\'' +
                ", popup_wording='" + popup_wording + '\'' +
                ", venue_info=" + venue_info +
                ", enroll_info=" + enroll_info +
                ", enroll_state='" + enroll_state + '\'' +
                ", sign_seat_no='" + sign_seat_no + '\'' +
                ", surplus_yanzhi=" + surplus_yanzhi +
                '}';
    }
}
