/*
 * Adapts a key function of index and item into an index-only key lookup on goodList.
 */
package com.eltalix.yanxishe.modules.coin

import com.eltalix.yanxishe.modules.pay.model.net.Goods

class GoodsKeyLambda(
    private val key: (index: Int, item: Goods) -> Any,
    private val goodList: List<Goods>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, goodList[index])
}
