/*
 * Serializable request body changing the identity type of users in a course.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post

import java.io.Serializable

/**
 * Every field has a default, so an empty instance can be built.
 */
data class ChangeUserIdentityPost(
    val course_id: String? = null,
    val identity_user_id_strs: String? = null,
    val user_identity_type: Int = 0,
) : Serializable
