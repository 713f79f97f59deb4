/*
 * Lays out a row of pager tabs with SubcomposeLayout, placing the caller's tabs left to right
 * after a leading padding and giving them a shared ScrollableTabData receiver. By default the row
 * is as wide as its tabs and scrolls horizontally. In even mode every tab is composed and measured
 * again with an equal share of the maximum width. The placed tab positions go to the indicator
 * slot and then to onLaidOut, along with the pager's current page.
 */
package com.eltalix.yanxishe.base.compose.tab

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal val EdgePadding = 0.dp

internal val TabAnimationSpec: AnimationSpec<Float> = tween(
    durationMillis = 250,
    delayMillis = 0,
    easing = FastOutSlowInEasing
)

/**
 * Tab row driven by a [PagerState].
 *
 * Unless [distributeEvenly] is set, the tabs keep their own widths and the row scrolls
 * horizontally, so its content can be larger than the screen. With [distributeEvenly]
 * the tabs are re-measured to share the available width.
 */
@Composable
fun HdSmartTab(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    distributeEvenly: Boolean = false,
    edgePadding: Dp = HdSmartTabDefaults.ScrollableTabRowPadding,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = @Composable { tabPositions ->
        HdSmartTabDefaults.lineIndicator(
            Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
            color = Color(0xFFFDCD00)
        )
    },
    tabs: @Composable ScrollableTabData.() -> Unit
) {
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Keyed only on the scroll state and scope, so the same instance lives across recompositions
    // and is passed both to the tabs lambda and to onLaidOut.
    val scrollableTabData = remember(scrollState, coroutineScope) {
        ScrollableTabData(
            pagerState = pagerState,
            scrollState = scrollState,
            coroutineScope = coroutineScope
        )
    }
    // horizontalScroll measures its content with an unbounded max width, so even mode uses
    // fillMaxWidth instead, which leaves a finite constraints.maxWidth to divide.
    SubcomposeLayout(
        Modifier.then(modifier)
            .then(
                if (!distributeEvenly) Modifier.horizontalScroll(
                    state = scrollState,
                    enabled = !distributeEvenly
                ) else Modifier.fillMaxWidth()
            )
    ) { constraints ->
        val edgePaddingPx = EdgePadding.roundToPx()
        val padding = edgePadding.roundToPx()
        // Only the minimum width changes, to EdgePadding in pixels (zero at 0.dp); the parent's
        // height bounds and max width stay as they are.
        val tabConstraints = constraints.copy(minWidth = edgePaddingPx)

        // 这里可能比较绕，重要的是要看什么时候布局真正被确定
        var tabPlaceables = subcompose(TabSlots.Tabs) { tabs(scrollableTabData) }.map { it.measure(tabConstraints) }

        // Starts from the padding on both sides: padding 16 px with tabs 100 and 120 px wide gives
        // 252 px.
        var tabRowWidth = padding * 2
        var tabRowHeight = 0
        var tabCount = 0

        tabPlaceables.forEach { placeable ->
            tabRowWidth += placeable.width
            tabCount++
            tabRowHeight = maxOf(tabRowHeight, placeable.height)
        }

        // Re-measure every tab with an equal share of the available width
        if (distributeEvenly && tabCount > 0) {
            // For maxWidth 1000 px, padding 20 px and 4 tabs, each share is (1000 - 40) / 4 = 240
            // px; coerceAtLeast stops the share from going negative when the padding exceeds the
            // width.
            val itemWidth = ((constraints.maxWidth - padding * 2) / tabCount).coerceAtLeast(0)
            // A separate slot key is needed because each slot id can be subcomposed only once per
            // measure pass; tabRowWidth and tabRowHeight keep their first-pass values.
            tabPlaceables = subcompose(TabSlots.TabsResize) { tabs(scrollableTabData) }.map {
                it.measure(Constraints(minWidth = itemWidth))
            }
        }

        layout(
            width = if (distributeEvenly) constraints.maxWidth else tabRowWidth,
            height = tabRowHeight
        ) {
            var left = padding

            val tabPositions = mutableListOf<TabPosition>()

            tabPlaceables.forEach { placeable ->
                placeable.placeRelative(left, 0)
                tabPositions.add(
                    TabPosition(
                        left = left.toDp(),
                        width = placeable.width.toDp()
                    )
                )
                left += placeable.width
            }

            subcompose(TabSlots.Indicator) {
                indicator(tabPositions)
            }.run {
                // The indicator is measured to the whole row, so it can draw at any tab's offset.
                forEach { it.measure(Constraints.fixed(tabRowWidth, tabRowHeight)).placeRelative(0, 0) }
            }

            // Called during placement, so it receives the positions just placed.
            scrollableTabData.onLaidOut(
                density = this@SubcomposeLayout,
                padding = padding,
                tabPositions = tabPositions,
                index = pagerState.currentPage
            )
        }
    }
}
