package com.eltalix.yanxishe.modules.company.event

import com.eltalix.broadcast.BaseEvent
import com.eltalix.yanxishe.entity.HDCompanyLabelBean

/**
 * @描述 当前岗位变化事件
 */
class HDCompanyLabelChangeEvent(val label: HDCompanyLabelBean): BaseEvent()
