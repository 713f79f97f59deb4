/*
 * Data-class event pairing a nullable opt_tag string with a nullable UnderLIneBean.
 */
package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent
import com.eltalix.yanxishe.entity.UnderLIneBean

data class UnderOptEvent(val opt_tag: String?, val under_info: UnderLIneBean?) : BaseEvent()
