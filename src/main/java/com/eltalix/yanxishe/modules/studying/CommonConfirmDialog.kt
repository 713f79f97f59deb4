/*
 * A confirmation dialog that shows a title with confirm and cancel buttons. Confirm runs the
 * stored callback and then dismisses; cancel only dismisses. The companion show() creates the
 * dialog, attaches the callback and shows it. The view binding is set in onInflaterRootView and
 * cleared in onDestroyView, and bindListener reads it through the non-null accessor, so it must
 * run between those two points.
 */
package com.eltalix.yanxishe.modules.studying

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.matecircle.databinding.MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding

class CommonConfirmDialog(private var title: String? = null) : AbsBaseDialogFragment() {
    private var binding: MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding? = null
    private var confirmListener: (() -> Unit)? = null

    override fun initData() {
    }

    /**
     * Throws NullPointerException if read before onInflaterRootView has run or after onDestroyView
     * has cleared the binding.
     */
    private val requireBinding: MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding
        get() = binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view tree alive.
        binding = null
    }

    override fun initView(v: View?) {
        // The safe call makes this a no-op when no binding exists, and a null title leaves the
        // TextView empty.
        binding?.titleText?.text = title
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    fun setConfirmListener(confirmListener: (() -> Unit)?) {
        this.confirmListener = confirmListener
    }

    private fun onConfirmClick(v: View) {
        // The callback runs before dismissal, and a null callback simply skips to dismissing.
        this.confirmListener?.invoke()
        // Unlike dismiss(), this does not throw if the host state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(v: View) {
        dismissAllowingStateLoss()
    }

    override fun bindListener() {
        requireBinding.apply {
            confirmButton.setOnClickListener(this@CommonConfirmDialog::onConfirmClick)
            cancelButton.setOnClickListener(this@CommonConfirmDialog::onCancelClick)
        }
    }

    override fun bindData() {
    }

    companion object {
        fun show(title: String?, fragmentManager: FragmentManager, removeCourseConfirmListener: (() -> Unit)?) {
            val dialog = CommonConfirmDialog(title)
            dialog.setConfirmListener(removeCourseConfirmListener)
            // The class's simple name serves as the fragment tag.
            dialog.show(fragmentManager, CommonConfirmDialog::class.java.simpleName)
        }
    }
}
