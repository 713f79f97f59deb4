/*
 * Describes one discussion entry: texts for a participant count, a button, an opening time and a
 * title, a page URL, an integer state with an icon and its scale, and an array of user image
 * strings. Every String getter turns a null field into an empty string, so callers can bind text
 * without null checks, while the int, the float and the image array are returned as stored.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import java.io.Serializable;

public class DiscussInfo implements Serializable {
    private String actor_num_desc;
    private String btn_name;
    private String open_time_desc;
    private String page_url;
    private int state;
    private String state_icon;
    private float state_icon_scale;
    private String title;
    private String[] user_images;

    /**
     * Null becomes "" here and in the other String getters, so an empty result cannot tell a
     * missing value from an empty one.
     */
    public String getActor_num_desc() {
        return actor_num_desc==null?"":actor_num_desc;
    }

    public String getBtn_name() {
        return btn_name==null?"":btn_name;
    }

    public String getOpen_time_desc() {
        return open_time_desc==null?"":open_time_desc;
    }

    public String getPage_url() {
        return page_url==null?"":page_url;
    }

    public int getState() {
        return state;
    }

    public String getState_icon() {
        return state_icon==null?"":state_icon;
    }

    public float getState_icon_scale() {
        return state_icon_scale;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    /**
     * Unlike the String getters this returns the array itself, possibly null, so a caller that
     * changes its elements changes this object.
     */
    public String[] getUser_images() {
        return user_images;
    }

    public void setActor_num_desc(String actor_num_desc) {
        this.actor_num_desc = actor_num_desc;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    public void setOpen_time_desc(String open_time_desc) {
        this.open_time_desc = open_time_desc;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setState_icon(String state_icon) {
        this.state_icon = state_icon;
    }

    public void setState_icon_scale(float state_icon_scale) {
        this.state_icon_scale = state_icon_scale;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_images(String[] user_images) {
        this.user_images = user_images;
    }
}
