/*
 * Shows a paged list as a lazy vertical grid backed by a BaseListAdapter, or as an empty or error
 * view when the adapter holds no items. A LaunchedEffect watches the grid's visible items and asks
 * the adapter for the next page as the user nears the end. When the adapter is empty,
 * loadMoreState picks what is drawn. When it has items, refreshState picks the footer row added
 * after the caller's items. The optional header appears above the empty view, or as a full-width
 * first grid item.
 */
package com.eltalix.yanxishe.base.compose.list

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.base.compose.LoadingIndicator
import com.eltalix.yanxishe.base.compose.LoadingMoreEnd
import com.eltalix.yanxishe.base.compose.LoadingMoreError
import com.eltalix.yanxishe.base.compose.page.LoadState2 as LoadState
import kotlinx.coroutines.launch

@Composable
fun <T> HdLazyVerticalGrid(
    lazyPageItems: BaseListAdapter<T>,
    columns: GridCells,
    emptyData: ErrorData,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical =
        if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    headerView: (@Composable () -> Unit)? = null,
    emptyContent: @Composable (ErrorData) -> Unit = ComposableSingletonsHdLazyVerticalGridKt.errorContent,
    itemsContent: LazyGridScope.() -> Unit
) {
    // Keyed on state, so the collector restarts only when a different grid state is passed in.
    // snapshotFlow emits again each time the visible item list changes.
    LaunchedEffect(key1 = state) {
        snapshotFlow { state.layoutInfo.visibleItemsInfo }.collect { items ->
            // Load the next page once the last visible item is close to the end of the list
            if ((lazyPageItems.refreshState.endOfPaginationReached
                    .not()) && !lazyPageItems.isEmpty && items.isNotEmpty() && items.last().index >= lazyPageItems.size - 2
            ) {
                // For example, with size 20 this fires once the last visible index reaches 18.
                // Grid indexes also count the header and footer items, not only adapter items.
                lazyPageItems.loadNextPage()
            }
        }
    }
    val coroutineScope = rememberCoroutineScope()
    // An empty adapter takes this branch, so neither the grid nor its footer is composed.
    if (lazyPageItems.size == 0) {
        val errorData = when (lazyPageItems.loadMoreState) {
            is LoadState.Loading -> {
                // While loading, errorData stays null, so nothing at all is drawn here, not even
                // the header.
                null
            }
            is LoadState.Error -> {
                val context = ExceptionViewManager.getInstance()
                val error = (lazyPageItems.loadMoreState as LoadState.Error).error
                // The adapter's error becomes ErrorData through the ExceptionViewManager
                // singleton, so one emptyContent slot serves both errors and genuinely empty
                // results.
                context.toErrorData(error)
            }
            is LoadState.NotLoading -> {
                // Loading has finished with no items, so the caller-supplied emptyData is shown.
                emptyData
            }
        }
        errorData?.let {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                headerView?.invoke()
                emptyContent(errorData)
            }
        }
    } else {
        // Only this branch applies the caller's modifier. The empty view above builds its Column
        // from a fresh Modifier.
        LazyVerticalGrid(
            columns = columns,
            modifier = modifier.fillMaxSize(),
            state = state,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalArrangement = horizontalArrangement,
            flingBehavior = flingBehavior
        ) {
            headerView?.let {
                // maxLineSpan makes the header fill the whole row, whatever the column count.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    it()
                }
            }
            itemsContent()
            // The footer is chosen from refreshState, while the empty branch above reads
            // loadMoreState.
            when (lazyPageItems.refreshState) {
                is LoadState.Loading -> {
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        LoadingIndicator()
                    }
                }
                is LoadState.Error -> {
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        LoadingMoreError {
                            // The retry runs in the scope remembered above, so it is cancelled if
                            // this composable leaves composition.
                            coroutineScope.launch {
                                lazyPageItems.loadNextPage()
                            }
                        }
                    }
                }
                is LoadState.NotLoading -> {
                    // A NotLoading state adds a footer only when no pages remain. Otherwise the
                    // grid simply ends after the items.
                    if (lazyPageItems.refreshState.endOfPaginationReached) {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            LoadingMoreEnd()
                        }
                    }
                }
            }
        }
    }
}
