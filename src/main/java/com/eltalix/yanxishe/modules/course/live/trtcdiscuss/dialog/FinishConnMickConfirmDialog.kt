/*
 * Shows a two-button confirmation dialog for ending a mic connection. show builds the fragment,
 * stores the caller's callback on it and displays it. The layout binding is created when the root
 * view is inflated and cleared when the view is destroyed. Cancel only dismisses, while finish
 * runs the callback and then dismisses.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogFinishConnMickConfirmBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.DiscussLiveViewModel

class FinishConnMickConfirmDialog: AbsBaseDialogFragment() {

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            okListener: () -> Unit
        ) {
            val fragment = FinishConnMickConfirmDialog().apply {
                // The callback is kept only in this field, not in the arguments bundle, so it must
                // be set on the instance before show is called.
                this.okListener = okListener
            }
            // The simple class name is used as the fragment tag.
            fragment.show(fragmentManager, FinishConnMickConfirmDialog::class.java.simpleName)
        }

    }

    private var okListener: (() -> Unit)? = null

    /**
     * Non-null only between onInflaterRootView and onDestroyView; getBinding asserts it with !!,
     * so any binding access outside that window throws.
     */
    private var binding: BigliveTrtcdiscussDialogFinishConnMickConfirmBinding? = null

    private val discussLiveViewModel: DiscussLiveViewModel by viewModels()

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BigliveTrtcdiscussDialogFinishConnMickConfirmBinding.inflate(
            inflater,
            container,
            false
        )
        return getBinding().root
    }

    private fun getBinding(): BigliveTrtcdiscussDialogFinishConnMickConfirmBinding {
        return binding!!
    }

    override fun bindListener() {
        getBinding().run {
            cancelButton.setOnClickListener {
                onCancelClicked(it)
            }

            finishButton.setOnClickListener {
                onOkClicked(it)
            }
        }
    }

    override fun initView(view: View) {
    }

    override fun bindData() {
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onOkClicked(view: View) {
        // The callback runs before dismiss; if no listener was set, the click only closes the
        // dialog.
        okListener?.invoke()
        dismiss()
    }

}
