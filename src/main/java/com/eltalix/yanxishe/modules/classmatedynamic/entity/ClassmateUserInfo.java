/*
 * Serializable holder of a classmate's basic profile: strings for identity, text and image links,
 * plus two float scale values. Most String getters substitute "" for null. getPosition does not,
 * and the two floats read as 0.0f when they were never set.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.entity;

import java.io.Serializable;

public class ClassmateUserInfo implements Serializable {
    private String bio;
    private String head_img;
    private float height_scale;
    private String home_page_url;
    private String position;
    private float scale;
    private String user_id;
    private String user_name;
    private String user_title_url;
    private String v_icon;

    public String getBio() {
        return bio == null ? "" : bio;
    }

    public String getHead_img() {
        return head_img == null ? "" : head_img;
    }

    /**
     * Primitive float: a value that was never set reads as 0.0f rather than as a missing marker,
     * and the same holds for getScale.
     */
    public float getHeight_scale() {
        return height_scale;
    }

    /**
     * Returns the raw field, so unlike the neighbouring String getters this can be null.
     */
    public String getPosition() {
        return position;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Null maps to "", so an absent id and an empty id look the same to any caller that compares
     * ids.
     */
    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public String getUser_title_url() {
        return user_title_url == null ? "" : user_title_url;
    }

    public String getV_icon() {
        return v_icon == null ? "" : v_icon;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setHeight_scale(float height_scale) {
        this.height_scale = height_scale;
    }

    public void setHome_page_url(String home_page_url) {
        this.home_page_url = home_page_url;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    public void setV_icon(String v_icon) {
        this.v_icon = v_icon;
    }
}
