/*
 * Gson-mapped plan detail response carrying live cards, course tasks, hope text, plan day and a
 * numeric state, defaulting text fields to "" and state to 0; it reports no further data to load.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity

data class PlanDetail(
    @SerializedName("sytafen_list") var liveList: List<P2PLiveCardEntity>?,
    @SerializedName("course_list") var courseList: List<PlanCourseTask>?,
    @SerializedName("hope") var hope: String? = "",
    @SerializedName("plan_day") var planDay: String? = "",
    @SerializedName("state") var planState: Int? = 0
) : BaseNetData() {
    /**
     * Only a state of exactly 1 counts as published; null, 0 or any other value gives false.
     */
    fun hasPlanPublished(): Boolean {
        return planState == 1
    }

    override fun hasMoreData(): Boolean {
        return false
    }
}
