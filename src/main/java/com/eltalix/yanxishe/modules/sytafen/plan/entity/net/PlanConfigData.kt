/*
 * Response body carrying one ConfigInfo object read from conf_obj.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

data class PlanConfigData(
        @SerializedName("conf_obj")
        var configObject: ConfigInfo?) : BaseNetData() {
    /**
     * Always false, so the config comes as a single page.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
