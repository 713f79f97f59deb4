/*
 * Network payload for a team trigger event: isNoHappen is true for any nonzero event_type, and
 * hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net

import com.eltalix.connect.bean.BaseNetData

data class TeamTriggerEventNetData(
        var event_type: Int = 0,
        var page_url: String? = null
) : BaseNetData() {
    /**
     * 是否未发生
     */
    fun isNoHappen() = event_type != 0

    override fun hasMoreData(): Boolean {
        return false
    }
}
