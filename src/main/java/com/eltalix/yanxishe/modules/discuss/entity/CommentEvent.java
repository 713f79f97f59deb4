/*
 * Event describing a change to a comment or reply. behavior selects one of six action codes, the
 * id fields name the affected items, and the optional CommentDetail or Reply carries new data for
 * the add actions.
 */
package com.eltalix.yanxishe.modules.discuss.entity;

import com.eltalix.broadcast.BaseEvent;

public class CommentEvent extends BaseEvent {

    /**
     * Values for behavior. A new event's behavior is 0, which matches none of them until
     * setBehavior is called.
     */
    public static final int ADD_NEW_COMMENT = 1;
    public static final int DELETE_COMMENT = 2;
    public static final int ADD_NEW_REPLY = 3;
    public static final int DELETE_REPLY = 4;
    public static final int PRAISE_COMMENT = 5;
    public static final int FEEDBACK_COMMENT = 6;

    private String id;
    private String commentId;
    private String replyId;
    private int behavior;
    private int feedbackState;

    /**
     * Payload objects. They are null unless set, so receivers should read the one that fits
     * behavior.
     */
    private CommentDetail mCommentDetail;
    private Reply mReply;

    public int getBehavior() {
        return behavior;
    }

    public CommentDetail getCommentDetail() {
        return mCommentDetail;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getFeedbackState() {
        return feedbackState;
    }

    public String getId() {
        return id;
    }

    public Reply getReply() {
        return mReply;
    }

    public String getReplyId() {
        return replyId;
    }

    /**
     * 是否是针对评论的操作
     */
    public boolean isCommentForContent() {
        // True only for adding or deleting a comment. Reply, praise and feedback actions return
        // false.
        return behavior == ADD_NEW_COMMENT || behavior == DELETE_COMMENT;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public void setCommentDetail(CommentDetail commentDetail) {
        mCommentDetail = commentDetail;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setFeedbackState(int feedbackState) {
        this.feedbackState = feedbackState;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReply(Reply reply) {
        mReply = reply;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
