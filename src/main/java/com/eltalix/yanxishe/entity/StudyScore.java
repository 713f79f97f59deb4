/*
 * Serializable holder for one course's study progress: a course id, three string values for
 * learning completion, practice completion and whether the course has practice, plus an int state.
 * Getters and setters store and return values unchanged with no checks. toString lists every
 * field.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class StudyScore implements Serializable{

    private String course_id;
    private String learn_complete;
    private String practice_complete;
    private String has_practice;
    /**
     * Only numeric field, so it defaults to 0 when never set; the string fields default to null.
     */
    private int my_state;

    public String getCourse_id() {
        return course_id;
    }

    public String getHas_practice() {
        return has_practice;
    }

    public String getLearn_complete() {
        return learn_complete;
    }

    public int getMy_state() {
        return my_state;
    }

    public String getPractice_complete() {
        return practice_complete;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setHas_practice(String has_practice) {
        this.has_practice = has_practice;
    }

    public void setLearn_complete(String learn_complete) {
        this.learn_complete = learn_complete;
    }

    public void setMy_state(int my_state) {
        this.my_state = my_state;
    }

    public void setPractice_complete(String practice_complete) {
        this.practice_complete = practice_complete;
    }


    @Override
    public String toString() {
        // Prints practice_complete before learn_complete, which differs from the field order; null
        // strings appear as null inside the quotes.
        return "StudyScore{" +
                "course_id='" + course_id + '\'' +
                ", practice_complete='" + practice_complete + '\'' +
                ", learn_complete='" + learn_complete + '\'' +
                ", has_practice='" + has_practice + '\'' +
                ", my_state=" + my_state +
                '}';
    }
}
