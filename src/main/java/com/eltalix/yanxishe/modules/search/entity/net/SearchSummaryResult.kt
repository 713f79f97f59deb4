/*
 * Carries a page of course summaries with a total count and query string, and returns summary_list
 * from getList.
 */
package com.eltalix.yanxishe.modules.search.entity.net

import com.eltalix.template.simplelist.entity.BaseNetListData

data class SearchSummaryResult(
        val summary_list: List<CourseSummary>? = emptyList(),
        val total_num: Int? = 0,
        val query_param: String? = ""
) : BaseNetListData<CourseSummary>() {
    override fun getList(): List<CourseSummary>? {
        return summary_list
    }

    /**
     * Reports false only for an empty or null page; total_num is never compared against items
     * already loaded.
     */
    override fun hasMoreData(): Boolean {
        return summary_list.isNullOrEmpty().not()
    }
}
