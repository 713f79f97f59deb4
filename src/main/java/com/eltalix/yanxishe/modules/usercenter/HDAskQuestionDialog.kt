/*
 * Bottom-anchored dialog fragment that collects question text and a secret flag, then passes both
 * to a listener the caller supplies. initView binds the four views that bindListener wires up, so
 * initView has to run first or the lateinit fields throw. The secret row toggles the image's
 * selected state, and that state is what gets reported as isSecret on send. A text watcher dims
 * the send button while the field is empty, and onResume focuses the field and asks for the
 * keyboard after a short delay.
 */
package com.eltalix.yanxishe.modules.usercenter

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.matecircle.R

/**
 * 提问
 */
class HDAskQuestionDialog : AbsBaseDialogFragment() {

    private lateinit var mTvSend: TextView
    private lateinit var mLlSecretAsk: LinearLayout
    private lateinit var mIvSecret: ImageView
    private lateinit var mEtContent: EditText


    /**
     * Stays null until setOnSendClickListener is called; while it is null, a valid send still
     * dismisses the dialog and the text is discarded.
     */
    private var sendListener: OnSendClickListener? = null

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun bindListener() {
        // Only an empty string is rejected with a toast; whitespace-only text is sent as it is.
        mTvSend.setOnClickListener { view ->
            if (mEtContent.text.toString().isEmpty()) {
                ToastUtils.show("请输入内容")
            } else {
                sendListener?.onSend(mEtContent.text.toString(), mIvSecret.isSelected)
                dismiss()
            }
        }

        mLlSecretAsk.setOnClickListener{ view ->
            mIvSecret.isSelected = !mIvSecret.isSelected
            // The icon follows the new selected state, so the icon always matches the flag sent
            // with the question.
            mIvSecret.setImageResource(if(mIvSecret.isSelected) R.mipmap.ic_secret_yes else R.mipmap.ic_secret_no)
        }

        mEtContent.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, so the initial alpha comes from the layout until the first
                // change.
                mTvSend.alpha = if(mEtContent.text.toString().isEmpty()) 0.4f else 1f
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    override fun initData() {
    }

    override fun bindData() {
    }

    override fun initView(view: View) {
        mTvSend = view.findViewById(R.id.tv_send)
        mLlSecretAsk = view.findViewById(R.id.ll_secret_ask)
        mIvSecret = view.findViewById(R.id.iv_secret)
        mEtContent = view.findViewById(R.id.et_content)
        mTvSend.isSelected = mEtContent.text.toString().isNotEmpty()
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_ask_question, container, false)
    }

    override fun onResume() {
        super.onResume()

        // The focus and keyboard request wait 200 ms; if the fragment has no context by then, the
        // lambda returns without showing the keyboard.
        mEtContent.postDelayed({
            mEtContent.requestFocus()
            val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return@postDelayed
            inputManager.showSoftInput(mEtContent, 1)
        }, 200)
    }

    fun setOnSendClickListener(listener : OnSendClickListener) {
        sendListener = listener
    }

    interface OnSendClickListener {
        fun onSend(content: String, isSecret: Boolean)
    }
}
