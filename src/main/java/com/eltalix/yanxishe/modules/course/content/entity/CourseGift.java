/*
 * Serializable holder for a gift: action, expiry timestamp, H5 link, left and right package names,
 * and the sender's head image and name. Every accessor passes its value through unchanged, so
 * unset strings come back as null and the timestamp as 0.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class CourseGift implements Serializable{
    private String action;
    /**
     * Stays 0 when the data does not set it; no conversion is done here.
     */
    private long expire_ts;
    private String h5_url;
    private String package_name_left;
    private String package_name_right;
    private String sender_head_img;
    private String sender_name;

    public String getAction() {
        return action;
    }

    public long getExpire_ts() {
        return expire_ts;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getPackage_name_left() {
        return package_name_left;
    }

    public String getPackage_name_right() {
        return package_name_right;
    }

    public String getSender_head_img() {
        return sender_head_img;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExpire_ts(long expire_ts) {
        this.expire_ts = expire_ts;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setPackage_name_left(String package_name_left) {
        this.package_name_left = package_name_left;
    }

    public void setPackage_name_right(String package_name_right) {
        this.package_name_right = package_name_right;
    }

    public void setSender_head_img(String sender_head_img) {
        this.sender_head_img = sender_head_img;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }


}
