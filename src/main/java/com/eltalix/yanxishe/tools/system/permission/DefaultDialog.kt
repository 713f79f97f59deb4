/*
 * Permission-style dialog with a message, a positive button and an optional negative button.
 * onCreate inflates the layout, binds the views and text, and sizes the window. Each button runs
 * its callback and then dismisses the dialog. A cancel (back or outside touch) runs only the
 * negative callback, so that callback also serves as the cancel handling.
 */
package com.eltalix.yanxishe.tools.system.permission

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.eltalix.yanxishe.common.R

/**
 * Passing null for negativeText hides the negative button entirely; both callbacks may be null.
 */
class DefaultDialog(
    context: Context,
    private val message: String,
    private val positiveText: String,
    private val negativeText: String?,
    private val onNegativeClick: (() -> Unit)? = null,
    private val onPositiveClick: (() -> Unit)? = null,
) : Dialog(context) {
    /**
     * Set only in onCreate; touching these earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mTvMessageText: TextView
    private lateinit var mPositiveBtn: Button
    private lateinit var mNegativeBtn: Button

    private fun onPositiveClicked(view: View) {
        onPositiveClick?.invoke()
        dismiss()
    }

    private fun onNegativeClicked(view: View) {
        onNegativeClick?.invoke()
        dismiss()
    }

    private fun bindContent() {
        mTvMessageText.setText(message)
        mPositiveBtn.setText(positiveText)
        if (negativeText != null) {
            mNegativeBtn.visibility = View.VISIBLE
            mNegativeBtn.text = negativeText
        } else {
            mNegativeBtn.visibility = View.GONE
        }
    }


    /**
     * 适配不同的屏幕设置对话框宽度
     */
    private fun adjustDialogWidth() {
        // Width is a fraction of the screen width. In portrait, 1080 px gives 928 px (86%). In
        // landscape, 2340 px gives 1404 px (60%).
        val dm = context.resources.displayMetrics
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        if (screenWidth < screenHeight) {
            this.window?.let { window ->
                val params = window.attributes
                window.setGravity(Gravity.CENTER)
                params.width = (screenWidth * 0.86).toInt()
                window.attributes = params
                // 背景透明
                window.setBackgroundDrawable(ColorDrawable(0))
            }
        } else {
            this.window?.let { window ->
                val params = window.attributes
                window.setGravity(Gravity.CENTER)
                params.width = (screenWidth * 0.6).toInt()
                window.attributes = params
                // Transparent window background, same as the portrait branch.
                window.setBackgroundDrawable(ColorDrawable(0))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_dialog_layout)
        mTvMessageText = findViewById(R.id.messageText)
        mPositiveBtn = findViewById(R.id.positiveBtn)
        mNegativeBtn = findViewById(R.id.negativeBtn)
        // Must follow the findViewById calls, because bindContent uses the lateinit views.
        bindContent()
        adjustDialogWidth()
        mPositiveBtn.setOnClickListener {
            onPositiveClicked(it)
        }
        mNegativeBtn.setOnClickListener {
            onNegativeClicked(it)
        }
        // dismiss() from a button does not fire this listener, so the negative callback runs once
        // per close, not twice.
        setOnCancelListener {
            onNegativeClick?.invoke()
        }
    }
}
