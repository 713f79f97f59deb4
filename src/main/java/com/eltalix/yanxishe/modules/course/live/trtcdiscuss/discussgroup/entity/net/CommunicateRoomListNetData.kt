/*
 * Parses a discussion's room list response, together with its room and user totals and the
 * discussion id.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net

import com.eltalix.yanxishe.base.BaseListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.item.GroupItem

data class CommunicateRoomListNetData(val room_list: List<GroupItem>? = null,
                                      val total_room_num: Int = 0,
                                      val total_user_num: Int = 0,
                                      val discuss_id: String? = null

 ) : BaseListNetData<GroupItem>() {

    /**
     * Hands room_list to the base list type as its items, so this is null when room_list was
     * absent.
     */
    override val list: List<GroupItem>?
        get() = room_list
}
