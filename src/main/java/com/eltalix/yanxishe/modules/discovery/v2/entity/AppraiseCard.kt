/*
 * Holds one appraisal card that Gson fills from JSON keys such as appraise_id, author and
 * course_list. Every field is nullable, so any key may be missing. As a DiscoveryBaseModel it
 * reports a fixed item type.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.rallalor.entity.RecommendedCourse

/**
 * 课评卡片
 */
class AppraiseCard(
        //id
        @SerializedName("appraise_id")
        val id: String?,
        //标题
        @SerializedName("title")
        val title: String?,
        //跳转地址
        @SerializedName("jump_url")
        val pageUrl: String?,
        //作者信息
        @SerializedName("author")
        val author: AuthorInfo?,
        //课程列表
        @SerializedName("course_list")
        val courseList: List<RecommendedCourse>?,
        //推荐语背景色
        @SerializedName("back_colors")
        var backColors: List<String>? = null
): DiscoveryBaseModel() {

        override fun getItemType(): Int {
                // The constant 2009 differs from BoutiquePackageCard's 2008, so the two card kinds
                // report distinct types.
                return 2009
        }

}
