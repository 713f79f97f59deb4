/*
 * Describes the user's membership role, its expiry and remaining days, and integral details, with
 * a VIP check.
 */
package com.eltalix.yanxishe.network.model

import com.eltalix.connect.bean.BaseNetData

data class UserRole(
    val expired_time: String? = null,
    val remaining_days: Int? = null,
    val role_code: String? = null,
    val role_name: String? = null,
    val is_give: Int = 0,
    val integral_detail_list: List<IntegralDetail>? = null
) : BaseNetData() {

    companion object {
        const val FREE = "hddr_free_basic"
        const val PRO = "hddr_pro_professional"
    }

    /**
     * Only the PRO code counts as VIP. FREE, any other code, or null gives false.
     */
    val isVip: Boolean
        get() {
            return role_code == PRO
        }

    /**
     * Role data is a single object and is never paged.
     */
    override fun hasMoreData(): Boolean {
        return false
    }

}
