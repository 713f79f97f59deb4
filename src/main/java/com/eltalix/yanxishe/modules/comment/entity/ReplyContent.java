/*
 * Wraps a single Reply in a BaseNetData object. hasMoreData always returns false, and reply_info
 * stays null until set.
 */
package com.eltalix.yanxishe.modules.comment.entity;

import com.eltalix.connect.bean.BaseNetData;

public class ReplyContent extends BaseNetData {
    private Reply reply_info;

    public Reply getReply_info() {
        return reply_info;
    }

    public void setReply_info(Reply reply_info) {
        this.reply_info = reply_info;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
