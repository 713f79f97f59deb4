/*
 * Network payload with the appraisal sub-tabs, the index to select, an optional creation jump URL
 * and a title. hasMoreData always returns false.
 */
package com.eltalix.yanxishe.rallalor.entity

import com.eltalix.connect.bean.BaseNetData

data class MyAppraiseTabsNetData(
    val sub_tab_list: List<MyAppraiseTab>? = null,
    val select_index: Int,
    val create_jump_url:String? = null,
    val title: String? = null
) : BaseNetData() {
    override fun hasMoreData(): Boolean = false

    companion object {
        const val ENTRANCE_TYPE_ME = 0
        const val ENTRANCE_TYPE_MY_STUDY = 1
    }
}
