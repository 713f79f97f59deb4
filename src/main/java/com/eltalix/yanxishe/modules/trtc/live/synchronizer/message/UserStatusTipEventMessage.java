package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

/**
 * 用户状态提示: a short tip the room shows as a toast to everyone in its IM group.
 */
public class UserStatusTipEventMessage extends EltaLixMessageBasic {

    String tips;

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_TRTCROOM_USER_STATUS_TIPS;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
