/*
 * Carries user metrics and menu items grouped into nested lists, and always reports no more data
 * to load.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import com.eltalix.connect.bean.BaseNetData

data class UserMenuNetData(
    val metrics_list: List<HDUserMetric>?,
    val menu_list: List<List<UserMenuItem>>?,
) : BaseNetData() {
    override fun hasMoreData() = false
}
