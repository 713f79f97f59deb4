package com.eltalix.yanxishe.modules.course.question.callback;

import com.eltalix.broadcast.BaseEvent;
import com.eltalix.yanxishe.modules.comment.entity.Reply;

/**
 * Posted on the bus when a course question changes elsewhere: its kind (1 a reply to a question),
 * what happened, the question and speaker it belongs to and the new reply.
 */
public class QuestionEvent extends BaseEvent {

    private int type;
    private int behavior;
    private String commentId;
    private String speakerId;
    private Reply reply;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public Reply getReply() {
        return reply;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }
}
