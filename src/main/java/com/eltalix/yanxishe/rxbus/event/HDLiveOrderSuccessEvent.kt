/*
 * Bus event whose only data is a nullable course_id value.
 */
package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent

data class HDLiveOrderSuccessEvent(val course_id: String?) : BaseEvent()
