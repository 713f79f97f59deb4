/*
 * Message of unknown type (0) with version 1.0, priority 0 and an execute that does nothing; its
 * content stays DEFAULT_MESSAGE until setMsgContent replaces it.
 */
package com.eltalix.yanxishe.modules.message;

public class DefalutErrorMessage extends Message{
    public static final String DEFAULT_MESSAGE = "defalut";
    private String msgContent = DEFAULT_MESSAGE;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public DefalutErrorMessage(){}
    @Override
    public int msgType() {
        return MSG_UNKONW;
    }

    @Override
    public float getMessageVersionCode() {
        return 1.0f;
    }

    @Override
    public int priority() {
        return 0;
    }

    @Override
    public void execute() {}
}
