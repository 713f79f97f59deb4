/*
 * Base for prompt dialogs that takes its DiscussRoomListener from the host context when the host
 * implements it, and otherwise keeps any listener already assigned.
 */
package com.eltalix.yanxishe.discussroom.dialog

import android.content.Context
import app.trtc.DiscussRoomListener
import com.eltalix.template.AbsBaseDialogFragment

abstract class DiscussRoomV2BasePromptDialog : AbsBaseDialogFragment() {

    open var listener: DiscussRoomListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DiscussRoomListener) {
            listener = context
        }
    }
}
