/*
 * A Serializable holder of a title URL and two double values, scale and height_scale. The class
 * only stores them, and unset values read as 0.0, so any caller that divides by them must allow
 * for zero.
 */
package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

public class CompanyPractiseAuthor implements Serializable {

    private String title_url;
    private double scale;
    private double height_scale;

    public double getHeight_scale() {
        return height_scale;
    }

    public double getScale() {
        return scale;
    }

    public String getTitle_url() {
        return title_url;
    }

    public void setHeight_scale(double height_scale) {
        this.height_scale = height_scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setTitle_url(String title_url) {
        this.title_url = title_url;
    }
}
