/*
 * Starts a payment for each order emitted into this collector. The order's payChannel and its
 * order_pay_info, converted with toString, go to PayUtils.createPayment together with the
 * fragment.
 */
package com.eltalix.yanxishe.modules.coin

import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfo
import kotlinx.coroutines.flow.FlowCollector
import app.pay.PayUtils

internal class PayOrderCollector<T>(
    private val fragment: CoinReChargeFragment
) : FlowCollector<T> {

    private suspend fun handlePayOrder(it: PayOrderInfo?) {
        // Null emissions are skipped, so no payment starts for them.
        it?.let {
            PayUtils.createPayment(
                fragment,
                it.payChannel,
                it.order_pay_info.toString()
            )
        }
    }

    override suspend fun emit(value: T) {
        handlePayOrder(value as PayOrderInfo?)
    }
}
