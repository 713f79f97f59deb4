/*
 * On a positive confirmation launches the start-flow job in the activity's lifecycle scope and
 * closes the dialog; other actions just close it.
 */
package com.eltalix.yanxishe.discussroom

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.eltalix.yanxishe.discussroom.dialog.DiscussRoomV2ConfirmDialog
import kotlinx.coroutines.launch

/**
 * Callback invoked when the user confirms starting the flow.
 */
internal class StartFlowDialogCallback(
    private val activity: DiscussRoomV2Activity
) : (DialogFragment, DiscussRoomV2ConfirmDialog.DialogAction) -> Unit {
    override fun invoke(dialogFragment: DialogFragment, dialogAction: DiscussRoomV2ConfirmDialog.DialogAction) {
        if (dialogAction == DiscussRoomV2ConfirmDialog.DialogAction.POSITIVE) {
            // Launched in the activity's scope, the job outlives the dialog's dismissal on the
            // next line.
            activity.lifecycleScope.launch { StartFlowJob(activity).run() }
            dialogFragment.dismissAllowingStateLoss()
        } else {
            dialogFragment.dismissAllowingStateLoss()
        }
    }
}
