/*
 * Suspends while buyStateFlow is collected, passing each value to ConnectStateCollector.
 */
package com.eltalix.yanxishe.modules.coin

suspend fun CoinReChargeFragment.collectBuyState() {
    viewModel.buyStateFlow.collect(ConnectStateCollector(this))
}
