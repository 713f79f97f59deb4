/*
 * Activity helpers that rewrite the decor view's system UI visibility flags to control how the
 * status bar is drawn.
 */
package com.eltalix.yanxishe.kotlin.ktx

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View

import com.eltalix.template.framestyle.StatusBarHelper

/**
 * 设置状态栏模式
 */
fun Activity.setStatusBarMode(value: StatusBarMode) {
    // The light-status-bar flag exists only from API 23, so older devices are left unchanged.
    val isM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    if (!isM) {
        return
    }

    window?.decorView?.apply {
        var visMode = systemUiVisibility

        // DARK sets the light-status-bar bit, which requests dark icons. Every other mode clears
        // only that bit and keeps the other flags read from systemUiVisibility.
        visMode = when (value) {
            StatusBarMode.DARK -> {
                visMode or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            else -> {
                visMode and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
        systemUiVisibility = visMode
    }

}

/**
 * @param fullScreen 是否全屏显示，true: 将延展至状态栏以下，颜色透明
 *                   false: 不全屏显示
 */
fun Activity.setFullScreen(fullScreen: Boolean) {
    if (fullScreen) {
        // This assigns the flags rather than OR-ing them in. Any flags set earlier, including the
        // bit from setStatusBarMode, are dropped.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, Color.TRANSPARENT)
    } else {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }
}
