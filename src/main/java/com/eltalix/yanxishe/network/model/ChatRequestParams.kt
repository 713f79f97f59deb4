/*
 * Gathers the options for one chat request, with SerializedName keys mapping each camelCase
 * property to its snake_case JSON name.
 */
package com.eltalix.yanxishe.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * By default the message list and session id are empty, streaming is on, temperature is 0.7 and
 * top_p is 1.0, so callers pass only what differs.
 */
data class ChatRequestParams(
    @SerializedName("file_upload") val fileUpload: Boolean = false,
    @SerializedName("frequency_penalty") val frequencyPenalty: Double = 0.0,
    @SerializedName("hd_model") val hdModel: String = "",
    @SerializedName("messages") val messages: List<ChatMessage> = emptyList(),
    @SerializedName("presence_penalty") val presencePenalty: Double = 0.0,
    @SerializedName("session_id") val sessionId: String = "",
    @SerializedName("stream") val stream: Boolean = true,
    @SerializedName("temperature") val temperature: Double = 0.7,
    @SerializedName("top_p") val topP: Double = 1.0,
    @SerializedName("web") val web: Boolean = false
) : Serializable
