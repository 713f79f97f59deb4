/*
 * Live-room message announcing a gift: gift name and count, text, icon, yanzhi amount, sender
 * title labels and the receiving user. Several string getters turn null into an empty string.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

import java.io.Serializable;
import java.util.List;

public class MessageControlAtmosphereUGift extends EltaLixMessageBasic {
    private String gift_name;
    private String gift_num;
    private String content;
    private String icon;
    private int yanzhi;
    private int show_in_new_version;
    /**
     * May be null. Unlike the gift name and count, this getter does not substitute a default.
     */
    private List<Label> user_title_list;
    private Reciever reciever;

    /**
     * Returns null when unset, unlike getGift_name.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getYanzhi() {
        return yanzhi;
    }

    public void setYanzhi(int yanzhi) {
        this.yanzhi = yanzhi;
    }

    public List<Label> getUser_title_list() {
        return user_title_list;
    }

    public void setUser_title_list(List<Label> user_title_list) {
        this.user_title_list = user_title_list;
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        // Fixed type tag, the same for every instance, used to tell this message apart from other
        // protocol messages.
        return MessageProtocol.MESSAGE_CONTROL_ATMOSPHERE_GIFT;
    }

    public String getGift_name() {
        // Null becomes "", so callers can concatenate or display the value without a null check.
        return gift_name == null ? "" : gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_num() {
        return gift_num == null ? "" : gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public int getShow_in_new_version() {
        return show_in_new_version;
    }

    public void setShow_in_new_version(int show_in_new_version) {
        this.show_in_new_version = show_in_new_version;
    }

    public boolean isShowInNewVersion() {
        // Only the value 1 counts as true. 0, 2 or any other number gives false.
        return show_in_new_version == 1;
    }

    /**
     * May be null when the message carries no receiver.
     */
    public Reciever getReciever() {
        return reciever;
    }

    public void setReciever(Reciever reciever) {
        this.reciever = reciever;
    }

    /**
     * Receiving user and their gift total. All three getters return "" in place of null.
     */
    public static class Reciever implements Serializable {
        private String gift_total;
        private String user_name;
        private String user_id;

        public String getUser_name() {
            return user_name == null ? "" : user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getGift_total() {
            // Kept as text, so no numeric parsing happens here.
            return gift_total == null ? "" : gift_total;
        }

        public void setGift_total(String gift_total) {
            this.gift_total = gift_total;
        }

        public String getUser_id() {
            return user_id == null ? "" : user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
