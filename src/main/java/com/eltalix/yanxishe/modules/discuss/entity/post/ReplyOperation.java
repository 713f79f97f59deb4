package com.eltalix.yanxishe.modules.discuss.entity.post;

import com.eltalix.yanxishe.base.BasePost;

/**
 * Body of a reply deletion: which reply, and the comment type.
 */
public class ReplyOperation extends BasePost {
    private String reply_id;
    private int type;

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
