/*
 * Shows a centred, wrap-height dialog with a close icon and an action text. The action calls the
 * caller's OnCommitClickListener, and both controls dismiss the dialog. It is opened through the
 * companion show, which sets the listener before showing the fragment.
 */
package com.eltalix.yanxishe.modules.studying

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.matecircle.R

class HDGuideXCXDialog: AbsBaseDialogFragment() {

    private lateinit var mIvClose: ImageView
    private lateinit var mTvXCX: TextView

    private var commitListener: OnCommitClickListener? = null


    companion object {

        /**
         * The context is cast without a check, so it must be an AbsBaseActivity, whose support
         * fragment manager hosts the dialog.
         */
        fun show(context: Context, onCommitClickListener: OnCommitClickListener) {
            val fragmentTransaction = (context as AbsBaseActivity).supportFragmentManager.beginTransaction()
            val dialog = HDGuideXCXDialog()
            dialog.setCommitListener(onCommitClickListener)
            dialog.show(fragmentTransaction, "HDStudyingSettingHalfFragment")
        }
    }

    /**
     * Returning false means a touch outside the dialog does not close it.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getGravity() : Int = Gravity.CENTER
    override fun isWrapHeight() : Boolean = true

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.fragment_guide_xcx_dialog, null, false)
    }

    override fun initData() {

    }

    override fun initView(view: View) {
        mIvClose = view.findViewById(R.id.iv_close)
        mTvXCX = view.findViewById(R.id.tv_xcx)
    }

    override fun bindData() {

    }

    /**
     * Close dismisses without calling the listener. The action text calls onCommit first and then
     * dismisses, and with a null listener it only dismisses.
     */
    override fun bindListener() {
        mIvClose.setOnClickListener {
            dismiss()
        }

        mTvXCX.setOnClickListener {
            commitListener?.onCommit()
            dismiss()
        }
    }

    fun setCommitListener(listener: OnCommitClickListener?) {
        commitListener = listener
    }

    interface OnCommitClickListener {
        fun onCommit()
    }
}
