/*
 * Click handler for the recharge button. It first logs a pop-up click event. It then either shows
 * RechargeTipDialog when the agreement is not accepted, or starts a purchase through the view
 * model. The selected goods and channel are read through CoinReChargeFragment's index helpers at
 * click time, so the current Compose state is used.
 */
package com.eltalix.yanxishe.modules.coin

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.modules.pay.helper.CoinRechargeViewModel
import com.eltalix.yanxishe.modules.pay.model.net.Goods
import com.eltalix.yanxishe.modules.pay.model.net.YanzhiGoodsNetData
import app.course.analytics.PopEventTracker

internal class RechargeClickAction(
    private val isAgree: State<Boolean>,
    private val payChannel : List<String>,
    private val fragment: CoinReChargeFragment,
    private val viewModel: CoinRechargeViewModel,
    private val goodList: List<Goods>,
    private val data: YanzhiGoodsNetData,
    private val selectedGoodsIndex: MutableIntState,
    private val selectedPayChannelIndex: MutableIntState
): () -> Unit {
    override fun invoke() {
        /*埋点上报*/
        EventProperties().apply {
            put("page_id", fragment.routerPath)
            put(
                "element_name",
                "立即充值 ¥${data.goods_list[CoinReChargeFragment.getGoodsIndex(selectedGoodsIndex)].amount?.div(100)}"
            )
            put(
                "pop_nane",
                "研值充值弹窗"
            )
            PopEventTracker.trackPopClick(this)
        }
        if (!isAgree.value) {
            // Without agreement no purchase starts; the tip dialog receives the selected goods
            // index and the selected channel name.
            RechargeTipDialog.newInstance(
                CoinReChargeFragment.getGoodsIndex(selectedGoodsIndex),
                payChannel[CoinReChargeFragment.getPayIndex(selectedPayChannelIndex)]
            ).show(fragment.childFragmentManager, "")
        } else {
            // The goods come from goodList here, while the event label reads data.goods_list; both
            // are indexed with the same selected position.
            viewModel.buyAction(
                goodList[CoinReChargeFragment.getGoodsIndex(selectedGoodsIndex)],
                payChannel[CoinReChargeFragment.getPayIndex(selectedPayChannelIndex)]
            )
        }
    }
}
