/*
 * Holds one search response: result items, modules, a page URL and link info.
 */
package com.eltalix.yanxishe.modules.search.entity.net

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData

data class SearchResult(
        val page_url: String? = "",
        val data_list: List<SearchResultItem>? = emptyList(),
        val module_list: List<SearchModule>? = emptyList(),
        val other_obj: SearchLinkInfo? = null
) : AbsBaseMultiNetData() {

    /**
     * A null or empty data_list both count as empty; module_list and other_obj are not checked.
     */
    override fun isListNotEmpty(): Boolean {
        return data_list.isNullOrEmpty().not()
    }
}
