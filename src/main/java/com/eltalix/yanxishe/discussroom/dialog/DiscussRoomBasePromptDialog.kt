package com.eltalix.yanxishe.discussroom.dialog

import android.content.Context
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.discussroom.listener.RoomOperateListener

/**
 * @file PromptDialog
 * @brief 常规提示弹窗
 */

abstract class DiscussRoomBasePromptDialog : AbsBaseDialogFragment() {

    private var operateListener: RoomOperateListener? = null

    open fun setOperateListener(listener: RoomOperateListener?) {
        this.operateListener = listener
    }

    open fun getOperateListener(): RoomOperateListener? {
        return this.operateListener
    }

    /**
     * This runs on every attach, including after recreation. A host that implements
     * RoomOperateListener replaces any listener set earlier.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RoomOperateListener){
            setOperateListener(context)
        }
    }

}
