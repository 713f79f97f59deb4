/*
 * Holds a finished self-test's report: course id, title and sku mode, score, wording and a qrcode
 * string. Each string getter turns a null field into empty text, so course_id, which is kept as a
 * string, comes back as "" when absent. hasMoreData always answers false.
 */
package com.eltalix.yanxishe.modules.course.selftest.entity;

import com.eltalix.connect.bean.BaseNetData;

public class ExerciseReport extends BaseNetData {

    /**
     * course_title :人工智能的浪潮
     * course_id : 8
     * score : 100
     */
    private String qrcode;
    private String wording;
    private String course_title;
    private String course_sku_mode;
    private String course_id;
    private int score;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public String getCourse_sku_mode() {
        return course_sku_mode == null ? "" : course_sku_mode;
    }

    public String getCourse_title() {
        return course_title == null ? "" : course_title;
    }

    public String getQrcode() {
        return qrcode == null ? "" : qrcode;
    }

    /**
     * A plain int, so a score that was never set reads as 0.
     */
    public int getScore() {
        return score;
    }

    public String getWording() {
        return wording == null ? "" : wording;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_sku_mode(String course_sku_mode) {
        this.course_sku_mode = course_sku_mode;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setWording(String wording) {
        this.wording = wording;
    }
}
