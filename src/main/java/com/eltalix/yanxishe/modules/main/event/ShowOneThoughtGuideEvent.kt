/*
 * Payload-free BaseEvent subtype; the class alone identifies the event.
 */
package com.eltalix.yanxishe.modules.main.event

import com.eltalix.broadcast.BaseEvent

class ShowOneThoughtGuideEvent: BaseEvent()
