/*
 * Tags an IM message as an atmosphere update by returning MESSAGE_TRTCROOM_ATMOPHERE from
 * getMsgProtocolType. Every other field and behaviour comes from EltaLixMessageBasic.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

/**
 * 房间氛围更新: handed whole to the room's onRoomAtomsphereUpadte.
 */
public class AtmosphereEventMessage extends EltaLixMessageBasic {

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_TRTCROOM_ATMOPHERE;
    }
}
