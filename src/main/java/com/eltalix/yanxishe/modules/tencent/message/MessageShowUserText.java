/*
 * Models a chat user's text message, and getMsgProtocolType always returns MESSAGE_SHOW_USER_TEXT
 * so it can be told apart from picture and system lines. The setters let the same object be filled
 * in by code as well as read after parsing.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.util.List;

/**
 * A user's text message in a chat room: the text, whom it @s, the sender's titles, its colours and
 * the message it replies to.
 */
public class MessageShowUserText extends EltaLixMessageBasic {

    protected String content;
    /**
     * Holds the mentioned users' ids as Strings; the setter stores the given list and the getter
     * returns that same list, without copying.
     */
    protected List<String> at_user_ids;
    protected List<Label> user_title_list;
    /**
     * The three colours are Strings, and their format is not checked here.
     */
    protected String text_color;
    protected String name_color;
    protected String bg_color;
    /**
     * The replied-to message is kept only as its text, a plain String, not as a reference to that
     * message's object.
     */
    protected String reply_content;

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_SHOW_USER_TEXT;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getAt_user_ids() {
        return at_user_ids;
    }

    public void setAt_user_ids(List<String> at_user_ids) {
        this.at_user_ids = at_user_ids;
    }

    public List<Label> getUser_title_list() {
        return user_title_list;
    }

    public void setUser_title_list(List<Label> user_title_list) {
        this.user_title_list = user_title_list;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public String getName_color() {
        return name_color;
    }

    public void setName_color(String name_color) {
        this.name_color = name_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }
}
