package com.eltalix.yanxishe.modules.tencent.message;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.util.List;

/**
 * A user's picture message in a chat room: the picture's address and size, the sender's titles
 * and colours.
 */
public class MessageShowUserImg extends EltaLixMessageBasic {

    protected String image_url;
    protected int width;
    protected int height;
    protected List<Label> user_title_list;
    protected String name_color;
    protected String bg_color;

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
}
