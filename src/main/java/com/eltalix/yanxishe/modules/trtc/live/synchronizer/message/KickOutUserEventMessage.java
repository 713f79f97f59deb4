/*
 * Message type for a user being removed from a room. It adds no fields and only reports
 * MESSAGE_TRTCROOM_KICKOUT_USER as its protocol.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

/**
 * 踢人事件
 *
 */

public class KickOutUserEventMessage extends EltaLixMessageBasic {
    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_TRTCROOM_KICKOUT_USER;
    }
}
