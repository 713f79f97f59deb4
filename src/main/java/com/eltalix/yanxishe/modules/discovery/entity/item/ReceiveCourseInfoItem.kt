/*
 * Discovery list entry carrying the free-claim page's filter list info, null until assigned.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item

import com.eltalix.yanxishe.modules.discovery.entity.ReceiveCourseInfo

/**
 * @Description 免费领取页帅选列表信息
 */
class ReceiveCourseInfoItem : BaseDiscoveryItemEntity() {
    var receiveCourseInfo: ReceiveCourseInfo? = null
}
