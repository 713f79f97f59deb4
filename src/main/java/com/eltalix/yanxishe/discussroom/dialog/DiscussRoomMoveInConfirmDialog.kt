/*
 * Asks the user to confirm moving someone into a room. show keeps a ConfirmListener in a field and
 * shows the dialog under getDialogTag; initData writes the fixed question into the title, and each
 * button dismisses the dialog before calling onCancel or onConfirm. The class is open so a
 * subclass can change the title and the tag.
 */
package com.eltalix.yanxishe.discussroom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.callback.ConfirmListener

/**
 * @description 将用户移入房间的二次确认弹窗
 */
open class DiscussRoomMoveInConfirmDialog : DiscussRoomBasePromptDialog() {

    companion object launcher {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, listener: ConfirmListener) {

            DiscussRoomMoveInConfirmDialog().apply {
                setListener(listener)
                // getDialogTag is resolved on the new instance, which here is always this class
                // because show builds only this type.
                show(fragmentManager, getDialogTag())
            }
        }
    }

    private var listener: ConfirmListener? = null
    lateinit var  titleView: TextView
    private lateinit var  cancelButton: Button
    private lateinit var  okButton: Button

    protected fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }

    protected fun getListener(): ConfirmListener? {
        return this.listener
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.discuss_dialog_move_in_confirm, container, false)
    }

    override fun initView(view: View) {
        titleView = view.findViewById(R.id.tv_title)
        cancelButton = view.findViewById(R.id.btn_cancle)
        okButton = view.findViewById(R.id.btn_ok)
    }

    override fun initData() {
        titleView.text = "确认将该用户移入该房间？"
    }

    override fun initListener() {
        cancelButton.setOnClickListener {
            // Dismissal comes first, so the callback runs while the dialog is already closing; a
            // null listener only dismisses.
            this.dismissAllowingStateLoss()
            getListener()?.onCancel()
        }

        okButton.setOnClickListener {
            this.dismissAllowingStateLoss()
            getListener()?.onConfirm()
        }
    }

    override fun initExtra() {

    }

    open fun getDialogTag(): String {
        return "DiscussRoomMoveInConfirmDialog"
    }
}
