/*
 * Confirmation dialog for leaving a group discussion: Cancel only dismisses, and OK dismisses and
 * then calls the base class listener's onLeaveDiscussRoom. Callers create it through the companion
 * show, which puts the room id in the arguments bundle and sets the listener directly on the new
 * instance. The binding is cleared in onDestroyView, so code that reaches it through
 * binding?.apply has no effect after that.
 */
package com.eltalix.yanxishe.discussroom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.trtc.DiscussRoomListener
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2DialogLeaveRoomBinding

/**
 * 离开小组讨论
 */
class DiscussRoomV2LeaveDiscussRoomDialog: DiscussRoomV2BasePromptDialog() {

    private var binding: DiscussRoomV2DialogLeaveRoomBinding? = null

    private var roomId:String? = null

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DiscussRoomV2DialogLeaveRoomBinding.inflate(layoutInflater,container,false)
        return binding!!.root
    }

    override fun bindData() {

    }

    override fun bindListener() {
        binding?.apply {
            // 点击取消
            btnCancel.setOnClickListener {
                dismissAllowingStateLoss()
            }
            // 点击确定，离开房间
            btnOk.setOnClickListener {
                dismissAllowingStateLoss()
                // The listener is still held by this instance, so it is called even though
                // dismissal has already started.
                listener?.onLeaveDiscussRoom()
            }
        }
    }

    override fun initData() {
        // roomId stays null when the dialog was created without arguments.
        arguments?.let {
            roomId = it.getString("arg_room_id")
        }
    }

    override fun initView(view: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding once the view is gone so the destroyed hierarchy is not kept
        // alive.
        binding = null
    }

    companion object{

        /**
         * fragmentManager must not be null; the !! below throws otherwise. The dialog is added
         * under the tag "LeaveDiscussRoomDialog".
         */
        fun show(fragmentManager: FragmentManager?, roomId:String?,discussRoomOperateListener:DiscussRoomListener){
            val discussRoomV2LeaveDiscussRoomDialog = DiscussRoomV2LeaveDiscussRoomDialog()
            val bundle = Bundle()
            bundle.putString("arg_room_id",roomId)
            discussRoomV2LeaveDiscussRoomDialog.arguments = bundle
            discussRoomV2LeaveDiscussRoomDialog.listener = discussRoomOperateListener
            discussRoomV2LeaveDiscussRoomDialog.show(fragmentManager!!,"LeaveDiscussRoomDialog")
        }
    }
}
