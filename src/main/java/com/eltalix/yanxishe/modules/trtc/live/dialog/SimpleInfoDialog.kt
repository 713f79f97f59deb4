/*
 * Shows a centered dialog with a title, a count line and one button that dismisses it. newInstance
 * stores the three strings in the fragment arguments under the companion keys, and initView reads
 * them back into the views. onStart resizes the window each time the dialog starts.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.common.ScreenUtils
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog
import com.eltalix.yanxishe.ugclive.R

class SimpleInfoDialog : BaseTrtcBttomDialog() {
    private lateinit var mTvTitle: TextView
    private lateinit var mTvCount: TextView
    private lateinit var mBtnAction: Button

    override fun getLayoutId(): Int {
        return R.layout.trtc_simple_info_dialog
    }

    override fun parseArguments(arguments: Bundle) {

    }

    /**
     * mBtnAction is lateinit, so this must run after initView has assigned it; otherwise the
     * access throws.
     */
    override fun onPostViewCreated() {
        mBtnAction.setOnClickListener {
            dismiss()
        }
    }

    override fun initView(view: View) {
        mTvTitle = view.findViewById(R.id.tv_title)
        mTvCount = view.findViewById(R.id.tv_count)
        mBtnAction = view.findViewById(R.id.btn_action)

        // If the arguments or a key are missing, the text is set to null.
        mTvTitle.text = arguments?.getString(KEY_TITLE)
        mTvCount.text = arguments?.getString(KEY_COUNT)
        mBtnAction.text = arguments?.getString(KEY_BUTTON)
    }

    override fun initData() {

    }

    override fun onDialogDismissed() {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), theme)
    }


    override fun onStart() {
        super.onStart()
        // 改变弹窗大小
        val dialog = dialog
        // This runs after super.onStart, when the dialog has been created. If the dialog or its
        // window is null, the window is left unchanged.
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                // The width is the screen width minus 38dp on each side. For example, on a 1080px
                // screen where 38dp is 114px, the dialog is 852px wide, centered, with its height
                // fitting its content.
                params.width = ScreenUtils.getInstance().getScreenWidth(context) - ScreenUtils.getInstance().dp2px(38f) * 2
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER
                window.attributes = params
            }
        }
    }

    /**
     * The keys are private but readable through getters, which newInstance also uses, so other
     * code can build matching arguments.
     */
    companion object {
        private val KEY_TITLE  = "title"
        val titleKey: String
            get() = KEY_TITLE

        private val KEY_COUNT  = "count"
        val countKey: String
            get() = KEY_COUNT

        private val KEY_BUTTON = "button"
        val buttonKey: String
            get() = KEY_BUTTON

        fun newInstance(title: String, count: String, btn: String): SimpleInfoDialog {
            val fragment = SimpleInfoDialog()
            val args = Bundle()
            args.putString(titleKey, title)
            args.putString(countKey, count)
            args.putString(buttonKey, btn)
            fragment.arguments = args
            return fragment
        }
    }

}
