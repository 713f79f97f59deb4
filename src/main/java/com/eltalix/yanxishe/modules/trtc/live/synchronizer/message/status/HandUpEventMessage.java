/*
 * Raised-hand status message with no payload, only its own log label.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class HandUpEventMessage extends BaseStatusEventMessage {
    @Override
    protected String getBizLogInfo() {
        return "我举手了";
    }
}
