/*
 * Shows a dialog with a title and a tip passed in as arguments, plus a close button and a play
 * button. `show` puts both strings into the argument bundle, sets the play callback on the new
 * instance, and shows it tagged with the class's simple name. `initData` copies the strings into
 * the text views and `bindListener` wires both buttons, and each button closes the dialog. The
 * binding exists only between `onInflaterRootView` and `onDestroyView`.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogLivePlayCoursewareTipBinding

class DiscussLivePlayCourseWareTipDialog: AbsBaseDialogFragment() {

    private var binding: BigliveTrtcdiscussDialogLivePlayCoursewareTipBinding? = null
    /**
     * Throws if read before inflation or after `onDestroyView`, because `binding` is null outside
     * that window.
     */
    private val getBinding: BigliveTrtcdiscussDialogLivePlayCoursewareTipBinding
        get() = binding!!

    private var playListener: (() -> Unit)? = null


    private fun onCloseClicked(v: View) {
       this.dismiss()
    }

    private fun onPlayClicked(v: View) {
        // The callback runs before the dismiss, and with no listener set the tap only closes the
        // dialog.
        this.playListener?.invoke()
        this.dismiss()
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = BigliveTrtcdiscussDialogLivePlayCoursewareTipBinding.inflate(layoutInflater, container, false)
        return this.getBinding.root
    }

    override fun initView(view: View) {

    }

    override fun initData() {
        // Without arguments the text views keep the layout's own text, and a missing key yields an
        // empty string.
        val arg = arguments ?: return
        val title = arg.getString("dialog_title", "")
        val tip = arg.getString("dialog_title_tip", "")
        this.getBinding.tvTitle.text = title
        this.getBinding.tvTip.text = tip
    }

    override fun bindListener() {
        this.getBinding.btnClose.setOnClickListener { this.onCloseClicked(it) }
        this.getBinding.btnPlay.setOnClickListener { this.onPlayClicked(it) }
    }

    override fun bindData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference frees the view hierarchy, so `getBinding` must not be touched
        // after this.
        this.binding = null
    }

    companion object {

        fun show(fragmentManager: FragmentManager,
                 dialogTitle: String,
                 dialogTitleTip: String,
                 playListener: (() -> Unit)
        ) {
            val fragment = DiscussLivePlayCourseWareTipDialog()
            val arg = Bundle().apply {
                putString("dialog_title", dialogTitle)
                putString("dialog_title_tip", dialogTitleTip)
            }
            fragment.arguments = arg
            // The callback goes into an instance field rather than the bundle.
            fragment.playListener = playListener
            fragment.show(fragmentManager, DiscussLivePlayCourseWareTipDialog::class.java.simpleName)
        }

    }
}
