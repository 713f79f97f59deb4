/*
 * Models one chat line in a discussion room and turns it into styled text for display. A line is
 * either typed by a user, shown as an optional role tag, a name and the content, or of another
 * kind, shown as content alone; isUserInputMsg chooses between the two. getUiUserName derives the
 * display name and stores it, and getRichMsgContent reads it. isAtToMe and isMySendMsg compare the
 * sender, the mention list and the content with the current user from CurrentUserManager.
 */
package com.eltalix.yanxishe.discussroom.entity.uimode;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.eltalix.astonmartin.CollectionUtils;
import app.spans.RoundedTagSpan;
import com.eltalix.yanxishe.discussroom.entity.UserRole;
import com.eltalix.yanxishe.modules.me.model.CurrentUserManager;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageBase;

import java.io.Serializable;
import java.util.List;

public class UIMessageText extends UIMessageBase implements Serializable {
    //消息文字内容
    private String content;

    private Label lableInfo;

    private String userId;

    private String userName;
    private List<String> atUserIds;
    private String userAvatar;
    private int user_role_code;
    /**
     * Chooses both the name suffix in getUiUserName and the layout in getRichMsgContent, so set it
     * before the first call to getUiUserName, because a non-empty derived name is kept.
     */
    boolean isUserInputMsg;
    private String uiUserName;

    public boolean isUserInputMsg() {
        return isUserInputMsg;
    }

    public void setUserInputMsg(boolean userInputMsg) {
        isUserInputMsg = userInputMsg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUiUserName() {
        // A non-empty value, whether derived earlier or given through setUiUserName, is returned
        // unchanged, so later changes to userName or isUserInputMsg do not appear until
        // setUiUserName replaces it.
        if(!TextUtils.isEmpty(uiUserName)){
            return uiUserName;
        }
        if(isUserInputMsg){
            if(!TextUtils.isEmpty(userName)){
                // User-typed lines end the name with a colon and a space, so "Ann" becomes "Ann: "
                // and "Ann: " stays as it is.
                uiUserName = userName.endsWith(": ") ? userName : userName+": ";
            }
        }else{
            if(!TextUtils.isEmpty(userName)){
                // Other lines need only a trailing space, so "Ann" becomes "Ann ".
                uiUserName = userName.endsWith(" ") ? userName : userName+" ";
            }
        }
        // A null or empty userName gives "", which does not count as cached because the empty
        // check above fails on it, so a name set later is still picked up.
        if(uiUserName == null){
            uiUserName = "";
        }

        return uiUserName;
    }

    public void setUiUserName(String uiUserName) {
        this.uiUserName = uiUserName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public List<String> getAtUserIds() {
        return atUserIds;
    }

    public void setAtUserIds(List<String> atUserIds) {
        this.atUserIds = atUserIds;
    }

    public boolean isAtToMe(){
        // A null or empty mention list always gives false.
        if(CollectionUtils.isEmpty(atUserIds)){
            return false;
        }
        String userId = CurrentUserManager.getInstance().getUserId();
        String userName = CurrentUserManager.getInstance().getUserName();
        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)){
            // Both checks must hold: the current user id is in atUserIds and the content contains
            // "@" plus the current user name. For example, id "42", name "Ann" and content "hi
            // @Ann" give true, but content "hi" gives false.
            if(atUserIds.contains(userId) && !TextUtils.isEmpty(content) && content.contains("@"+userName)){
                return true;
            }
        }
        return false;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getUser_role_code() {
        return user_role_code;
    }

    public void setUser_role_code(int user_role_code) {
        this.user_role_code = user_role_code;
    }

    public boolean isMySendMsg(){
        // TextUtils.equals treats two nulls as equal, so a message with no userId counts as the
        // current user's when that user also has no id.
        if(TextUtils.equals(userId,CurrentUserManager.getInstance().getUserId())){
            return true;
        }
        return false;
    }

    public SpannableStringBuilder getRichMsgContent(){
        SpannableStringBuilder result = new SpannableStringBuilder();
        // User-typed lines get a role tag, the name and white content; any other line shows only
        // its content, in the name color, with no name or tag.
        if(isUserInputMsg()){
            if (getUser_role_code() == UserRole.roleCodeOne
                    ||getUser_role_code() == UserRole.roleCodeTwo) {
                String role = getUser_role_code() == UserRole.roleCodeOne ? UserRole.roleNameOne : UserRole.roleNameTwo;
                SpannableString spaRole = new SpannableString(role);
                spaRole.setSpan(new RoundedTagSpan.Builder().
                                setGradientStart(Color.parseColor("#ffb002")).
                                setGradientEnd(Color.parseColor("#ff7801")).
                                setBorderWidth(3).setVerticalPadding(2)
                                .setPadding(4)
                                .setMargin(4).
                                setStyle(Paint.Style.FILL).
                                setBackgroundColor(Color.parseColor("#ffffff")).
                                setTextSize(12.0F).
                                build()
                        , 0, spaRole.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.append(spaRole);
            }
            // For a non-empty userName the derived name already ends with ": ", so the content
            // follows it directly.
            SpannableString spaUserName = new SpannableString(getUiUserName());
            spaUserName.setSpan(new ForegroundColorSpan(Color.parseColor("#fdcd00")), 0, spaUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);result.append(spaUserName);

            SpannableString spaMsg = new SpannableString(getContent());
            spaMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spaMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(spaMsg);
        }else{
            SpannableString spaUserName = new SpannableString(getContent());
            spaUserName.setSpan(new ForegroundColorSpan(Color.parseColor("#fdcd00")), 0, spaUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(spaUserName);
        }

        return result;
    }
}
