/*
 * Holds two scale values and a title URL as a Serializable bean with plain getters and setters; no
 * getter substitutes a default, so title_url may come back null and both doubles read 0.0 when
 * never set.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

public class PracticeUserIcon implements Serializable {
    private double height_scale;
    private double scale;
    private String title_url;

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
