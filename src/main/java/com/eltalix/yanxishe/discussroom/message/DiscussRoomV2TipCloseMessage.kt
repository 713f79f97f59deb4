package com.eltalix.yanxishe.discussroom.message

import java.io.Serializable

/**
 * The room-closing-soon notice: the text to show the user.
 */
data class DiscussRoomV2TipCloseMessage(
        val toast: String? = null
) : Serializable
