/*
 * Jumps a lazy list to its last item, scrolled as far into that item as the list allows.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.lazy.LazyListState

public suspend fun scrollToBottom(listState: LazyListState) {
  listState.scrollToItem(listState.layoutInfo.totalItemsCount - 1, Integer.MAX_VALUE);
}
