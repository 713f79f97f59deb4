/*
 * Holds a live-room atmosphere update under MESSAGE_CONTROL_ATMOSPHERE: the heat as a string, a
 * like count, a gift string and the current audience list. Each field is a plain value that is set
 * and read through accessors, and the gift getter is the only one with any logic.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Audience;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

import java.util.List;

/**
 * 直播间热度，点赞，弹幕消息
 */
public class MessageControlAtmosphere extends EltaLixMessageBasic {
    /**
     * 热度
     */
    private String hot;
    /**
     * 点赞数目
     */
    private int like;

    /**
     * A missing gift comes back as the empty string, so callers need no null check. The hot and
     * user_list fields have no such default.
     */
    public String getGift() {
        return gift == null ? "" : gift;
    }

    private String gift;
    /**
     * 当前直播间用户列表
     */
    private List<Audience> user_list;

    public String getHot() {
        return hot;
    }

    public int getLike() {
        return like;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE;
    }

    public List<Audience> getUser_list() {
        return user_list;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setUser_list(List<Audience> user_list) {
        this.user_list = user_list;
    }
}
