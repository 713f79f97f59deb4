/*
 * Suspends while payOrderFlow is collected, passing each value to PayOrderCollector.
 */
package com.eltalix.yanxishe.modules.coin

suspend fun CoinReChargeFragment.collectPayOrder() {
    viewModel.payOrderFlow.collect(PayOrderCollector(this))
}
