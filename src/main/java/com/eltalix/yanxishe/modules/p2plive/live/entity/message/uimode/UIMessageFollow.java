/*
 * Extends the text message with the data of a follow event: who followed whom, whether the
 * follower is the anchor, and whether a follow-back option should show. It adds no logic, and
 * every field is read and written through plain accessors.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode;

public class UIMessageFollow extends UIMessageText {
    /**
     * 关注者UID
     */
    private String followUid;
    /**
     * 被关注者UID
     */
    private String followedUid;

    /**
     * 关注用户是否是主播
     */
    private boolean isFollowUserAnchor;

    /**
     * realId and realType are stored and returned exactly as set, and nothing in this class
     * interprets them.
     */
    private String realId;
    private int realType;

    /**
     * Defaults to false, so the flag stays off unless a setter turns it on.
     */
    private boolean showFollowBack;

    public String getFollowUid() {
        return followUid;
    }

    public String getFollowedUid() {
        return followedUid;
    }

    public String getRealId() {
        return realId;
    }

    public int getRealType() {
        return realType;
    }

    public boolean isFollowUserAnchor() {
        return isFollowUserAnchor;
    }

    public boolean isShowFollowBack() {
        return showFollowBack;
    }

    public void setFollowUid(String followUid) {
        this.followUid = followUid;
    }

    public void setFollowUserAnchor(boolean followUserAnchor) {
        isFollowUserAnchor = followUserAnchor;
    }

    public void setFollowedUid(String followedUid) {
        this.followedUid = followedUid;
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public void setRealType(int realType) {
        this.realType = realType;
    }

    public void setShowFollowBack(boolean showFollowBack) {
        this.showFollowBack = showFollowBack;
    }
}
