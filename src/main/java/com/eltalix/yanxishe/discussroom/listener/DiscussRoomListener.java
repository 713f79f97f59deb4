/*
 * Combines the audio room, IM message, room messaging, room navigation and user info callbacks
 * into one interface, so one object can receive them all.
 */
package com.eltalix.yanxishe.discussroom.listener;

import com.eltalix.yanxishe.discussroom.message.DiscussIMMessageImpl;
import com.eltalix.yanxishe.modules.tencent.IRoomMessageSysImpl;
import com.eltalix.yanxishe.modules.usercenter.listener.UserInfoListener;

public interface DiscussRoomListener extends DiscussTRTCRoomListener, DiscussIMMessageImpl.DiscussRoomIMListener, IRoomMessageSysImpl, DiscussRoomOperateListener, UserInfoListener {
}
