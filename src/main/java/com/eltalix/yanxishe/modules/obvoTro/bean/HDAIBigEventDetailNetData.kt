/*
 * Carries one big event's detail response: title data, content items, metric entries and its id,
 * all nullable.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.connect.bean.BaseNetData

data class HDAIBigEventDetailNetData(
        val title_info: HDAIBigEventDetailData?,
        val content_list: List<HDAIBigEventDetailContentItem>?,
        val metrics_obj: List<HDAIBigEventDetailMetric>?,
        val big_event_id: Int?
) : BaseNetData() {
    /**
     * Always false, so no further page is ever requested.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
