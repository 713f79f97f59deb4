/*
 * Serializable request body carrying a course id and the kind of microphone application.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post

import java.io.Serializable

data class ApplyConnMikePost(
    val course_id: String,
    val apply_type: Int,
) : Serializable {

    /**
     * Values for apply_type; the class itself does not check that apply_type matches one.
     */
    companion object {

        /**
         * 申请开麦
         */
        const val TYPE_APPLY = 1

        /**
         * 取消申请
         */
        const val TYPE_APPLY_CANCLE = 2
    }
}
