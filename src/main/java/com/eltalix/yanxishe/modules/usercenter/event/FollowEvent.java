package com.eltalix.yanxishe.modules.usercenter.event;

import com.eltalix.broadcast.BaseEvent;

/**
 * Sent on the RxBus when the user follows or unfollows someone: whose id and whether they are now followed.
 */
public class FollowEvent extends BaseEvent {

    private String userId;
    private boolean followed;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
