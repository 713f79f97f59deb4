/*
 * Snaps a horizontally scrolling RecyclerView so the target item's decorated start edge lines up
 * with the list's start padding, rather than PagerSnapHelper's default centring. The
 * OrientationHelper is cached across calls and rebuilt whenever the layout manager changes.
 */
package com.eltalix.yanxishe.modules.discovery.v2.helper

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.debug.klog.KLog

class SlideHorizontalLinearSnapHelper : PagerSnapHelper() {

    private var horizontalHelper: OrientationHelper? = null

    /**
     * Reuses the cached helper only while it belongs to the same layout manager; otherwise it
     * builds a new one, so the result is never null.
     */
    private fun getHorizontalHelper(mLayoutManager: RecyclerView.LayoutManager): OrientationHelper {
        horizontalHelper?.let {
            if (it.layoutManager != mLayoutManager) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(mLayoutManager)
            }
        } ?: run {
            horizontalHelper = OrientationHelper.createHorizontalHelper(mLayoutManager)
        }

        return horizontalHelper!!
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
    ): IntArray {
        val out = IntArray(2)

        val horizontalHelper = getHorizontalHelper(layoutManager)
        val decoratedStart = horizontalHelper.getDecoratedStart(targetView)
        val startAfterPadding = horizontalHelper.startAfterPadding
        // For example, a decorated start of 120 px with 16 px start padding gives 104, so the list
        // scrolls 104 px to bring the item's edge to the padding.
        val distanceToFinalSnap = decoratedStart - startAfterPadding
        KLog.logVerboseFormat("SlideHorizontalLinearSnapHelper", decoratedStart, startAfterPadding, distanceToFinalSnap)

        out[0] = distanceToFinalSnap
        // The vertical distance is always zero because only horizontal snapping is handled.
        out[1] =  0

        return out
    }
}
