/*
 * Callback that flips one message's entry in a shared expanded-state map, keyed by the message's
 * qa_id.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.eltalix.yanxishe.network.model.HDDRMessage

public class ExpandToggle(expandedStates: SnapshotStateMap<String, Boolean>, message: HDDRMessage) : Function0<Unit> {
  private final val expandedStates: SnapshotStateMap<String, Boolean>;

  private final val message: HDDRMessage;

  init {
    this.expandedStates = expandedStates;
    this.message = message;
  }

  public override operator fun invoke() {
    val qaId = this.message.qa_id;
    // Traced by case: a missing entry becomes false, true becomes false, and false becomes true.
    // Writing to the snapshot map lets composables that read it pick up the change.
    val expanded: Boolean? = this.expandedStates.get(this.message.qa_id);
    // A message without a stored state counts as expanded.
    this.expandedStates.put(qaId, !(expanded ?: true));
  }
}
