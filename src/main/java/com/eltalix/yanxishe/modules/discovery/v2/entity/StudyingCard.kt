/*
 * Holds a Gson-mapped discovery card about ongoing study: duration and count, a list of course
 * metadata, and the page and slide-more links.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

data class StudyingCard(
        @SerializedName("study_duration") val studyDuration: Int?,
        @SerializedName("study_list_num") val studyListNum: Int? = 0,
        @SerializedName("course_list") val courseList: List<SurfaceMeta>?,
        @SerializedName("study_page_url") val studyPageUrl: String?,
        @SerializedName("slide_more_text") val slideMoreText: String?,
        @SerializedName("slide_more_page_url") val slideMoreUrl: String?
) :DiscoveryBaseModel(){
    /**
     * The fixed type code 1012 sets this card apart from the other DiscoveryBaseModel cards.
     */
    override fun getItemType(): Int {
        return 1012
    }
}
