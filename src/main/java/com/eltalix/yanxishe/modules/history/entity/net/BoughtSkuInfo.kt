package com.eltalix.yanxishe.modules.history.entity.net

import com.eltalix.connect.bean.BaseNetData
import com.google.gson.annotations.SerializedName

/**
 * The purchase record: the bought SKU categories and the bought cards, in one unpaged answer.
 */
class BoughtSkuInfo : BaseNetData() {
    @SerializedName("sku_category")
    var skuCategory: List<SkuInfo> = emptyList()

    @SerializedName("bought_card_list")
    var boughtCardList: List<BoughtCard> = emptyList()

    override fun hasMoreData(): Boolean = false
}
