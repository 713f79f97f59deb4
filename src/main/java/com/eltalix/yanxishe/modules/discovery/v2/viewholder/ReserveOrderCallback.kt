/*
 * Handles the reservation result for one calendar row. On success it posts any returned calendar
 * event, marks the row reserved and refreshes the holder's adapter, while an error is only logged.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder
import com.eltalix.yanxishe.modules.discovery.v2.entity.CourseCalendarCard
import com.eltalix.yanxishe.tools.LiveOrderHelper

class ReserveOrderCallback constructor(private val calendar: CourseCalendarCard.CourseCalendar,
    private val holder: DiscoverCourseCalendarCardHolder,
) :
    LiveOrderHelper.OrderCallback {
    override fun onOrder(liveOrder: LiveOrder?) {
        if (liveOrder != null) {
            holder.sendAddCalenderEventBroadcast(liveOrder.calendar_event)
        }
        // The row is set reserved even when liveOrder is null; only the calendar event is skipped.
        calendar.reserve_status = 1
        holder.mAdapter?.notifyDataSetChanged()
    }

    override fun onError() {
        EltaLixLog.logDebug("onOrderFail() called")
    }
}
