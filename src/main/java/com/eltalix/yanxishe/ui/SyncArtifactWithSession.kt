/*
 * Refreshes the shown artifact from the message list each time the session value changes, matching
 * messages by the dialog's artifact_id argument.
 */
package com.eltalix.yanxishe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.eltalix.yanxishe.network.model.Artifact
import com.eltalix.yanxishe.network.model.HDDRMessage
import com.eltalix.yanxishe.network.model.Session
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun syncArtifactWithSession(
    currentSession: MutableState<Session?>,
    messages: ArrayList<HDDRMessage?>?,
    currentArtifactData: MutableState<Artifact?>,
    dialog: ArtifactDetailDialog
) {
    // distinctUntilChanged skips re-emissions of an equal session, so the list is searched only on
    // real changes.
    snapshotFlow { currentSession.value }
        .distinctUntilChanged()
        .collect {
            // Only refresh the artifact while it is still incomplete.
            if (currentArtifactData.value?.isComplete == true) return@collect
            // The first match wins; a null list or no match leaves the artifact as it was.
            val message =
                messages?.find { it?.artifact?.artifact_id == dialog.arguments?.getString("artifact_id") }
            if (message != null) {
                currentArtifactData.value = message.artifact
            }
        }
}
