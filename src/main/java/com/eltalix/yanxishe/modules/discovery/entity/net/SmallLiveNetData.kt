/*
 * Network response for the online live list, handing small_live_list to the list template as its
 * page data.
 */
package com.eltalix.yanxishe.modules.discovery.entity.net

import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive

/**
 * @Description 线上直播列表网络请求数据
 */
class SmallLiveNetData(val small_live_list: List<DiscoverySmallLive>? = null) : BaseNetListData<DiscoverySmallLive>() {
    override fun getList(): List<DiscoverySmallLive>? = small_live_list

    override fun hasMoreData(): Boolean {
        // Reports more data when the returned list has at least one item. A null or empty list
        // ends paging.
        return !(list?.isNullOrEmpty() ?: true)
    }
}
