/*
 * Scrolls a lazy list to firstVisible shifted by the session's newMsgSize and keeps the given
 * pixel offset. For example, firstVisible 2 with newMsgSize 20 targets item 22.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.eltalix.yanxishe.network.model.Session

public suspend fun scrollToNewMessage(listState: LazyListState, firstVisible: Int, offset: Int, currentSession: MutableState<Session?>) {
  // The current session must be non-null here, or the !! throws.
  listState.scrollToItem(firstVisible + currentSession.value!!.newMsgSize, offset);
}
