/*
 * Rich-text entry for a reply. Its type code, passed to BaseRichTextData, is one of the three
 * TYPE_ values, and it carries the comment id, user id and Reply involved.
 */
package com.eltalix.yanxishe.modules.discuss.entity;

import com.eltalix.yanxishe.entity.local.BaseRichTextData;

public class ReplyRichData extends BaseRichTextData {

    /**
     * Type codes 1 to 3 given to the constructor. They must stay distinct for the types to be told
     * apart.
     */
    public static int TYPE_REPLY = 1;
    public static int TYPE_DEL = 2;
    public static int TYPE_TO_USER_CENTER = 3;

    private String commentId;
    private String userId;
    private Reply mReply;

    public ReplyRichData(int type) {
        // The type is stored by the base class only. This class keeps no copy of it.
        super(type);
    }

    public String getCommentId() {
        return commentId;
    }

    public Reply getReply() {
        return mReply;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setReply(Reply reply) {
        mReply = reply;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
