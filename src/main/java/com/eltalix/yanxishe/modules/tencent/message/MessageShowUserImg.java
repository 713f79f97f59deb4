/*
 * Carries a picture message through the chat room's message handling, with setters so code can
 * fill one in as well as read it. getMsgProtocolType tags it MESSAGE_SHOW_USER_IMG, which lets
 * code holding an EltaLixMessageBasic tell it apart from the text and system kinds.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.util.List;

/**
 * A user's picture message in a chat room: the picture's address and size, the sender's titles
 * and colours.
 */
public class MessageShowUserImg extends EltaLixMessageBasic {

    protected String image_url;
    /**
     * Width and height are plain numbers with no unit fixed here, and both stay 0 when unset.
     */
    protected int width;
    protected int height;
    /**
     * The titles use the live module's Label type, not the interest-tag Label of the label screen.
     */
    protected List<Label> user_title_list;
    protected String name_color;
    protected String bg_color;
    protected String content;

    /**
     * Returns the same constant whatever the fields hold.
     */
    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_SHOW_USER_IMG;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<Label> getUser_title_list() {
        return user_title_list;
    }

    public String getName_color() {
        return name_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUser_title_list(List<Label> user_title_list) {
        this.user_title_list = user_title_list;
    }

    public void setName_color(String name_color) {
        this.name_color = name_color;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
