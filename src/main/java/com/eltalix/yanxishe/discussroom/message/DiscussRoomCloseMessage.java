/*
 * Carries a countdown value for the protocol type MESSAGE_DISCUSS_ROOM_FINISH, which
 * getMsgProtocolType always returns.
 */
package com.eltalix.yanxishe.discussroom.message;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

public class DiscussRoomCloseMessage extends EltaLixMessageBasic {
    private long countdown;

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH;
    }
}
