/*
 * Serializable thumb state for one message, holding up and down counts, status and user names,
 * with a helper that joins the names and constants for operation types.
 */
package com.eltalix.yanxishe.entity

import java.io.Serializable

data class LiveThumb(val msg_id: String? = null,
                     var thumb_up_num: Int = 0,
                     var thumb_down_num: Int = 0,
                     var user_name: ArrayList<String>? = null,
                     var thumb_status: Int = 0
) : Serializable {

    /**
     * Returns the names joined with ", ", or an empty string when the list is null or empty; for
     * example, ["a","b"] gives "a, b".
     */
    fun getUserNameStr(): String {
        return if (user_name?.isNotEmpty() == true) {
            user_name?.joinToString(", ") ?: ""
        } else {
            ""
        }
    }

    companion object {
        /**
         * 点赞操作类型
         */
        const val OP_TYPE_THUMB_UP = 1
        /**
         * Odd codes set a thumb, and the next even code cancels it.
         */
        const val OP_TYPE_CANCLE_THUMB_UP = 2
        const val OP_TYPE_THUMB_DOWN = 3
        const val OP_TYPE_CANCLE_THUMB_DOWN = 4
    }

}
