/*
 * Groups SeriesCourseInfo entries under a title and a bottom link. All fields are nullable.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName

/**
 * The annotation maps the JSON key package_list to the property cardList.
 */
data class SeriesCourseCard(
        @SerializedName("title")
        val title: String?,
        @SerializedName("bottom_title")
        val bottomTitle: String?,
        @SerializedName("bottom_page_url")
        val bottomPageUrl: String?,
        @SerializedName("package_list")
        val cardList: List<SeriesCourseInfo>?
) : DiscoveryBaseModel() {
    override fun getItemType(): Int {
        return 1018
    }
}
