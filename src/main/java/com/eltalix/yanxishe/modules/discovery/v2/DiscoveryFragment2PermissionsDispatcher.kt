/*
 * Guards saveCalendar behind the calendar read and write permissions. When they are missing, it
 * stores a CalendarGrantableRequest carrying the notice, then either shows the rationale with that
 * request or asks the fragment to request permissions with code 0.
 */
@file:JvmName("DiscoveryFragment2PermissionsDispatcher")

package com.eltalix.yanxishe.modules.discovery.v2

import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private val CALENDAR_PERMISSIONS: Array<String> = arrayOf("android.permission.READ_CALENDAR", 	"android.permission.WRITE_CALENDAR")

private const val REQUEST_SAVECALENDAR: Int = 0

/**
 * File-level and shared by every fragment instance; each unsatisfied call replaces the previous
 * request.
 */
private var pendingRequest: GrantableRequest? = null

fun DiscoveryFragment2.saveCalendarWithPermissionCheck(calender: CoinGameNotice?) {
  val context = requireActivity()
  if (PermissionUtils.hasSelfPermissions(context, *CALENDAR_PERMISSIONS)) {
    saveCalendar(calender)
  } else {
    // Stored before branching, so the notice is kept for whichever path later resumes the save.
    pendingRequest = CalendarGrantableRequest(this, calender)
    val shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(this, *CALENDAR_PERMISSIONS)
    if (shouldShowRequestPermissionRationale) {
      pendingRequest?.let { showCalendarPermissionRationale(it) }
    } else {
      requestPermissions(CALENDAR_PERMISSIONS, REQUEST_SAVECALENDAR)
    }
  }
}
