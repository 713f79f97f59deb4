/*
 * Shows a dialog with one text field for a link. The caller may prefill it with setHyperLinkText
 * and register a callback with setOnConfirmListener, and initView copies the stored text into the
 * field. The confirm button passes the field's current text to the callback and closes the dialog;
 * the close icon closes without calling the callback.
 */
package com.eltalix.yanxishe.modules.obvoTro.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.course.databinding.DialogAddLinkBinding

class HDAddLinkDialog : AbsBaseDialogFragment() {

    private lateinit var binding: DialogAddLinkBinding

    private var listener: ((String) -> Unit)? = null

    /**
     * Held until initView copies it into the field; text set after that point does not reach the
     * field.
     */
    private var hyperLinkText = ""

    override fun initView(view: View?) {
        binding.linkInput.setText(hyperLinkText)
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = DialogAddLinkBinding.inflate(inflater!!, group, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // A transparent window background means only the inflated layout draws a background.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun initData() {

    }

    override fun bindListener() {
        binding.run {
            closeIcon.setOnClickListener {
                onCancelClick(it)
            }
            confirmButton.setOnClickListener {
                onConfirmClick(it)
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The callback gets the text exactly as typed, which may be empty; nothing is trimmed or
        // checked.
        listener?.invoke(binding.linkInput.text.toString())
        dismiss()
    }

    override fun bindData() {

    }

    fun setOnConfirmListener(listener: ((String) -> Unit)?) {
        this.listener = listener
    }

    fun setHyperLinkText(hyperLinkText: String) {
        this.hyperLinkText = hyperLinkText
    }
}
