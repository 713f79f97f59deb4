/*
 * Blocks single taps that land on any view tagged with the unclickable tag string, while letting
 * drags and other touches pass to children. On ACTION_UP within a 10-pixel slop of the down point,
 * a breadth-first hit test walks the visible views that contain the raw touch point. If it meets a
 * tagged view, the permission callback is invoked and children receive a CANCEL instead of the UP.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.yanxishe.course.R
import java.util.LinkedList
import java.util.Queue
import kotlin.math.abs

class PermissionConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var permissionCallback: (() -> Boolean)? = null
    private var downX: Float = 0f
    private var downY: Float = 0f
    private val clickableTag: String = context.getString(R.string.clickable_tag)
    private val unclickableTag: String = context.getString(R.string.unclickable_tag)
    /**
     * Compared with x and y distances in pixels; for example, a down at (100, 100) and an up at
     * (105, 108) counts as a tap, while an up at (100, 115) passes through as a drag.
     */
    private val touchSlop: Int = 10

    fun setPermissionCallback(callback: (() -> Boolean)?) {
        permissionCallback = callback
    }

    private fun checkPermissionTap(ev: MotionEvent): Boolean {
        val result = hitTestVisible(this, ev.rawX, ev.rawY)
        if (!result) {
            // the callback is notified about the blocked tap; its result is not used
            permissionCallback?.invoke()
        }
        return result

    }

    /**
     * Only visible views containing the point are expanded, so a tagged child is found only if
     * every ancestor on its path is visible and also covers the point; a null root counts as not
     * allowed.
     */
    private fun hitTestVisible(root: View?, x: Float, y: Float): Boolean {
        if (root == null) {
            return false
        }
        val visitQueue: Queue<View> = LinkedList<View>()
        visitQueue.add(root)
        while (!visitQueue.isEmpty()) {
            val currentView = visitQueue.poll()
            val visible = currentView.visibility == View.VISIBLE
            if (visible && containsPoint(currentView, x, y)) {
                EltaLixLog.logDebug("currentview" + currentView.tag + currentView)
                if (unclickableTag == currentView.tag) {
                    return false
                }
                if (currentView is ViewGroup) {
                    val count = currentView.childCount
                    for (index in 0 until count) {
                        val childView = currentView.getChildAt(index)
                        visitQueue.add(childView)
                    }
                }
            }
        }
        return true
    }

    /**
     * Uses screen location with measured size and inclusive edges, matching the raw coordinates
     * passed in.
     */
    private fun containsPoint(view: View, x: Float, y: Float): Boolean {
        val intArray = intArrayOf(0, 0)

        view.getLocationOnScreen(intArray)

        val viewX = intArray[0]
        val viewY = intArray[1]
        val viewWidth = view.measuredWidth
        val viewHeight = view.measuredHeight
        return y >= viewY && y <= viewY + viewHeight && x >= viewX && x <= viewX + viewWidth
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // With more than one pointer, every event except ACTION_MOVE is returned as unhandled
        // without reaching the children.
        if (ev.pointerCount > 1 && ev.action != MotionEvent.ACTION_MOVE) {
            return false
        }
        val result = when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stores view-local coordinates for the slop check on UP; the hit test itself uses
                // raw screen coordinates.
                downX = ev.x
                downY = ev.y
                super.dispatchTouchEvent(ev)
            }
            MotionEvent.ACTION_UP -> {
                val upTime = System.currentTimeMillis()
                val upX = ev.x
                val upY = ev.y
                return if (abs(upX - downX) > touchSlop || abs(upY - downY) > touchSlop) {
                    super.dispatchTouchEvent(ev)
                } else {
                    if (checkPermissionTap(ev)) {
                        return super.dispatchTouchEvent(ev)
                    }
                    // The tap is consumed here; children that received the DOWN get a CANCEL
                    // instead of this UP.
                    val cancelEvent = MotionEvent.obtain(ev)
                    cancelEvent.action = MotionEvent.ACTION_CANCEL
                    super.dispatchTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                    return true
                }
            }
            else -> {
                return super.dispatchTouchEvent(ev)
            }
        }
        return result;
    }
}
