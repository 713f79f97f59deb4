/*
 * Holds one reviewer's details: a note, user id, name and head image, an accuracy value and a
 * reviewed count, each with a plain getter and setter and no validation. toString lists all six
 * fields in declaration order and wraps the strings in quotes, so a missing string shows as the
 * word null inside them, for example note='null'.
 */
package com.eltalix.yanxishe.modules.study.entity;

import java.io.Serializable;

public class StudyReviewerDetail implements Serializable{
    private String note;
    /**
     * A primitive double, so it reads 0.0 when never set; nothing here limits its range.
     */
    private double reviewed_accuracy;
    private String user_id;
    private String head_image;
    private String user_name;
    /**
     * Reads 0 when never set.
     */
    private int has_reviewed_number ;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getReviewed_accuracy() {
        return reviewed_accuracy;
    }

    public void setReviewed_accuracy(double reviewed_accuracy) {
        this.reviewed_accuracy = reviewed_accuracy;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getHas_reviewed_number() {
        return has_reviewed_number;
    }

    public void setHas_reviewed_number(int has_reviewed_number) {
        this.has_reviewed_number = has_reviewed_number;
    }

    @Override
    public String toString() {
        return "StudyReviewerDetail{" +
                "note='" + note + '\'' +
                ", reviewed_accuracy=" + reviewed_accuracy +
                ", user_id='" + user_id + '\'' +
                ", head_image='" + head_image + '\'' +
                ", user_name='" + user_name + '\'' +
                ", has_reviewed_number=" + has_reviewed_number +
                '}';
    }

    public StudyReviewerDetail() {
    }
}
