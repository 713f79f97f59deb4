/*
 * Builds the discovery model for the horizontally scrolling small-live card. The type code is
 * always set first; only when data is present is its live list wrapped in an item, completed by
 * the base builder's fillEntity with the neighbour and page flags, and attached.
 */
package com.eltalix.yanxishe.modules.discovery.factory

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryScrollableSmallLiveItem
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel

class ScrollableSmallLiveBuilder :BaseDiscoveryBuilder() {
    override fun buildItem(
        data: DiscoveryItemData?,
        sameToLast: Boolean,
        sameToNext: Boolean,
        mainPage: Boolean
    ): DiscoveryModel {
        var discoveryModel = DiscoveryModel()
        // 横滑小直播卡片类型
        discoveryModel.type = 153
        // A null data returns the typed model with no item attached.
        data?.let {
            val discoveryScrollableSmallLiveItem = DiscoveryScrollableSmallLiveItem(data.live_list)
            fillEntity(discoveryScrollableSmallLiveItem, sameToLast, sameToNext,mainPage)
            discoveryModel.setDiscoveryItem(discoveryScrollableSmallLiveItem)
        }
        return discoveryModel
    }
}
