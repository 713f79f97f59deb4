/*
 * Holds one boutique package card that Gson fills with a title image, jump URL, course list and
 * optional background colours. It has no author field, unlike AppraiseCard. Being a data class,
 * equality compares these constructor fields.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.rallalor.entity.RecommendedCourse

/**
 * 精品套装
 */
data class BoutiquePackageCard(
        //套装ID
        @SerializedName("package_id")
        val id: String?,
        //标题
        @SerializedName("title")
        val title: String?,
        //标题图
        @SerializedName("title_img")
        val titleImg: ImageInfo?,
        //跳转地址
        @SerializedName("jump_url")
        val pageUrl: String?,
        //课程列表
        @SerializedName("course_list")
        val courseList: List<RecommendedCourse>?,
        //推荐语背景色
        @SerializedName("back_colors")
        var backColors: List<String>? = null
): DiscoveryBaseModel() {

        override fun getItemType(): Int {
                // Returns 2008, which keeps this card's type apart from AppraiseCard's 2009.
                return 2008
        }

}
