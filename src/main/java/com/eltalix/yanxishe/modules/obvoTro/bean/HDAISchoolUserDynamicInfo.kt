/*
 * Adapts a page of dynamic items to BaseNetListData, serving task_card as the list.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.template.simplelist.entity.BaseNetListData

data class HDAISchoolUserDynamicInfo(
        val is_disable:Int?,
        var task_card: List<HDAISchoolUserDynamicData>? = null
):BaseNetListData<HDAISchoolUserDynamicData>(){
    override fun getList(): List<HDAISchoolUserDynamicData>? {
        return task_card
    }

    override fun hasMoreData(): Boolean {
        // Null or empty task_card means no more data; any non-empty page reports more.
        return !task_card.isNullOrEmpty()
    }

}
