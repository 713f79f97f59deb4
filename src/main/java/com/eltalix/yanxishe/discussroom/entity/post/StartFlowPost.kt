/*
 * Serializable data holder with a single nullable room_id, compared structurally.
 */
package com.eltalix.yanxishe.discussroom.entity.post

import java.io.Serializable

data class StartFlowPost(
    val room_id:String?,
) : Serializable
