/*
 * Gson-mapped discovery card for one short that reports a fixed item type.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.modules.course.content.entity.NewCourseTeacher

data class ShortsCard(
    @SerializedName("shorts_id")
    val id: String?,

    @SerializedName("shorts_title")
    val shortsTitle: String?,

    @SerializedName("shorts_img")
    val shortsImg: ImageInfo?,

    @SerializedName("page_url")
    val pageUrl: String?,

    @SerializedName("teacher")
    val teacher: NewCourseTeacher?
) : DiscoveryBaseModel() {
    /**
     * Constant 2003 differs from SlidesCard's 2001, so the two card kinds report distinct types.
     */
    override fun getItemType(): Int
        = 2003
}
