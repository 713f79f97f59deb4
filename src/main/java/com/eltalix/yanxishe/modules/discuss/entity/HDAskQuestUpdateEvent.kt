/*
 * Empty subclass of BaseEvent with no fields, so its type alone is the message.
 */
package com.eltalix.yanxishe.modules.discuss.entity

import com.eltalix.broadcast.BaseEvent

class HDAskQuestUpdateEvent : BaseEvent()
