/*
 * Wraps one exercise operation request: invoke gets the plan-edit API from the activity, sends the
 * stored ExerciseOperation, and returns the HTTP result, which may be null.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.ExerciseOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.ExerciseListData

internal class DaoCourseExerciseResponseFetch(
    private val activity: SytafenPlanEditActivity,
    private val exerciseOper: ExerciseOperation,
) {
    suspend fun invoke(): HttpResult<ExerciseListData>? {
        return activity.getPlanEditApi().operateExercise(
            exerciseOper
        )
    }

}
