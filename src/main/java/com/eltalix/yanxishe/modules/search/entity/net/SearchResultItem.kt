/*
 * Describes one search hit through nullable fields of several item types plus a type-name string,
 * and is Serializable.
 */
package com.eltalix.yanxishe.modules.search.entity.net

import java.io.Serializable

data class SearchResultItem(
        val data_type_name: String? = "",
        val course_obj: SearchCourse? = null,

        val course_appraise_obj: RallaLor? = null,
        val boutique_obj: CoursePackage? = null,
        val svideo_obj: ShortVideo? = null
) : Serializable
