/*
 * Draws a pager-driven tab indicator of fixed 20dp width whose horizontal center follows the
 * pager. The public modifier wraps the PagerState in a PagerPosition, and the private layout reads
 * it each time layout runs. It then eases the indicator's center from the current tab's center
 * toward the neighbouring tab's center by the page offset fraction.
 */
package com.eltalix.yanxishe.base.compose.tab

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/**
 * 限制指示器宽度为20dp
 * @param pagerState pager的状态
 * @param tabPositions tab指定位置的集合
 * @param pageIndexMapping 页面索引映射
 */
fun Modifier.pagerTabIndicatorOffset(
    pagerState: PagerState,
    tabPositions: List<TabPosition>,
    pageIndexMapping: (Int) -> Int = { it },
): Modifier =
    tabIndicatorLayout(
        pagerPosition = object : PagerPosition {
            // Both getters read the PagerState on every access, so each layout pass sees the live
            // page and offset.
            override val currentPage: Int
                get() = pagerState.currentPage

            override val currentPageOffsetFraction: Float
                get() = pagerState.currentPageOffsetFraction
        },
        tabPositions = tabPositions,
        pageIndexMapping = pageIndexMapping
    )

private fun Modifier.tabIndicatorLayout(
    pagerPosition: PagerPosition,
    tabPositions: List<TabPosition>,
    pageIndexMapping: (Int) -> Int,
): Modifier = layout { measurable, constraints ->
    if (tabPositions.isEmpty()) {
        // With no tabs, takes the full width at zero height and places nothing.
        layout(constraints.maxWidth, 0) {}
    } else {
        // Clamps the mapped page to the last tab, so extra pages keep the indicator on the final
        // tab.
        val currentIndex = minOf(tabPositions.lastIndex, pageIndexMapping(pagerPosition.currentPage))
        val currentPosition = tabPositions[currentIndex]
        // These are null at either end of the row, which sends those cases to the stay-in-place
        // branch below.
        val previousPosition = tabPositions.getOrNull(currentIndex - 1)
        val nextPosition = tabPositions.getOrNull(currentIndex + 1)

        val fraction = pagerPosition.currentPageOffsetFraction

        val indicatorWidth = 20.dp

        // Center x in pixels; e.g. current tab left 0 width 100, next left 100 width 100, fraction
        // 0.25 gives centers 50 and 150, lerped to 75.
        val indicatorOffset = when {
            // Was swiping left, indicator should move towards the next position
            fraction > 0 && nextPosition != null -> {
                androidx.compose.ui.unit.lerp(
                    start = currentPosition.left + (currentPosition.width / 2),
                    stop = nextPosition.left + (nextPosition.width / 2),
                    fraction = fraction
                ).roundToPx()
            }

            // Was swiping right, indicator should move towards the previous position
            fraction < 0 && previousPosition != null -> {
                // The fraction is negative here, so it is negated to get a 0..1 progress toward
                // the previous tab.
                androidx.compose.ui.unit.lerp(
                    start = currentPosition.left + (currentPosition.width / 2),
                    stop = previousPosition.left + (previousPosition.width / 2),
                    fraction = -fraction
                ).roundToPx()
            }

            // Otherwise stay on current position
            else -> {
                (currentPosition.left + currentPosition.width / 2).roundToPx()
            }
        }

        val indicatorWidthPx = indicatorWidth.roundToPx()

        // Min and max width are equal, forcing exactly 20dp whatever the child wants.
        val indicatorPlaceable = measurable.measure(
            Constraints(
                minWidth = indicatorWidthPx,
                maxWidth = indicatorWidthPx,
                minHeight = 0,
                maxHeight = constraints.maxHeight
            )
        )
        // Height is never below the incoming minimum height.
        layout(
            constraints.maxWidth,
            maxOf(indicatorPlaceable.height, constraints.minHeight)
        ) {
            // Subtracting half the width centers the indicator on the offset; extra minimum height
            // pushes it to the bottom.
            indicatorPlaceable.placeRelative(
                indicatorOffset - indicatorWidthPx / 2,
                maxOf(constraints.minHeight - indicatorPlaceable.height, 0)
            )
        }
    }
}
