/*
 * Wraps the fragment's collectItem as a two-argument function value and forwards the index and
 * item unchanged.
 */
package com.eltalix.yanxishe.discussroom.fragment

import com.eltalix.yanxishe.discussroom.entity.SummrizeConent

class CollectItemAction(private val fragment: DiscussRoomV2UserMinHomeFragment) :
    Function2<Int, SummrizeConent, Unit> {
    override fun invoke(p1: Int, p2: SummrizeConent) {
        fragment.collectItem(p1, p2)
    }
}
