/*
 * Post body for praising a reply under a course comment, carrying the reply's integer id and the
 * user id on top of BasePostEntity's fields.
 */
package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * ClassName: PraiseCourseSecondaryComment
 */
public class PraiseCourseSecondaryComment extends BasePostEntity {
    private int reply_id;
    private String user_id;

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
