/*
 * Shows a grouping prompt that cannot be cancelled, built from an `AddDiscussGroupMsg` stored in
 * its arguments. The first screen shows the `choose_popup` texts, with the cancel button counting
 * down the seconds. Confirming calls `confirmListener` and swaps in a ViewStub that shows the
 * `wait_popup` texts and a progress bar, and its quit button calls `cancelListener`. A coroutine
 * tied to the view lifecycle ticks once a second, updates the label and the progress, and
 * dismisses the dialog when the time is up.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.common.databinding.DialogDiscussGroupingBinding
import com.eltalix.yanxishe.common.databinding.DialogDiscussStartGroupingBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.msg.AddDiscussGroupMsg
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DiscussStartGroupDialog : AbsBaseDialogFragment() {

    private var confirmListener: ((DialogFragment, String) -> Unit)? = null
    private var cancelListener: ((DialogFragment, String) -> Unit)? = null
    private var addGroupMsg: AddDiscussGroupMsg? = null
    /**
     * Stays at `Int.MAX_VALUE` when the message or its grouping time is absent, and is publicly
     * readable but set only in `initView`.
     */
    var countdownSeconds: Int = Int.MAX_VALUE
        private set

    lateinit var viewBinding: DialogDiscussStartGroupingBinding
    /**
     * Initialized only after the stub inflates, which is why the countdown checks `isInitialized`
     * first.
     */
    lateinit var stubBinding: DialogDiscussGroupingBinding

    companion object {
        fun newInstance(addDiscussGroupMsg: AddDiscussGroupMsg): DiscussStartGroupDialog {
            val args = Bundle()
            args.putSerializable("data", addDiscussGroupMsg)
            val fragment = DiscussStartGroupDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View?) {
        // The cast is non-nullable, so this throws unless the dialog was built through
        // `newInstance`.
        addGroupMsg = arguments?.getSerializable("data") as AddDiscussGroupMsg
        countdownSeconds = addGroupMsg?.calibrationGroupingTime()?.toInt()?: Int.MAX_VALUE
        addGroupMsg?.choose_popup?.let {
            viewBinding.tvTitle.text = it.title
            viewBinding.tvContent.text = it.content
            viewBinding.btnOk.text = it.right_btn
            // The label gets the remaining seconds appended, e.g. a cancel text plus 10 gives "…
            // 10S".
            viewBinding.btnCancel.text = "${it.left_btn} ${addGroupMsg?.calibrationGroupingTime()}S"
        }
    }

    override fun bindListener() {
        // Fires once, when `showGroupingStub` inflates the stub.
        viewBinding.layoutGrouping.setOnInflateListener { viewStub, inflated  ->
            val binding = DialogDiscussGroupingBinding.bind(inflated)
            stubBinding = binding

            addGroupMsg?.wait_popup?.let {
                binding.btnQuit.text = it.btn
                binding.tvContent.text = it.content
            }

            binding.btnQuit.setOnClickListener {
                // Passes the quit button's current text, which is the `wait_popup` label when one
                // was given.
                cancelListener?.invoke(this@DiscussStartGroupDialog, stubBinding.btnQuit.text.toString())
            }
        }

        viewBinding.btnOk.setOnClickListener {
            confirmListener?.invoke(this@DiscussStartGroupDialog, viewBinding.btnOk.text.toString())
            showGroupingStub()
        }

        viewBinding.btnCancel.setOnClickListener {
            // Closes without calling `cancelListener`.
            dismissAllowingStateLoss()
        }

        // Countdown: update the cancel button and progress every second, then dismiss
        viewLifecycleOwner.lifecycleScope.launch {
            // Trace with 3 seconds: each tick sleeps, then `remaining` goes 2, 1, 0 while progress
            // shows 1, 2, 3 of 3, and then the loop ends.
            var remaining = countdownSeconds
            for (i in 0 until countdownSeconds) {
                if (remaining > 0) {
                    delay(1000)
                } else {
                    dismissAllowingStateLoss()
                    continue
                }
                remaining--
                viewBinding.btnCancel.text = "${addGroupMsg?.choose_popup?.left_btn} ${remaining}S"
                if (this@DiscussStartGroupDialog::stubBinding.isInitialized) {
                    // The max is set on every tick because the stub may appear mid-countdown.
                    stubBinding.progressBar.max = countdownSeconds
                    stubBinding.progressBar.progress = countdownSeconds - remaining
                }
            }

            // With a count of zero or less the loop never runs and the dialog closes at once.
            dismissAllowingStateLoss()
        }
    }

    override fun bindData() {
    }

    override fun initData() {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background lets only the layout's own drawing show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DialogDiscussStartGroupingBinding.inflate(layoutInflater, container, false)
        // Back presses no longer dismiss the dialog, which leaves the buttons and the countdown as
        // the ways to close it.
        isCancelable = false
        return viewBinding.root
    }

    fun setConfirmListener(function: ((DialogFragment, String) -> Unit)) {
        this.confirmListener = function
    }

    fun setCancelListener(function: ((DialogFragment, String) -> Unit)) {
        this.cancelListener = function
    }

    fun showGroupingStub() {
        viewBinding.groupStartDiscuss.visibility = View.GONE
        // Inflating triggers the `OnInflateListener` set in `bindListener`, which builds
        // `stubBinding`.
        viewBinding.layoutGrouping.inflate()
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }
}
