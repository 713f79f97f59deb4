/*
 * An icon card model whose iconList holds rows of Icon entries.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName

/**
 * 发现2.0 图标卡片Item model
 */
data class IconCard(
    @SerializedName("icon_list")
    val iconList: List<List<Icon>>?,
    @SerializedName("icon_scale")
    val iconScale: Float?,
) : DiscoveryBaseModel() {
    /**
     * HomeCard picks this card when displayType equals 1010.
     */
    override fun getItemType(): Int
        = 1010
}
