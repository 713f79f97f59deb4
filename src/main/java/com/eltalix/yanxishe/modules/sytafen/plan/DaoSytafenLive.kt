/*
 * Sends a live add or remove request through the plan edit API and updates the task adapter on
 * success: an add inserts the first returned live as a type-2 task at position 0, and a removal
 * drops the type-2 item whose id matches ssliveId as a string.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.LiveOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanTaskLocal

internal suspend fun SytafenPlanEditActivity.daoSytafenLive(addOper: Boolean, ssliveId: Long?, liveOper: LiveOperation) {
    val ret = apiCall(showError = true) {
        getPlanEditApi().operateLive(liveOper)
    }

    when(ret) {
        is ApiResponse.Success -> {
            if (addOper) {
                // An empty or absent live list leaves the adapter unchanged.
                val needToRefresh = ret.data?.liveList.isNullOrEmpty()

                if (!needToRefresh) {
                    // Newly added live goes to the top of the task list
                    planTaskAdapter.addData(0, PlanTaskLocal(
                        type = 2,
                        courseTask = null,
                        liveTask = ret.data?.liveList!!.get(0)
                    ))
                }
            } else {
                planTaskAdapter.findItemPosition(2, ssliveId?.toString())?.let {
                    planTaskAdapter.remove(it)
                }
            }
        }
        else -> {}
    }
}
