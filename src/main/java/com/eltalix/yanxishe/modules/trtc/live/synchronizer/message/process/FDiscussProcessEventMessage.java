/*
 * Free-discussion stage message that adds no fields and only reports
 * MESSAGE_FREEDISCUSSION_PROCESS, which makes isUserControllableProcess true for it while the
 * stage is alive.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

/**
 * 直播间自由讨论流程
 */

public class FDiscussProcessEventMessage extends BaseProcessEventMessage {


    @Override
    protected String getBizLogInfo() {
        return "自由讨论流程";
    }

    @Override
    public MessageProcessEventProtocol getProcessSection() {
        return MessageProcessEventProtocol.MESSAGE_FREEDISCUSSION_PROCESS;
    }
}
