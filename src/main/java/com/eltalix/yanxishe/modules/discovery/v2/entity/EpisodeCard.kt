/*
 * Discovery card with a title and nested groups of episode entries.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

data class EpisodeCard(
        val title: String? = null,
        val episode_group: List<List<EpisodeData>>?/*第一层表示大组，第二层表示从左到右依次展示的卡片*/
) : DiscoveryBaseModel() {
    override fun getItemType(): Int = 1028
}
