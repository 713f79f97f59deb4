/*
 * Request body for comment feedback, carrying the comment id and the feedback state as strings.
 */
package com.eltalix.yanxishe.modules.discuss.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class CommentFeedback extends BasePost {
    private String comment_id;
    private String feedback_state;

    /**
     * Null becomes an empty string, so readers of either getter never receive null.
     */
    public String getComment_id() {
        return comment_id == null ? "" : comment_id;
    }

    public String getFeedback_state() {
        return feedback_state == null ? "" : feedback_state;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setFeedback_state(String feedback_state) {
        this.feedback_state = feedback_state;
    }
}
