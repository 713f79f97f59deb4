/*
 * Gson-mapped top banner holding a list of banner image cards and a slide ratio, with the fixed
 * item type code 1015.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName

data class TopBannerCard(
        @SerializedName("card_list") val cardList: List<BannerImageCard>?,
        @SerializedName("slide_card_ratio") val slidesCardRatio: Float?
): DiscoveryBaseModel() {
    override fun getItemType(): Int {
        return 1015
    }
}
