/*
 * Discovery list entry wrapping a single good-work record, null until set.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item

import com.eltalix.yanxishe.goodwork.entity.DiscoveryGoodWork

class DiscoveryGoodWorkItem : BaseDiscoveryItemEntity() {
    var goodWork: DiscoveryGoodWork? = null
}
