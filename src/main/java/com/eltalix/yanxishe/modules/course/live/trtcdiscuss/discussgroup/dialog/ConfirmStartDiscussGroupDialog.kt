/*
 * A confirmation dialog that shows caller-supplied text and runs a callback only when OK is
 * pressed. show() creates the instance, puts the text into the fragment arguments, keeps the
 * callback in a plain field and displays the dialog. The base-class hooks then inflate the
 * binding, wire both buttons and copy the text into the view, and either button closes the dialog.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogConfirmStartDiscussGroupDialogBinding

/**
 * 确认开始讨论组弹窗
 */
class ConfirmStartDiscussGroupDialog : AbsBaseDialogFragment() {

    /**
     * Cleared in onDestroyView, after which the ?. calls below do nothing.
     */
    private var binding: BigliveTrtcdiscussDialogConfirmStartDiscussGroupDialogBinding? = null

    /**
     * Not kept in the arguments, so a dialog recreated by the system has no callback and OK only
     * dismisses.
     */
    private var listener: (() -> Unit)? = null

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BigliveTrtcdiscussDialogConfirmStartDiscussGroupDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun initView(view: View) {
    }

    override fun bindListener() {
        binding?.okButton?.setOnClickListener(::onConfirmClick)
        binding?.cancelButton?.setOnClickListener(::onCancelClick)
    }

    override fun initData() {
        // Missing arguments or a null content string show empty text.
        binding?.contentView?.text = arguments?.getString(ARG_CONTENT) ?: ""
    }

    override fun bindData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onConfirmClick(v: View) {
        // The callback runs before the dialog is dismissed.
        listener?.invoke()
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(v: View) {
        dismissAllowingStateLoss()
    }

    companion object {

        const val ARG_CONTENT = "arg_content"

        fun show(fragmentManager: FragmentManager, content: String?, listener: (() -> Unit)?) {
            val dialog = ConfirmStartDiscussGroupDialog()
            dialog.arguments = Bundle().apply {
                putString(ARG_CONTENT, content)
            }
            dialog.listener = listener
            dialog.show(fragmentManager, ConfirmStartDiscussGroupDialog::class.java.simpleName)
        }

    }
}
