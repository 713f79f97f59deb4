package com.eltalix.yanxishe.web

import android.app.Activity
import android.graphics.Rect
import android.widget.FrameLayout

/**
 * Keeps a page's content above the soft keyboard: the content view's first child takes the height of the window's
 * visible part whenever that changes, so what sits at its bottom (an editor's tool bar) rides on the keyboard.
 */
object KeyboardHeightFitter {

    @JvmStatic
    fun assist(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        val child = content.getChildAt(0) ?: return
        var lastHeight = 0
        child.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            child.getWindowVisibleDisplayFrame(visible)
            val height = visible.bottom - visible.top
            if (height > 0 && height != lastHeight) {
                lastHeight = height
                child.layoutParams.height = height
                child.requestLayout()
            }
        }
    }
}
