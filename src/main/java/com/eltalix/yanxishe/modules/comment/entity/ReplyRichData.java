/*
 * A rich-text span payload: an action type fixed at construction, plus the user id and reply that
 * the click handler needs, attached afterwards through setters.
 */
package com.eltalix.yanxishe.modules.comment.entity;

import com.eltalix.astonmartin.richtext.IRichTextData;

/**
 * 回复文字中可点击的一段（CommentHelper.buildReply）：回复、删除或进入用户中心，
 * 同 modules/discuss 的 ReplyRichData，带本模块的 Reply。
 */
public class ReplyRichData implements IRichTextData {

    public static int TYPE_REPLY = 1;
    public static int TYPE_DEL = 2;
    public static int TYPE_TO_USER_CENTER = 3;

    /**
     * type is final and set only in the constructor; userId and mReply stay null until their
     * setters run.
     */
    private final int type;
    private String userId;
    private Reply mReply;

    public ReplyRichData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Reply getReply() {
        return mReply;
    }

    public String getUserId() {
        return userId;
    }

    public void setReply(Reply reply) {
        mReply = reply;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
