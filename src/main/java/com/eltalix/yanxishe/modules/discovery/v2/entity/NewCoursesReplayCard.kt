/*
 * Models a discovery card that Gson parses from JSON: a title, a list of SurfaceMeta course
 * entries and a bottom link given as text plus page URL. Absent keys stay null.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

data class NewCoursesReplayCard(
        @SerializedName("title")
        val title: String?,
        @SerializedName("course_list")
        val courseList: List<SurfaceMeta>?,
        @SerializedName("bottom_title")
        val bottomTitle: String?,
        @SerializedName("bottom_page_url")
        val bottomPageUrl: String?
) : DiscoveryBaseModel(), IBaseMultiItemEntity {
    /**
     * The constant 1017 marks this card's type in the multi-item list.
     */
    override fun getItemType(): Int {
        return 1017
    }
}
