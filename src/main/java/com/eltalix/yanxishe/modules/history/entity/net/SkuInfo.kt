/*
 * Gson-mapped product SKU description. Each property names its JSON key explicitly, so renaming a
 * Kotlin property leaves the wire format unchanged.
 */
package com.eltalix.yanxishe.modules.history.entity.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * sku_image reads the JSON key sku_image_v2 and expireTime reads expire_time_desc. Every other
 * property matches its key. Being Serializable, an instance can be put in an Intent or Bundle
 * extra.
 */
data class SkuInfo(
    @SerializedName(value = "category") var category: String,
    @SerializedName(value = "semester_id") var semester_id: Int,
    @SerializedName(value = "sku_mode") var sku_mode: String,
    @SerializedName(value = "h5_ad_url") var h5_ad_url: String,
    @SerializedName(value = "is_member") var is_member: Int,
    @SerializedName(value = "sku_name") var sku_name: String,
    @SerializedName(value = "sku_slogan") var sku_slogan: String,
    @SerializedName(value = "sku_image_v2") var sku_image: String,
    @SerializedName(value = "subscript") var subscript: String,
    @SerializedName(value = "expire_time_desc") var expireTime: String,
    @SerializedName(value = "page_url") var page_url: String
  ) : Serializable
