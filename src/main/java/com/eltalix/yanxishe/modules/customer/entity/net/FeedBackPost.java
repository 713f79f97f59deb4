/*
 * Request body for submitting feedback, extending BasePost with a contact field, the feedback
 * text, an id and screenshots, all held as strings. The id is a String here, unlike the int in
 * FeedBack, and the accessors pass values through unchanged.
 */
package com.eltalix.yanxishe.modules.customer.entity.net;

import com.eltalix.yanxishe.base.BasePost;

/**
 * 反馈的Post
 */

public class FeedBackPost extends BasePost {

    //联系邮箱
    private String weixin;

    //反馈内容
    private String content;

    //反馈id
    private String feedback_id;

    //截图
    private String images;

    public String getContent() {
        return content;
    }

    public String getFeedback_id() {
        return feedback_id;
    }

    public String getImages() {
        return images;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeedback_id(String feedback_id) {
        this.feedback_id = feedback_id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
