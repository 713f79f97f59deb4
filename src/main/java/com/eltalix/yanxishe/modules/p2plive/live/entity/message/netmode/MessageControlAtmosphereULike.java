package com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

/**
 * Likes message of the atmosphere channel: how many likes the room got since the last one. Its
 * protocol type is always MESSAGE_CONTROL_ATMOSPHERE_LIKE.
 */
public class MessageControlAtmosphereULike extends EltaLixMessageBasic {
    private int like;

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE_LIKE;
    }

    public int getLike() {
        return like;
    }
}
