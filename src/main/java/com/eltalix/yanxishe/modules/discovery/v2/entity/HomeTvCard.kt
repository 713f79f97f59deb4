/*
 * Holds the TV cards of a discovery item with a cursor over them, so callers can read the current
 * card or step forward through the list.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName

data class HomeTvCard(
        @SerializedName("tv_cards") val tvCards: List<HomeTvCardData>?) : DiscoveryBaseModel() {

    var index: Int = 0

    /**
     * 当前的数据，默认是0
     */
    val currentTvCardData: HomeTvCardData?
        get() = tvCards?.getOrNull(index)

    /**
     * 获取下一个数据，并设为当前数据
     */
    fun nextTvCardData(): HomeTvCardData? {
        if (tvCards.isNullOrEmpty()) {
            return null
        }
        // With three cards, index 2 has no next card, so it wraps back to 0.
        if (index + 1 < tvCards.size) {
            index++
        } else {
            index = 0
        }
        return currentTvCardData
    }

    override fun getItemType(): Int = 1025
}
