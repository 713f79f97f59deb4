/*
 * Pairs a required session id with an integer favorite value.
 */
package com.eltalix.yanxishe.network.model

import java.io.Serializable

data class FavoriteSessionRequest(
    val session_id: String, // 会话ID
    val favorite: Int
) : Serializable
