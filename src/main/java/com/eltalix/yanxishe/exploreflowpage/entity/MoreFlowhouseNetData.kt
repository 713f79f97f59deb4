/*
 * Network payload that splits flow house entries into a live list and a history list, each with
 * its own title.
 */
package com.eltalix.yanxishe.exploreflowpage.entity

import com.eltalix.connect.bean.BaseNetData

class MoreFlowhouseNetData(
        val history_flowhousse_person_list: List<FlowHouseData>? = null,
        val history_title: String? = null,
        val live_flowhousse_person_list: List<FlowHouseData>? = null,
        val live_title: String? = null
) : BaseNetData() {
    /**
     * Reports more data only when the history list is non-empty; a null or empty history gives
     * false whatever the live list holds.
     */
    override fun hasMoreData(): Boolean {
        return !(history_flowhousse_person_list == null || history_flowhousse_person_list.isEmpty())
    }

}
