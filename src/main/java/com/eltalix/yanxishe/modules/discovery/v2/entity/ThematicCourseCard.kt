/*
 * Gson-mapped thematic course card holding an id, a title, a jump link and recommended courses,
 * with item type code 2007.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.rallalor.entity.RecommendedCourse

data class ThematicCourseCard (
        @SerializedName("thematic_id") val id: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("jump_url") val pageUrl: String?,
        @SerializedName("course_list") val courseList: List<RecommendedCourse>?,
        // 二次处理填充
        @SerializedName("back_colors") var backColors: List<String>? = null
) : DiscoveryBaseModel() {
    override fun getItemType(): Int {
        return 2007
    }
}
