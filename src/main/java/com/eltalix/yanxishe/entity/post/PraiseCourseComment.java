package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

/**
 * The body of a course comment's praise: who praises which comment.
 */
public class PraiseCourseComment extends BasePostEntity {

    private String user_id;
    private int comment_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }
}
