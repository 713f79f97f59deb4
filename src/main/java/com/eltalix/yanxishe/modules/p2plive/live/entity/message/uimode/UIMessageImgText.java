package com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode;

import android.text.TextUtils;

import java.io.Serializable;

public class UIMessageImgText extends UIMessageBase implements Serializable {
    private String content;
    private String imgUrl;

    private int width;
    private int height;
    private String userName;
    private String uiUserName;

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getHeight() {
        return height;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    /**
     * The result is cached in uiUserName. Setting userName after the first successful call does
     * not change the returned value.
     */
    public String getUiUserName() {
        if (!TextUtils.isEmpty(uiUserName)) {
            return uiUserName;
        }
        //: 相加
        if (!TextUtils.isEmpty(userName)) {
            // Adds the ": " separator, so "Tom" becomes "Tom: ". A name that already ends with it
            // is kept as it is.
            uiUserName = userName.endsWith(": ") ? userName : userName + ": ";
        }

        // Returns null when userName is empty, because nothing is cached then. UIMessageText
        // returns "" in the same situation.
        return uiUserName;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public int getWidth() {
        return width;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUiUserName(String uiUserName) {
        this.uiUserName = uiUserName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
