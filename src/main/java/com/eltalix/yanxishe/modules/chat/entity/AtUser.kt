/*
 * Serializable mention candidate: optional basic user info and user type, both defaulting to null.
 */
package com.eltalix.yanxishe.modules.chat.entity

import java.io.Serializable

data class AtUser(
        val user_basic_obj: UserBasicInfo? = null,
        val user_type: String? = null
) : Serializable
