/*
 * Serializable holder of a user's nullable image, id and name strings.
 */
package com.eltalix.yanxishe.modules.chat.entity

import java.io.Serializable

data class UserBasicInfo(
    val head_img: String? = null,
    val user_id: String? = null,
    val user_name: String? = null
): Serializable
