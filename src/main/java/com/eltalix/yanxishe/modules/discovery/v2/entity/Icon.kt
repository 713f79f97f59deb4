package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 发现2.0 图标item model
 */
data class Icon(
    @SerializedName("icon_url")
    val iconImg: String?,
    @SerializedName("name")
    val iconTitle: String?,
    @SerializedName("page_url")
    val pageUrl: String?,
    var row: Int?,
) : Serializable
