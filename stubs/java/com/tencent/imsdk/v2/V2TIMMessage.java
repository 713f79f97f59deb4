// Stands in for the Tencent IM SDK (com.tencent.imsdk.v2, V2TIM): an in-process IM service.
package com.tencent.imsdk.v2;

/** A sent text message: its id, sender, receiver (user or group) and text. */
public class V2TIMMessage {
    private final String msgID;
    private final String sender;
    private final String userID;
    private final String groupID;
    private final String text;

    V2TIMMessage(String msgID, String sender, String userID, String groupID, String text) {
        this.msgID = msgID;
        this.sender = sender;
        this.userID = userID;
        this.groupID = groupID;
        this.text = text;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getText() {
        return text;
    }
}
