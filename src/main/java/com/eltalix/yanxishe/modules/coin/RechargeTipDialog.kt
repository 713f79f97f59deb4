package com.eltalix.yanxishe.modules.coin

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.common.OrientationHelper2
import app.router.Router
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.modules.pay.helper.CoinRechargeViewModel

/**
 * Argument keys shared by newInstance and onConfirm; both sides must use the same key for each
 * value.
 */
const val EXTRA_PARAMS1 = "EXTRA_PARAMS1"
const val EXTRA_PARAMS2 = "EXTRA_PARAMS2"

class RechargeTipDialog : AbsBaseDialogFragment() {
    companion object {
        /**
         * payGoodsPos is used as an index into the shared view model's goods_list, and payChannel
         * is passed to buy when the user confirms.
         */
        fun newInstance(payGoodsPos: Int, payChannel: String): RechargeTipDialog {
            val dialog = RechargeTipDialog()
            val args = Bundle()
            args.putInt(EXTRA_PARAMS1, payGoodsPos)
            args.putString(EXTRA_PARAMS2, payChannel)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Scoped to the host activity, so this dialog sees the goods already loaded there.
     */
    private val viewModel by activityViewModels<CoinRechargeViewModel>()

    override fun initView(view: View?) {}

    override fun initData() {}

    override fun bindListener() {}

    override fun bindData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        OrientationHelper2.setPortraitForContext(context)
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                RechargeTipScreen(
                    onCancel = {
                        this@RechargeTipDialog.dismissAllowingStateLoss()
                    },
                    onConfirm = {
                        this@RechargeTipDialog.dismissAllowingStateLoss()
                        val payGoodsPos = arguments?.getInt(EXTRA_PARAMS1, 0) ?: 0
                        val payChannelStr = arguments?.getString(EXTRA_PARAMS2)

                        viewModel.buy(viewModel.goods.value!!.goods_list[payGoodsPos], payChannelStr!!)
                    },
                    onAgreement = {
                        viewModel.goods.value?.agreement_page_url?.let {
                            Router.getInstance().build(Uri.parse(it)).navigation()
                        }
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // ColorDrawable(0) is fully transparent, so only the Compose content is visible.
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is shown in landscape; onDestroyView switches the screen back to portrait.
        OrientationHelper2.setLandscapeForContext(context)
    }
}
