/*
 * Callbacks for audience room navigation: entering the main room, switching between rooms, and
 * leaving.
 */
package com.eltalix.yanxishe.discussroom.listener;

public interface DiscussRoomOperateListener {

    /**
     * 观众进入主房间：主讲房间->讲堂
     */
    void onGoMainRoomOperate();

    /**
     * 观众进入讲光切换房间，讨论<->讲堂
     */
    void onChangeRoomOperate();

    /**
     * 观众离开房间，返回讲堂页
     */
    void onLeaveRoomOperate();
}
