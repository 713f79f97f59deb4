/*
 * Serializable record for one flow house entry, holding images, name, room, state and display
 * texts; is_bespeak is a var so it can be changed in place.
 */
package com.eltalix.yanxishe.exploreflowpage.entity

import java.io.Serializable

data class FlowHouseData(
        val background_img: String? = null,
        val head_imgs: List<String>? = null,
        var is_bespeak: Int = 0,
        val name: String? = null,
        val page_url: String? = null,
        val room_id: String? = null,
        val state: Int = 0,
        val time_desc: String? = null,
        val watch_num_desc: String? = null
) : Serializable {

        /**
         * True only when is_bespeak is exactly 1; the default 0 and any other value give false.
         */
        fun isBespeak() = is_bespeak == 1

    companion object {

        const val EXPLORE_STATUS_NO_START = 1 // 未开始
        const val EXPLORE_STATUS_WILL_START = 2    // 即将开始
        const val EXPLORE_STATUS_DOING = 3 // 进行中
        const val EXPLORE_STATUS_END = 4   // 已经结束
    }


}
