/*
 * Plain data record for one credit award, holding its type, the user and teacher names, the
 * course, the credits gained, a QR payload, an answer id and a degree type. It is Serializable so
 * that a whole instance can travel in an Intent extra. CreditMsgActivity reads it from the "data"
 * extra, picks its tag image from gain_credit, and encodes qr_code into a QR bitmap. It also uses
 * answer_id to fetch the answer shown on the certificate.
 */
package com.eltalix.yanxishe.modules.degree.entity.net;

import java.io.Serializable;

public class DegreeCredit implements Serializable {
    private String ntype;
    private String user_name;
    /**
     * Text encoded as-is into the QR image drawn on the certificate screen.
     */
    private String qr_code;
    /**
     * CreditMsgActivity shows a distinct tag image when this equals 4 and the same other tag for
     * every other value, zero included.
     */
    private int gain_credit;
    private String course_id;
    private String course_title;
    private String teacher_name;
    /**
     * Passed to the answer-detail request; an unset field stays 0 and is still sent.
     */
    private int answer_id;
    private String degree_type;

    public String getNtype() {
        return ntype;
    }

    public void setNtype(String ntype) {
        this.ntype = ntype;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public int getGain_credit() {
        return gain_credit;
    }

    public void setGain_credit(int gain_credit) {
        this.gain_credit = gain_credit;
    }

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

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public String getDegree_type() {
        return degree_type;
    }

    public void setDegree_type(String degree_type) {
        this.degree_type = degree_type;
    }

    @Override
    public String toString() {
        return "DegreeCredit{" +
                "ntype='" + ntype + '\'' +
                ", user_name='" + user_name + '\'' +
                ", qr_code='" + qr_code + '\'' +
                ", gain_credit=" + gain_credit +
                ", course_id='" + course_id + '\'' +
                ", course_title='" + course_title + '\'' +
                ", teacher_name='" + teacher_name + '\'' +
                ", answer_id=" + answer_id +
                ", degree_type=" + degree_type +
                '}';
    }
}
