package com.eltalix.yanxishe.modules.discovery.v2

import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

/**
 * The pending calendar request of DiscoveryFragment2PermissionsDispatcher: proceed asks for the calendar
 * permissions again, grant writes the notice's event, cancel drops it.
 */
class CalendarGrantableRequest(target: DiscoveryFragment2, private val notice: CoinGameNotice?) : GrantableRequest {

    private val weakTarget = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.requestPermissions(arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"), 0)
    }

    override fun cancel() {
    }

    override fun grant() {
        weakTarget.get()?.saveCalendar(notice)
    }
}
