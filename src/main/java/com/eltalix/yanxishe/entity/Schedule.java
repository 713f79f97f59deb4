/*
 * Holds one schedule entry: title, time and status strings, a skip_error string, and two nested
 * lists of teacher and course items, all stored and returned by reference through the accessors.
 * It is Serializable with the default serialVersionUID, so its field set is part of its serialized
 * form.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

public class Schedule implements Serializable {

    private String title;
    private String time;
    private String status;
    private String skip_error;
    /**
     * The field and its accessors keep the spelling tearcher_list, and renaming it changes the
     * getter and setter names that every caller uses.
     */
    private List<TeacherSchedule> tearcher_list;
    private List<CourseBase> course_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<TeacherSchedule> getTearcher_list() {
        return tearcher_list;
    }

    public void setTearcher_list(List<TeacherSchedule> tearcher_list) {
        this.tearcher_list = tearcher_list;
    }

    public List<CourseBase> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<CourseBase> course_list) {
        this.course_list = course_list;
    }

    public String getSkip_error() {
        return skip_error;
    }

    public void setSkip_error(String skip_error) {
        this.skip_error = skip_error;
    }

    @Override
    public String toString() {
        // Nested lists print through List.toString, which calls each element's own toString.
        return "Schedule{" +
                "title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", status='" + status + '\'' +
                ", skip_error='" + skip_error + '\'' +
                ", tearcher_list=" + tearcher_list +
                ", course_list=" + course_list +
                '}';
    }
}
