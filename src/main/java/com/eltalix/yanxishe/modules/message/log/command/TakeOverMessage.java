/*
 * Take-over log command. On execute it prints a framed block of the creating device's identity to
 * the attached printer. When the client's receipt reports failure, it prints the failure reason.
 * Neither method produces any output if no printer has been set.
 */
package com.eltalix.yanxishe.modules.message.log.command;

import app.message.TypedMessage;

import com.eltalix.yanxishe.modules.message.control.BaseControllerMessage;

public class TakeOverMessage extends BaseLogControllerMessage {

    public TakeOverMessage(){}
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (TakeOverMessage) super.clone();
    }

    @Override
    public void execute() {
        logDeviceInfo();
    }

    @Override
    public void handlerCommandExecutedResult(TypedMessage<? extends BaseControllerMessage> commandResultCallFormClient) {
        // Only the fields on this object are read, not the argument; output appears only on
        // failure, and a null reason prints as "reason==null".
        if (!success && mLogPrinter != null){
            mLogPrinter.println("Message  " + (reason == null ? "reason==null" : reason));
        }
    }

    //输出设备信息
    public void logDeviceInfo(){
        // Without a printer the call returns at once and produces no output.
        if (mLogPrinter == null)
            return;
        mLogPrinter.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        // The command time comes from getMessageCreateDate, so a message whose createTime stayed 0
        // shows the epoch.
        mLogPrinter.println("~    命令时间 : " + getMessageCreateDate());
        mLogPrinter.println("~    用户标识 : " + userId);
        mLogPrinter.println("~    设备标识 : " + deviceId);
        mLogPrinter.println("~    设备名称 : " + deviceModle);
        mLogPrinter.println("~    应用版本 : " + appVersion);
        mLogPrinter.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    }

    @Override
    public int logControllType() {
        // Returning the take-over code makes isBlockControlCommond true for this message.
        return C_CLIENT_ACCEPT_TAKE_OVER;
    }
}
