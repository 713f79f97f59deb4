/*
 * Status message for ending a raised hand; it has no fields and only overrides the log label.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class HandDownEventMessage extends BaseStatusEventMessage {
    @Override
    protected String getBizLogInfo() {
        return "举手结束";
    }
}
