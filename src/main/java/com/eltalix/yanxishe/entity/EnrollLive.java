/*
 * Holds one live course entry open for enrollment as five Strings, namely course id, title, live
 * info, enrollment opening time and button text, with accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

public class EnrollLive {
    /**
     * A String here, so ids compare as text and "007" differs from "7".
     */
    private String course_id;
    private String course_title;
    private String live_info;
    /**
     * Plain text; nothing here parses it as a date or time.
     */
    private String open_enroll_time;
    private String btn_name;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getLive_info() {
        return live_info;
    }

    public void setLive_info(String live_info) {
        this.live_info = live_info;
    }

    public String getOpen_enroll_time() {
        return open_enroll_time;
    }

    public void setOpen_enroll_time(String open_enroll_time) {
        this.open_enroll_time = open_enroll_time;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    @Override
    public String toString() {
        // Each value is quoted, so an unset field prints as 'null'.
        return "EnrollLive{" +
                "course_id='" + course_id + '\'' +
                ", course_title='" + course_title + '\'' +
                ", live_info='" + live_info + '\'' +
                ", open_enroll_time='" + open_enroll_time + '\'' +
                ", btn_name='" + btn_name + '\'' +
                '}';
    }
}
