/*
 * Payload of a gift atmosphere message, protocol code 224, carrying the receiving user, the gift
 * name and count, a score, an icon, title labels and a display flag. The gift name, gift count and
 * every Reciever string getter return an empty string instead of null, while content and icon pass
 * null through as stored.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.io.Serializable;
import java.util.List;

public class MessageControlAtmosphereUGift extends EltaLixMessageBasic {
    private Reciever reciever;
    private int yanzhi;
    private String icon;
    private String content;
    private List<Label> user_title_list;
    private String gift_name;
    /**
     * Held as a String rather than a number, and read back as "" when unset.
     */
    private String gift_num;
    /**
     * 0 means hidden and 1 means shown; isShowInNewVersion reads it as a boolean.
     */
    private int show_in_new_version;// 0表示不展示，1表示展示

    public String getContent() {
        return content;
    }

    public String getGift_name() {
        // Callers get "" for a missing name, so they can display it without a null check.
        return gift_name == null ? "" : gift_name;
    }

    public String getGift_num() {
        return gift_num == null ? "" : gift_num;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE_GIFT;
    }

    public Reciever getReciever() {
        return reciever;
    }

    public int getShow_in_new_version() {
        return show_in_new_version;
    }

    public List<Label> getUser_title_list() {
        return user_title_list;
    }

    public int getYanzhi() {
        return yanzhi;
    }

    public boolean isShowInNewVersion() {
        // Only the exact value 1 counts as shown; 0, 2 or any other value returns false.
        return show_in_new_version == 1;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setReciever(Reciever reciever) {
        this.reciever = reciever;
    }

    public void setShow_in_new_version(int show_in_new_version) {
        this.show_in_new_version = show_in_new_version;
    }

    public void setUser_title_list(List<Label> user_title_list) {
        this.user_title_list = user_title_list;
    }

    public void setYanzhi(int yanzhi) {
        this.yanzhi = yanzhi;
    }

    /**
     * Receiver of the gift; each getter maps a null field to "", so a Reciever with nothing set
     * yields three empty strings, and gift_total is kept as text, not a number.
     */
    public static class Reciever implements Serializable {
        private String user_id;
        private String user_name;
        private String gift_total;

        public String getGift_total() {
            return gift_total == null ? "" : gift_total;
        }

        public String getUser_id() {
            return user_id == null ? "" : user_id;
        }

        public String getUser_name() {
            return user_name == null ? "" : user_name;
        }

        public void setGift_total(String gift_total) {
            this.gift_total = gift_total;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
