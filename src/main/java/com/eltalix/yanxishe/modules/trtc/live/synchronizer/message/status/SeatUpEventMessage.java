/*
 * Status message for leaving a seat, with no payload and only its own log label.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class SeatUpEventMessage extends BaseStatusEventMessage {
    @Override
    protected String getBizLogInfo() {
        return "离开座位";
    }
}
