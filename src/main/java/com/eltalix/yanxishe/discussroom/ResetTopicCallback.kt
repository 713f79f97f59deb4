/*
 * On a positive confirmation hides the topic container, then closes the dialog; any other action
 * only closes it.
 */
package com.eltalix.yanxishe.discussroom

import android.view.View
import androidx.fragment.app.DialogFragment
import com.eltalix.yanxishe.discussroom.dialog.DiscussRoomV2ConfirmDialog

/**
 * Dialog callback that hides the topic container when the user confirms.
 */
internal class ResetTopicCallback(
    private val activity: DiscussRoomV2Activity
) : (DialogFragment, DiscussRoomV2ConfirmDialog.DialogAction) -> Unit {
    override fun invoke(dialogFragment: DialogFragment, dialogAction: DiscussRoomV2ConfirmDialog.DialogAction) {
        if (dialogAction == DiscussRoomV2ConfirmDialog.DialogAction.POSITIVE) {
            // GONE removes the container from layout, so neighbours reclaim its space rather than
            // leaving a blank area.
            activity.mViewBinding.rlTopicContainer.visibility = View.GONE
            dialogFragment.dismissAllowingStateLoss()
        } else {
            dialogFragment.dismissAllowingStateLoss()
        }
    }
}
