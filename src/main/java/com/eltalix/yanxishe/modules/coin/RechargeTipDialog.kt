/*
 * Shows a landscape agreement prompt before a coin purchase, using a dialog fragment that hosts a
 * Compose card whose three callbacks route back to the fragment. The fragment's arguments carry a
 * goods index and a pay channel. On confirm, these are passed to buyAction on the activity-scoped
 * CoinRechargeViewModel, whose goodsFlow also supplies the agreement URL. Orientation is set to
 * landscape when the view is created and back to portrait when it is destroyed.
 */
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
import router.Router
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.modules.pay.helper.CoinRechargeViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.kotlin.ktx.clickableNoIndicator
import com.eltalix.yanxishe.person.R

/**
 * Argument keys shared by newInstance and onConfirm. EXTRA_PARAMS1 holds the goods list index and
 * EXTRA_PARAMS2 the pay channel string.
 */
const val EXTRA_PARAMS1 = "EXTRA_PARAMS1"
const val EXTRA_PARAMS2 = "EXTRA_PARAMS2"

class RechargeTipDialog : AbsBaseDialogFragment() {
    companion object {
        /**
         * Create the dialog through this factory so that both values live in the arguments Bundle,
         * which is kept when the fragment is recreated.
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
     * Scoped to the host activity, so this is the same CoinRechargeViewModel instance that the
     * activity and its other fragments receive.
     */
    private val viewModel by activityViewModels<CoinRechargeViewModel>()

    override fun initView(view: View?) {}

    override fun initData() {}

    override fun bindListener() {}

    override fun bindData() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores portrait, undoing the landscape setting applied in onViewCreated.
        OrientationHelper2.setPortraitForContext(context)
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Confirm dismisses first, then reads goods_list[payGoodsPos] from the current
                // goodsFlow value; a missing index argument defaults to 0. Dismissing does not
                // clear the arguments, so they can still be read afterwards. An agreement tap does
                // nothing when goodsFlow's value or its agreement_url is null.
                RechargeTipScreen(
                    onCancel = {
                        this@RechargeTipDialog.dismissAllowingStateLoss()
                    },
                    onConfirm = {
                        this@RechargeTipDialog.dismissAllowingStateLoss()
                        val payGoodsPos = arguments?.getInt(EXTRA_PARAMS1, 0) ?: 0
                        val payChannelStr = arguments?.getString(EXTRA_PARAMS2)

                        viewModel.buyAction(viewModel.goodsFlow.value!!.goods_list[payGoodsPos], payChannelStr!!)
                    },
                    onAgreement = {
                        viewModel.goodsFlow.value?.agreement_url?.let {
                            // Parses the agreement URL string into a Uri and hands it to the app
                            // router for navigation.
                            Router.getInstance().build(Uri.parse(it)).navigation()
                        }
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // ColorDrawable(0) is fully transparent, so only the composable's rounded white card shows
        // instead of the window's default background.
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OrientationHelper2.setLandscapeForContext(context)
    }
}

//充值弹框
@Composable
fun RechargeTipScreen(onCancel: () -> Unit, onConfirm: () -> Unit, onAgreement: () -> Unit) {
    // Fixed 290dp-wide card that stacks the title, the notice, the agreement link and two buttons,
    // centred horizontally.
    Column(
        modifier = Modifier
            .width(290.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(start = 16.dp, end = 16.dp, top = 21.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "充值提示",
            color = colorResource(id = R.color.grey01),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            "为保障你的权益，请同意并签署", fontSize = 16.sp, lineHeight = 26.sp,
            color = colorResource(id = R.color.grey01)
        )
        //标注点击事件
        val annotatedString = buildAnnotatedString {
            append("《")
            // The LINK annotation starts after the opening bracket and is popped after the closing
            // one. Taps on the agreement name or the closing bracket therefore trigger
            // onAgreement, but a tap on the opening bracket does not. Only the name itself gets
            // the blue style.
            pushStringAnnotation("LINK", "service_agreement")
            withStyle(SpanStyle(color = colorResource(id = R.color.blue01))) {
                append("研值服务协议")
            }
            append("》")
            pop()
        }
        ClickableText(
            text = annotatedString,
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 26.sp,
                color = colorResource(
                    id = R.color.grey01
                )
            ),
            onClick = { offset ->
                annotatedString.getStringAnnotations("LINK", offset, offset)
                    .firstOrNull()?.let {
                        onAgreement()
                    }
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Both buttons take weight 1f, so they split the row width left after the 14dp gap
            // equally.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(36.dp)
                    .background(
                        colorResource(id = R.color.grey05),
                        RoundedCornerShape(18.dp)
                    )
                    .clickableNoIndicator { onCancel() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "不同意", fontSize = 14.sp,
                    color = colorResource(id = R.color.grey02)
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(36.dp)
                    .background(
                        colorResource(id = R.color.yellow_100),
                        RoundedCornerShape(18.dp)
                    )
                    .align(Alignment.CenterVertically)
                    .clickableNoIndicator { onConfirm() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "同意并充值", fontSize = 14.sp,
                    color = colorResource(id = R.color.grey01)
                )
            }
        }
    }
}

@Composable
@Preview
fun RechargeTipScreenPreview() {
    RechargeTipScreen({}, {}, {})
}
