/*
 * Broadcast event with no fields; the event type is the only information it carries.
 */
package com.eltalix.yanxishe.modules.company.event

import com.eltalix.broadcast.BaseEvent

class HDCompanySlideOpenEvent: BaseEvent()
