/*
 * Holds one RecommendedCourse under a title and a top-right link, with each nullable field filled
 * by Gson from its serialized key.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.rallalor.entity.RecommendedCourse

/**
 * 这个类已经废弃了
 */
@Deprecated("已经废弃，被多种混合正在学习卡片取代")
data class RecentlyCourseCard(
        @SerializedName("title")
        val title: String?,
        @SerializedName("right_top_title")
        val rightTopTitle: String?,
        @SerializedName("right_top_page_url")
        val rightTopPageUrl: String?,
        @SerializedName("course")
        val course: RecommendedCourse?
) : DiscoveryBaseModel() {
    /**
     * Returns 1014. The class does not implement IBaseMultiItemEntity, so this overrides
     * DiscoveryBaseModel's member.
     */
    override fun getItemType(): Int {
        return 1014
    }
}
