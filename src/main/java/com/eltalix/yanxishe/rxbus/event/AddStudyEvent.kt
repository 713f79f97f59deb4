package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent

/**
 * 加入学习成功事件
 */
data class AddStudyEvent(val addContentType:Int?, val addContentId:String?, val isAdd:Boolean) : BaseEvent()
