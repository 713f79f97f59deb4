/*
 * Carries the pendant categories and the user's current pendant from a single response.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import com.eltalix.connect.bean.BaseNetData

data class PendantTypeListNetData(
    val type_list: List<PendantTypeData>? = null,
    val user_current_pendant: PendantData? = null
) : BaseNetData() {
    /**
     * Always false, so this response reports no further pages.
     */
    override fun hasMoreData(): Boolean = false
}
