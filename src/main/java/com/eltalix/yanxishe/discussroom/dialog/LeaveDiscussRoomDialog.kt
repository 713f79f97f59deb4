/*
 * Shows a dialog that asks the user to confirm leaving a discussion room, in one of two modes
 * chosen by a manager flag. The launcher puts the room id and the flag into the arguments.
 * setupContent reads them, sets the tip and button labels, and logs a popup-show event. Each
 * button then either dismisses the dialog or calls requestExit with an exit type, and logs a click
 * event. setupContent and bindListeners read lateinit views, so bindViews must run before them.
 */
package com.eltalix.yanxishe.discussroom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.tracking.EventTracker
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.entity.post.DiscussExitReqeust

class LeaveDiscussRoomDialog : BaseLeaveDiscussRoomDialog() {
    /**
     * If the arguments are missing, these defaults stay as they are: a null room id and the
     * non-manager mode.
     */
    private var roomId: String? = null
    private var isManager = false

    private lateinit var mTvLeaveTip: TextView
    private lateinit var mBtnLeaveRoom: Button
    private lateinit var mBtnLeaveToMainRoom: Button

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        layoutInflater.inflate(R.layout.discuss_dialog_leave_room, container, false)

    override fun bindViews(view: View) {
        mTvLeaveTip = view.findViewById(R.id.tv_leave_tip)
        mBtnLeaveRoom = view.findViewById(R.id.btn_leave_room)
        mBtnLeaveToMainRoom = view.findViewById(R.id.btn_leave_to_main_room)
    }

    override fun setupContent() {
        arguments?.let {
            roomId = it.getString("arg_room_id")
            isManager = it.getBoolean("arg_is_manager", false)
        }
        // Both modes use the same two buttons and only change their labels, so the click handlers
        // below must branch on the same flag.
        if (isManager) {
            mTvLeaveTip.text = ""
            mBtnLeaveRoom.text = "取消"
            mBtnLeaveToMainRoom.text = "确认"
        } else {
            mTvLeaveTip.text = "回主课堂3分钟内仍可返回讨论间"
            mBtnLeaveRoom.text = "离开学习场"
            mBtnLeaveToMainRoom.text = "回主课堂"
        }
        EventProperties().apply {
            put("page_id", pageId)
            put("pop_name", "确认离开弹窗-常规")
            put("discuss_room_id", roomId)
            EventTracker.trackPopupShow(this)
        }
    }

    override fun bindListeners() {
        mBtnLeaveRoom.setOnClickListener {
            // For a manager this button only cancels the dialog
            if (isManager) {
                dismissAllowingStateLoss()
            } else {
                requestExit(roomId, DiscussExitReqeust.LEAVE_DISCUSS)
            }
            EventProperties().apply {
                put("page_id", pageId)
                put("pop_name", "确认离开弹窗-常规")
                // The element name comes from the button's current label, so a manager click and a
                // non-manager click log different values.
                put("element_name", mBtnLeaveRoom.text.toString())
                put("discuss_room_id", roomId)
                EventTracker.trackPopupClick(this)
            }
        }
        mBtnLeaveToMainRoom.setOnClickListener {
            // Both modes send the same exit type here, so a manager's confirm leads back to the
            // main room.
            requestExit(roomId, DiscussExitReqeust.BACK_TO_SSLIVE)
            EventProperties().apply {
                put("page_id", pageId)
                put("pop_name", "确认离开弹窗-常规")
                put("element_name", mBtnLeaveToMainRoom.text.toString())
                put("discuss_room_id", roomId)
                EventTracker.trackPopupClick(this)
            }
        }
    }

    override fun releaseResources() {
    }

    companion object LAUNCHER {
        fun show(fragmentManager: FragmentManager?, roomId: String?, isManager: Boolean) {
            val dialog = LeaveDiscussRoomDialog()
            dialog.arguments = Bundle().apply {
                putString("arg_room_id", roomId)
                putBoolean("arg_is_manager", isManager)
            }
            // The non-null assertion throws a NullPointerException if no fragment manager is
            // passed in.
            dialog.show(fragmentManager!!, "LeaveDiscussRoomDialog")
        }
    }
}
