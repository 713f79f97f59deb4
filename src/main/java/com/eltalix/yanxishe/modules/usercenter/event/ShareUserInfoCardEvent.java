package com.eltalix.yanxishe.modules.usercenter.event;

import com.eltalix.broadcast.BaseEvent;

/**
 * 事件：分享用户信息卡片
 *
 */
public class ShareUserInfoCardEvent extends BaseEvent {
}
