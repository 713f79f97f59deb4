/*
 * Deletes the session held in the target state through the view model, then closes the dialog.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.runtime.MutableState
import com.eltalix.yanxishe.network.model.Session
import com.eltalix.yanxishe.viewmodel.SessionViewModel

class DeleteSessionAction(
    private val targetSession: MutableState<Session?>,
    private val sessionViewModel: SessionViewModel,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // With no target session or no session_id, nothing is deleted, but the dialog still
        // closes.
        getTargetSession(targetSession)?.session_id?.let { sessionId ->
            sessionViewModel.deleteSession(sessionId)
        }
        setShowDialog(showDialog, false)
    }
}
