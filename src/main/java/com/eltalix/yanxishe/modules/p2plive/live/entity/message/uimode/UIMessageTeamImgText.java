/*
 * Plain fields that the chat fills through the setters and the list reads through the getters. The
 * one computed value is the display name with its ": " suffix. The not-shown list is kept by
 * reference: the card returns the same list it was given, and it is null until one is set.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.io.Serializable;
import java.util.List;

/**
 * A team's invitation card in a room's chat: the sender, the team's name, owner title and picture,
 * the text, where a tap leads, and the users the card is not shown to.
 */
public class UIMessageTeamImgText extends UIMessageBase implements Serializable {
    private String userId;
    private String userName;
    private Label lableInfo;
    private String content;
    private String imgUrl;
    private String teamName;
    private String teamOwnerTitle;
    private String jump_url;
    /**
     * Ids of users the card is not shown to; null until set, and changes made by any holder of
     * this list show through the getter.
     */
    private List<String> notShowUidList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The sender's name followed by ": ", or "" when there is none. */
    public String getUiUserName() {
        // TextUtils.isEmpty treats null and "" alike, so a card with no sender name gets no prefix
        // at all.
        if (TextUtils.isEmpty(userName)) {
            return "";
        }
        // The suffix check means a name is never marked twice: "Ann" gives "Ann: ", and "Ann: "
        // comes back unchanged instead of "Ann: : ".
        return userName.endsWith(": ") ? userName : userName + ": ";
    }

    public Label getLableInfo() {
        return lableInfo;
    }

    public void setLableInfo(Label lableInfo) {
        this.lableInfo = lableInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamOwnerTitle() {
        return teamOwnerTitle;
    }

    public void setTeamOwnerTitle(String teamOwnerTitle) {
        this.teamOwnerTitle = teamOwnerTitle;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public List<String> getNotShowUidList() {
        return notShowUidList;
    }

    public void setNotShowUidList(List<String> notShowUidList) {
        this.notShowUidList = notShowUidList;
    }
}
