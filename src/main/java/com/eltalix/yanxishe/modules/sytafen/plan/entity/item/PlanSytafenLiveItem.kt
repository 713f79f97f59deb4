/*
 * Holds one live card for a multi-type list and builds a list item from it on first request,
 * reusing that item afterward.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveListItem

class PlanSytafenLiveItem : IBaseMultiItemEntity {
    var p2pLiveInfo: P2PLiveCardEntity? = null

    var isCardFirst: Boolean = false
    var isCardLast: Boolean = false

    private var cachedListItem: P2PLiveListItem? = null

    // Lazily wraps the live card info in a list item and caches it
    fun getP2PLiveListItem(): P2PLiveListItem? {
        if (cachedListItem != null) {
            return cachedListItem
        }

        // With no card set, null is returned and nothing is cached, so a later call can still
        // build the item once a card is assigned.
        val liveCard = p2pLiveInfo ?: return null

        val p2PLiveListItem = P2PLiveListItem()
        p2PLiveListItem.setP2PLiveCardEntity(liveCard)

        cachedListItem = p2PLiveListItem

        return cachedListItem
    }
}
