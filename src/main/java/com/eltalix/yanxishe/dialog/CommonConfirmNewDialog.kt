/*
 * Shows a confirm dialog with a title, optional content and two buttons, and closes itself after a
 * countdown. The binding is created in onInflaterRootView, filled in initView and cleared in
 * onDestroyView. A button click passes the dialog itself to the positive or negative callback and
 * does not dismiss it, so closing is left to that callback. bindListener also starts the countdown
 * coroutine on the view lifecycle scope.
 */
package com.eltalix.yanxishe.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.common.databinding.DialogConfirmBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CommonConfirmNewDialog : AbsBaseDialogFragment() {

    private var title: String? = null
    private var content: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    /**
     * Other classes can read this value but cannot set it. With the default Int.MAX_VALUE,
     * multiplying by 1000 gives a delay of about 2.1e12 ms, so the countdown effectively never
     * fires.
     */
    var countdownSeconds = Int.MAX_VALUE // 倒计时
        private set

    private var onPositiveClickListener: ((DialogFragment) -> Unit)? = null
    private var onNegativeClickListener: ((DialogFragment) -> Unit)? = null

    private var binding: DialogConfirmBinding? = null
    private fun getBinding() = binding!!

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogConfirmBinding.inflate(layoutInflater, container, false)
        return getBinding().root
    }

    override fun initData() {}

    override fun bindListener() {
        val viewRoot = this
        getBinding().btnOk.setOnClickListener {
            viewRoot.onPositiveClick(it)
        }
        getBinding().btnCancel.setOnClickListener {
            viewRoot.onNegativeClick(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The Long literal makes the multiplication Long, so large second counts cannot
            // overflow Int. The coroutine is cancelled with the view lifecycle, so no dismiss runs
            // after the view is destroyed.
            delay(countdownSeconds * 1000L)
            dismissAllowingStateLoss()
        }
    }

    override fun bindData() {}

    private fun onPositiveClick(clickView: View) {
        onPositiveClickListener?.invoke(this)
    }

    private fun onNegativeClick(clickView: View) {
        onNegativeClickListener?.invoke(this)
    }

    override fun initView(view: View?) {
        binding?.tvTitle?.setText(this.title)

        // The content view is hidden when the content is null or empty, leaving only the title and
        // the buttons.
        getBinding().tvContent.visibility = if (this.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        getBinding().tvContent.setText(this.content)

        getBinding().btnOk.setText(this.positiveText)
        getBinding().btnCancel.setText(this.negativeText)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
