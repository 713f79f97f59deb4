/*
 * Holds the data for showing one gift in the live room: the sender's avatar, name and label, the
 * gift name, the count as a string, the icon URL, a words string and the receiver object. Its only
 * logic is the empty-string default in two getters.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.tencent.message.MessageControlAtmosphereUGift;

import java.io.Serializable;

public class UiGiftMessage implements Serializable {
    /**
     * These fields have package access, so code in this package can set them without going through
     * the setters.
     */
    String userAvatar;
    String giftName;
    String giftNum;
    String giftIconUrl;
    Label userLable;
    String userName;
    String giftWorsd;
    private MessageControlAtmosphereUGift.Reciever reciever;

    public String getGiftIconUrl() {
        return giftIconUrl;
    }

    /**
     * The name and the count fall back to "" when unset, while the icon URL, words, avatar and
     * user name can come back null.
     */
    public String getGiftName() {
        return giftName == null ? "" : giftName;
    }

    public String getGiftNum() {
        return giftNum == null ? "" : giftNum;
    }

    public String getGiftWorsd() {
        return giftWorsd;
    }

    public MessageControlAtmosphereUGift.Reciever getReciever() {
        return reciever;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public Label getUserLable() {
        return userLable;
    }

    public String getUserName() {
        return userName;
    }

    public void setGiftIconUrl(String giftIconUrl) {
        this.giftIconUrl = giftIconUrl;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftWorsd(String giftWorsd) {
        this.giftWorsd = giftWorsd;
    }

    public void setReciever(MessageControlAtmosphereUGift.Reciever reciever) {
        this.reciever = reciever;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserLable(Label userLable) {
        this.userLable = userLable;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
