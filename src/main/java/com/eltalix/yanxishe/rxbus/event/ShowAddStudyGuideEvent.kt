/*
 * Event carrying a single integer top-margin value for subscribers.
 */
package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent

class ShowAddStudyGuideEvent(val marginTop: Int) : BaseEvent()
