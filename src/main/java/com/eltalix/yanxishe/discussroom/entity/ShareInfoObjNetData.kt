/*
 * Response payload wrapping one optional share info object from DiscussRoomV2Info.
 */
package com.eltalix.yanxishe.discussroom.entity

import com.eltalix.connect.bean.BaseNetData

/**
 * 分享数据
 */
data class ShareInfoObjNetData(
        val share_info_obj: DiscussRoomV2Info.ShareInfoObj? = null
) :
    BaseNetData() {
    /**
     * Never reports further data.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
