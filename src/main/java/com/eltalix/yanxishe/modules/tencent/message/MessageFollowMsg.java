/*
 * Payload of a follow notice, protocol code 226, with the follower and followed user ids, title
 * labels and colors for the background, the text and the name. The int flag show_follow_back is
 * exposed both as it is and through showFollowBack as a boolean.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.util.List;

public class MessageFollowMsg extends EltaLixMessageBasic {
    private String follow_uid;
    private String followed_uid;
    /**
     * Read as a flag by showFollowBack, where only 1 means true.
     */
    private int show_follow_back;
    /**
     * Colors are kept as strings exactly as received; this class does not parse or check them.
     */
    private String bg_color;
    private String text_color;
    private String name_color;
    private List<Label> user_title_list;

    public String getBg_color() {
        return bg_color;
    }

    public String getFollow_uid() {
        return follow_uid;
    }

    public String getFollowed_uid() {
        return followed_uid;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_SHOW_FOLLOW_MSG;
    }

    public String getName_color() {
        return name_color;
    }

    public int getShow_follow_back() {
        return show_follow_back;
    }

    public String getText_color() {
        return text_color;
    }

    public List<Label> getUser_title_list() {
        return user_title_list;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setFollow_uid(String follow_uid) {
        this.follow_uid = follow_uid;
    }

    public void setFollowed_uid(String followed_uid) {
        this.followed_uid = followed_uid;
    }

    public void setName_color(String name_color) {
        this.name_color = name_color;
    }

    public void setShow_follow_back(int show_follow_back) {
        this.show_follow_back = show_follow_back;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public void setUser_title_list(List<Label> user_title_list) {
        this.user_title_list = user_title_list;
    }

    public boolean showFollowBack() {
        // Only 1 returns true, so 0, 2 or any other value counts as no follow-back.
        return show_follow_back == 1;
    }
}
