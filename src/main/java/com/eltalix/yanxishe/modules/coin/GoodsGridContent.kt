/*
 * Fills a lazy grid with one cell per goods entry, and every cell is drawn by one shared
 * GoodsItemContent that reads the shared selectedGoodsIndex state.
 */
package com.eltalix.yanxishe.modules.coin

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import com.eltalix.yanxishe.modules.pay.model.net.Goods

internal class GoodsGridContent(
    private val goodList: List<Goods>,
    private val selectedGoodsIndex: MutableIntState
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyVerticalGrid: LazyGridScope) {
        val goodList = goodList
        val selectedGoodsIndex = selectedGoodsIndex
        val goodsItemContent = GoodsItemContent(goodList, selectedGoodsIndex)
        // No key or span is given, so cells are identified by position, and the contentType lambda
        // returns null for every index.
        lazyVerticalGrid.items(
            count = goodList.size,
            key = null,
            span = null,
            contentType = GoodsContentTypeLambda(goodList),
            itemContent = { index -> goodsItemContent(this, index) }
        )
    }
}
