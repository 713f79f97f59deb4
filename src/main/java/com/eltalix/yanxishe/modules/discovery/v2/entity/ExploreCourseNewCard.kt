/*
 * Discovery card listing HDMemberLiveCardData entries with a ratio and an optional top-right link.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * Also implements IBaseMultiItemEntity directly, and ratio defaults to 0f when not given.
 */
data class ExploreCourseNewCard(
        val explore_course_new_card_list: List<HDMemberLiveCardData>? = null,
        val ratio: Float = 0f,
        val right_top_title: String? = null,
        val right_top_page_url: String? = null
) : DiscoveryBaseModel(), IBaseMultiItemEntity {
    override fun getItemType(): Int = 1019
}
