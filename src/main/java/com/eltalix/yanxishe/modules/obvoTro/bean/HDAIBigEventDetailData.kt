/*
 * Header strings for a big-event detail page, all nullable, as network data whose hasMoreData is
 * always false.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.connect.bean.BaseNetData

data class HDAIBigEventDetailData(
    val head_title: String?,
    val title: String?,
    val right_title: String?,
    val page_url: String?,
    val back_img: String?,
    val date_time: String?
) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
