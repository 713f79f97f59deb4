/*
 * Response body holding the course tags sent under the modules key.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData
import app.common.CollectionUtils

data class ModuleListData(
        @SerializedName("modules")
        var tags: List<CourseTag>? = null
) : BaseNetData() {
    /**
     * Reports more data unless CollectionUtils.isEmpty judges tags empty, so a page of 3 tags
     * gives true and an empty page ends paging.
     */
    override fun hasMoreData(): Boolean {
        return !CollectionUtils.isEmpty(tags)
    }
}
