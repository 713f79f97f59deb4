/*
 * Gson-mapped discovery card holding a list of banner cards and an optional display ratio.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName

data class SlidesCard(
    @SerializedName("card_list")
    val cardList: List<BannerImageCard>?,

    @SerializedName("slide_card_ratio")
    val slidesCardRatio: Float?

) : DiscoveryBaseModel() {
    /**
     * Fixed type 2001, distinct from ShortsCard's 2003.
     */
    override fun getItemType(): Int
        = 2001
}
