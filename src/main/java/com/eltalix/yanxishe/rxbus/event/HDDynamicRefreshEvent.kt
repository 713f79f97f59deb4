package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent

/**
 * 动态刷新通知
 */
class HDDynamicRefreshEvent : BaseEvent()
