/*
 * Holds a leave rule text, a focus_venue_id and a list of CourseStadium venues, all stored as
 * given, with the list kept by reference.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class Enroll {
    private String leave_rule;
    /**
     * Stored independently of venue_list; this class does no lookup to match it against any
     * venue_id.
     */
    private String focus_venue_id;
    private List<CourseStadium> venue_list;

    public String getLeave_rule() {
        return leave_rule;
    }

    public void setLeave_rule(String leave_rule) {
        this.leave_rule = leave_rule;
    }

    public String getFocus_venue_id() {
        return focus_venue_id;
    }

    public void setFocus_venue_id(String focus_venue_id) {
        this.focus_venue_id = focus_venue_id;
    }

    public List<CourseStadium> getVenue_list() {
        return venue_list;
    }

    public void setVenue_list(List<CourseStadium> venue_list) {
        this.venue_list = venue_list;
    }

    /**
     * venue_list is printed through the list's own toString, so each CourseStadium contributes its
     * full fifteen-field text.
     */
    @Override
    public String toString() {
        return "Enroll{" +
                "leave_rule='" + leave_rule + '\'' +
                ", focus_venue_id='" + focus_venue_id + '\'' +
                ", venue_list=" + venue_list +
                '}';
    }
}
