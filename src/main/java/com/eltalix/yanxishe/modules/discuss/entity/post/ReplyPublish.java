/*
 * Write-only request body for a new reply: callers fill it through the setters, and the class has
 * no getters, so nothing in it reads the fields back.
 */
package com.eltalix.yanxishe.modules.discuss.entity.post;

import com.eltalix.yanxishe.base.BasePost;

import java.util.List;

/**
 * Body of a new reply under a comment, optionally answering another reply (dest_reply_id).
 */
public class ReplyPublish extends BasePost {
    private String comment_id;
    private String dest_reply_id;
    private String content;
    private List<String> keywords;
    private int type;
    private String course_id;

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setDest_reply_id(String dest_reply_id) {
        this.dest_reply_id = dest_reply_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The list reference is stored, not copied, so any later change the caller makes to that list
     * also shows up in this body.
     */
    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
}
