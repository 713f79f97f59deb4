/*
 * Discovery feed item whose live_list size sets the small-live banner adapter's row count.
 */
package com.eltalix.yanxishe.modules.discovery.entity

import com.eltalix.yanxishe.modules.discovery.entity.item.BaseDiscoveryItemEntity
import java.util.ArrayList

data class DiscoveryScrollableSmallLiveItem(
        var live_list: ArrayList<DiscoveryScrollableSmallLiveBean>
) : BaseDiscoveryItemEntity()
