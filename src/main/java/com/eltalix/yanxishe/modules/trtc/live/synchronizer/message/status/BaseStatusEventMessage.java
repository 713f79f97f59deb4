/*
 * Common base for status-event messages: it holds the status protocol type and gives a default log
 * label that subclasses replace with their own.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.BaseEventData;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.protocol.MessageStatusEventProtocol;

public abstract class BaseStatusEventMessage extends BaseEventData {
    /**
     * Status protocol type of the message, typed by MessageStatusEventProtocol and shared by every
     * subclass.
     */
    protected MessageStatusEventProtocol msgType;

    @Override
    protected String getBizLogInfo() {
        // Fallback label, used only when a subclass does not override it.
        return "状态消息:\n";
    }
}
