/*
 * Holds the users applying to join the mic as a network response, which always reports no further
 * pages.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

/**
 * 申请连麦的用户列表
 */
data class ApplyConnMikeListNetData(
        // 连麦人员名单
        var user_info_list: List<ConnMikeUserInfo>? = null

) : BaseNetData() {

    override fun hasMoreData(): Boolean = false
}
