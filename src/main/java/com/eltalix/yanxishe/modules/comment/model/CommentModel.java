/*
 * Holds one row of a multi-type list. Callers set type and then whichever of title, avatar or
 * comment that row type shows; the other two stay null. Both getType and getItemType return the
 * single type field.
 */
package com.eltalix.yanxishe.modules.comment.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.comment.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentTitle;

/**
 * 评论列表的一行（CommentAdapter）：类型 1 标题，2 输入框（当前用户头像），3 评论。
 */
public class CommentModel implements MultiItemEntity {

    private int type;

    private CommentTitle title;

    private String avatar;

    private Comment comment;

    /**
     * MultiItemEntity adapters read this to pick the row layout. It returns the same field as
     * getType, so calling setType also changes the layout the row gets.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CommentTitle getTitle() {
        return title;
    }

    public void setTitle(CommentTitle title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
