/*
 * Pairs a required role with a list of content items, sent under the key content_arr.
 */
package com.eltalix.yanxishe.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatMessage(
    @SerializedName("role") val role: String,
    @SerializedName("content_arr") val contentArr: List<ContentItem> = emptyList()
) : Serializable
