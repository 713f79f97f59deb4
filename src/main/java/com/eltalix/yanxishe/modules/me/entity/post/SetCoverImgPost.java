/*
 * Request body that pairs a cover image value with an sslive_id on top of what BasePost carries;
 * both fields stay null until their setters are called.
 */
package com.eltalix.yanxishe.modules.me.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class SetCoverImgPost extends BasePost {
    private String cover_image;
    private String sslive_id;

    public String getCover_image() {
        return cover_image;
    }

    public String getSslive_id() {
        return sslive_id;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setSslive_id(String sslive_id) {
        this.sslive_id = sslive_id;
    }
}
