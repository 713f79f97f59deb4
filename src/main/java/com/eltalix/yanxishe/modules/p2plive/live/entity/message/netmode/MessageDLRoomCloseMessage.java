/*
 * Signals that the interactive classroom has closed, under MESSAGE_DISCUSS_ROOM_FINISH, and
 * carries the finish time as a long.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

/**
 * 辩论区间关闭
 */
public class MessageDLRoomCloseMessage extends EltaLixMessageBasic {
    /**
     * 老师互动课堂关闭时间信息
     */
    private long discuss_finish_time;

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH;
    }

    /**
     * Returns 0 when the field was never set.
     */
    public long getDiscuss_finish_time() {
        return discuss_finish_time;
    }

    public void setDiscuss_finish_time(long discuss_finish_time) {
        this.discuss_finish_time = discuss_finish_time;
    }
}
