/*
 * Suspends while payStateFlow is collected, passing each value to LoadingStateCollector.
 */
package com.eltalix.yanxishe.modules.coin

suspend fun CoinReChargeFragment.collectPayState() {
    viewModel.payStateFlow.collect(LoadingStateCollector(this))
}
