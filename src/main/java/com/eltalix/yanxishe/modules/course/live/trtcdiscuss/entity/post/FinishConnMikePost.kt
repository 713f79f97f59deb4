package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post

import java.io.Serializable

/**
 *
 * @desc 结束连麦
 *
 */
data class FinishConnMikePost(
    val course_id: String,
    val user_id_strs: String? = null
) : Serializable
