/*
 * Response listing connected-mic users and the current sharer's id, with a user-id lookup built on
 * first use; hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

data class InConnMikeListNetData(

    var current_share_user_id: String? = null,

    var user_info_list: List<ConnMikeUserInfo>? = null

) : BaseNetData() {

    /**
     * Once built from a non-null user_info_list, it is reused, so later changes to that list are
     * not seen.
     */
    private var mapUserInfoList: Map<String, ConnMikeUserInfo>? = null

    override fun hasMoreData(): Boolean {
        return false
    }

    // Never equal to anything, not even to the same instance
    override fun equals(other: Any?): Boolean {
        return false
    }

    fun getUserInfoByUserId(userId: String): ConnMikeUserInfo? {
        if (mapUserInfoList == null){
            // Users without user_basic_info are skipped; if two entries share a user id, the later
            // one wins.
            mapUserInfoList = user_info_list?.filter {
                it.user_basic_info != null
            }?.associate {
                Pair(it.user_basic_info!!.user_id, it)
            }
        }
        return mapUserInfoList?.get(userId)

    }

}
