/*
 * Discovery card model for a titled item list with a more button.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

/**
 * item_list has no default, so every construction must supply it.
 */
data class HomeClassicCard (
        val title: String? = null,
        val more_page_url: String? = null,
        val more_button_text: String? = null,
        val ratio: Float = 1.0f,
        val item_list: MutableList<HomeClassicCardItemData>?
): DiscoveryBaseModel() {
    override fun getItemType(): Int = 1027
}
