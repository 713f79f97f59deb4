/*
 * Holds the share prompt for a course as five plain fields. Each getter and setter stores or
 * returns its value unchanged, with no validation or defaults. The fields keep their underscores,
 * so the accessors are getButton_text and isShow_button rather than camel case.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;

public class CourseShareInfo implements Serializable {
    private String button_text;

    /**
     * This is an int, not a boolean, so any number passed is kept as is, and it reads 0 until set.
     */
    private int has_gain_shared_yanzhi;

    private String tips;

    private String title;

    private boolean show_button;

    public String getButton_text() {
        return button_text;
    }

    public int getHas_gain_shared_yanzhi() {
        return has_gain_shared_yanzhi;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShow_button() {
        return show_button;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setHas_gain_shared_yanzhi(int has_gain_shared_yanzhi) {
        this.has_gain_shared_yanzhi = has_gain_shared_yanzhi;
    }

    public void setShow_button(boolean show_button) {
        this.show_button = show_button;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
