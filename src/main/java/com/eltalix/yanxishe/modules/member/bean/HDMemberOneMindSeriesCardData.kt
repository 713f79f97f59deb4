/*
 * Holds one member-page card: a title, a nullable list of series course packages, and a top-right
 * link text and URL.
 */
package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class HDMemberOneMindSeriesCardData(
        val column_list: List<OneMindSeriesCoursePackage>?,
        val right_top_page_url: String?,
        val right_top_title: String?,
        var card_id: String?,
        val title: String?
) : IBaseMultiItemEntity {
}
