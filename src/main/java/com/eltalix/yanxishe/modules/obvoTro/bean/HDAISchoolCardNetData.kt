/*
 * Carries one response: auth info, the cards and the discussion heads.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.connect.bean.BaseNetData

data class HDAISchoolCardNetData(
        val auth: AuthInfo?, val card_list: List<HDAISchoolCardInfo>?, val discuss_head: List<DiscussHead>?
) : BaseNetData() {
    /**
     * Always returns false, so this response never reports more data.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
