/*
 * Serializable holder for one chat session; session_id defaults to empty, while title,
 * is_favorite, total_token, messages, newMsgSize and randomId can be reassigned after
 * construction.
 */
package com.eltalix.yanxishe.network.model

import java.io.Serializable

data class Session(
    val create_time: String? = null,
    val hd_model: String? = null,
    var is_favorite: Int = 0,
    val session_id: String = "",
    var title: String? = null,
    val total_message: Int? = null,
    var total_token: Int? = null,
    val update_time: String? = null,
    var messages: ArrayList<HDDRMessage>? = null,
    var newMsgSize: Int = 0,
    var randomId: String = "",
) : Serializable
