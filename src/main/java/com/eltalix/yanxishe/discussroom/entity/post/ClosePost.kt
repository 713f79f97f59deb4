/*
 * Serializable payload holding one nullable room_id, with data-class equality.
 */
package com.eltalix.yanxishe.discussroom.entity.post

import java.io.Serializable

data class ClosePost(
    val room_id: String?,
) : Serializable
