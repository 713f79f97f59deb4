/*
 * Holds one goods entry of the discovery feed read from JSON, with every field nullable for absent
 * keys.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName

data class GoodsCard(
    @SerializedName("goods_id") val id: String?,
    @SerializedName("goods_title") val goodsTitle: String?,
    @SerializedName("goods_img") val goodsImg: ImageInfo?,
    @SerializedName("amount") val amount: String?,
    @SerializedName("num_desc") val numDesc: String?,
    @SerializedName("page_url") val pageUrl: String?
) : DiscoveryBaseModel() {

    /**
     * The value is the same for every instance, so any instance identifies itself by this code.
     */
    override fun getItemType(): Int {
        return 2005
    }
}
