/*
 * Carries a list of resource strings and reports that there are no further pages.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import com.eltalix.connect.bean.BaseNetData

data class MindMappingNetData(
    val resource_list: List<String>? = null
) : BaseNetData() {

    override fun hasMoreData(): Boolean {
        return false
    }

}
