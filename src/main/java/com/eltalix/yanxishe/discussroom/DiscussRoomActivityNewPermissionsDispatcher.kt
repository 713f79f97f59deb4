/*
 * Gates entry to the TRTC room on the audio-recording permission. enterRoomWithPermissionCheck
 * enters at once when the permission is held, otherwise shows a rationale or asks the system under
 * request code 0. onRequestPermissionsResult routes the system's answer back to entering the room,
 * the never-ask-again handler or the denial handler.
 */
@file:JvmName("DiscussRoomActivityNewPermissionsDispatcher")

package com.eltalix.yanxishe.discussroom

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val PERMISSIONS: Array<String> = arrayOf("android.permission.RECORD_AUDIO")

private const val REQUEST_ENTERROOM: Int = 0

fun DiscussRoomActivityNew.enterRoomWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS)) {
    enterTRTCRoom()
  } else {
    val shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)
    if (shouldShowRequestPermissionRationale) {
      showPermissionRationaleForAsk(RationaleRequest(this))
    } else {
      ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_ENTERROOM)
    }
  }
}

fun DiscussRoomActivityNew.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    REQUEST_ENTERROOM -> if (PermissionUtils.verifyPermissions(*grantResults)) {
      enterTRTCRoom()
    } else {
      // After a denial, a false rationale flag means the system will no longer prompt, so this
      // separates "never ask again" from a plain refusal.
      val shouldShowRequestPermission = PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)
      if (!shouldShowRequestPermission) {
        onPermissionNeverAskAgain()
      } else {
        onPermissionDenie()
      }
    }
  }
}
