/*
 * Builds a demo screen where a tab bar and a horizontal pager share one PagerState, so tapping a
 * tab and swiping pages stay in step. The activity body is handed to TabScreen, which remembers
 * three tab labels, sets the pager's page count from their number, draws one tab item per label,
 * and then draws the pager. Every page shows the same three-column grid.
 */
package com.eltalix.yanxishe.base.compose.tab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltalix.yanxishe.base.compose.AbsBaseComposeActivity

/**
 * ### 功能描述: demo 类
 */
class HdSmartTabDemoActivity : AbsBaseComposeActivity() {

    @Composable
    fun TabScreen() {
        // Remember the list of tabs
        val tabs = remember {
            // The three labels are identical, so tabs differ only by their index.
            listOf(
                "Home",
                "Home",
                "Home",
            )
        }

        // Create a new PagerState with remembered instance, initial page as 0 and a page count function
        val state =
            rememberPagerState(
                initialPage = 0,
                pageCount = { tabs.size }
            )

        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)) {
            // Custom HDSmartTabBar which works with the HorizontalPager
            HdSmartTab(
                pagerState = state,
                Modifier,
                true
            ) {
                // Each item's index matches the pager page at the same position; the label is read
                // back through that index rather than the ignored element.
                tabs.forEachIndexed { index, _ ->
                    HdSmartTabDefaults.tabItem(
                        tabItemData = TabItemData.create(
                            text = tabs[index],
                            index = index
                        ),
                        scrollableTabData = this
                    )
                }
            }

            // The page index is not used, so every page renders the same grid.
            HorizontalPager(state = state) {
                WidgetScreen()
            }
        }
    }

    @Composable
    private fun WidgetScreen(
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Ten cells in three fixed columns give four rows, and the last row holds one cell.
            items(10, itemContent = tabDemoLambda)
        }
    }

    override fun topBarTitle(): String {
        return "HdSmartTabDemo"
    }

    @Composable
    override fun content(modifier: Modifier) {
        // The modifier passed in is not forwarded, so the screen ignores any modifier the base
        // activity supplies.
        TabScreen()
    }
}
