/*
 * Holds one response for a comment's reply thread: the comment's detail, shared extra info and the
 * list of replies. Unlike CommentList, it does not override hasMoreData, so that answer comes from
 * the multi-list base type. Only isListNotEmpty is defined here, and it depends on reply_list
 * alone.
 */
package com.eltalix.yanxishe.modules.discuss.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.entity.ReplyExtra;

import java.util.List;

public class ReplyList extends AbsBaseMultiNetData {
    private CommentDetail comment_info;
    private ReplyExtra extra_info;
    private List<Reply> reply_list;

    public CommentDetail getComment_info() {
        return comment_info;
    }

    public ReplyExtra getExtra_info() {
        return extra_info;
    }

    public List<Reply> getReply_list() {
        return reply_list;
    }

    @Override
    public boolean isListNotEmpty() {
        // False for a null or empty reply list even when comment_info is present, so a comment
        // with no replies reads as empty.
        return reply_list != null && reply_list.size() > 0;
    }

    public void setComment_info(CommentDetail comment_info) {
        this.comment_info = comment_info;
    }

    public void setExtra_info(ReplyExtra extra_info) {
        this.extra_info = extra_info;
    }

    public void setReply_list(List<Reply> reply_list) {
        this.reply_list = reply_list;
    }
}
