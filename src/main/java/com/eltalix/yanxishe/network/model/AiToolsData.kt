/*
 * Carries one optional hddr_ai_tools string, null by default; hasMoreData is always false.
 */
package com.eltalix.yanxishe.network.model

import com.eltalix.connect.bean.BaseNetData

data class AiToolsData(
        val hddr_ai_tools: String? = null
) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
