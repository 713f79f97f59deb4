/*
 * An event type with no fields, so broadcasting it is the whole signal.
 */
package com.eltalix.yanxishe.modules.main.event

import com.eltalix.broadcast.BaseEvent

class HDCourseRecCloseEvent : BaseEvent() {

}
