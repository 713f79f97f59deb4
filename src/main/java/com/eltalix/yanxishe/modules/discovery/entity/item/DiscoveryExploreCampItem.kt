/*
 * Discovery list entry holding one explore-camp record, null until assigned.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryExploreCamp

class DiscoveryExploreCampItem : BaseDiscoveryItemEntity() {
    var exploreCamp: DiscoveryExploreCamp? = null
}
