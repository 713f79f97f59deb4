/*
 * Holds shared sizes and default composables for a scrollable tab row: a rounded line indicator
 * and a tab item built from a TabItemData and a ScrollableTabData. Each tab item asks the
 * ScrollableTabData whether its index is the current page, and uses the answer to pick its
 * background and text colors. It also asks the ScrollableTabData for a font size between the
 * normal and selected sizes. Clicks on the text call animateScrollToPage with the item's index.
 * The sizes are private, and only the tab height is exposed, through getTabHeight.
 */
package com.eltalix.yanxishe.base.compose.tab

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object HdSmartTabDefaults {

    private val indicatorSize = 3.dp

    private val itemSpacing = 12.dp

    private val tabHeight = 52.dp

    /**
     * The tab row's padding at both ends when none is given.
     */
    val ScrollableTabRowPadding = 52.dp

    @Composable
    fun lineIndicator(
        modifier: Modifier = Modifier,
        height: Dp = indicatorSize,
        width: Dp = indicatorSize,
        color: Color = LocalContentColor.current,
    ) {
        // The corner radius is half the height, so the bar has fully round ends; with the default
        // 3 dp height the radius is 1.5 dp.
        Box(
            modifier
                .fillMaxWidth()
                .height(height)
                .width(width)
                .background(color, RoundedCornerShape(height / 2f))
        )
    }

    @Composable
    fun tabItem(tabItemData: TabItemData, scrollableTabData: ScrollableTabData) {
        // Padding comes before background, so the horizontal margin stays outside the pill
        // background; a radius of half the height rounds the ends, e.g. 40 dp height gives a 20 dp
        // radius.
        val modifier = Modifier
            .height(tabItemData.height)
            .padding(horizontal = tabItemData.horizontal_margin, vertical = 0.dp)
            .background(
                if (scrollableTabData.isCurrentPage(tabItemData.index)) {
                    tabItemData.selectBgColor
                } else {
                    tabItemData.normalBgColor
                }, RoundedCornerShape(tabItemData.height / 2)
            )

        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            val text = tabItemData.text
            // The clickable modifier comes after the padding, so only the text area inside the
            // padding reacts to taps, not the item's full width.
            val textModifier = Modifier
                .padding(horizontal = tabItemData.horizontal_padding, vertical = 0.dp)
                .clickable {
                    scrollableTabData.animateScrollToPage(tabItemData.index)
                }
            // The font size is computed by the tab data from both sizes, while the color below is
            // a plain choice based on isCurrentPage.
            val textSize =
                scrollableTabData.interpolateTextSize(
                    tabItemData.index,
                    tabItemData.normalTextSize,
                    tabItemData.selectTextSize
                )
            Text(
                text = text,
                modifier = textModifier,
                color = if (scrollableTabData.isCurrentPage(tabItemData.index)) {
                    tabItemData.selectTextColor
                } else {
                    tabItemData.normalTextColor
                },
                fontSize = textSize
            )
        }
    }

    /**
     * Exposes the private 52 dp tab height for callers that need to size layouts around the row.
     */
    fun getTabHeight() = tabHeight

}
