package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 发现2.0 图片信息
 */
data class ImageInfo(
    @SerializedName("img_url")
    val imgUrl: String?,
    @SerializedName("ratio")
    val ratio: Float?,
) : Serializable
