/*
 * Fallback status message for events that were not mapped or parsed. It keeps the raw event type,
 * the unparsed JSON and an error text, and exposes them both as a status message and through
 * ProtocolMessageInfo. The constructor fills the type, payload and error along with the inherited
 * sequence numbers. The parsing-error flag stays false unless setParsingError is called. Sender,
 * device and version are unknown here, so those accessors return null or 0.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

import com.eltalix.yanxishe.modules.tencent.message.ProtocolMessageInfo;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status.protocol.MessageStatusEventProtocol;

public class UndefinedStatusEventMessage extends BaseStatusEventMessage implements ProtocolMessageInfo {
    /**
     * False by default; the constructor does not set it.
     */
    boolean isParsingError;
    String errorInfo = null;
    int event_type;
    String unparseJsonData = null;


    /**
     * seqNo and globalSeqNo are inherited fields, written here so that this message still carries
     * both sequence numbers.
     */
    public UndefinedStatusEventMessage(int event_type, int seqNo, int globalSeqNo, String unparseJsonData,
                                       String errorInfo) {
        this.event_type = event_type;
        this.unparseJsonData = unparseJsonData;
        this.errorInfo = errorInfo;
        this.seqNo = seqNo;
        this.globalSeqNo = globalSeqNo;
    }

    @Override
    protected String getBizLogInfo() {
        // A null error or null data shows as the text null in this label, because string
        // concatenation converts null.
        return "未定义消息" +
                "\n" +
                "parsing_error:" + isParsingError +
                "\n" +
                "event_type:" + event_type +
                "\n" +
                "error_info:" + errorInfo +
                "\n" +
                "data_info" + unparseJsonData;
    }

    @Override
    public String getErrorInfo() {
        // Example: type 12, data {"a":1} and error bad give [12], then {"a":1}, then bad, each on
        // its own line.
        return "[" + event_type + "]\n" + unparseJsonData + "\n" +errorInfo;
    }

    public int getEvent_type() {
        return event_type;
    }

    @Override
    public String getMessageProtocolDesc() {
        // Returns the canonical name of the protocol class, not one of its constants.
        return MessageStatusEventProtocol.class.getCanonicalName();
    }

    @Override
    public int getMessageType() {
        // Same value as getEvent_type, so the raw code is reported even though no protocol
        // constant matched.
        return event_type;
    }

    @Override
    public String getMsgContent() {
        return unparseJsonData;
    }

    public String getUnparseJsonData() {
        return unparseJsonData;
    }

    public boolean isParsingError() {
        return isParsingError;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public void setParsingError(boolean parsingError) {
        isParsingError = parsingError;
    }

    public void setUnparseJsonData(String unparseJsonData) {
        this.unparseJsonData = unparseJsonData;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getDeviceType() {
        return null;
    }

    /**
     * Always 0, because this message carries no version.
     */
    public int getMessageVersion() {
        return 0;
    }

    public String getSenderId() {
        return null;
    }
}
