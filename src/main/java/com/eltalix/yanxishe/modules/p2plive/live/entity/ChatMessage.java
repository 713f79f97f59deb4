/*
 * Keeps each field private with one getter and no setter or other logic. Every getter returns the
 * stored value as it is, so a null string or list and a zero int reach callers unchanged.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A stored chat record of a live room (message_list when joining the room or paging history):
 * its protocol type, sender, text or image, the host's words image and the display colours.
 */
public class ChatMessage implements Serializable {

    /**
     * A raw int, not mapped to a protocol here.
     */
    private int type;

    private String user_id;

    private String user_name;

    private String user_avatar;

    private int user_role_code;

    private String admin_name;

    private String content;

    private String reply_content;

    private String words_url;

    private String image_url;

    /**
     * Width and height are plain ints; no unit or range is checked here.
     */
    private int width;

    private int height;

    /**
     * The getters return the stored lists themselves, so a change made by a caller shows in this
     * record.
     */
    private List<Label> label_list;

    private List<String> at_user_ids;

    /**
     * The colour strings are passed on as given; nothing here parses them.
     */
    private String bg_color;

    private String name_color;

    private String text_color;

    /**
     * A raw string; no values are checked here.
     */
    private String client_mode;

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getUser_role_code() {
        return user_role_code;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public String getContent() {
        return content;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getWords_url() {
        return words_url;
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

    public List<Label> getLabel_list() {
        return label_list;
    }

    public List<String> getAt_user_ids() {
        return at_user_ids;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getName_color() {
        return name_color;
    }

    public String getText_color() {
        return text_color;
    }

    public String getClient_mode() {
        return client_mode;
    }
}
