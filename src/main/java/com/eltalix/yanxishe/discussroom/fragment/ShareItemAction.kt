/*
 * Wraps the fragment's shareItem as a two-argument function value and passes the index and item
 * straight through.
 */
package com.eltalix.yanxishe.discussroom.fragment

import com.eltalix.yanxishe.discussroom.entity.SummrizeConent

class ShareItemAction(private val fragment: DiscussRoomV2UserMinHomeFragment) :
    Function2<Int, SummrizeConent, Unit> {
    override fun invoke(p1: Int, p2: SummrizeConent) {
        fragment.shareItem(p1, p2)
    }
}
