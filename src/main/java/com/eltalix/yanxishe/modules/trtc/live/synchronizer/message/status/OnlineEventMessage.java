/*
 * User-online status message with no payload, only its own log label.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class OnlineEventMessage extends BaseStatusEventMessage {
    @Override
    protected String getBizLogInfo() {
        return "用户上线了";
    }
}
