/*
 * Event with no fields, so receivers react to its type alone.
 */
package com.eltalix.yanxishe.modules.note.event

import com.eltalix.broadcast.BaseEvent

class NoteSendEvent : BaseEvent()
