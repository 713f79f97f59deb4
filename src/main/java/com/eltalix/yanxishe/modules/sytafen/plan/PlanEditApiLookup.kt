/*
 * A function object whose invoke returns the SytafenPlanEditApi service created by the shared
 * HttpRestManager instance.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import app.http.HttpRestManager
import com.eltalix.yanxishe.modules.sytafen.plan.api.SytafenPlanEditApi

internal object PlanEditApiLookup : () -> SytafenPlanEditApi {
    override operator fun invoke(): SytafenPlanEditApi =
        HttpRestManager.getInstance().createService(SytafenPlanEditApi::class.java)
}
