package com.eltalix.yanxishe.base.compose.list

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.base.compose.page.LoadState2

/**
 * The list form of [HdLazyVerticalGrid]: the adapter's items under an optional header, the next
 * page asked for when the last visible item nears the end, a loading row while a later page
 * loads, an end row once no page is left, and the empty item when the first page brought none.
 */
@Composable
fun <T> HdLazyList(
    adapter: BaseListAdapter<T>,
    emptyComposeState: ErrorData,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    header: (@Composable () -> Unit)? = null,
    content: LazyListScope.() -> Unit
) {
    LaunchedEffect(key1 = state) {
        snapshotFlow { state.layoutInfo.visibleItemsInfo }.collect { items ->
            if (!adapter.refreshState.endOfPaginationReached && !adapter.isEmpty &&
                items.isNotEmpty() && items.last().index >= adapter.size - 2
            ) {
                adapter.loadNextPage()
            }
        }
    }
    LazyColumn(modifier = modifier, state = state) {
        header?.let { item { it() } }
        if (adapter.isEmpty && adapter.loadMoreState is LoadState2.NotLoading) {
            item { ComposableSingletonsHdLazyListKt.errorContent(emptyComposeState) }
        }
        content()
        when {
            adapter.refreshState is LoadState2.Loading ->
                item(content = ComposableSingletonsHdLazyListKt.itemContentOne)
            !adapter.isEmpty && adapter.refreshState.endOfPaginationReached ->
                item(content = ComposableSingletonsHdLazyListKt.itemContentTwo)
        }
    }
}
