package com.eltalix.yanxishe.modules.company.event

import com.eltalix.broadcast.BaseEvent

/**
 * @描述 当前选中企业变化事件
 */
class HDCompanyChangeEvent: BaseEvent()
