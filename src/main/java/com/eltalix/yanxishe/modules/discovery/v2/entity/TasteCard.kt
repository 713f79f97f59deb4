/*
 * Gson-mapped discovery card with one image and a target page, given the fixed item type code
 * 2002.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName

data class TasteCard(
        @SerializedName("img") val img: ImageInfo?,
        @SerializedName("page_url") val pageUrl: String?
):DiscoveryBaseModel(){
    override fun getItemType(): Int {
        return 2002
    }
}
