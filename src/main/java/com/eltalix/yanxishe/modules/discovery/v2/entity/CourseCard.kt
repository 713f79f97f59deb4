/*
 * Holds one course card: its id, image, title, score, watch count and icon, page URL and teacher.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.modules.course.content.entity.NewCourseTeacher

data class CourseCard(
        @SerializedName("course_id")
        val courseId: String?,
        @SerializedName("course_img")
        val courseImg: ImageInfo?,
        @SerializedName("title")
        val courseTitle: String?,
        @SerializedName("course_score")
        val courseScore: String?,
        @SerializedName("watch_num")
        val watchNum: String?,
        @SerializedName("watch_icon")
        val watchIcon: String?,
        @SerializedName("page_url")
        val pageUrl: String?,
        @SerializedName("teacher")
        val teacher: NewCourseTeacher?
) : DiscoveryBaseModel() {
    /**
     * Returns a fixed type code, 2006, which differs from the 1024 and 1011 of the other cards.
     */
    override fun getItemType(): Int
        = 2006
}
