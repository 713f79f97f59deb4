/*
 * Models one discovery card that Gson fills from JSON: a title, two links (top-right and
 * slide-more, each as text plus page URL) and a list of small live entries. Every field is
 * nullable, so a missing key leaves it null.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive

data class LiveCard(
        @SerializedName("title")
        val title: String?,
        @SerializedName("right_top_title")
        val rightTopTitle: String?,
        @SerializedName("right_top_page_url")
        val rightTopPageUrl: String?,
        @SerializedName("slide_more_page_url")
        val slideMorePageUrl: String?,
        @SerializedName("slide_more_text")
        val slideMoreText: String?,
        @SerializedName("course_list")
        val courseList: List<DiscoverySmallLive>?
) : DiscoveryBaseModel(), IBaseMultiItemEntity {
    /**
     * Returns the constant 1013, which sets this card apart from the other discovery cards (1014,
     * 1016, 1017, 1018).
     */
    override fun getItemType(): Int {
        return 1013
    }
}
