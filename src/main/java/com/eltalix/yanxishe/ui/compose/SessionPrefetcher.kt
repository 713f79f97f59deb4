/*
 * Collects lists of visible lazy-list items and asks the session view model to load more messages
 * for the current session when the view nears the top. emit forwards each list to
 * onVisibleItemsChanged. That method checks, in order, that the list is non-empty, more messages
 * exist, no load is running, the session id is non-empty, and the smallest visible index is at
 * most 5.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.eltalix.yanxishe.network.model.Session
import com.eltalix.yanxishe.viewmodel.SessionViewModel
import kotlinx.coroutines.flow.FlowCollector

public class SessionPrefetcher(sessionViewModel: SessionViewModel, hasMoreMessages: State<Boolean>, loadingMoreMessages: State<Boolean>, sessionState: MutableState<Session?>) : FlowCollector<List<LazyListItemInfo>> {
  private final val sessionViewModel: SessionViewModel;

  private final val hasMoreMessages: State<Boolean>;

  private final val loadingMoreMessages: State<Boolean>;

  private final val sessionState: MutableState<Session?>;

  init {
    this.sessionViewModel = sessionViewModel;
    this.hasMoreMessages = hasMoreMessages;
    this.loadingMoreMessages = loadingMoreMessages;
    this.sessionState = sessionState;
  }

  // Loads more messages once the list is scrolled near its top.
  public suspend fun onVisibleItemsChanged(visibleItems: List<LazyListItemInfo>) {
    if (visibleItems.isEmpty()) {
      return Unit;
    }
    if (!hasMoreMessages.value) {
      return Unit;
    }
    // Returns while loadingMoreMessages reports a load in progress.
    if (loadingMoreMessages.value) {
      return Unit;
    }
    var sessionId = sessionState.value?.session_id;
    if (sessionId.isNullOrEmpty()) {
      return Unit;
    }
    var minIndex = visibleItems.minOf { it.index };
    // Threshold example: a smallest visible index of 5 loads, while 6 returns.
    if (minIndex > 5) {
      return Unit;
    }
    sessionViewModel.loadMoreMessages(sessionState.value?.session_id!!);
  }

  override suspend fun emit(value: List<LazyListItemInfo>) {
    // Each emitted list is handled in the collecting coroutine before the next one arrives.
    onVisibleItemsChanged(value);
  }
}
