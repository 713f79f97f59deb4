/*
 * Serializable reward message describing a gift, its sender and recipient; count defaults to 1 and
 * course_id to empty.
 */
package com.eltalix.yanxishe.modules.chat.entity

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label
import java.io.Serializable

data class RewardMsgData(

        val gift_id: Int? = null,

        val send_to_obj: SendToObj? = null,

        var content: String? = null,

        val head_img: String? = null,

        val user_name: String? = null,

        val money: Int? = null,

        val new_money_img: String? = null,

        val user_id: String? = null,

        var count: Int = 1,

        var course_id: String? = "",

        var animation_type: Int? = null,

        var user_title_list: List<Label>? = null

) : Serializable {

    /**
     * return true, 表明类型相同
     */
    fun sameType(other: RewardMsgData): Boolean {

        // Count, money and content are ignored, and two nulls compare equal; send_to_obj uses
        // data-class equality across id, name and type.
        return  user_id == other.user_id &&
                send_to_obj == other.send_to_obj &&
                gift_id == other.gift_id

    }
}
