package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent

/**
 * 动态删除通知
 */
data class HDDynamicDeleteEvent(val dynamicId:Int?) : BaseEvent()
