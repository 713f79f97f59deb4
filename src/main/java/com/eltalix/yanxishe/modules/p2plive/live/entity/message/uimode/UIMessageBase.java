/*
 * Base class for the chat-list message models. It holds the display colours as strings, a client
 * mode and a flag telling whether a user typed the message.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode;

/**
 * 收到消息之后转换成Ui模式的消息
 */
public class UIMessageBase {
    /**
     * Protected so that UIMessageText can read it directly in getUiUserName, where true picks the
     * ": " separator and false picks a single space.
     */
    protected boolean isUserInputMsg;
    private String client_mode;
    private String text_color;
    private String bg_color;
    private String name_color;

    public String getBg_color() {
        return bg_color;
    }

    public String getClient_mode() {
        return client_mode;
    }

    public String getName_color() {
        return name_color;
    }

    public String getText_color() {
        return text_color;
    }

    public boolean isUserInputMsg() {
        return isUserInputMsg;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setClient_mode(String client_mode) {
        this.client_mode = client_mode;
    }

    public void setName_color(String name_color) {
        this.name_color = name_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public void setUserInputMsg(boolean userInputMsg) {
        isUserInputMsg = userInputMsg;
    }

}
