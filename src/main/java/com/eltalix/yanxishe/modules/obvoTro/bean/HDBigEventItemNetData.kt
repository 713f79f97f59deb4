/*
 * Network response carrying a nullable list of task items.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.connect.bean.BaseNetData

data class HDBigEventItemNetData(val task_list: List<HDBigEventItemBean>?) : BaseNetData() {
    /**
     * Always false, whatever the list holds, including null or empty.
     */
    override fun hasMoreData(): Boolean = false
}
