/*
 * Connects a DiscussV2ImMessage session to weakly held MessageListener objects. enterRoom stores
 * the room ids, creates the manager once or points it at the new room, then enters the IM room.
 * The manager's callbacks are fanned out: C2C and group messages go to onRecvCmdMsg, readiness
 * goes to onJoinRoomSuccess, and errors go to onJoinImError. leaveIm drops the manager, so the
 * next enterRoom builds a fresh one, and reset and onCleared also drop every listener.
 */
package com.eltalix.yanxishe.discussroom.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.discuss.im.DiscussImMessageBase
import app.discuss.im.DiscussV2ImMessage
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Info
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import java.lang.ref.WeakReference

class HistoryMessageV2ViewModel : ViewModel(), DiscussImMessageBase.MessageListener {

    interface MessageListener {
        fun onRecvCmdMsg(msg: EltaLixMessageBasic?)
        /**
         * This has a default no-op body, so implementers may ignore join errors.
         */
        fun onJoinImError() {}
        fun onJoinRoomSuccess()
    }

    private var discussRoomInfo: DiscussRoomV2Info? = null
    private var roomId: String? = null
    private var imRoomId: String? = null

    private var imManager: DiscussV2ImMessage? = null
    /**
     * Listeners are weakly referenced. A collected listener yields null from get() and is skipped,
     * but its entry stays in the list until reset().
     */
    private var listeners: ArrayList<WeakReference<MessageListener>> = ArrayList()
    override fun onNormalMessage(msg: EltaLixMessageBasic?) {
        // Not handled here
    }

    override fun onC2CMessage2(msg: EltaLixMessageBasic?) {
        listeners.forEach { it?.get()?.onRecvCmdMsg(msg) }
    }

    override fun onGroupMessage2(msg: EltaLixMessageBasic?) {
        listeners.forEach { it?.get()?.onRecvCmdMsg(msg) }
    }

    override fun onReady() {
        listeners.forEach { it?.get()?.onJoinRoomSuccess() }
    }

    override fun onError2(code: Int, errorMsg: String?) {
        // The error code and message are not passed on to listeners.
        listeners.forEach { it?.get()?.onJoinImError() }
    }

    fun enterRoom(context: Context, discussRoomV2Info: DiscussRoomV2Info) {
        discussRoomInfo = discussRoomV2Info
        roomId = discussRoomV2Info.room_id
        imRoomId = discussRoomV2Info.im_room_id
        if (imManager == null) {
            // The manager is built with room_id, while enterRoom below uses im_room_id, so both
            // ids must be set on the info.
            imManager = DiscussV2ImMessage(context, roomId, this)
        } else {
            imManager?.setRoomId(roomId)
        }
        imManager?.enterRoom(imRoomId)
    }

    fun leaveIm() {
        imManager?.leaveRoom()
        imManager = null
    }

    fun reset() {
        leaveIm()
        listeners.clear()
    }

    fun addListener(listener: MessageListener) {
        // No duplicate check is made, so a listener added twice is notified twice per event.
        listeners.add(WeakReference(listener))
    }

    override fun onCleared() {
        super.onCleared()
        reset()
    }
}
