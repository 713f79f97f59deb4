/*
 * Holds a goto_route string from a network result and always reports no more data.
 */
package com.eltalix.yanxishe.modules.p2plive.entity

import com.eltalix.connect.bean.BaseNetData

class LiveTeamBtnUrlResultNet (var goto_route: String? = "") : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
