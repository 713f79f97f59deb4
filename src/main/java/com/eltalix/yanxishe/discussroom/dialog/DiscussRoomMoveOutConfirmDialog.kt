/*
 * Reuses the move-in confirm dialog for moving a user out, changing only the question and the tag.
 * show2 is needed because the parent's show always builds a DiscussRoomMoveInConfirmDialog.
 */
package com.eltalix.yanxishe.discussroom.dialog

import androidx.fragment.app.FragmentManager
import com.eltalix.yanxishe.discussroom.callback.ConfirmListener

class DiscussRoomMoveOutConfirmDialog : DiscussRoomMoveInConfirmDialog() {
    companion object launcher2 {
        @JvmStatic
        fun show2(fragmentManager: FragmentManager, listener: ConfirmListener) {

            DiscussRoomMoveOutConfirmDialog().apply {
                setListener(listener)
                show(fragmentManager, getDialogTag())
            }
        }
    }

    override fun initData() {
        titleView.text = "确认将该用户移出该房间？"
    }

    override fun getDialogTag(): String {
        return "DiscussRoomMoveOutConfirmDialog"
    }
}
