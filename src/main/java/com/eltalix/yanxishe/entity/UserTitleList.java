/*
 * Serializable holder for a title image URL with a width scale and a height scale; setters store
 * values as given.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;

public class UserTitleList implements Serializable {
    private String user_title_url;
    private float scale;
    private float height_scale;

    public float getHeight_scale() {
        return height_scale;
    }

    public float getScale() {
        return scale;
    }

    public String getUser_title_url() {
        // Maps a null URL to an empty string, so callers can use the result without a null check;
        // the setter still accepts null.
        return user_title_url == null ? "" : user_title_url;
    }

    public void setHeight_scale(float height_scale) {
        this.height_scale = height_scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }
}
