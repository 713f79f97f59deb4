package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity

data class LiveListData(
        @SerializedName("sytafen_list")
        var liveList: List<P2PLiveCardEntity>?
) : BaseNetData() {
    /**
     * Always false, even when sytafen_list fills liveList, so this response is one page.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
