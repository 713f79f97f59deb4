/*
 * Nullable id, name and type of a target, compared by value.
 */
package com.eltalix.yanxishe.modules.chat.entity

import java.io.Serializable

data class SendToObj(
        val obj_id: String? = null,
        val obj_name: String? = null,
        val obj_type: Int? = null
) : Serializable
