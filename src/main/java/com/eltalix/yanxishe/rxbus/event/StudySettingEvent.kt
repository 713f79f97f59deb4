/*
 * Event with no payload; subscribers react to its type alone.
 */
package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent

class StudySettingEvent : BaseEvent()
