/*
 * Renders one row of the chat list. It looks up the message at the row index and makes sure the
 * message has an expanded-state entry. It then passes ChatMessageItem the view model's sending and
 * selected-model values, a last-row flag, a remembered link adapter and an ExpandToggle.
 * ExpandToggle flips the same qa_id entries this code reads, so both must be given the same map.
 */
package com.eltalix.yanxishe.ui.compose

import android.graphics.Rect
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltalix.yanxishe.network.model.HDDRMessage
import com.eltalix.yanxishe.viewmodel.AIChatViewModel

public class ChatItemContent(items: List<HDDRMessage?>, expandedStates: SnapshotStateMap<String, Boolean>, viewModel: AIChatViewModel, messages: ArrayList<HDDRMessage?>, onLinkClickStable: Function3<Int, String, Rect?, Unit>) {
  private final val items: List<HDDRMessage?>;

  private final val expandedStates: SnapshotStateMap<String, Boolean>;

  private final val viewModel: AIChatViewModel;

  private final val messages: ArrayList<HDDRMessage?>;

  private final val onLinkClickStable: Function3<Int, String, Rect?, Unit>;

  init {
    this.items = items;
    this.expandedStates = expandedStates;
    this.viewModel = viewModel;
    this.messages = messages;
    this.onLinkClickStable = onLinkClickStable;
  }

  @Composable
  public fun invoke(itemScope: LazyItemScope, index: Int) {
    // The index must lie within items, or get throws.
    val message: HDDRMessage? = this.items.get(index);
    // New messages start expanded.
    if (!this.expandedStates.containsKey(message?.qa_id)) {
      this.expandedStates.put(message!!.qa_id, true);
    }

    // The last-row flag is measured against messages, so with five messages only index 4 gets
    // true. The link adapter is remembered on the callback and index, so it is rebuilt only when
    // either changes.
    ChatMessageItem(
      this.viewModel.sending.value,
      this.viewModel.selectedModel.value,
      index == this.messages.lastIndex,
      message!!,
      remember(this.onLinkClickStable, index) { LinkClickAdapter(this.onLinkClickStable, index) },
      this.expandedStates.get(message.qa_id) ?: true,
      ExpandToggle(this.expandedStates, message),
      Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)
    );
  }
}
