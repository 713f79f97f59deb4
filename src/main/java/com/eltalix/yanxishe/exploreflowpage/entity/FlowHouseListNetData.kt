/*
 * Network payload with a creation URL, FlowHouseData entries and a URL for more; hasMoreData
 * always returns false.
 */
package com.eltalix.yanxishe.exploreflowpage.entity

import com.eltalix.connect.bean.BaseNetData

/*探源房列表数据*/
class FlowHouseListNetData(
        val create_flow_house_url: String? = null,
        val flowhousse_person_list: List<FlowHouseData>? = null,
        val more_page_url: String? = null) : BaseNetData() {

    override fun hasMoreData(): Boolean {
        return false
    }
}
