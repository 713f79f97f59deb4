/*
 * Closes a confirmation dialog whatever action the user chose; the action argument is ignored.
 */
package com.eltalix.yanxishe.discussroom

import androidx.fragment.app.DialogFragment
import com.eltalix.yanxishe.discussroom.dialog.DiscussRoomV2ConfirmDialog

/**
 * Dialog callback that only dismisses the dialog.
 */
internal object DismissDialogCallback : (DialogFragment, DiscussRoomV2ConfirmDialog.DialogAction) -> Unit {
    override fun invoke(dialogFragment: DialogFragment, dialogAction: DiscussRoomV2ConfirmDialog.DialogAction) {
        // State-loss dismissal still works after the host saved its state.
        dialogFragment.dismissAllowingStateLoss()
    }
}
