/*
 * Holds a message that could not be turned into a known type. The factory builds it with the type
 * number, the raw JSON and an error text, and the ProtocolMessageInfo getters expose these
 * together with version, device and sender fields inherited from the base class.
 */
package com.eltalix.yanxishe.modules.tencent.message;

public class MessageUndefined extends EltaLixMessageBasic implements ProtocolMessageInfo {
    int messageType; // 消息类型
    // 解析失败的消息
    String unparseJsonData = null;
    String errorInfo = null;

    public MessageUndefined(int messageType, String unparseJsonData, String errorInfo) {
        this.messageType = messageType;
        this.unparseJsonData = unparseJsonData;
        this.errorInfo = errorInfo;
    }

    /**
     * Leaves messageType at 0 and both strings null.
     */
    public MessageUndefined() {
    }

    @Override
    public String getAppVersion() {
        return app_version;
    }

    @Override
    public String getDeviceType() {
        return client_mode;
    }

    @Override
    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * Returns the enum's class name, which is the same for every instance, not the protocol of
     * this message.
     */
    @Override
    public String getMessageProtocolDesc() {
        return MessageProtocol.class.getCanonicalName();
    }

    @Override
    public int getMessageType() {
        return messageType;
    }

    public int getMessageVersion() {
        return message_version;
    }

    @Override
    public String getMsgContent() {
        return unparseJsonData;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_UNDEFINED;
    }

    public String getSenderId() {
        return sender_id;
    }

    public String getUnparseJsonData() {
        return unparseJsonData;
    }


    public void setUnparseJsonData(String unparseJsonData) {
        this.unparseJsonData = unparseJsonData;
    }
}
