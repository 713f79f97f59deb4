package com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

import java.util.List;

/**
 * A link-mic message between an audience member and the anchor (request, accepted, cancelled,
 * closed: the protocol it was made with): the anchor asked, the room's group, the text shown and
 * whether the link is forced.
 */
public class MessageC2CLinkmic extends EltaLixMessageBasic {
    private String anchor_id;
    private String group_id;
    private String content;
    private boolean force_link;
    private List<Label> user_title_list;

    public MessageC2CLinkmic() {
    }

    public MessageC2CLinkmic(MessageProtocol protocol) {
        super(protocol);
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return msgType;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isForceLink() {
        return force_link;
    }

    public void setForceLink(boolean forceLink) {
        this.force_link = forceLink;
    }

    public List<Label> getUser_title_list() {
        return user_title_list;
    }

    public void setUser_title_list(List<Label> user_title_list) {
        this.user_title_list = user_title_list;
    }
}
