package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

/**
 * One member watching a room: name, avatar and title image with its width-to-height scale.
 */
public class AudienceMode implements Serializable {

    private String user_name;

    private String user_image;

    private String user_title_url;

    private float scale;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    public float getScale() {
        return scale;
    }
}
