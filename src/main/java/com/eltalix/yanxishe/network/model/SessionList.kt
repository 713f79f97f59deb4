/*
 * Holds one page of sessions and a total count.
 */
package com.eltalix.yanxishe.network.model

import com.eltalix.connect.bean.BaseNetData

data class SessionList(
    val session_list: List<Session>? = null,
    val total: Int? = null
) : BaseNetData() {
    /**
     * A null or empty list means there are no more pages. The total is not consulted.
     */
    override fun hasMoreData(): Boolean = !session_list.isNullOrEmpty()
}
