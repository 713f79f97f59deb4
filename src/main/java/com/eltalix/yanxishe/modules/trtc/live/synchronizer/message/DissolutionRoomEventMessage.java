/*
 * Message type for a dissolved room. It adds no fields, and its only behaviour is reporting
 * MESSAGE_TRTCROOM_DISSOLUTION as its protocol.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

/**
 * 房间已解散事件
 *
 */

public class DissolutionRoomEventMessage extends EltaLixMessageBasic {
    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_TRTCROOM_DISSOLUTION;
    }
}
