/*
 * Network response for live-type data, carrying type entries in live_list and lives in
 * course_list. Only live_list is handed to the list template as page data.
 */
package com.eltalix.yanxishe.modules.discovery.entity.net

import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive
import com.eltalix.yanxishe.modules.discovery.entity.SmallLiveTypeItem

/**
 * @Description  直播类型数据
 */
class SmallLiveTypeNetData(val live_list: ArrayList<SmallLiveTypeItem>? = null, val course_list: List<DiscoverySmallLive>?) : BaseNetListData<SmallLiveTypeItem>() {

    override fun getList(): List<SmallLiveTypeItem>? = live_list

    /**
     * If both lists are filled, or both are empty, this gives false. For example, 2 type entries
     * and 0 courses give true.
     */
    override fun hasMoreData(): Boolean {
        // 仅当两个列表中恰好有一个非空时才有更多数据
        return (!live_list.isNullOrEmpty() && course_list.isNullOrEmpty()) ||
                (live_list.isNullOrEmpty() && !course_list.isNullOrEmpty())
    }
}
