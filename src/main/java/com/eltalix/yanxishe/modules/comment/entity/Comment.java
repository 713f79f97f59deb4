/*
 * Holds one comment entry: a CommentDetail with the comment's own data, plus the list of Reply
 * objects under it. Because it implements IBaseMultiItemEntity, CourseEvaluateModel can return it
 * as the entity for TYPE_COMMENT.
 */
package com.eltalix.yanxishe.modules.comment.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiItemEntity;

import java.util.List;

public class Comment extends BaseNetData implements IBaseMultiItemEntity {
    private CommentDetail comment_info;
    private List<Reply> reply_list;

    public CommentDetail getComment_info() {
        return comment_info;
    }

    public void setComment_info(CommentDetail comment_info) {
        this.comment_info = comment_info;
    }

    public List<Reply> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<Reply> reply_list) {
        this.reply_list = reply_list;
    }

    @Override
    public String toString() {
        return "Comment{" +
                "comment_info=" + comment_info +
                ", reply_list=" + reply_list +
                '}';
    }

    /**
     * Always returns false, however many replies reply_list holds; reply_list itself may be null
     * until set.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
