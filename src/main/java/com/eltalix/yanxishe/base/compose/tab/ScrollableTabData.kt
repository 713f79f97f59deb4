/*
 * Couples a pager with a horizontally scrolling tab row. It animates page changes, scales tab text
 * by swipe progress, and scrolls the row so the laid-out tab sits centered. All coroutines run in
 * the supplied scope.
 */
package com.eltalix.yanxishe.base.compose.tab

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class ScrollableTabData(
    private val pagerState: PagerState,
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * Starts null so the first onLaidOut call always proceeds; later calls for the same index do
     * nothing.
     */
    private var lastLaidOutIndex: Int? = null

    private fun calculateScrollOffset(
        tabPosition: TabPosition,
        density: Density,
        padding: Int,
        tabPositions: List<TabPosition>,
    ): Int = with(density) {
        // Needs a non-empty list because of last(); onLaidOut only calls this after finding a tab
        // at the index.
        val totalTabRowWidth =
            tabPositions.last().right.roundToPx() + padding
        val visibleWindowWidth = totalTabRowWidth - scrollState.maxValue
        val tabOffset = tabPosition.left.roundToPx()
        // E.g. row 500px plus padding 20 gives 520, maxValue 200 leaves 320 visible; a tab at 300
        // width 80 gives 300-(160-40)=180, within 0..200.
        val scrollOffset =
            (tabOffset - (visibleWindowWidth / 2 - tabPosition.width.roundToPx() / 2)).coerceIn(
                0,
                (totalTabRowWidth - visibleWindowWidth).coerceAtLeast(0)
            )
        scrollOffset
    }

    fun animateScrollToPage(index: Int) {
        coroutineScope.launch {
            pagerState.animateScrollToPage(index)
        }
    }

    /**
     * Only the current tab and its neighbour in the swipe direction change. With normal 18, select
     * 20 and offset 0.25, the current tab gets 19.5 and the neighbour 18.5.
     */
    fun interpolateTextSize(index: Int, normalSize: TextUnit, selectSize: TextUnit): TextUnit {
        val pageOffset = pagerState.currentPageOffsetFraction
        val currentPage = pagerState.currentPage
        if (!((pageOffset >= 0f && (index in currentPage..currentPage + 1)) || ((pageOffset <= 0f && (index in currentPage - 1..currentPage))))) {
            return normalSize
        }
        val absOffset = abs(pageOffset)
        val interpolatedSizeCurrent =
            normalSize.value + (selectSize.value - normalSize.value) * (1 - abs(absOffset))
        val interpolatedSizeNext =
            normalSize.value + (selectSize.value - normalSize.value) * absOffset
        val currentIndex = currentPage
        val textSize = when (index) {
            currentIndex -> interpolatedSizeCurrent.sp
            else -> interpolatedSizeNext.sp
        }
        return textSize
    }

    fun isCurrentPage(index: Int) = pagerState.currentPage == index

    fun onLaidOut(
        density: Density,
        padding: Int,
        tabPositions: List<TabPosition>,
        index: Int
    ) {
        // The index is recorded even when it has no tab, so it is not retried.
        if (lastLaidOutIndex != index) {
            lastLaidOutIndex = index
            val tabPosition = tabPositions.getOrNull(index)
            if (tabPosition != null) {
                val scrollOffset =
                    calculateScrollOffset(tabPosition, density, padding, tabPositions)
                // No animation is launched when the row already sits at the target offset.
                if (scrollState.value != scrollOffset) {
                    coroutineScope.launch {
                        scrollState.animateScrollTo(
                            scrollOffset,
                            animationSpec = TabAnimationSpec
                        )
                    }
                }
            }
        }
    }
}
