/*
 * A data event reporting the outcome of a main-video move. It repeats UserMoveEvent's groupId,
 * moveDirection and moveUserId, adds a success flag, and has no adapterHashCode. Fields are
 * package-private and exposed through plain getters and setters.
 */
package com.eltalix.yanxishe.modules.p2plive.live.event;

import com.eltalix.broadcast.BaseEvent;

/**
 * 主视频区域移动的结果事件
 */
public class UserMoveResultEvent extends BaseEvent {
    String groupId;
    boolean moveDirection;//移动方向
    String moveUserId;
    /**
     * Defaults to false, so a result posted without calling setSuccess reads as a failure.
     */
    boolean success;//是否成功

    public String getGroupId() {
        return groupId;
    }

    public String getMoveUserId() {
        return moveUserId;
    }

    public boolean isMoveDirection() {
        return moveDirection;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMoveDirection(boolean moveDirection) {
        this.moveDirection = moveDirection;
    }

    public void setMoveUserId(String moveUserId) {
        this.moveUserId = moveUserId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
