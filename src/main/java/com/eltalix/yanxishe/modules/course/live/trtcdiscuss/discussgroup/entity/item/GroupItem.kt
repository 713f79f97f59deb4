/*
 * Holds one discussion room's counts, name and member list, plus a mutable expand flag, as a
 * serializable list row whose item type is always 1.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class GroupItem(
        val online_user_num: Int = 0,
        val room_id: String? = null,
        val room_name: String? = null,
        val sum_user_num: Int = 0,
        var user_list: List<GroupMemberItem>? = null,
        var isExpand: Boolean = false
) : MultiItemEntity, Serializable {
    override fun getItemType(): Int {
        return 1
    }
}
