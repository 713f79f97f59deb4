/*
 * Request body describing a user's intro video: its id, URL, cover image, length and width/height
 * scale. It holds the values through plain getters and setters.
 */
package com.eltalix.yanxishe.modules.me.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class UpdateVideoInfo extends BasePost {
    private String intro_video_id;
    private int duration;
    private String user_id;
    private String intro_video_url;
    private String cover_img_url;
    private int height_scale;
    private int width_scale;

    public String getIntro_video_id() {
        return intro_video_id;
    }

    public void setIntro_video_id(String intro_video_id) {
        this.intro_video_id = intro_video_id;
    }

    /**
     * Stored as int and widened to float here, so the value is always a whole number.
     */
    public float getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIntro_video_url() {
        return intro_video_url;
    }

    public void setIntro_video_url(String intro_video_url) {
        this.intro_video_url = intro_video_url;
    }

    public String getCover_img_url() {
        return cover_img_url;
    }

    public void setCover_img_url(String cover_img_url) {
        this.cover_img_url = cover_img_url;
    }

    /**
     * Also widened to float, while getWidth_scale returns the stored int unchanged.
     */
    public float getHeight_scale() {
        return height_scale;
    }

    public void setHeight_scale(int height_scale) {
        this.height_scale = height_scale;
    }

    public int getWidth_scale() {
        return width_scale;
    }

    public void setWidth_scale(int width_scale) {
        this.width_scale = width_scale;
    }
}
