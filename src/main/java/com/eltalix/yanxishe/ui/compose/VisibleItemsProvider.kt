/*
 * Returns the lazy list's currently visible items, read from layoutInfo each time it is invoked.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

public class VisibleItemsProvider(listState: LazyListState) : Function0<List<LazyListItemInfo>> {
  private final val listState: LazyListState;

  init {
    this.listState = listState;
  }

  override fun invoke(): List<LazyListItemInfo> {
    // The visible-item list reflects the latest layout pass, so it is empty before the list has
    // been laid out.
    return this.listState.layoutInfo.visibleItemsInfo;
  }
}
