/*
 * Ready status message with no payload of its own, only a log label.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class BeReadyEventMessage extends BaseStatusEventMessage {
    @Override
    protected String getBizLogInfo() {
        return "准备";
    }
}
