/*
 * Models a chat text message: the content, an optional reply text, the sender's id, name and
 * label, and the ids of users mentioned with @. getUiUserName builds the sender label from
 * userName and the inherited isUserInputMsg flag. isAtToMe checks the mention list and the text
 * against the signed-in account.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;

import java.io.Serializable;
import java.util.List;

import account.AccountManager;
import app.common.CollectionUtils;

public class UIMessageText extends UIMessageBase implements Serializable {
    private String content;
    private String replayContent;
    private String userId;
    private String userName;
    private Label lableInfo;

    /**
     * Cache for getUiUserName. A value set through setUiUserName, or one built once, is returned
     * as it is even if userName or isUserInputMsg change later.
     */
    private String uiUserName;

    private List<String> atUserIds;

    public List<String> getAtUserIds() {
        return atUserIds;
    }

    public String getContent() {
        return content;
    }

    public Label getLableInfo() {
        return lableInfo;
    }

    public String getReplayContent() {
        return replayContent;
    }

    public String getUiUserName() {
        if (!TextUtils.isEmpty(uiUserName)) {
            return uiUserName;
        }
        // User-typed messages get ": " and other messages get a single space, each added only if
        // it is missing. For example, "Ann" becomes "Ann: " or "Ann ".
        if (isUserInputMsg) {
            //: 相加
            if (!TextUtils.isEmpty(userName)) {
                uiUserName = userName.endsWith(": ") ? userName : userName + ": ";
            }
        } else {
            //' '相加
            if (!TextUtils.isEmpty(userName)) {
                uiUserName = userName.endsWith(" ") ? userName : userName + " ";
            }
        }
        // Never returns null. An empty name yields "".
        if (uiUserName == null) {
            uiUserName = "";
        }
        return uiUserName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * 消息提醒
     */
    public boolean isAtToMe() {
        // A null or empty mention list ends the check at once, before the account is read.
        if (CollectionUtils.isEmpty(atUserIds)) {
            return false;
        }

        String uid = AccountManager.getInstance().getUid2();
        String displayName = AccountManager.getInstance().getDisplayName();
        // All four conditions must hold: the account uid and display name are non-empty, the uid
        // is in atUserIds, and the content contains "@" followed by the display name. Example: uid
        // "u1", name "Ann", atUserIds ["u1"] and content "hi @Ann" give true, while the content
        // "hi Ann" gives false.
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(displayName) && atUserIds.contains(uid) && !TextUtils.isEmpty(content) && content.contains("@" + displayName);
    }

    public void setAtUserIds(List<String> atUserIds) {
        this.atUserIds = atUserIds;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLableInfo(Label lableInfo) {
        this.lableInfo = lableInfo;
    }

    public void setReplayContent(String replayContent) {
        this.replayContent = replayContent;
    }

    public void setUiUserName(String uiUserName) {
        this.uiUserName = uiUserName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
