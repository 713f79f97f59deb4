/*
 * Closes the input dialog by passing false for its shown state to setShowInputDialog.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.runtime.MutableState

class CloseInputDialogAction(private val showInputDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setShowInputDialog(showInputDialog, false)
    }
}
