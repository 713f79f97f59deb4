package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * banner 轮播图
 */
data class BannerImageCard(
        //轮播图ID
        @SerializedName("carousel_id")
        val id: String?,
        //图片信息
        @SerializedName("img")
        val img: ImageInfo?,
        //图片url
        @SerializedName("img_url")
        val imgUrl: String?,
        //跳转地址
        @SerializedName("page_url")
        val pageUrl: String?,
        val mainTitle: String? = null,
        val subTitle: String? = null,
        val buttonText: String? = null
): Serializable
