/*
 * Wraps a process event that could not be mapped to a known type. It keeps the raw type code, the
 * unparsed JSON text and the error text so they can be logged and reported through
 * ProtocolMessageInfo. The constructor fills every field except the parsing-error flag, which
 * stays false until setParsingError is called. Message type and content come straight from the
 * stored code and JSON, while version, device, app version and sender have no values to give.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

import com.eltalix.yanxishe.modules.tencent.message.ProtocolMessageInfo;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process.protocol.MessageProcessEventProtocol;

public class UndefinedProcessEventMessage extends BaseProcessEventMessage implements ProtocolMessageInfo {
    public UndefinedProcessEventMessage(int event_type, int seqNo, int globalSeqNo, String unparseJsonData, String errorInfo) {
        this.event_type = event_type;
        this.unparseJsonData = unparseJsonData;
        this.errorInfo = errorInfo;
        this.seqNo = seqNo;
        this.globalSeqNo = globalSeqNo;
    }

    /**
     * 错误处理
     */
    boolean isParsingError;
    String unparseJsonData = null;
    String errorInfo = null;
    int event_type;


    @Override
    protected String getBizLogInfo() {
        // The log text spans five lines; a null JSON or error text prints as the word null through
        // string concatenation.
        return "未定义消息\n" +
                "parsing_error:" + isParsingError + "\n" +
                "event_type:" + event_type + "\n" +
                "error_info:" + errorInfo + "\n" +
                "data_info" + unparseJsonData;
    }


    @Override
    public String getErrorInfo() {
        // For example, type 7 with data {} and error bad gives [7], then {} and bad, each on its
        // own line.
        return "[" + event_type + "]\n" + unparseJsonData + "\n" + errorInfo;
    }

    public int getEvent_type() {
        return event_type;
    }

    @Override
    public String getMessageProtocolDesc() {
        return MessageProcessEventProtocol.class.getCanonicalName();
    }

    @Override
    public int getMessageType() {
        return this.event_type;
    }

    @Override
    public String getMsgContent() {
        return this.unparseJsonData;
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

    public int getMessageVersion() {
        return 0;
    }

    public String getSenderId() {
        return null;
    }
}
