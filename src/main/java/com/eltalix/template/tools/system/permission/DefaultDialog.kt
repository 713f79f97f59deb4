/*
 * Shows a message dialog with a positive button and an optional negative button; each button runs
 * its callback and then dismisses the dialog. onCreate inflates the layout, looks up the views,
 * fills them from the constructor values, sizes the window and wires the listeners. The views are
 * lateinit and exist only after that has run.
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

class DefaultDialog(
    context: Context,
    private val message: String,
    private val positiveText: String,
    private val negativeText: String?,
    private val onNegativeClick: (() -> Unit)?,
    private val onPositiveClick: (() -> Unit)?
) : Dialog(context) {

    private lateinit var mTvMessageText: TextView
    private lateinit var mPositiveBtn: Button
    private lateinit var mNegativeBtn: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_dialog_layout)

        mTvMessageText = findViewById(R.id.messageText)
        mPositiveBtn = findViewById(R.id.positiveBtn)
        mNegativeBtn = findViewById(R.id.negativeBtn)

        bindViews()
        adjustWindowWidth()

        mPositiveBtn.setOnClickListener { handlePositiveClick(it) }
        mNegativeBtn.setOnClickListener { handleNegativeClick(it) }
        // A cancel, by back press or outside tap, counts as a negative choice even when
        // negativeText is null and the button is hidden. The buttons' dismiss calls do not trigger
        // this listener.
        setOnCancelListener { onNegativeClick?.invoke() }
    }

    private fun bindViews() {
        mTvMessageText.text = message
        mPositiveBtn.text = positiveText
        // A null negativeText hides the button with GONE, so it takes no space in the layout.
        if (negativeText != null) {
            mNegativeBtn.visibility = View.VISIBLE
            mNegativeBtn.text = negativeText
        } else {
            mNegativeBtn.visibility = View.GONE
        }
    }

    private fun adjustWindowWidth() {
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels

        // Portrait screens get 86% of the width, and landscape or square screens get 60%. A
        // 1080-pixel-wide portrait screen gives (1080 * 0.86).toInt() = 928.
        if (width < height) {
            window?.also { w ->
                val params = w.attributes
                w.setGravity(Gravity.CENTER)
                params.width = (width * 0.86).toInt()
                w.attributes = params
                // The transparent window background leaves the layout as the only visible surface.
                w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        } else {
            window?.also { w ->
                val params = w.attributes
                w.setGravity(Gravity.CENTER)
                params.width = (width * 0.6).toInt()
                w.attributes = params
                w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    private fun handlePositiveClick(view: View) {
        onPositiveClick?.invoke()
        dismiss()
    }

    private fun handleNegativeClick(view: View) {
        onNegativeClick?.invoke()
        dismiss()
    }
}
