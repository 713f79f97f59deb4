/*
 * Shows a centered dialog with a message, a positive button and an optional negative button, built
 * from permission_dialog_layout. The views are looked up in onCreate, which Dialog runs on the
 * first show(), so the lateinit fields and bindContent can only be used after that. Each button
 * runs its callback and then dismisses the dialog.
 */
package com.eltalix.template.tools.system.permission

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.eltalix.template.R

class PermissionDialog(context: Context, message: String, positiveText: String, negativeText: String?, negativeCallback: (() -> Unit)?, positiveCallback: (() -> Unit)?) : Dialog(context) {
    private lateinit var messageView: TextView
    private lateinit var positiveButton: Button
    private lateinit var negativeButton: Button

    private val negativeCallback = negativeCallback
    private val positiveCallback = positiveCallback

    private val message = message
    private val positiveText = positiveText
    private val negativeText = negativeText

    private fun bindContent() {
        messageView.text = message
        positiveButton.text = positiveText
        // A null negativeText hides the negative button, so negativeCallback then has no button to
        // trigger it.
        negativeText?.let {
            negativeButton.text = it
            negativeButton.visibility = View.VISIBLE
        } ?: run {
            negativeButton.visibility = View.GONE
        }
    }

    private fun adjustDialogWidth() {
        val widthPixels = context.resources.displayMetrics.widthPixels
        val heightPixels = context.resources.displayMetrics.heightPixels
        // The width is 86% of the screen width in portrait and 60% in landscape. Example: a 1080
        // px portrait width gives (1080 * 0.86).toInt() = 928; a 2400 px landscape width gives
        // 1440.
        if (widthPixels < heightPixels) {
            window?.apply {
                val layoutParams = attributes
                // 居中显示
                setGravity(Gravity.CENTER);

                // 设置窗口的宽度
                layoutParams.width = (widthPixels * 0.86).toInt()
                attributes = layoutParams
                // Replaces the default window background with a transparent one, so only the
                // layout's own content is drawn.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        } else {
            window?.apply {
                val layoutParams = attributes
                // 居中显示
                setGravity(Gravity.CENTER);

                // 设置窗口的宽度
                layoutParams.width = (widthPixels * 0.6).toInt()
                attributes = layoutParams
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_dialog_layout)
        messageView = findViewById(R.id.messageText)
        positiveButton = findViewById(R.id.positiveBtn)
        negativeButton = findViewById(R.id.negativeBtn)
        bindContent()
        adjustDialogWidth()

        // The callback runs before dismiss, so a dialog or request it starts begins while this
        // dialog is still showing.
        positiveButton.setOnClickListener {
            positiveCallback?.invoke()
            dismiss()
        }
        negativeButton.setOnClickListener {
            negativeCallback?.invoke()
            dismiss()
        }
    }
}
