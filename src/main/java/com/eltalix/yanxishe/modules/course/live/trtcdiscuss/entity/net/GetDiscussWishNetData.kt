/*
 * Response carrying an enrolment flag and notice text; hasMoreData always returns false, so it
 * never pages.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

data class GetDiscussWishNetData(val has_enrolled: Int, val noti_text: String) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
