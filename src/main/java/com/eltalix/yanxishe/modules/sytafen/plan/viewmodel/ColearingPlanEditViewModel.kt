/*
 * Keeps one read-only state stream per request result, each starting as ApiResponse.Empty, and
 * offers two ways to run a network call that the caller supplies. The load-style methods set a
 * stream to Loading, run the call in viewModelScope and publish what apiCall makes of it, so the
 * screen observes results rather than awaiting them. The suspend methods instead run the call
 * inside coroutineScope and hand the raw HttpResult straight back to the caller, leaving every
 * stream untouched.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.ExerciseListData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.LiveListData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.PlanConfigData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.PlanDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ColearingPlanEditViewModel : ViewModel() {
    // 计划详情
    private val planDetailState = MutableStateFlow<ApiResponse<PlanDetail>>(ApiResponse.Empty)

    // 计划配置数据
    private val planConfigState = MutableStateFlow<ApiResponse<PlanConfigData>>(ApiResponse.Empty)

    // 计划直播列表
    private val liveListState = MutableStateFlow<ApiResponse<LiveListData>>(ApiResponse.Empty)

    // 计划练习列表
    private val exerciseListState = MutableStateFlow<ApiResponse<ExerciseListData>>(ApiResponse.Empty)

    private val publishResultState = MutableStateFlow<ApiResponse<EmptNetData>>(ApiResponse.Empty)

    /**
     * Written only by updateHope, through load.
     */
    private val hopeWordState = MutableStateFlow<ApiResponse<EmptNetData>>(ApiResponse.Empty)

    /**
     * Each public flow is a read-only view of the private state beside it, so observers can
     * collect but only this class can change the value.
     */
    val planDetailFlow: StateFlow<ApiResponse<PlanDetail>> = planDetailState.asStateFlow()
    val planConfigFlow: StateFlow<ApiResponse<PlanConfigData>> = planConfigState.asStateFlow()
    val liveListFlow: StateFlow<ApiResponse<LiveListData>> = liveListState.asStateFlow()
    val exerciseListFlow: StateFlow<ApiResponse<ExerciseListData>> = exerciseListState.asStateFlow()
    val publishResultFlow: StateFlow<ApiResponse<EmptNetData>> = publishResultState.asStateFlow()
    val hopeWordFlow: StateFlow<ApiResponse<EmptNetData>> = hopeWordState.asStateFlow()

    /** Loads the plan's detail into planDetailFlow. */
    fun loadDetail(call: suspend CoroutineScope.() -> HttpResult<PlanDetail>?) = load(planDetailState, call)

    /** Loads the plan's config (its weeks and suggested hopes) into planConfigFlow. */
    fun loadConfig(call: suspend CoroutineScope.() -> HttpResult<PlanConfigData>?) = load(planConfigState, call)

    /** Sends the edited hope; its answer goes to hopeWordFlow. */
    fun updateHope(call: suspend CoroutineScope.() -> HttpResult<EmptNetData>?) = load(hopeWordState, call)

    /**
     * Shared by loadDetail, loadConfig and updateHope. Calls are neither cancelled nor
     * deduplicated: calling loadDetail twice launches two coroutines, and whichever finishes last
     * sets the final value.
     */
    private fun <T> load(state: MutableStateFlow<ApiResponse<T>>, call: suspend CoroutineScope.() -> HttpResult<T>?) {
        // Set synchronously before the launch, so a collector sees Loading at once, even before
        // the coroutine starts.
        state.value = ApiResponse.Loading
        // The coroutine belongs to viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch { state.value = apiCall(block = call) }
    }

    /**
     * Runs call with a new scope as receiver. coroutineScope returns only after any coroutines
     * that call launched on it have finished, and a failure from call or from those children is
     * rethrown to the caller unwrapped.
     */
    suspend fun addCourseExecise(call: suspend CoroutineScope.() -> HttpResult<ExerciseListData>): HttpResult<ExerciseListData> {
        return coroutineScope { call() }
    }

    suspend fun addLive(call: suspend CoroutineScope.() -> HttpResult<LiveListData>): HttpResult<LiveListData> {
        return coroutineScope { call() }
    }

    suspend fun loadPlanConfigData(call: suspend CoroutineScope.() -> HttpResult<PlanConfigData>): HttpResult<PlanConfigData> {
        return coroutineScope { call() }
    }

    suspend fun loadPlanDetailData(call: suspend CoroutineScope.() -> HttpResult<PlanDetail>): HttpResult<PlanDetail> {
        return coroutineScope { call() }
    }

    suspend fun publishPlan(call: suspend CoroutineScope.() -> HttpResult<EmptNetData>): HttpResult<EmptNetData> {
        return coroutineScope { call() }
    }

    suspend fun removeCourseExecise(call: suspend CoroutineScope.() -> HttpResult<ExerciseListData>): HttpResult<ExerciseListData> {
        return coroutineScope { call() }
    }

    suspend fun removeLive(call: suspend CoroutineScope.() -> HttpResult<LiveListData>): HttpResult<LiveListData> {
        return coroutineScope { call() }
    }

    /**
     * Like the other suspend wrappers, this does not touch hopeWordFlow; updateHope is the path
     * that publishes there.
     */
    suspend fun updateHopeWord(call: suspend CoroutineScope.() -> HttpResult<EmptNetData>): HttpResult<EmptNetData> {
        return coroutineScope { call() }
    }
}
