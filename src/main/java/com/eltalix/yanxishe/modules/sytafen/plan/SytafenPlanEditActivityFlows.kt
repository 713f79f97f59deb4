/*
 * Extension functions link SytafenPlanEditActivity to its network calls and view-model flows. Each
 * observe function suspends while it collects, so each needs its own coroutine. A successful
 * config response binds the config, then calls loadPlanDetail for the selected plan.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.connect.ResponseHelper
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.PlanConfigData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.PlanDetail

suspend fun SytafenPlanEditActivity.openAnchorPage() {

    val response = apiCall(showError = true) {
        getPlanEditApi().getAnchorInfo(mPlanId)
    }
    // Non-Success responses end the call with no navigation.
    if (response is ApiResponse.Success) {
        if (response.data != null && response.data?.isAnchor == 1) {
            // Request code 3 starts the live page for a result, which comes back to this activity.
            ARouter.getInstance().build("/ugclive/mine/open_p2plive").withInt("corlearning_plan_select", 0).navigation(this, 3)
        } else {
            // A non-anchor or a null body opens jumpUrl when present, else nothing.
            response.data?.jumpUrl?.let {
                ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
        }
    }
}

suspend fun SytafenPlanEditActivity.observePlanDetail() {
    getViewModel().planDetailFlow.collect { response ->
        handleResponse(response)
    }
}

private fun SytafenPlanEditActivity.handleResponse(response: ApiResponse<PlanDetail>) {
    ResponseHelper.handleResponse(response, this, "正在加载计划") {
        setSuccessListener { data, _ ->
            data?.let { bindPlanDetail(it) }
        }
    }
}

suspend fun SytafenPlanEditActivity.observePlanConfig() {
    getViewModel().planConfigFlow.collect { response ->
        handleConfigResponse(response)
    }
}

private fun SytafenPlanEditActivity.handleConfigResponse(response: ApiResponse<PlanConfigData>) {
    ResponseHelper.handleResponse(response, this, "正在加载配置") {
        setSuccessListener { data, _ ->
            bindConfigInfo(data?.configObject)
            // With no selected plan or no planId, no detail is loaded.
            getSelectedPlanIdInfo()?.planId?.let {
                loadPlanDetail(it)
            }
        }
    }
}
