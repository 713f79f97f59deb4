/*
 * A plain data event describing a move of the main video area. Its four fields are set through
 * setters and read through getters, with no validation or logic. Fields left unset keep Java
 * defaults: 0 for adapterHashCode, null for the two strings and false for the direction. A
 * subscriber should therefore expect null IDs when a sender skips a setter.
 */
package com.eltalix.yanxishe.modules.p2plive.live.event;

import com.eltalix.broadcast.BaseEvent;

/**
 * 直播区主视频区域移动的时候发送该事件消息
 * adapterHashCode主要用来通知外部是哪个人的显示区域触发
 */
public class UserMoveEvent extends BaseEvent {
    int adapterHashCode;
    String groupId;//进哪个组
    /**
     * A boolean, so there are only two directions, true and false; which one means which is agreed
     * between sender and receiver, not defined here.
     */
    boolean moveDirection;//移动方向
    String moveUserId;//移动那个人

    public int getAdapterHashCode() {
        return adapterHashCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMoveUserId() {
        return moveUserId;
    }

    public boolean isMoveDirection() {
        return moveDirection;
    }

    public void setAdapterHashCode(int adapterHashCode) {
        this.adapterHashCode = adapterHashCode;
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
}
