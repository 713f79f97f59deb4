/*
 * Marks the thinking stage. It has no fields of its own and only supplies the think-deeply section
 * and its log label.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

public class ThinkDeeplyProcessEventMessage extends BaseProcessEventMessage {
    @Override
    public MessageProcessEventProtocol getProcessSection() {
        return MessageProcessEventProtocol.MESSAGE_THINKDEEPLY_PROCESS;
    }

    @Override
    protected String getBizLogInfo() {
        return "思考阶段";
    }
}
