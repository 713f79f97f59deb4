/*
 * Holds a picture card with a title, a link URL and an image, usable both as a discovery model and
 * as a multi-list item.
 */
package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.discovery.v2.entity.DiscoveryBaseModel

data class HDMemberSimplePictureCardData(
        val title: String?,
        val page_url: String?,
        var card_id: String?,
        val img: RatioImage?
) : DiscoveryBaseModel(), IBaseMultiItemEntity {
    /**
     * Returns the fixed type code 1020 for every instance, whatever its fields hold.
     */
    override fun getItemType(): Int {
        return 1020
    }
}
