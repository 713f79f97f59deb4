/*
 * Holds four string style values for a message (a client mode plus background, name and text
 * colours) with plain getters and setters; nothing is parsed or checked, so any value may be null
 * until set.
 */
package com.eltalix.yanxishe.discussroom.entity.uimode;

public class BaseUIStyleMessage {

    private String client_mode;
    private String bg_color;
    private String name_color;
    private String text_color;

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
}
