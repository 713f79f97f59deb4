/*
 * Sends an exercise add or remove request and applies the result to the plan task list. The
 * request runs through DaoCourseExerciseResponseFetch inside apiCall with error display turned on.
 * Only an ApiResponse.Success changes the adapter. After an add, the first returned exercise
 * becomes the only bound exercise of the matching course task. Otherwise that task's bound
 * exercises are cleared, and in both cases the row is redrawn.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.ExerciseOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.ExeciseSimpleInfo

internal class DaoCourseExerciseUpdate(
    private val addOpera: Boolean,
    private val activity: SytafenPlanEditActivity,
    private val couseId: String?,
    private val exerciseOper: ExerciseOperation,
    private val exerciseFrom: Int?
) {
    suspend fun invoke() {
        val response = apiCall(showError = true) {
            DaoCourseExerciseResponseFetch(
                activity,
                exerciseOper,
            ).invoke()

        }
        if (response is ApiResponse.Success) {
            if (addOpera) {
                when {
                    (response.data?.exerciseList.isNullOrEmpty()) -> {}
                    else -> {
                        response.data?.exerciseList!!.let {
                            // Only the first returned exercise is used; any further entries are
                            // ignored.
                            val exercise = it[0]
                            // Looks up the row for couseId, passing 1 as the first argument. A
                            // null position skips the update, but the toast below still shows.
                            val findItemPosition = activity.planTaskAdapter.findItemPosition(
                                1,
                                couseId
                            )
                            if (findItemPosition != null) {
                                val courseTask =
                                    activity.planTaskAdapter.data[findItemPosition]?.courseTask
                                // Replaces any existing list with a new one that holds just this
                                // exercise, instead of appending to it.
                                courseTask?.bindedExecises = object : ArrayList<ExeciseSimpleInfo>() {
                                    init {
                                        add(exercise)
                                    }
                                }
                                activity.planTaskAdapter.notifyItemChanged(findItemPosition)
                            }
                            // Shows the toast only when exerciseFrom is 2.
                            if (exerciseFrom == 2) {
                                ToastUtils.showShortStatus("完成自定义练习创建！", ToastUtils.ToastStatus.SUCCESS)
                            }
                        }
                    }

                }

            } else {
                val findItemPosition =
                    activity.planTaskAdapter.findItemPosition(
                        1,
                        couseId
                    )
                if (findItemPosition != null) {
                    val courseTask =
                        activity.planTaskAdapter.data[findItemPosition]?.courseTask
                    // A removal clears the whole bound list, not one entry.
                    courseTask?.bindedExecises = null
                    activity.planTaskAdapter.notifyItemChanged(findItemPosition)
                }
            }
        }
    }

}
