/*
 * Holds two float scale values and three strings for one user label. Each field has a plain getter
 * and setter with no checks, so any value is stored as given, including null strings and zero or
 * negative floats. The class implements Serializable, and all five fields are of serializable
 * types, so Java serialization writes them along with the object.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import java.io.Serializable;

public class ChatUserLabel implements Serializable {

    /**
     * Both floats stay at 0 until their setters are called, and nothing here limits their range.
     */
    private float scale;
    private float height_scale;

    private String user_title_url;
    private String tag_words;
    private String tag_color;

    public float getScale() {
        return scale;
    }

    public float getHeight_scale() {
        return height_scale;
    }

    public void setHeight_scale(float height_scale) {
        this.height_scale = height_scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    public String getTag_words() {
        return tag_words;
    }

    public void setTag_words(String tag_words) {
        this.tag_words = tag_words;
    }

    public String getTag_color() {
        return tag_color;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }
}
