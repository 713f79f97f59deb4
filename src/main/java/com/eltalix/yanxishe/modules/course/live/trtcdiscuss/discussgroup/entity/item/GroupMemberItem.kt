/*
 * Describes one group member by id, avatar and user name, as a serializable list entry.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.item

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class GroupMemberItem(val user_id: String? = null,
                      val head_img: String? = null,
                      val user_name: String? = null) : Serializable, MultiItemEntity {
    /**
     * Every member reports type 2, whatever its fields hold.
     */
    override fun getItemType(): Int = 2

}
