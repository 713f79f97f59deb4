/*
 * Serializable Gson record pairing a plan id with its select_is flag and plan_day label, with
 * defaults used when fields are missing.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlanIdInfo(
    @SerializedName("plan_id") var planId: Long? = 0,
    @SerializedName("select_is") var selected: Int? = 0,
    @SerializedName("plan_day") var planTime: String? = "第X周: 01.01-01.07"
) : Serializable
