/*
 * Read-only view of a failed or unsupported message's raw content, type, error and sender
 * environment.
 */
package com.eltalix.yanxishe.modules.tencent.message;

public interface ProtocolMessageInfo extends IUndefinedMessage {

    String getAppVersion();

    String getDeviceType();

    String getErrorInfo();

    String getMessageProtocolDesc();

    int getMessageType();

    String getMsgContent();

}
