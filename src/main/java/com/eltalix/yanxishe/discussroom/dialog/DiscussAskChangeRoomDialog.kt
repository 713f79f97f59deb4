/*
 * Shows a dialog that asks a user who is leaving a discussion room whether to change rooms or go
 * back to the main room. The room id travels in the fragment arguments and is read in
 * readArguments, which also records a view event. The change-room button dismisses the dialog at
 * once and notifies operateListener. The back-to-main button goes through requestExit, so
 * dismissal and the listener call wait for the server's reply. Each click records a tracking event
 * that carries the button's label.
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

class DiscussAskChangeRoomDialog : BaseLeaveDiscussRoomDialog() {

    companion object {
        /**
         * Throws a NullPointerException if manager is null. A null roomId is stored as is and read
         * back as null.
         */
        fun show(manager: FragmentManager?, roomId: String?) {
            val aboutDialog = DiscussAskChangeRoomDialog()
            val bundle = Bundle()
            bundle.putString("arg_room_id", roomId)
            aboutDialog.arguments = bundle
            aboutDialog.show(manager!!, "DiscussAskChangeRoomDialog")
        }
    }

    private lateinit var tipView: TextView
    private lateinit var mBtnLeaveRoom: Button
    private lateinit var mBtnLeaveToMainRoom: Button
    /**
     * Filled from arguments in readArguments and sent with every tracking event and with the exit
     * request.
     */
    private var roomId: String? = null


    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater.inflate(R.layout.discuss_dialog_ask_change_room, viewGroup, false)
    }

    override fun bindViews(view: View) {
        tipView = view.findViewById(R.id.tv_leave_tip)
        mBtnLeaveRoom = view.findViewById(R.id.btn_leave_room)
        mBtnLeaveToMainRoom = view.findViewById(R.id.btn_leave_to_main_room)
    }

    /**
     * The view event is recorded here, so it carries the room id read just before it. All three
     * events use the same pop_name value.
     */
    override fun readArguments() {
        arguments?.let {
            roomId = it.getString("arg_room_id")
        }
        val properties = EventProperties()
        properties.put("page_id", pageId)
        properties.put("pop_name", "\u786e\u8ba4\u79bb\u5f00\u5f39\u7a97-\u5f15\u5bfc\u6362\u623f")
        properties.put("discuss_room_id", roomId)
        EventTracker.trackView(properties)
    }

    /**
     * Left empty because all the setup happens in readArguments and bindListeners.
     */
    override fun initData() {

    }

    override fun bindListeners() {
        mBtnLeaveRoom.setOnClickListener { v -> onLeaveRoomClicked(v) }
        mBtnLeaveToMainRoom.setOnClickListener { v -> onLeaveToMainClicked(v) }
    }

    /**
     * Sends no exit request: the dialog closes and onChangeRoomOperate fires immediately.
     */
    private fun onLeaveRoomClicked(view: View?) {
        dismissAllowingStateLoss()
        operateListener?.onChangeRoomOperate()

        val properties = EventProperties()
        properties.put("page_id", pageId)
        properties.put("pop_name", "\u786e\u8ba4\u79bb\u5f00\u5f39\u7a97-\u5f15\u5bfc\u6362\u623f")
        // The label is read at click time, so it records whatever text the button shows.
        properties.put("element_name", mBtnLeaveRoom.text.toString())
        properties.put("discuss_room_id", roomId)
        EventTracker.trackClick(properties)
    }

    /**
     * Dismissal and onGoMainRoomOperate come later from onExitDone, while the click is tracked
     * right away.
     */
    private fun onLeaveToMainClicked(view: View?) {
        requestExit(roomId, DiscussExitReqeust.BACK_TO_SSLIVE)

        val properties = EventProperties()
        properties.put("page_id", pageId)
        properties.put("pop_name", "\u786e\u8ba4\u79bb\u5f00\u5f39\u7a97-\u5f15\u5bfc\u6362\u623f")
        properties.put("element_name", mBtnLeaveToMainRoom.text.toString())
        properties.put("discuss_room_id", roomId)
        EventTracker.trackClick(properties)
    }
}
