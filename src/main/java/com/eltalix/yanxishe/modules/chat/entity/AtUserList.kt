/*
 * Network payload wrapping the list of mentionable users, and it reports no further pages.
 */
package com.eltalix.yanxishe.modules.chat.entity

import com.eltalix.connect.bean.BaseNetData

data class AtUserList(
        val at_user_list: List<AtUser>? = null,
): BaseNetData() {
    override fun hasMoreData(): Boolean = false
}
