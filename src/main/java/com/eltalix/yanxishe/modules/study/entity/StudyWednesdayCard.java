/*
 * Holds the banner data used by StudyWednesday: a heading, a note, a course id and three further
 * int fields, each exposed through a plain getter and setter with no checks.
 */
package com.eltalix.yanxishe.modules.study.entity;

import java.io.Serializable;

public class StudyWednesdayCard implements Serializable{
    private String heading;
    /**
     * The int fields read 0 when never set, so a stored 0 looks the same as a value that was never
     * given.
     */
    private int can_jump;
    private String note;
    /**
     * Kept as a String, while practice_id is an int.
     */
    private String course_id;
    private int practice_id;
    private int share_state;

    public int getShare_state() {
        return share_state;
    }

    public void setShare_state(int share_state) {
        this.share_state = share_state;
    }

    public int getPractice_id() {
        return practice_id;
    }

    public void setPractice_id(int practice_id) {
        this.practice_id = practice_id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getCan_jump() {
        return can_jump;
    }

    public void setCan_jump(int can_jump) {
        this.can_jump = can_jump;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public StudyWednesdayCard() {
    }
}
