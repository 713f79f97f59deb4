/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.eltalix.yanxishe.modules.course.event

import com.eltalix.broadcast.BaseEvent

class HDDocFinishEvent : BaseEvent()
