package com.eltalix.yanxishe.rxbus.event;

import com.eltalix.broadcast.BaseEvent;

/**
 * Description: 微信分享的event通知
 */

public class WXShareEvent extends BaseEvent {
}
