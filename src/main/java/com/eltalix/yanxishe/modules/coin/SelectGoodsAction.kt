/*
 * Click handler that stores its fixed cell index as the selection through
 * CoinReChargeFragment.setGoodsIndex.
 */
package com.eltalix.yanxishe.modules.coin

import androidx.compose.runtime.MutableIntState

internal class SelectGoodsAction(private val index: Int, private val selectedGoodsIndex: MutableIntState) :
    () -> Unit {
    override fun invoke() {
        CoinReChargeFragment.setGoodsIndex(selectedGoodsIndex, index)
    }
}
