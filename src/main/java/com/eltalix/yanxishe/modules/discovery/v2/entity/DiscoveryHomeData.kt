/*
 * Gson-mapped home response holding search keywords, a request id and home cards, each read from a
 * snake_case key.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

data class DiscoveryHomeData(
    @SerializedName("search_keyword_list")
    val searchKeywordList: List<String>? = null,

    @SerializedName("request_id")
    val requestId: String? = null,

    @SerializedName("card_list")
    val homeCardList: List<HomeCard>?
) : BaseNetData(){
    /**
     * Always reports more data, even when homeCardList is null or empty.
     */
    override fun hasMoreData(): Boolean {
        return true
    }
}
