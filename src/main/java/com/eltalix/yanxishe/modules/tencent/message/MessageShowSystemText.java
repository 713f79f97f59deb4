package com.eltalix.yanxishe.modules.tencent.message;

/**
 * A system line in a chat room (not a user's input): its text and colours; the sender fields are
 * the basic message's.
 */
public class MessageShowSystemText extends EltaLixMessageBasic {

    protected String content;
    protected String text_color;
    protected String name_color;
    protected String bg_color;

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_SHOW_SYSTEM_TEXT;
    }

    public String getContent() {
        return content;
    }

    public String getText_color() {
        return text_color;
    }

    public String getName_color() {
        return name_color;
    }

    public String getBg_color() {
        return bg_color;
    }
}
