/*
 * Holds one packaged course group from search results: its ids, name, jump URL, study progress and
 * course list, each nullable with a non-null default.
 */
package com.eltalix.yanxishe.modules.search.entity.net

import java.io.Serializable

/**
 * 字节打包课
 */
data class CoursePackage(
    //分级名称
    val classify_name: String? = "",
    val package_id: Long? = 0,
    val series_id: Long? = 0,
    val package_name: String? = "",
    val jump_url: String? = "",
    val study_progress: String? = "",
    val course_list: List<SearchCourse>? = emptyList()
) : Serializable {

    /**
     * Always returns the fixed key "boutique_obj", whatever the fields hold.
     */
    fun getModuleName(): String? {
        return "boutique_obj"
    }

}
