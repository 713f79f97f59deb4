/*
 * Response body holding an optional page_no on top of the BaseNetData fields.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net

import com.eltalix.connect.bean.BaseNetData

data class PlayCoursewareResp(
        val page_no: Int? = null
) : BaseNetData() {
    /**
     * Always returns false, whatever page_no holds.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
