/*
 * Holds the display style for a chat message (background, name and text colour strings plus a
 * client mode) and a flag marking whether the message came from user input. It is a plain bean:
 * fields start as null or false and change only through the setters, which do not check the colour
 * strings.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode;

/**
 * 消息文本控制UIStyle
 *
 */
public class BaseUIStyleMessage {
    private String bg_color;
    private String client_mode;
    private String name_color;
    private String text_color;
    /**
     * Protected, so subclasses can assign it directly as well as through setUserInputMsg; false
     * until set.
     */
    protected boolean isUserInputMsg;

    public BaseUIStyleMessage() {
    }

    public String getBg_color() {
        return this.bg_color;
    }

    public String getClient_mode() {
        return this.client_mode;
    }

    public String getName_color() {
        return this.name_color;
    }

    public String getText_color() {
        return this.text_color;
    }

    public boolean isUserInputMsg() {
        return this.isUserInputMsg;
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
        this.isUserInputMsg = userInputMsg;
    }
}
