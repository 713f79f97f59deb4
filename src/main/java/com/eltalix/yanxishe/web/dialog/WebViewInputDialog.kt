/*
 * An input dialog for web pages, built on CommentEditDialog. Launcher.show allows one dialog at a
 * time by tracking it in instance, and it shows the dialog only when the context is an
 * AbsBaseActivity. onCreate installs InputCallback and reads the EditorInfo from the arguments.
 * The callback supplies the hint, button text, length limits and draft text. Drafts are kept in
 * GsonHolder.ofMapData() under objKey and removed on send. onDestroy clears instance so that later
 * show calls can open a new dialog.
 */
package com.eltalix.yanxishe.web.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.GsonHolder
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog
import com.eltalix.yanxishe.web.R
import com.eltalix.yanxishe.web.databinding.WebCommonInputDialogBinding
import com.eltalix.yanxishe.web.entity.EditorInfo

/**
 * 用于Web下的弹窗
 */
class WebViewInputDialog : CommentEditDialog() {

    companion object Launcher {
        /**
         * Holds the open dialog. While it is non-null, show returns at once, and that call's input
         * and callback are dropped.
         */
        var instance: WebViewInputDialog? = null

        fun show(context: Context?, initInput: EditorInfo?, callback: OnSendListener?) {
            val dialog = instance
            if (dialog != null) {
                return
            }

            val dialog2 = WebViewInputDialog()
            dialog2.arguments = Bundle().apply {
                putSerializable("param_editor_init", initInput)
            }
            // The listener is kept in a field rather than in the arguments Bundle.
            dialog2.callback2 = callback

            instance = dialog2

            var act: AbsBaseActivity? = null
            if (context is AbsBaseActivity) {
                act = context
            }
            val fm = act?.supportFragmentManager
            // Without an AbsBaseActivity nothing is shown, and instance is reset so that a later
            // call can try again.
            if (fm == null) instance = null

            fm?.let {
                instance.apply {
                    this?.show(fm, "WebViewInputDialog")
                }
            }
        }
    }

    private var editorInfo: EditorInfo? = null

    private var callback2: OnSendListener? = null

    fun interface OnSendListener {
        fun onSend(key: String?, content: String?)
    }

    private var binding: WebCommonInputDialogBinding? = null

    override fun initView(parentView: View?) {
        initListeners()
        super.initView(parentView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // InputCallback reads editorInfo only when its methods are called, so assigning it before
        // editorInfo is parsed below is fine.
        callback = InputCallback()
        super.onCreate(savedInstanceState)

        // On API 33 and above the typed getSerializable is used. Older versions use the untyped
        // call with a nullable cast.
        val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("param_editor_init", EditorInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("param_editor_init") as EditorInfo?
        }
        this.editorInfo = item

    }

    override fun onDestroy() {
        binding = null
        // Resetting instance here is what lets the next show call go ahead.
        instance = null
        super.onDestroy()
    }

    private val viewBinding: WebCommonInputDialogBinding
        get() = binding!!

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebCommonInputDialogBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Sets the background for the text already in the field when the dialog starts.
        updateBackground(viewBinding.commentInput.lineCount)
    }

    private fun initListeners() {
    }

    override fun onEditableChanged(s: Editable?) {
        super.onEditableChanged(s)
        updateBackground(viewBinding.commentInput.lineCount)
    }

    /**
     * A lineCount of 0 or 1 uses the r22 shape. A lineCount of 2 or more uses the r8 shape.
     */
    private fun updateBackground(lineCount: Int) {
        viewBinding.commentInput.setBackgroundResource(
            if (lineCount > 1) R.drawable.shape_cr_f8f8f8_r8
            else R.drawable.shape_cr_f8f8f8_r22
        )
    }

    private inner class InputCallback : CommentEditDialog.EditCallback {


        /**
         * A non-null editorCache wins. Otherwise the map value under objKey is returned if it is a
         * String, and null in every other case.
         */
        override fun getEditCache(index: Int, defaultText: String?): String? {
            val info = editorInfo ?: return null
            if (info.editorCache == null) {
                val returnValue = GsonHolder.ofMapData()[info.objKey]

                if (returnValue is String) {
                    return returnValue
                }
            }
            return info.editorCache

        }

        override fun getEditHint(index: Int): String {
            // Falls back to "请输入" when there is no EditorInfo or no hint.
            return this@WebViewInputDialog.editorInfo?.editorHint ?: "请输入"
        }

        override fun getButtonText(): String? = editorInfo?.btnText

        override fun getMaxLines() = 10

        override fun getMinLines() = 1

        override fun getMaxlength(): Int {
            // Without an EditorInfo or its field, the maximum is 20000 and the minimum is 1.
            return editorInfo?.maxLength ?: 20000
        }

        override fun getMinlength(): Int {
            return editorInfo?.mixLength ?: 1
        }

        override fun onFinalChangeText(index: Int, content: String?, text: String?) {

        }

        /**
         * Stores value, not content, under objKey. A null or blank key is skipped.
         */
        override fun onSaveInputCache(
            index: Int,
            content: String?,
            value: String?
        ) {
            editorInfo?.let { info ->
                val key = info.objKey
                if (!key.isNullOrBlank()) {
                    GsonHolder.ofMapData().put(key, value)
                }
            }
        }

        override fun onSendContent(index: Int, content: String?) {
            // The listener gets objKey and the content before dismissing. The draft is then
            // removed, so the next open falls back to editorCache.
            callback2?.onSend(editorInfo?.objKey, content)
            dismissAllowingStateLoss()
            editorInfo?.let { info ->
                val key = info.objKey
                if (!key.isNullOrBlank()) {
                    GsonHolder.ofMapData().remove(key)
                }
            }
        }

    }

}
