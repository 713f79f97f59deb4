/*
 * Request body for one comment action, held in three plain fields that are set and read without
 * any checks; callers fill comment_id, type and cancel and send the object as it is.
 */
package com.eltalix.yanxishe.modules.discuss.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * Body of a comment like (cancel "0") or delete: which comment, and its type.
 */
public class CommentOperation extends BasePost {
    private String comment_id;
    private int type;
    /**
     * A string, not a boolean: it is stored and returned unchanged, and stays null until set.
     */
    private String cancel;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }
}
