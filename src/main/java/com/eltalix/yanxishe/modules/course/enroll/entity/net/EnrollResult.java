/*
 * Carries the outcome of an enrollment request. It holds String flags, popup texts, a seat number,
 * the enrollment details as EnrollSuccess, the venue as CourseStadium and an int surplus_yanzhi.
 * Every value comes through plain getters and setters, and hasMoreData always answers false.
 */
package com.eltalix.yanxishe.modules.course.enroll.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.enroll.entity.CourseStadium;
import com.eltalix.yanxishe.modules.course.enroll.entity.EnrollSuccess;

//预约结果
public class EnrollResult extends BaseNetData {
    /**
     * The outcome flags are Strings, not booleans, and this class does not interpret their values.
     */
    private String enroll_ok;
    /**
     * Title and wording are ready-made popup text, the same pair that LeavePrepare carries.
     */
    private String popup_title;
    private String popup_wording;
    private String enroll_state;
    private String sign_seat_no;
    /**
     * Both nested objects stay null unless they are set.
     */
    private EnrollSuccess enroll_info;
    private CourseStadium venue_info;
    /**
     * The only numeric field; as an int it reads 0 when never set.
     */
    private int surplus_yanzhi;

    public EnrollSuccess getEnroll_info() {
        return enroll_info;
    }

    public String getEnroll_ok() {
        return enroll_ok;
    }

    public String getEnroll_state() {
        return enroll_state;
    }

    public String getPopup_title() {
        return popup_title;
    }

    public String getPopup_wording() {
        return popup_wording;
    }

    public String getSign_seat_no() {
        return sign_seat_no;
    }

    public int getSurplus_yanzhi() {
        return surplus_yanzhi;
    }

    public CourseStadium getVenue_info() {
        return venue_info;
    }

    public void setEnroll_info(EnrollSuccess enroll_info) {
        this.enroll_info = enroll_info;
    }

    public void setEnroll_ok(String enroll_ok) {
        this.enroll_ok = enroll_ok;
    }

    public void setEnroll_state(String enroll_state) {
        this.enroll_state = enroll_state;
    }

    public void setPopup_title(String popup_title) {
        this.popup_title = popup_title;
    }

    public void setPopup_wording(String popup_wording) {
        this.popup_wording = popup_wording;
    }

    public void setSign_seat_no(String sign_seat_no) {
        this.sign_seat_no = sign_seat_no;
    }

    public void setSurplus_yanzhi(int surplus_yanzhi) {
        this.surplus_yanzhi = surplus_yanzhi;
    }

    public void setVenue_info(CourseStadium venue_info) {
        this.venue_info = venue_info;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
