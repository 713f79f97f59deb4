/*
 * Wraps a single reply in a network payload; hasMoreData is fixed at false because the payload
 * holds one item rather than a page.
 */
package com.eltalix.yanxishe.modules.discuss.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

public class ReplyNet extends BaseNetData {
    private Reply reply_info;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public Reply getReply_info() {
        return reply_info;
    }

    public void setReply_info(Reply reply_info) {
        this.reply_info = reply_info;
    }
}
