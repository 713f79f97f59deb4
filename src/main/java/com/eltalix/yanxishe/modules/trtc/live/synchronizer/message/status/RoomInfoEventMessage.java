/*
 * Room-info status message with no payload, only its own log label.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class RoomInfoEventMessage extends BaseStatusEventMessage {
    @Override
    protected String getBizLogInfo() {
        return "房间信息";
    }
}
