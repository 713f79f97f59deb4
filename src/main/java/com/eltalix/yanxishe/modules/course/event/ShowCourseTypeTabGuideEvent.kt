/*
 * Payload-free BaseEvent subtype; the class alone identifies the event.
 */
package com.eltalix.yanxishe.modules.course.event

import com.eltalix.broadcast.BaseEvent

class ShowCourseTypeTabGuideEvent: BaseEvent()
