package com.eltalix.yanxishe.modules.p2plive.live.entity;

/**
 * The audience member the anchor is linking with: who, and when the link was started (ms).
 */
public class LinkingUser {

    private String userId;
    private String userName;
    private String userAvatar;
    private long timeStamp;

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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
