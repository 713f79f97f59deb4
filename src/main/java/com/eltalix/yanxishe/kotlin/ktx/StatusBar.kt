/*
 * Changes status bar appearance through decor view system UI flags. One function toggles the
 * light-status-bar bit; the other draws content behind a transparent status bar or resets the
 * flags.
 */
package com.eltalix.yanxishe.kotlin.ktx

import android.app.Activity
import android.os.Build
import android.view.View
import com.eltalix.template.framestyle.StatusBarHelper

fun Activity.setStatusBarMode(value: StatusBarMode) {
    // The light-status-bar flag exists from API 23, so older devices are left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decor = window?.decorView
        if (decor != null) {
            var ui = decor.systemUiVisibility
            ui = if (value == StatusBarMode.DARK) {
                ui or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Other modes clear only this one bit and keep the rest of the flags.
                ui and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            decor.systemUiVisibility = ui
        }
    }
}

fun Activity.setFullScreen(set: Boolean) {
    if (set) {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        StatusBarHelper.setStatusBarColor2(this, 0x00000000, 0x00000000)
    } else {
        // This replaces all flags, so any set elsewhere are cleared too.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

    }
}
