/*
 * Serializable holder for the display data of one chat label: type, text, colours, an image with
 * its scale, and a page URL. It has only getters and setters and no logic.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import java.io.Serializable;

public class ChatLabel implements Serializable {
    /**
     * Values meant for type; setType does not check that type holds one of them, and an unset type
     * is 0.
     */
    public static final int CHAT_LABEL_TYPE_PIC = 1;
    public static final int CHAT_LABEL_TYPE_DEC = 2;

    private int type;
    private String text;
    /**
     * The background colour is an int, while textColor is kept as a String; callers must convert
     * each form themselves.
     */
    private int bgColorId;
    private String textColor;
    private String imageUrl;
    /**
     * imageScale is 0 until it is set.
     */
    private float imageScale;
    private String pageUrl;

    public int getBgColorId() {
        return bgColorId;
    }

    public float getImageScale() {
        return imageScale;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getType() {
        return type;
    }

    public void setBgColorId(int bgColorId) {
        this.bgColorId = bgColorId;
    }

    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setType(int type) {
        this.type = type;
    }
}
