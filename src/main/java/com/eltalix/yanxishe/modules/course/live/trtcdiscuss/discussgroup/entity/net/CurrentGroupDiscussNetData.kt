/*
 * Holds the user's current discussion and room ids and server flags, plus two flags set on the
 * client after parsing.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net

import com.eltalix.connect.bean.BaseNetData

data class CurrentGroupDiscussNetData(val discuss_id: String? = null,
                                      val room_id: String? = null,
                                      val discuss_wish_is: Int = 0,
                                      val show_join_btn: Int =0,
                                      var mode:Int? =null) : BaseNetData
() {
    /**
     * 进入语音房后是否需要显示加入成功dialog
     */
    var showConfirmDialog = false
    //是否忽略 discuss_wish_is（ 是否愿意接收连接 1 是 0否）
    var ignoreDiscussWishIs = true
    // The response is one object rather than a page, so no further data is ever requested.
    override fun hasMoreData(): Boolean {
        return false
    }
}
