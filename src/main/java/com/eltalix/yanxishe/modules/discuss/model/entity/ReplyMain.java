/*
 * Row entity that wraps one Reply for a reply list; the reply stays null until setReply is called.
 */
package com.eltalix.yanxishe.modules.discuss.model.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

public class ReplyMain implements IBaseMultiItemEntity {
    private Reply mReply;

    public Reply getReply() {
        return mReply;
    }

    public void setReply(Reply reply) {
        mReply = reply;
    }
}
