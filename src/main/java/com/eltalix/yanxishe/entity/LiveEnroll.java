/*
 * Holds the six strings of an offline live course's enrolment card: button name and type, city,
 * venue address, school time and enrol-open time, all read through getters.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * An offline live course's enrolment: button, city, venue, school and enrol-open times.
 */
public class LiveEnroll implements Serializable {
    private String btn_name;
    /**
     * A type code kept as a string; this class gives no meaning to its values.
     */
    private String btn_type;
    private String city_name;
    private String venue_address;
    private String school_time;
    private String open_enroll_time;

    public String getBtn_name() {
        return btn_name;
    }

    public String getBtn_type() {
        return btn_type;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getVenue_address() {
        return venue_address;
    }

    public String getSchool_time() {
        return school_time;
    }

    public String getOpen_enroll_time() {
        return open_enroll_time;
    }
}
