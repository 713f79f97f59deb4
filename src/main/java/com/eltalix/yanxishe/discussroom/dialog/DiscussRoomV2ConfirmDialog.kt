/*
 * Shows a message with a positive button and an optional negative one, and reports which was
 * pressed through a callback. Unlike the other dialogs here, show writes the message, labels and
 * callback straight into fields instead of the arguments. initData then copies them into the bound
 * views. The callback receives the dialog itself and does not dismiss it, so closing the dialog is
 * left to the caller.
 */
package com.eltalix.yanxishe.discussroom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2DialogConfirmBinding

class DiscussRoomV2ConfirmDialog : AbsBaseDialogFragment() {

    enum class DialogAction { POSITIVE, NEGATIVE }

    private var binding: DiscussRoomV2DialogConfirmBinding? = null

    private var message: String? = null
    private var negativeText: String? = null
    private var positiveText: String? = null
    /**
     * Called with this dialog and the pressed button; when it is null, clicks do nothing and the
     * dialog stays open.
     */
    private var callback: ((DialogFragment, DialogAction) -> Unit)? = null

    override fun onInflaterRootView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DiscussRoomV2DialogConfirmBinding.inflate(layoutInflater, container, false).also { binding = it }.root
    }

    override fun initView(view: View?) {
        
    }

    override fun bindData() {

    }

    override fun bindListener() {
        binding?.btnOk?.setOnClickListener(::onPositiveClick)
        binding?.btnCancel?.setOnClickListener(::onNegativeClick)
    }

    override fun initData() {
        binding?.tvTitle?.text = message
        // A null or empty negative label hides the cancel button, so show(manager, "Leave?") gives
        // a dialog with one button.
        if (!negativeText.isNullOrEmpty()) {
            binding?.btnCancel?.text = negativeText
            binding?.btnCancel?.visibility = View.VISIBLE
        } else {
            binding?.btnCancel?.visibility = View.GONE
        }
        binding?.btnOk?.text = positiveText
    }

    private fun onPositiveClick(v: View) {
        callback?.invoke(this, DialogAction.POSITIVE)
    }

    private fun onNegativeClick(v: View) {
        callback?.invoke(this, DialogAction.NEGATIVE)
    }


    companion object {
        fun show(
            manager: FragmentManager?,
            message: String?,
            negativeText: String? = null,
            positiveText: String? = null,
            callback: ((DialogFragment, DialogAction) -> Unit)? = null
        ): DiscussRoomV2ConfirmDialog {
            val dialog = DiscussRoomV2ConfirmDialog()
            dialog.message = message
            dialog.negativeText = negativeText
            dialog.positiveText = positiveText
            dialog.callback = callback
            // manager must be non-null; the !! throws otherwise.
            dialog.show(manager!!, "DiscussRoomV2ConfirmDialog")
            return dialog
        }
    }

}
