/*
 * Adapts a span function that takes scope, index and item into the scope-and-index form that lazy
 * grids expect.
 */
package com.eltalix.yanxishe.modules.coin

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.eltalix.yanxishe.modules.pay.model.net.Goods

class GoodsSpanLambda(
    private val span: LazyGridItemSpanScope.(index: Int, item: Goods) -> GridItemSpan,
    private val goodList: List<Goods>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The item is looked up in goodList on each call, so index must be within its bounds.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span.invoke(scope, index, goodList[index])
}
