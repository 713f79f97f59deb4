/*
 * Shows a dialog whose whole body is a Compose view holding the notify text and a single button
 * that closes it. The text is stored in the fragment arguments under "notify_text" and read back
 * each time the content is built. When the dialog starts, its window background is made
 * transparent so only the composable's own image is visible.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.eltalix.template.AbsBaseDialogFragment

class DiscussStartGroupV2Dialog() :AbsBaseDialogFragment(){

    // Kept in the arguments, so the dialog the framework recreates shows the same text.
    constructor(notifyText: String) : this() {
        arguments = Bundle().apply { putString("notify_text", notifyText) }
    }

    /**
     * Falls back to an empty string when there are no arguments or the key is absent, so the
     * content never receives null.
     */
    private val notifyText: String get() = arguments?.getString("notify_text").orEmpty()

    override fun initView(view: View?) {
    }

    override fun bindListener() {
    }

    override fun initData() {
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog window exists by then; without it, the window's
        // own background would show around the cropped card.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun bindData() {
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ComposeView is returned as the root view; dismissAllowingStateLoss lets the button
        // close the dialog even after the host state has been saved, where a plain dismiss would
        // throw.
        return ComposeView(requireContext()).apply {
            setContent {
                DiscussStartGroupV2DialogContent(
                    notifyText = notifyText,
                    click = {
                        dismissAllowingStateLoss()
                    }
                )
            }
        }
    }


}
