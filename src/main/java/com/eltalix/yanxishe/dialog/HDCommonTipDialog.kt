/*
 * Shows a centered tip dialog with a message and confirm and cancel buttons. All three texts are
 * passed through the fragment arguments. The companion show packs the texts into a Bundle under
 * fixed keys, attaches the listener directly to the instance and shows the dialog from the
 * activity's fragment manager. initView looks up the three TextViews that bindData and
 * bindListener use, so it must run before them. Either button notifies the listener, if one is
 * set, and then dismisses.
 */
package com.eltalix.yanxishe.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.common.R

class HDCommonTipDialog : AbsBaseDialogFragment() {

    private lateinit var mTvTip : TextView
    private lateinit var mTvSure : TextView
    private lateinit var mTvCancel : TextView

    private var listener: SureCancelListener? = null

    override fun initView(view: View) {
        mTvSure = view.findViewById(R.id.btn_sure)
        mTvCancel = view.findViewById(R.id.btn_cancel)
        mTvTip = view.findViewById(R.id.tv_tip_content)
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No parent is passed, so the root's own layout attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.dialog_common_tip, null, false)
    }

    override fun bindData() {
        // Missing arguments or a missing key give null, and a TextView shows null as empty text.
        mTvSure.text = arguments?.getString("BUNDLE_KEY_SURE_TIP")
        mTvCancel.text = arguments?.getString("BUNDLE_KEY_CANCEL_TIP")
        mTvTip.text = arguments?.getString("BUNDLE_KEY_TIP")
    }

    override fun initData() {}
    override fun getGravity(): Int = Gravity.CENTER

    override fun bindListener() {
        mTvSure.setOnClickListener { listener?.onSureClick(); dismiss() }
        mTvCancel.setOnClickListener { listener?.onCancelClick(); dismiss() }
    }

    /**
     * These return values for the base class hooks: false for canceling on an outside touch and
     * true for wrapping the height.
     */
    override fun isCanceledOnTouchOutside(): Boolean = false
    override fun isWrapHeight(): Boolean = true

    companion object {
        fun show(context: Context, tip: String?, sureTip: String?, cancelTip: String?, onSureClickListener: SureCancelListener) {
            // Throws ClassCastException unless the context is an AbsBaseActivity.
            val ft = (context as AbsBaseActivity).supportFragmentManager.beginTransaction()
            val fragment = HDCommonTipDialog()
            val bundle = Bundle()
            bundle.putString("BUNDLE_KEY_TIP", tip)
            bundle.putString("BUNDLE_KEY_SURE_TIP", sureTip)
            bundle.putString("BUNDLE_KEY_CANCEL_TIP", cancelTip)

            fragment.arguments = bundle
            // The listener is held only by this instance and is not put in the Bundle, so only the
            // texts travel through the arguments.
            fragment.listener = onSureClickListener
            fragment.show(ft, "HDStudyingSettingHalfFragment")
        }
    }

    interface SureCancelListener {
        /**
         * Both have empty default bodies, so implementers supply only the clicks they handle.
         */
        fun onSureClick() {}
        fun onCancelClick() {}
    }

}
