/*
 * Gson-mapped, serializable summary of one exercise, read from the exercise_id, exercise_name,
 * exercise_desc and exercise_source JSON keys.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an explicit JSON null still yields null despite the defaults.
 */
data class ExeciseSimpleInfo(
    @SerializedName("exercise_id")
        var execiseId: Long? = 0L,
    @SerializedName("exercise_name")
        var execiseTitle: String? = "",
    @SerializedName("exercise_desc")
        var execiseDesc: String? = "",
    @SerializedName("exercise_source")
        var exerciseSource: Int? = 0
)  : Serializable
