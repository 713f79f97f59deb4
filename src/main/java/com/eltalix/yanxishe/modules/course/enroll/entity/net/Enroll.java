/*
 * Carries a response that lists enrollment venues, on top of the common BaseNetData fields. It
 * holds a leave rule text, one venue id kept apart as focus_venue_id, and the venues themselves as
 * CourseStadium objects.
 */
package com.eltalix.yanxishe.modules.course.enroll.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.enroll.entity.CourseStadium;

import java.util.List;

public class Enroll extends BaseNetData {

    private String leave_rule;
    private String focus_venue_id;
    /**
     * Null when never set; toString then prints venue_list=null, and otherwise prints each
     * CourseStadium through its own toString.
     */
    private List<CourseStadium> venue_list;

    public String getFocus_venue_id() {
        return focus_venue_id;
    }

    public String getLeave_rule() {
        return leave_rule;
    }

    public List<CourseStadium> getVenue_list() {
        return venue_list;
    }

    public void setFocus_venue_id(String focus_venue_id) {
        this.focus_venue_id = focus_venue_id;
    }

    public void setLeave_rule(String leave_rule) {
        this.leave_rule = leave_rule;
    }

    public void setVenue_list(List<CourseStadium> venue_list) {
        this.venue_list = venue_list;
    }

    @Override
    public String toString() {
        return "Enroll{" +
                "leave_rule='" + leave_rule + '\'' +
                ", focus_venue_id='" + focus_venue_id + '\'' +
                ", venue_list=" + venue_list +
                '}';
    }

    /**
     * Returns false whatever venue_list holds.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
