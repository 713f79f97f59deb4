/*
 * Base for command messages. Their category is fixed to MSG_CONTROLL by a final msgType, their
 * priority reports HIGHT and their format version is 1.0. Each carries a success flag and a
 * reason, which a command's receipt fills in and handlerCommandExecutedResult acts on.
 */
package com.eltalix.yanxishe.modules.message.control;

import androidx.annotation.IntRange;

import app.message.TypedMessage;

import com.eltalix.yanxishe.modules.message.Message;

public abstract class BaseControllerMessage extends Message{

    //成功或失败的原因
    protected String reason;
    //命令是否已经执行成功
    protected boolean success;

    /**
     * Values for controMsgType: 0 unknown, 1 print, 2 IM.
     */
    protected static final int CONTROL_MSG_UNKONWN = 0;
    protected static final int CONTROL_MSG_PRINT = 1;
    protected static final int CONTROL_MSG_IM = 2;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        BaseControllerMessage message = (BaseControllerMessage) super.clone();
        message.reason = reason;
        message.success = success;
        return message;
    }

    /**
     * @return 控制消息的类型 ，用作分类
     */
    protected abstract int controMsgType();

    public String getReason() {
        return reason;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public int priority() {
        return PRIORITY_HIGHT;
    }

    @Override
    public void setPriority(@IntRange(from = PRIORITY_HIGHT, to = PRIORITY_HIGHT | (PRIORITY_MIDDLE - 1)) int priority) {
        super.setPriority(priority);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * 根据客户端的回执执行相应的逻辑
     * @param commandResultCallFormClient 客户端的回执
     */
    public abstract void handlerCommandExecutedResult(TypedMessage<? extends BaseControllerMessage> commandResultCallFormClient);

    @Override
    public float getMessageVersionCode() {
        return 1.0f;
    }

    @Override
    public final int msgType() {
        return MSG_CONTROLL;
    }
}
