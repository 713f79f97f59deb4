/*
 * User-offline status message with no payload, only its own log label.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class OfflineEventMessage extends BaseStatusEventMessage {
    @Override
    protected String getBizLogInfo() {
        return "用户下线了";
    }
}
