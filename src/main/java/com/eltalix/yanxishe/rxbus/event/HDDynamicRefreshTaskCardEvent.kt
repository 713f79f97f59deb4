package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent

/**
 * 动态刷新Task
 */
class HDDynamicRefreshTaskCardEvent(val taskId:Long) : BaseEvent()
