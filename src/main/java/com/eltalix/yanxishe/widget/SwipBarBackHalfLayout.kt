/*
 * Adapts SwipBackHalfLayout in three ways. findScrollableChild tells the base class which
 * scrolling descendant to work with. shouldBeginVerticalDrag lets a vertical drag start only on
 * the handle view named by handleViewId. finishHostActivity calls the listener given to
 * setOnCloseListener in place of the base behaviour, and init raises scrollSlop to 50 once the
 * base has run.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ScrollView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eltalix.yanxishe.modules.practice.widget.NestedScrollingLinearLayout

import java.util.LinkedList

@StabilityInferred(parameters = 0)
class SwipBarBackHalfLayout  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
):SwipBackHalfLayout(context, attrs,defStyleAttr) {
    private var onCloseListener: (() -> Unit)? = null

    /**
     * The root itself is returned only when it is a RecyclerView of any orientation. Otherwise
     * children are searched breadth first, so the match nearest the root wins, and among siblings
     * the first in child order. A horizontal RecyclerView is not returned, but its children are
     * still searched.
     */
    override fun findScrollableChild(view: View?): View? {
        if (view == null) return null

        // firstly examing the view itself, check if it is a RecyclerView
        if (view is RecyclerView) {
            return view
        }

        if (view is ViewGroup) {
            val queue = LinkedList<View>()
            queue.addLast(view)
            while (queue.isNotEmpty()) {
                // Only ViewGroups are queued, so this cast holds.
                val viewGroup = queue.removeFirst() as ViewGroup
                val childCount = viewGroup.childCount
                for (i in 0 until childCount) {
                    val childView = viewGroup.getChildAt(i)
                    // Specify which scrollable views are allowed to overlap with swipe back half layout,
                    // consuming vertical scroll event.
                    if (childView is RecyclerView && childView.layoutManager is LinearLayoutManager) {
                        val layoutManager = childView.layoutManager as LinearLayoutManager
                        if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                            return childView
                        }
                    }
                    if (childView is NestedScrollView) return childView
                    if (childView is ScrollView) return childView
                    if (childView is NestedScrollingLinearLayout) return childView
                    if (childView is WebView) return childView
                    if (childView is ViewGroup) {
                        queue.addLast(childView)
                    }
                }
            }
        }
        return null
    }

    fun setOnCloseListener(closeListener: () -> Unit) {
        onCloseListener = closeListener
    }

    override fun init(context: Context?, attrs: AttributeSet?) {
        super.init(context, attrs)
        // Set after super.init so it replaces whatever value the base assigned.
        scrollSlop = 50
    }

    /**
     * Looked up by handleViewId and cached once found; -1 means no handle, and a failed lookup is
     * retried on the next read.
     */
    private var handlerView:View? = null
        get() {
            if (field == null && handleViewId != -1) {
                field = findViewById<View>(handleViewId)
            }
            return field
        }

    /**
     * Hit test in screen coordinates with inclusive edges. Example: a handle at (0, 300) sized
     * 1080 x 60 accepts rawY from 300 to 360. Without a handle no vertical drag begins.
     */
    override fun shouldBeginVerticalDrag(ev: MotionEvent): Boolean {
        val f = handlerView ?: return false
        val readPromptLoc = IntArray(2)
        f.getLocationOnScreen(readPromptLoc)
        val readPromptLH = readPromptLoc[0]
        val readPromptLL = readPromptLoc[1]
        val readPromptRH = readPromptLH+f.width
        val readPromptRL = readPromptLL+f.height
        return (ev.rawX >= readPromptLH && ev.rawX <= readPromptRH &&
                ev.rawY >= readPromptLL && ev.rawY <= readPromptRL)
    }

    override fun finishHostActivity() {
        // When no listener has been set, closing does nothing.
        onCloseListener?.invoke()
    }
}
