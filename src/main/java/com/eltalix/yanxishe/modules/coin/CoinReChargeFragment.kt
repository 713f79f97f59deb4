/*
 * Shows a bottom dialog where the user picks a recharge package and a payment channel, accepts the
 * service agreement, and starts a payment. The Compose UI is hosted in a ComposeView and reads
 * state from an activity-scoped CoinRechargeViewModel: goods data from goodsFlow and the agreement
 * flag from checkStateFlow. Taps go back to the view model through loadData, agreementAction and
 * buyAction. Once the view exists, coroutines collect three view model flows: payment orders go to
 * PayUtils.createPayment, a successful pay state dismisses the dialog, and messages appear as
 * toasts. The payment outcome comes back in onActivityResult, and the screen is landscape while
 * the view exists and portrait after it is destroyed.
 */
package com.eltalix.yanxishe.modules.coin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.kotlin.ktx.clickableNoIndicator
import com.eltalix.yanxishe.modules.pay.helper.CoinRechargeViewModel
import com.eltalix.yanxishe.person.R
import app.common.OrientationHelper2
import app.common.ResourceUtils
import app.course.analytics.PopEventTracker
import app.pay.PayUtils
import com.eltalix.yanxishe.connect.ApiResponse
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 研值充值界面
 */
@Route(path = "/recharge/pop")
class CoinReChargeFragment : AbsBaseDialogFragment() {

    /**
     * activityViewModels scopes the instance to the host activity, so this dialog and any other
     * fragment of that activity share the same flows and loaded data.
     */
    internal val viewModel: CoinRechargeViewModel by activityViewModels()

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    /**
     * 使用 Compose 作为 Root View
     */
    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireContext means this only works while the fragment is attached; setContent re-runs
        // rechargeDialogPage whenever a state it reads changes.
        return ComposeView(requireContext()).apply {
            setContent {
                // 调用核心 Composable
                rechargeDialogPage(viewModel)
            }
        }
    }

    override fun initView(view: View?) {}

    /**
     * Until goodsFlow emits a non-null config after this load, rechargeDialogPage draws only an
     * empty box.
     */
    override fun initData() {
        viewModel.loadData()
    }

    override fun bindListener() {}

    override fun bindData() {}

    /**
     * 核心 Compose 界面
     */
    @Composable
    fun rechargeDialogPage(viewModel: CoinRechargeViewModel) {
        // 1. 收集 ViewModel 数据
        val yanzhiConfig = viewModel.goodsFlow.collectAsState().value
        // With initial = false, the pay button ignores taps until the flow first reports the
        // agreement as checked.
        val isAgreementChecked = viewModel.checkStateFlow.collectAsState(initial = false).value

        // 2. 管理选中状态
        var selectedPayIndex by remember { mutableIntStateOf(0) } // 0: 微信, 1: 支付宝
        // The default points at the second item; when goodsList is shorter, the first item is
        // used instead.
        var selectedGoodsIndex by remember { mutableIntStateOf(1) } // 默认选中第二个

        // The order of this list fixes what selectedPayIndex means: index 0 sends "wx" to
        // buyAction and index 1 sends "alipay". The same codes also choose the icon and label
        // below.
        val payChannels = listOf("wx", "alipay")

        // The return leaves the composable early, so none of the layout below is drawn while the
        // config is null.
        val data = yanzhiConfig ?: run {
            // 数据未加载时，显示空Box
            Box(modifier = Modifier) { Text("") }
            return
        }

        val goodsList = data.getGoods_list()
        // The clamp does not write back to selectedGoodsIndex, so the stored index takes effect
        // again if the list later grows. With an empty list, goodsIndex is 0, selectedGoods is
        // null, and a tap on the pay button does nothing.
        val goodsIndex = if (selectedGoodsIndex < goodsList.size) selectedGoodsIndex else 0
        val selectedGoods = goodsList.getOrNull(goodsIndex)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 头部标题部分
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                Text(
                    text = "研值充值",
                    modifier = Modifier.padding(12.dp),
                    color = colorResource(id = R.color.grey01),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                // The balance is shown exactly as the config returns it, with no scaling.
                val balance = data.getYanzhi_total()
                Text(
                    text = "我的研值：$balance",
                    modifier = Modifier
                        .padding(12.dp)
                        .align(Alignment.CenterEnd),
                    color = colorResource(id = R.color.grey03),
                    fontSize = 14.sp
                )
            }

            // 商品网格
            val spanCount = 3
            // The same value is used for the grid's side padding and for the gaps between cells,
            // so outer and inner spacing match.
            val spacing = 12.dp
            LazyVerticalGrid(
                columns = GridCells.Fixed(spanCount),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing),
                verticalArrangement = Arrangement.spacedBy(spacing),
                horizontalArrangement = Arrangement.spacedBy(spacing),
            ) {
                // The highlight compares against the clamped goodsIndex rather than the raw state,
                // so the gold border always marks the package the pay button will buy.
                itemsIndexed(goodsList) { index, goods ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(
                                1.dp,
                                if (goodsIndex == index) Color(0xFFFFD700) else colorResource(id = R.color.grey03),
                                RoundedCornerShape(8.dp)
                            )
                            .clickableNoIndicator {
                                // Writing the state triggers recomposition, which moves the border
                                // and updates the amount on the pay button.
                                selectedGoodsIndex = index
                            }
                            .padding(vertical = 12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The amount is divided by 100 before display; the pay button label below
                        // uses the same division, so both figures agree.
                        Text(
                            text = "¥${goods.getAmount()?.div(100)}",
                            color = colorResource(id = R.color.grey01),
                            fontSize = 14.sp
                        )
                    }
                }
            }

            Spacer(Modifier.height(4.dp))

            // 支付方式列表
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The index passed here is the value stored in selectedPayIndex and later used to
                // look up payChannels.
                payChannels.forEachIndexed { index, payType ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickableNoIndicator {
                                selectedPayIndex = index
                            }
                            .padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Any code other than "wx" falls through to the Alipay icon, and the label
                        // below does the same.
                        val icon = if (payType == "wx") R.mipmap.pay_ic_pay_weixin3 else R.mipmap.pay_ic_pay_zhifubao3
                        Image(painter = painterResource(id = icon), contentDescription = "", modifier = Modifier.size(24.dp))
                        Spacer(Modifier.width(8.dp))
                        val text = if (payType == "wx") "微信支付" else "支付宝支付"
                        Text(text = text, color = colorResource(id = R.color.grey01), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        // The weighted spacer takes up the remaining width, pushing the check mark
                        // to the end of the row.
                        Spacer(Modifier.weight(1f))
                        // 选择框
                        val check = if (selectedPayIndex == index) R.mipmap.ic_search_check_sel else R.mipmap.ic_check_no
                        Image(painter = painterResource(id = check), contentDescription = null, modifier = Modifier.size(18.dp))
                    }
                }
            }

            Spacer(Modifier.height(20.dp))

            // 协议区域
            agreementRow(
                onLinkClick = {
                    data.getAgreement_url()?.let { url ->
                        ARouter.getInstance().build(Uri.parse(url)).navigation()
                    }
                },
                viewModel = viewModel
            )

            // 立即充值按钮
            Box(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(
                        color = colorResource(id = R.color.yellow_100),
                        shape = RoundedCornerShape(22.dp)
                    )
                    .clickableNoIndicator {
                        // When the agreement is unchecked or no package exists, the tap is dropped
                        // without feedback. Otherwise buyAction receives the package and the
                        // channel code, and the resulting order comes back through payOrderFlow,
                        // which onViewCreated collects.
                        if (isAgreementChecked) {
                            selectedGoods?.let {
                                viewModel.buyAction(
                                    it,
                                    payChannels[selectedPayIndex]
                                )
                            }
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // A null package or amount leaves money null, and that is what the label shows.
                val money = selectedGoods?.getAmount()?.div(100)
                Text(
                    text = "立即充值 ¥$money",
                    color = colorResource(id = R.color.grey01),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    /**
     * 协议勾选及协议链接
     */
    @Composable
    fun agreementRow(onLinkClick: () -> Unit, viewModel: CoinRechargeViewModel) {
        // The row collects the flag itself, so toggling the agreement recomposes this row
        // independently of the page's own copy.
        val isChecked by viewModel.checkStateFlow.collectAsState(initial = false)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both branches toggle through agreementAction with the negated value. The checked
            // state is owned by the view model, so the new icon appears only after checkStateFlow
            // emits.
            if (isChecked) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_search_check_sel),
                    contentDescription = "选中",
                    modifier = Modifier
                        .size(20.dp)
                        .clickableNoIndicator {
                            viewModel.agreementAction(!isChecked)
                        },
                    contentScale = ContentScale.Fit
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .border(1.dp, Color(0xFFFFD700), CircleShape)
                        .clickableNoIndicator {
                            viewModel.agreementAction(!isChecked)
                        }
                )
            }
            Spacer(Modifier.width(8.dp))
            // The annotation is pushed before the blue name and popped after "》", so the tagged
            // range covers the agreement name and the closing bracket but not the leading
            // "同意并签署《".
            val annotatedText = buildAnnotatedString {
                append("同意并签署《")
                pushStringAnnotation("LINK", "service_agreement")
                withStyle(SpanStyle(color = colorResource(id = R.color.blue01))) {
                    append("研值服务协议")
                }
                append("》")
                pop()
            }
            // Passing start and end equal to the tapped offset returns only annotations that cover
            // that character. Taps on the untagged leading text therefore do nothing, and a tagged
            // tap opens the agreement URL through ARouter when it is non-null.
            ClickableText(
                text = annotatedText,
                style = TextStyle(color = colorResource(id = R.color.grey03), fontSize = 14.sp),
                onClick = { offset ->
                    annotatedText.getStringAnnotations(tag = "LINK", start = offset, end = offset)
                        .firstOrNull()
                        ?.let { onLinkClick() }
                }
            )
        }
    }

    @Preview
    @Composable
    fun chargeScreenPreview() {
        // The preview builds its own CoinRechargeViewModel instead of the activity-scoped one, so
        // what it shows depends on that new instance's initial flow values.
        rechargeDialogPage(CoinRechargeViewModel())
    }

    /**
     * 支付结果回调处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The request code, result code and intent are reduced to one string. Only a value equal
        // to the success string resource notifies the view model; every other result is ignored
        // here.
        val payResult = PayUtils.parsePayResult(requestCode, resultCode, data)
        if (ResourceUtils.getString2(R.string.constants_success) == payResult) {
            viewModel.pingppSuccess()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This undoes the landscape switch made in onViewCreated, so the host returns to portrait
        // when the dialog's view goes away.
        OrientationHelper2.setPortraitForContext(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OrientationHelper2.setLandscapeForContext(context)

        // 弹窗埋点
        val event = EventProperties()
        // The page id comes from routerPath, which this class reads but does not define.
        event.put("page_id", routerPath)
        event.put("pop_name", "研值充值弹窗")
        PopEventTracker.trackPopView(event)

        // The view lifecycle scope cancels all collectors when the view is destroyed. Each collect
        // suspends for as long as its flow runs, so every flow needs its own child launch;
        // otherwise the first collect would block the others.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // The fragment is passed as the payment host, and onActivityResult above is where
                // this class parses the outcome.
                viewModel.payOrderFlow.collect { order ->
                    PayUtils.createPayment(this@CoinReChargeFragment, order.payChannel, order.order_pay_info.toString())
                }
            }

            launch {
                // Only Success states close the dialog. dismissAllowingStateLoss still dismisses
                // after the fragment's state has been saved, where a plain dismiss would throw.
                viewModel.payStateFlow.filter { it is ApiResponse.Success }.collect {
                    dismissAllowingStateLoss()
                }
            }

            launch {
                // This collector runs only while the view exists, and the fragment is attached
                // then, so requireContext has a context to return.
                viewModel.toastFlow.collect { message ->
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    companion object {
        /**
         * The fragment is created without arguments; all of its data comes from the shared view
         * model.
         */
        fun newInstance(): CoinReChargeFragment {
            return CoinReChargeFragment()
        }

        // The selected goods and pay channel, kept as positions in their lists.
        fun getGoodsIndex(selectedGoodsIndex: MutableIntState): Int = selectedGoodsIndex.intValue

        /**
         * Writing intValue on a MutableIntState makes any composable that reads it recompose, just
         * as assigning the delegated state does inside the page.
         */
        fun setGoodsIndex(selectedGoodsIndex: MutableIntState, index: Int) {
            selectedGoodsIndex.intValue = index
        }

        fun getPayIndex(selectedPayIndex: MutableIntState): Int = selectedPayIndex.intValue

        /**
         * The value stored here is used as an index into payChannels, so it must be 0 or 1 to
         * match that list.
         */
        fun setPayIndex(selectedPayIndex: MutableIntState, index: Int) {
            selectedPayIndex.intValue = index
        }
    }
}
