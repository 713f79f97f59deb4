/*
 * Describes a user with an id, name, image, two scale values and a title URL, all held as Strings,
 * and every getter returns "" in place of null.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import java.io.Serializable;

public class TopicAuthor implements Serializable {

    private String user_id;
    private String user_name;
    private String user_image;
    /**
     * The scales are Strings here, while PracticeUserIcon stores the same pair as doubles;
     * conversion is left to callers, and an absent scale reads as "", which Double.parseDouble
     * rejects with a NumberFormatException.
     */
    private String scale;
    private String height_scale;
    private String user_title_url;

    public String getUser_id() {
        return user_id==null?"":user_id;
    }

    public String getUser_name() {
        return user_name==null?"":user_name;
    }

    public String getUser_image() {
        return user_image==null?"":user_image;
    }

    public String getScale() {
        return scale==null?"":scale;
    }

    public String getHeight_scale() {
        return height_scale==null?"":height_scale;
    }

    public String getUser_title_url() {
        return user_title_url==null?"":user_title_url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setHeight_scale(String height_scale) {
        this.height_scale = height_scale;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }
}
