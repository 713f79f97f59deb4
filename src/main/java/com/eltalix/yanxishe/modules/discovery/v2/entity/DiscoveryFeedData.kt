/*
 * Gson-mapped feed page response whose cards come from the "card_list" key.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

data class DiscoveryFeedData(
    @SerializedName("card_list")
    val feedData: List<FallFeedCard>?,
    ) : BaseNetData() {
    /**
     * A null or empty card list reports that no more data remains.
     */
    override fun hasMoreData(): Boolean {
        return !feedData.isNullOrEmpty()
    }
}
