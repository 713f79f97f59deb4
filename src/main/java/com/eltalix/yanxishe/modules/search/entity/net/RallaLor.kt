/*
 * Course appraisal data shown in search results. All fields are nullable, with empty defaults, and
 * the class is Java-Serializable.
 */
package com.eltalix.yanxishe.modules.search.entity.net

import java.io.Serializable

data class RallaLor(
        val appraise_id: String? = "",
        val classify_name: String? = "",
        val title: String? = "",
        val jump_url: String? = "",
        val content_brief: String? = "",
        val course_list: List<SearchCourse>? = emptyList()
) : Serializable {

    /**
     * This fixed name is what buildResults compares with an item's data_type_name to choose the
     * appraisal row.
     */
    val moduleName: String?
        get() {
            return "course_appraise_obj"
        }
}
