/*
 * Log-control commands. The category is fixed to CONTROL_MSG_PRINT, and each command carries an
 * ILogPrinter that subclasses write output to. logControllType chooses how the client handles the
 * command, and the take-over type marks it as blocking.
 */
package com.eltalix.yanxishe.modules.message.log.command;

import com.eltalix.yanxishe.modules.message.control.BaseControllerMessage;

import com.eltalix.yanxishe.modules.message.print.ILogPrinter;

public abstract class BaseLogControllerMessage extends BaseControllerMessage{

    /**
     * This stays null until setLogPrinter is called; clone is shallow, so a copy shares the same
     * printer object.
     */
    ILogPrinter mLogPrinter;

    protected static final int C_CLIENT_UNKONWN = 0;
    protected static final int C_CLIENT_ACCEPT_FORCE = C_CLIENT_UNKONWN + 1;
    protected static final int C_CLIENT_ACCEPT_TAKE_OVER = C_CLIENT_UNKONWN + 2;
    protected static final int C_CLIENT_ACCEPT = C_CLIENT_UNKONWN + 3;

    /**
     * Server codes start at 3, the same value as C_CLIENT_ACCEPT, so a code equal to 3 matches
     * both names.
     */
    protected static final int C_SERVER_REFUSE = C_CLIENT_UNKONWN + 3;
    protected static final int C_SERVER_READY = C_CLIENT_UNKONWN + 4;
    protected static final int C_SERVER_WAIT = C_CLIENT_UNKONWN + 5;

    /**
     * @return 客户端处理该命令消息的类型
     */
    public abstract int logControllType();
    @Override
    protected final int controMsgType() {
        return CONTROL_MSG_PRINT;
    }
    @Override
    public float getMessageVersionCode() {
        return 1.0f;
    }
    @Override
    public int priority() {
        return PRIORITY_HIGHT;
    }
    public ILogPrinter getLogPrinter() {
        return mLogPrinter;
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    /**
     * Returns true only when logControllType returns 2, the take-over code.
     */
    public boolean isBlockControlCommond(){
        return logControllType() == C_CLIENT_ACCEPT_TAKE_OVER;
    }
    public void setLogPrinter(ILogPrinter printer){
        mLogPrinter = printer;
    }
}
