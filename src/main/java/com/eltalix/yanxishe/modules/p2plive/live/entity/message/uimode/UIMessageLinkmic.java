/*
 * Models a mic-link request shown in the chat list. It holds the requesting user's names, id,
 * avatar, label, group and timestamp, the request text, and two flags: whether the link was agreed
 * and whether the request was made with the current user. getUiUserName derives the display name
 * from user_name and then keeps it.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.io.Serializable;

public class UIMessageLinkmic extends UIMessageBase implements Serializable {
    private String user_name;
    private String real_user_name;
    private String content;

    private String user_id;
    private String user_avatar;
    private String group_id;
    private Label user_label;
    private long time_stamp;
    private boolean linkmicAgreed;
    private boolean isRequestLinkWithMe;

    /**
     * Cache for getUiUserName. It is filled on the first call that finds a non-empty user_name,
     * and setUser_name does not clear it.
     */
    private String uiUserName;

    /**
     * Returns the raw value, so the result can be null.
     */
    public String getContent() {
        return content;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getReal_user_name() {
        return real_user_name;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    /**
     * Appends one space unless the name already ends with one, so "Tom" becomes "Tom " and "Tom "
     * stays as it is. With a null or empty user_name nothing is cached and null is returned,
     * unlike UIMessageText, which returns "".
     */
    public String getUiUserName() {
        if (!TextUtils.isEmpty(uiUserName)) {
            return uiUserName;
        }
        if (!TextUtils.isEmpty(user_name)) {
            if (!user_name.endsWith(" ")) {
                uiUserName = user_name + " ";
            } else {
                uiUserName = user_name;
            }
        }
        return uiUserName;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public Label getUser_label() {
        return user_label;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isLinkmicAgreed() {
        return linkmicAgreed;
    }

    public boolean isRequestLinkWithMe() {
        return isRequestLinkWithMe;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setLinkmicAgreed(boolean linkmicAgreed) {
        this.linkmicAgreed = linkmicAgreed;
    }

    public void setReal_user_name(String real_user_name) {
        this.real_user_name = real_user_name;
    }

    public void setRequestLinkWithMe(boolean requestLinkWithMe) {
        isRequestLinkWithMe = requestLinkWithMe;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_label(Label user_label) {
        this.user_label = user_label;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

}
