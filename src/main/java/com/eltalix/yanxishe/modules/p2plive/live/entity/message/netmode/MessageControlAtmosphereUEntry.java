package com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

import java.util.List;

/**
 * Entry message of the atmosphere channel (a user came into the live), shown as a chat text with
 * its own colours. Its protocol type is always MESSAGE_CONTROL_ATMOSPHERE_ENTRY.
 */
public class MessageControlAtmosphereUEntry extends EltaLixMessageBasic {
    private String content;
    private String name_color;
    private String text_color;
    private String bg_color;
    private List<Label> user_title_list;

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE_ENTRY;
    }

    public String getContent() {
        return content;
    }

    public String getName_color() {
        return name_color;
    }

    public String getText_color() {
        return text_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public List<Label> getUser_title_list() {
        return user_title_list;
    }
}
