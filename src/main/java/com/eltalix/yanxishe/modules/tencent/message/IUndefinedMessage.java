/*
 * Read-only details of an unhandled message: its type, error, raw content and device info.
 */
package com.eltalix.yanxishe.modules.tencent.message;

public interface IUndefinedMessage {

    int getMessageType();

    String getErrorInfo();

    String getMessageProtocolDesc();

    String getMsgContent();

    String getAppVersion();

    String getDeviceType();

}
