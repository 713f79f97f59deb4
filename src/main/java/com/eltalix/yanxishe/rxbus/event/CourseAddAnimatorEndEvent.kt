/*
 * Bus event with no data, so its type alone is the signal.
 */
package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent

class CourseAddAnimatorEndEvent: BaseEvent() {
}
