/*
 * Parses the list of material tabs for a course replay, each with a type, sub type and title, and
 * reports that there are no further pages.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import com.eltalix.connect.bean.BaseNetData
import java.io.Serializable

data class MaterialTabNetData(
    val tab_list: List<MaterialTab>? = null
) : BaseNetData() {

    companion object {
        const val TAB_TYPE_DOC = 2
        /**
         * Sub type codes reuse the numbers of the type codes, so compare these only against
         * sub_type.
         */
        const val TAB_TYPE_DOC_SUB_TYPE_NOTE = 2
        const val TAB_TYPE_DOC_SUB_TYPE_SWTB = 1
        const val TAB_TYPE_GOLD_WORD = 3
        const val TAB_TYPE_MIND_MAPPING = 4
        const val TAB_TYPE_PPT = 1
    }

    data class MaterialTab(
        var type: Int,
        var sub_type: Int,
        var title: String
    ) : Serializable

    override fun hasMoreData(): Boolean {
        return false
    }

}
