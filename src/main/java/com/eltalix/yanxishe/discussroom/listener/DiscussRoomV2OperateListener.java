/*
 * Callbacks for leaving the discussion room or closing it.
 */
package com.eltalix.yanxishe.discussroom.listener;

public interface DiscussRoomV2OperateListener {

    void onLeaveDiscussRoom();

    void onCloseDiscussRoom();
}
