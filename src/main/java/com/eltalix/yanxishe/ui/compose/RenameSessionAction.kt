/*
 * Renames the target session through the view model with the entered name, then closes the input
 * dialog.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.runtime.MutableState
import com.eltalix.yanxishe.network.model.Session
import com.eltalix.yanxishe.viewmodel.SessionViewModel

class RenameSessionAction(
    private val sessionViewModel: SessionViewModel,
    private val targetSession: MutableState<Session?>,
    private val showInputDialog: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(newName: String) {

        // The target session must be set before this runs, since a null value throws a
        // NullPointerException and leaves the dialog open.
        sessionViewModel.updateSession(getTargetSession(targetSession)!!, newName)
        setShowInputDialog(showInputDialog, false)
    }
}
