/*
 * Gson-mapped titled group of course entries; SeriesData.getList copies title into each entry's
 * groupName.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeriesCoursePackage(
    @SerializedName("title")
    val title: String?,

    @SerializedName("package_list")
    val course_list: List<SeriesCourseInfo>?
) : Serializable
