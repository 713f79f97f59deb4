/*
 * Shows a tip dialog that takes no arguments and has one confirm button, which dismisses it.
 * `show5` creates the dialog and shows it tagged with the class's simple name. The binding is
 * created in `onInflaterRootView` and cleared in `onDestroyView`, so `getBinding` only works in
 * between.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogLiveStartTipBinding
import kotlinx.coroutines.launch

class DiscussLiveStartTipDialog: AbsBaseDialogFragment() {

    private var binding: BigliveTrtcdiscussDialogLiveStartTipBinding? = null
    private val getBinding: BigliveTrtcdiscussDialogLiveStartTipBinding
        get() = binding!!

    private fun onConfirmClicked(v: View) {
        // The dismiss runs as a coroutine in the fragment's lifecycle scope, so it is dropped once
        // that lifecycle has been destroyed.
        lifecycleScope.launch {
            dismiss()
        }
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = BigliveTrtcdiscussDialogLiveStartTipBinding.inflate(layoutInflater, container, false)
        return this.getBinding.root
    }

    override fun initView(view: View) {

    }

    override fun initData() {

    }

    override fun bindListener() {
        this.getBinding.btnConfirm.setOnClickListener { this.onConfirmClicked(it) }
    }

    override fun bindData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views, and `getBinding` would throw from here on.
        this.binding = null
    }

    companion object {
        fun show5(fragmentManager: FragmentManager) {
            val fragment = DiscussLiveStartTipDialog()
            fragment.show(fragmentManager, DiscussLiveStartTipDialog::class.java.simpleName)
        }
    }
}
