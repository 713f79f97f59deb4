package com.eltalix.yanxishe.modules.me.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * A new cover image for the user's intro video.
 */
public class VideoCover extends BasePost {
    private String cover_img_url;
    private String intro_video_id;

    public void setCover_img_url(String cover_img_url) {
        this.cover_img_url = cover_img_url;
    }

    public void setIntro_video_id(String intro_video_id) {
        this.intro_video_id = intro_video_id;
    }
}
