/*
 * Holds a list of live cards and a title from a network response, and always reports that no more
 * pages follow.
 */
package com.eltalix.yanxishe.modules.company.modules.course.bean

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyLiveCardData

data class HDCompanyLiveListResData(
    val list: List<HDCompanyLiveCardData>?,
    val title: String?
) : BaseNetData() {
    override fun hasMoreData(): Boolean = false
}
