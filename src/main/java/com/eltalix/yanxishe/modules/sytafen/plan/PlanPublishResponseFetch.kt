/*
 * Sends a plan publish request: invoke gets the plan-edit API from the activity, passes the
 * PublishOperation to publishPlan, and returns its possibly null HTTP result.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PublishOperation

internal class PlanPublishResponseFetch(
    private val activity: SytafenPlanEditActivity,
    private val publishOperation: PublishOperation
) {
    suspend operator fun invoke(): HttpResult<EmptNetData>? {


        return activity.getPlanEditApi().publishPlan(publishOperation)
    }
}
