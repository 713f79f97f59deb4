/*
 * Serializable request body reporting a ready status for a course's live session.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post

import java.io.Serializable

data class PresideLiveStatusPost(
    val course_id: String? = null,
    val ready_status: Int,
) : Serializable {

    /**
     * Known ready_status value; the field itself accepts any Int.
     */
    companion object {
        /**
         * 准备就绪
         */
        const val STATUS_PREPARE_READY = 1
    }

}
