/*
 * Holds one course card's nullable text fields and integer flags, each with a default when absent,
 * built on BaseNetData.
 */
package com.eltalix.yanxishe.modules.chat.entity.net

import com.eltalix.connect.bean.BaseNetData

data class BottomCardNetData(val course_id: String? = null,
                             val title: String? = null, val teacher_names: String? = null,
                             val cover_image_1x2: String? = null,
                             var current_user_reservation_is: Int = 0,
                             var is_collect: Int=0,
                             var is_playback: Int = 0,
                             var  sku_mode: String? = null,
                             var school_time_desc: String? = null): BaseNetData(){

    /**
     * Always reports false, whatever the field values.
     */
    override fun hasMoreData(): Boolean {
        return false
    }

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * copy and toString.
     */
    var cardId: String? = null
}
