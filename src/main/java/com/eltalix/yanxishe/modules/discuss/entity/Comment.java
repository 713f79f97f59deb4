package com.eltalix.yanxishe.modules.discuss.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * One comment with the replies under it, as the comment list and the publish answer carry it.
 */
public class Comment extends BaseNetData {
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

    /**
     * One comment is a single item, not a page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
