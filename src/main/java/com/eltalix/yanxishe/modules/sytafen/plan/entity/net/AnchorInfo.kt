/*
 * Network answer holding an anchor flag and a jump URL, both nullable.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

/**
 * 是否为主播
 */
data class AnchorInfo(@SerializedName("jump_url")
                      var jumpUrl: String?,
                      @SerializedName("is_anchor")
                      var isAnchor: Int?
) : BaseNetData() {
    /**
     * Returns false whatever the fields hold.
     */
    override fun hasMoreData(): Boolean = false
}
