/*
 * Serializable request body approving one user's microphone application; both ids are required.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post

import java.io.Serializable

data class PassApplyConnMikePost(
    val course_id: String,
    val apply_user_id: String
) : Serializable
