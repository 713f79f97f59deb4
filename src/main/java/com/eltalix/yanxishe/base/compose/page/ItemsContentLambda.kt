/*
 * Draws the item at an index, then, for the last loaded item only, calls the load-more callback
 * from a keyed effect.
 */
package com.eltalix.yanxishe.base.compose.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

private class ItemsContentLambda(
    private val items: LazyPageItems<Any>,
    private val itemContent: @Composable LazyItemScope.(value: Any) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        scope.itemContent(items[index])
        // Once the last item is shown, ask for the next page
        if (items.itemCount > 0 && items.itemCount - index < 2) {
            // Keyed on count and refresh message: with 10 items only index 9 fires, and only once
            // until either value changes.
            LaunchedEffect(items.itemCount, items.loadState.refresh.message) {
                items.loadMoreAction?.invoke()
            }
        }
    }
}
