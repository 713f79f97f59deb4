/*
 * Shows a view, suspends showSeconds seconds, then sets it GONE; if the coroutine is cancelled
 * during the wait, the view stays visible.
 */
package com.eltalix.yanxishe.discussroom

import android.view.View
import kotlinx.coroutines.delay

/**
 * 展现出对该UI后然后自己隐藏
 * @param showSeconds 展示后进行隐藏的总时间（比如10是10s）
 */
suspend fun showGuideViewAndDelayHide(
    view: View,
    showSeconds: Int,
) {
    view.visibility = View.VISIBLE
    // 等候对应时间
    delay(showSeconds * 1000L)
    view.visibility = View.GONE
}
