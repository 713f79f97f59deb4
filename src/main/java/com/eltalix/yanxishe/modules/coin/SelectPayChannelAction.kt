/*
 * Click handler that stores its fixed index as the chosen pay channel via
 * CoinReChargeFragment.setPayIndex.
 */
package com.eltalix.yanxishe.modules.coin

import androidx.compose.runtime.MutableIntState

internal class SelectPayChannelAction(
    private val index: Int,
    private val selectedPayChannelIndex : MutableIntState
): () -> Unit {
    override fun invoke() {
        CoinReChargeFragment.setPayIndex(selectedPayChannelIndex, index)
    }
}
