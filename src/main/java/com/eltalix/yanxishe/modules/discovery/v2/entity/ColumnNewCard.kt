/*
 * Discovery card model holding column image entries and optional header fields.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

/**
 * ratio is a String here, unlike the Float ratios in other cards.
 */
data class ColumnNewCard(
        val column_list: MutableList<ColumnNewCardData>?,
        val page_url: String? = null,
        val ratio: String? = null,
        val title: String? = null
): DiscoveryBaseModel(){
        override fun getItemType(): Int = 1029
}
