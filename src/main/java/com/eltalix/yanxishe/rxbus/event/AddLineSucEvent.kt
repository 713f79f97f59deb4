/*
 * Bus event whose only data is a nullable effect_id value.
 */
package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent

data class AddLineSucEvent(val effect_id: String?) : BaseEvent()
