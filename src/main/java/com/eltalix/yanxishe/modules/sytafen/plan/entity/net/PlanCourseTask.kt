/*
 * Adds two JSON exercise lists to SurfaceMeta: the exercises bound to the task and the default
 * ones.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

/**
 * Neither list has a default, so callers must handle null for either.
 */
data class PlanCourseTask(
        @SerializedName("exercise_list")
        var bindedExecises: List<ExeciseSimpleInfo>?,
        @SerializedName("default_exercise_list")
        var defaultExecises: List<ExeciseSimpleInfo>?
) : SurfaceMeta()
