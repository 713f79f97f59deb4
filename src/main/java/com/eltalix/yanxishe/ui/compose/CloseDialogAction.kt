/*
 * Closes a dialog by passing false for its shown state to setShowDialog.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.runtime.MutableState

class CloseDialogAction(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setShowDialog(showDialog, false)
    }
}
