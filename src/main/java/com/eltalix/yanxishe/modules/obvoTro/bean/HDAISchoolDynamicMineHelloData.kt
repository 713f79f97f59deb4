/*
 * Exposes task_list as this page's items and keeps paging while pages arrive non-empty.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.template.simplelist.entity.BaseNetListData

/**
 * AI学院
 * 个人中心打招呼网络数据
 */
data class HDAISchoolDynamicMineHelloData constructor(

        /**
         * 任务列表
         */
        var task_list: List<HDAISchoolUserDynamicData>? = null
) : BaseNetListData<HDAISchoolUserDynamicData>() {

    override fun getList(): List<HDAISchoolUserDynamicData>? = task_list

    /**
     * A null or empty task_list stops paging; any task in it asks for more.
     */
    override fun hasMoreData(): Boolean = !task_list.isNullOrEmpty()
}
