/*
 * Shows a confirm dialog whose title text is the message given to the constructor, with OK and
 * cancel buttons. The companion show builds the dialog, stores the optional confirm callback and
 * shows it with the class's simple name as tag. The view binding is created in onInflaterRootView
 * and cleared in onDestroyView, and initView and bindListener read it in between. OK runs the
 * callback and then dismisses, while cancel only dismisses; both use dismissAllowingStateLoss.
 */
package com.eltalix.yanxishe.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.common.databinding.MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding

class CommonConfirmDialog(private var message: String? = null) : AbsBaseDialogFragment() {

    private var binding: MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding? = null
    /**
     * The non-null assertion holds only after onInflaterRootView and before onDestroyView; calling
     * it outside that window throws.
     */
    private fun getBinding() = binding!!

    private var onConfirmListener: (() -> Unit)? = null

    companion object {
        fun show(
            message: String?,
            fragmentManager: FragmentManager,
            onConfirmListener: (() -> Unit)?
        ) {
            val dialog = CommonConfirmDialog(message)
            dialog.setOnConfirmListener(onConfirmListener)
            dialog.show(fragmentManager, CommonConfirmDialog::class.java.simpleName)
        }
    }

    override fun onInflaterRootView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding.inflate(layoutInflater, container, false)
        return getBinding().root
    }

    override fun initData() {
    }

    override fun bindListener() {
        val viewRoot = this
        getBinding().okButton.setOnClickListener {
            viewRoot.onConfirmClick(it)
        }
        getBinding().cancelButton.setOnClickListener {
            viewRoot.onCancelClick(it)
        }
    }

    override fun bindData() {
    }

    private fun onConfirmClick(clickView: View) {
        // The callback runs before the dismiss, and a null callback makes OK act exactly like
        // cancel.
        onConfirmListener?.invoke()

        dismissAllowingStateLoss()
    }

    private fun onCancelClick(clickView: View) {
        dismissAllowingStateLoss()
    }

    fun setOnConfirmListener(onConfirmListener: (() -> Unit)?) {
        this.onConfirmListener = onConfirmListener
    }

    override fun initView(view: View?) {
        binding?.titleText?.setText(this.message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance itself can
        // live on.
        binding = null
    }
}
