package com.eltalix.yanxishe.modules.discuss.entity;

/**
 * The unsent draft of a reply, kept by the comment id and the id of the reply it answers.
 */
public class ReplyCache {
    private String commentId;
    private String replyId;
    private String content;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
