/*
 * Holds the display data of one user label: two float scales, a tag colour and text, and a title
 * image URL, all stored and returned unchanged.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

public class Label implements Serializable{
    //标签class: 缩放比例
    private float scale;
    /**
     * No default is supplied, so a value that was never set reads as 0.0f, as scale does.
     */
    private float height_scale;
    /**
     * Kept as a string; no parsing or checking is done here.
     */
    private String tag_color;
    private String tag_words;
    private String user_title_url;

    public float getHeight_scale() {
        return height_scale;
    }

    public float getScale() {
        return scale;
    }

    public String getTag_color() {
        return tag_color;
    }

    public String getTag_words() {
        return tag_words;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    public void setHeight_scale(float height_scale) {
        this.height_scale = height_scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public void setTag_words(String tag_words) {
        this.tag_words = tag_words;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }
}
