/*
 * Gson-mapped works card for the discovery list, with a title, card image, page URL and teacher;
 * every field is nullable, so a missing JSON key becomes null.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.modules.course.content.entity.NewCourseTeacher

data class WorksCard(
    @SerializedName("works_id")
    val id:String?,
    @SerializedName("works_title")
    val worksTitle:String?,
    @SerializedName("works_img")
    val worksImg: ImageInfo?,// 卡片图

    @SerializedName("page_url")
    val pageUrl:String?,

    @SerializedName("teacher")
    val teacher: NewCourseTeacher?
) : DiscoveryBaseModel() {
    /**
     * Every instance returns the same fixed type code.
     */
    override fun getItemType(): Int = 2004

}
