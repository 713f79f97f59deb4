/*
 * Serializable configuration read from JSON: plan ids under time_list and strings under hope_list.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ConfigInfo(
        @SerializedName("time_list")
        var planIdList: List<PlanIdInfo>?,
        @SerializedName("hope_list")
        var hopeLst: List<String>?
) : Serializable
