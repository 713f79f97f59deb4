/*
 * Groups reward entries, gifts, an optional title image and a mutable yanzhi_total as a
 * BaseNetData response.
 */
package com.eltalix.yanxishe.modules.course.reward.entity

import com.eltalix.connect.bean.BaseNetData

data class RewardData(val reward_list: List<RewardItem>
                      , val gift_list: List<GiftItem>
                      , val gift_title_img: GiftTitleImg?
                      , var yanzhi_total: Int) : BaseNetData() {

    /**
     * Returns false unconditionally, so this response never reports further data.
     */
    override fun hasMoreData() = false

}
