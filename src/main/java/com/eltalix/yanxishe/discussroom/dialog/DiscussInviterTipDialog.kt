/*
 * Shows a prompt inviting the user to share the discussion room, with its title, tip and OK-button
 * text taken from a DiscussRoomInfo.JoinPopupObj. The static show builds the dialog, keeps the
 * listener in a field, puts the popup object into the arguments Bundle and shows it under the tag
 * from getDialogTag. initData reads that object back into the views found by initView and logs an
 * exposure event. OK calls InviterTipListener.OnInviterTip, dismisses and logs a click; cancel
 * only dismisses.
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
import com.eltalix.yanxishe.tracker.EventTracker
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomInfo
import java.io.Serializable

/**
 *
 * @description 邀请组员引导分享
 */
open class DiscussInviterTipDialog : DiscussRoomBasePromptDialog() {

    lateinit var  titleView: TextView
    lateinit var  titleTipView: TextView
    private lateinit var  okButton: Button
    private lateinit var cancelButton: Button
    /**
     * Set only through setListener; when it is null, OK still dismisses the dialog and logs the
     * click.
     */
    private var listener: InviterTipListener? = null
    private var joinPopupObj: DiscussRoomInfo.JoinPopupObj? = null

    companion object launcher {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, joinPopupObj: DiscussRoomInfo.JoinPopupObj, listener: InviterTipListener) {

            DiscussInviterTipDialog().apply {
                setListener(listener)

                arguments = Bundle().apply {
                    // The cast throws ClassCastException if the JoinPopupObj passed in does not
                    // implement Serializable.
                    putSerializable("arg_InviterTipObj", joinPopupObj as Serializable)
                }
                // getDialogTag is called on the new instance, so a subclass override decides the
                // tag.
                show(fragmentManager, getDialogTag())
            }
        }
    }

    protected fun setListener(listener: InviterTipListener?) {
        this.listener = listener
    }

    protected fun getListener(): InviterTipListener? {
        return listener
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.discuss_dialog_inviter_tip, container, false)
    }

    override fun initView(view: View) {
        titleView = view.findViewById(R.id.tv_title)
        titleTipView = view.findViewById(R.id.tv_title_tip)
        okButton = view.findViewById(R.id.btn_ok)
        cancelButton = view.findViewById(R.id.btn_cancle)
    }

    override fun initData() {

        arguments?.let {
            joinPopupObj = it.getSerializable("arg_InviterTipObj") as DiscussRoomInfo.JoinPopupObj?
        }

        // With no arguments or no stored object, the layout's own texts stay and only the exposure
        // event below is sent.
        joinPopupObj?.let {
            titleView.text = it.title
            titleTipView.text = it.txt
            okButton.text = it.button_txt
        }

            // 引导分享弹窗曝光
            val properties = EventProperties()
            properties.put("page_id", getRouterPath())
            properties.put("pop_name", "小组仅来一人引导分享弹窗")
            EventTracker.trackExposure(properties)
    }

    override fun initListener() {
        okButton.setOnClickListener {
            // The listener runs before the dialog dismisses, and the click is logged after both.
            listener?.OnInviterTip()
            this.dismissAllowingStateLoss()

            // 引导分享弹窗点击
            val properties = EventProperties()
            properties.put("page_id", getRouterPath())
            properties.put("pop_name", "小组仅来一人引导分享弹窗")
            properties.put("element_name", "邀请组员")
            EventTracker.trackClick(properties)

        }
        cancelButton.setOnClickListener {
            this.dismissAllowingStateLoss()
        }
    }

    override fun initExtra() {

    }

    open fun getDialogTag(): String {
        return "DiscussInviterTipDialog"
    }

    interface InviterTipListener {

        fun OnInviterTip()
    }
}
