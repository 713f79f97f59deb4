/*
 * Provides the shared leave flow for discussion room dialogs. requestExit sends an exit request
 * carrying the chosen back code. When the request finishes, whether it succeeded or failed,
 * ExitCallback calls onExitDone. That method dismisses the dialog and tells operateListener which
 * way the user is leaving.
 */
package com.eltalix.yanxishe.discussroom.dialog

import android.text.TextUtils
import com.eltalix.connect.RequestExecutor
import com.eltalix.connect.ServiceLocator
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.callback.SimpleCallback
import com.eltalix.yanxishe.discussroom.api.DiscussRoomApi
import com.eltalix.yanxishe.discussroom.entity.post.DiscussExitReqeust

abstract class BaseLeaveDiscussRoomDialog : DiscussRoomBasePromptDialog() {

    /**
     * Fetched from ServiceLocator on first use and reused for later requests.
     */
    private var discussRoomApi: DiscussRoomApi? = null

    fun requestExit(roomId: String?, backCode: String) {
        if (discussRoomApi == null) {
            discussRoomApi = ServiceLocator.get().getService(DiscussRoomApi::class.java)
        }

        val reqeust = DiscussExitReqeust()
        reqeust.discuss_exit_choose_code = backCode
        reqeust.room_id = roomId

        // The request runs asynchronously. The dialog stays open until ExitCallback reports back.
        RequestExecutor.execute(discussRoomApi!!.exitRoom(reqeust), ExitCallback(backCode))
    }


    /**
     * A back code that matches neither constant only dismisses the dialog and notifies no
     * listener.
     */
    fun onExitDone(backCode: String) {
        dismissAllowingStateLoss()
        if (TextUtils.equals(backCode, DiscussExitReqeust.BACK_TO_SSLIVE)) {
            operateListener?.onGoMainRoomOperate()
        } else if (TextUtils.equals(backCode, DiscussExitReqeust.LEAVE_DISCUSS)) {
            operateListener?.onLeaveRoomOperate()
        }
    }

    // The dialog is left whether the exit request succeeds or fails
    private inner class ExitCallback(private val backCode: String) : SimpleCallback<EmptNetData>() {

        override fun onSuccess(code: Int, data: EmptNetData) {
            onExitDone(backCode)
        }

        override fun onFail(code: Int, throwable: Throwable) {
            onExitDone(backCode)
        }
    }
}
