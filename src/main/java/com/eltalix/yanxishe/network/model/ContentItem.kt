/*
 * One piece of message content tagged by type; text and image_url are optional and default to
 * null.
 */
package com.eltalix.yanxishe.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContentItem(
    @SerializedName("type") val type: String,
    @SerializedName("text") val text: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null
) : Serializable
