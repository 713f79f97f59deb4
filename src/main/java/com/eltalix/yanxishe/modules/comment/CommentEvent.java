/*
 * Payload sent over RxBus to announce a change to comments or replies. behavior holds one of the
 * five constants, and the other fields carry whatever that action needs. CommentView adds a new
 * comment only when id matches its target. It finds deletions and likes through commentId, and
 * handles reply changes through the Reply's own comment id.
 */
package com.eltalix.yanxishe.modules.comment;

import com.eltalix.broadcast.BaseEvent;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.Reply;

public class CommentEvent extends BaseEvent {

    //新增评论
    public static final int ADD_NEW_COMMENT = 1;
    //删除评论
    public static final int DELETE_COMMENT = 2;
    //评论回复
    public static final int ADD_NEW_REPLY = 3;
    //删除评论回复
    public static final int DELETE_REPLY = 4;
    //点赞
    public static final int PRAISE_COMMENT = 5;

    //对象id
    private String id;
    //评论id
    private String commentId;
    //标记
    private int behavior;
    //评论内容
    private CommentDetail mCommentDetail;
    //回复内容
    private Reply mReply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public CommentDetail getCommentDetail() {
        return mCommentDetail;
    }

    public void setCommentDetail(CommentDetail commentDetail) {
        this.mCommentDetail = commentDetail;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public Reply getReply() {
        return mReply;
    }

    public void setReply(Reply reply) {
        this.mReply = reply;
    }
}
