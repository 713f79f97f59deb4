/*
 * Adds paged items to a lazy list, optionally keyed by index and item, and requests the next page
 * when the last item composes.
 */
package com.eltalix.yanxishe.base.compose.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Deprecated("废弃")
fun <T : Any> LazyListScope.itemsIndexed(
    items: LazyPageItems<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(index: Int, value: T?) -> Unit
) {
    // itemCount needs collectStates to have run first, or reading the lateinit state throws.
    items(
        count = items.itemCount,
        key = key?.let { keyFactory ->
            { index: Int -> keyFactory(index, items[index]) }
        },
    ) { index ->
        itemContent(index, items[index])
        // Once the last item is shown, ask for the next page
        if (items.itemCount > 0 && items.itemCount - index < 2) {
            // Only the last index passes the check; these keys rerun the effect only when the
            // count or refresh message changes.
            LaunchedEffect(items.itemCount, items.loadState.refresh.message) {
                items.loadMoreAction?.invoke()
            }
        }
    }
}
