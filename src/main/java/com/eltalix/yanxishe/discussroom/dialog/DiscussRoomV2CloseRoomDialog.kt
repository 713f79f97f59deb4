/*
 * Asks the user to confirm closing a discussion room. show stores the room id in the arguments,
 * assigns the listener and shows the dialog. Confirming calls onCloseDiscussRoom on the listener
 * and then dismisses, while cancelling only dismisses.
 */
package com.eltalix.yanxishe.discussroom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.trtc.DiscussRoomListener
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2DialogCloseRoomBinding

class DiscussRoomV2CloseRoomDialog : DiscussRoomV2BasePromptDialog() {

    private var binding: DiscussRoomV2DialogCloseRoomBinding? = null
    private var roomId: String? = null

    override fun onInflaterRootView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DiscussRoomV2DialogCloseRoomBinding.inflate(layoutInflater, container, false).also { binding = it }.root
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun initView(view: View) {

    }

    override fun bindData() {

    }

    override fun bindListener() {
        binding?.btnCancle?.setOnClickListener(::onCancelClick)
        binding?.btnOk?.setOnClickListener(::onConfirmClick)
    }

    override fun initData() {
        arguments?.let {
            roomId = it.getString(ARG_ROOM_ID)
        }
    }
    private fun onCancelClick(v: View) {
        // Allowing state loss avoids the exception that a plain dismiss raises once the host has
        // saved its state.
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(v: View) {
        // The listener is called before dismissing; with a null listener, confirming only closes
        // the dialog.
        listener?.onCloseDiscussRoom()
        dismissAllowingStateLoss()
    }


    companion object {
        private const val ARG_ROOM_ID = "arg_room_id"
        /**
         * manager must be non-null, as the !! throws otherwise. Attachment happens after this
         * assignment, so when the host context itself implements DiscussRoomListener, onAttach
         * replaces the listener set here.
         */
        fun show(manager: FragmentManager?, roomId: String?, discussRoomOperateListener: DiscussRoomListener): DiscussRoomV2CloseRoomDialog {
            DiscussRoomV2CloseRoomDialog().apply {
                arguments = bundleOf(
                    ARG_ROOM_ID to roomId
                )
                listener = discussRoomOperateListener
                show(manager!!, "DiscussRoomV2CloseRoomDialog")
                return this
            }
        }
    }
}
