/*
 * Wraps one page of a user's spark contents together with that user's profile. It hands the list
 * to the paging base class through gotNetList and signals whether more pages may follow through
 * hasMoreData.
 */
package com.eltalix.yanxishe.discussroom.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.base.entity.net.BasePaggingNetData
import app.user.UserInfoData

data class UserSparkContentsData(@SerializedName("user_profile")
                                 val userInfo: UserInfoData? = null,
                                 @SerializedName("spark_content_list")
                                 val sparkContentList: List<SummrizeConent>? = emptyList())
    : BasePaggingNetData<SummrizeConent>() {
    override fun gotNetList(): List<SummrizeConent>? {
        return sparkContentList
    }

    // A non-empty page means more pages may follow
    override fun hasMoreData(): Boolean {
        // A null list and an empty list both return false, which stops paging.
        return sparkContentList?.isNotEmpty() ?: false
    }
}
