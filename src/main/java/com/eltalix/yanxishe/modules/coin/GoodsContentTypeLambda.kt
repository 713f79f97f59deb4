package com.eltalix.yanxishe.modules.coin

import com.eltalix.yanxishe.modules.pay.model.net.Goods

class GoodsContentTypeLambda(
    private val goodList: List<Goods>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is only read for the index check; no content type is set.
        goodList[index]
        // A null content type puts every item under the grid's default type.
        return null
    }
}
