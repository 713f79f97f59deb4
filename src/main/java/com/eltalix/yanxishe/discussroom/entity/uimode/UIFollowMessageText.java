/*
 * Models a follow notice in the message list and renders it as styled text. It stores who followed
 * whom, the follower's name, avatar and role code, and a flag for offering a follow-back.
 * getRichMsgContent joins a role tag chosen from the role code, then user_name, then the fixed
 * text from getContent, into one SpannableStringBuilder. Setters keep values as given and the
 * rendered text reads them at call time, so set the name and role before rendering.
 */
package com.eltalix.yanxishe.discussroom.entity.uimode;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import app.spans.RoundedTagSpan;
import com.eltalix.yanxishe.discussroom.entity.UserRole;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageBase;

import java.io.Serializable;

public class UIFollowMessageText extends UIMessageBase implements Serializable {
    private String follow_uid;
    private String followed_uid;
    private int show_follow_back;
    private String user_name;
    private String user_avatar;
    private int user_role_code;
    private String realId;
    private int realType;

    public String getRealId() {
        return realId;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public int getRealType() {
        return realType;
    }

    public void setRealType(int realType) {
        this.realType = realType;
    }

    public String getFollowed_uid() {
        return followed_uid;
    }

    public void setFollowed_uid(String followed_uid) {
        this.followed_uid = followed_uid;
    }

    public String getFollow_uid() {
        return follow_uid;
    }

    public void setFollow_uid(String follow_uid) {
        this.follow_uid = follow_uid;
    }

    public int getShow_follow_back() {
        return show_follow_back;
    }

    public void setShow_follow_back(int show_follow_back) {
        this.show_follow_back = show_follow_back;
    }

    /**
     * True only when show_follow_back is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean showFollowBack(){
        return show_follow_back ==1;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public int getUser_role_code() {
        return user_role_code;
    }

    public void setUser_role_code(int user_role_code) {
        this.user_role_code = user_role_code;
    }

    public SpannableStringBuilder getRichMsgContent(){
        SpannableStringBuilder result = new SpannableStringBuilder();
        // Only the two role codes from UserRole get a leading tag; for any other code the text
        // starts directly with the name.
        if (getUser_role_code() == UserRole.roleCodeOne
                ||getUser_role_code() == UserRole.roleCodeTwo) {
            String role = getUser_role_code() == UserRole.roleCodeOne ? UserRole.roleNameOne : UserRole.roleNameTwo;
            SpannableString spaRole = new SpannableString(role);
            // RoundedTagSpan draws the tag over the whole role name, and SPAN_EXCLUSIVE_EXCLUSIVE
            // stops the span from spreading onto text appended after it, so the name keeps its own
            // style.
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
        // A colon always follows the name with no space, so "Ann" becomes "Ann:" and the notice
        // text follows it directly.
        SpannableString spaUserName = new SpannableString(getUser_name()+":");
        spaUserName.setSpan(new ForegroundColorSpan(Color.parseColor("#fdcd00")), 0, spaUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);result.append(spaUserName);

        // getContent returns fixed text, so this part is the same in every follow notice and only
        // the prefix changes.
        SpannableString spaMsg = new SpannableString(getContent());
        spaMsg.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, spaMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.append(spaMsg);
        return result;
    }

    /**
     * Returns the same constant text whatever the fields hold, and this class has no setter for
     * content.
     */
    public String getContent(){
        return "关注了你";
    }

}
