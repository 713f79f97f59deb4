/*
 * Drives the must-see editing screen of a team: it loads the hope list and the team's must-see
 * detail, sends hope and course edits, and publishes. Each public non-suspend call goes through
 * load, which marks one of four private state flows as Loading and then, in viewModelScope, stores
 * whatever apiCall makes of the API response. The screen reads those flows through the getters.
 * The suspend loaders return the raw HttpResult and touch no state, so calling them directly
 * leaves the flows unchanged. The three edit calls share a single state, so it holds only the
 * latest finished edit.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.HttpRestManager
import app.mustsee.net.MustSeeApi
import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.EditMustSeeNetData
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.HopeListNetData
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.MustSeeEditPost
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.MustSeePublishPost
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.TeamMustSeeListNetData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ColearingMustSeeEditViewModel : ViewModel() {
    /**
     * Built on first use, so no service is created until a request is made.
     */
    private val mMustSeeEditApi by lazy {
        HttpRestManager.getInstance().createService(MustSeeApi::class.java)
    }

    /**
     * Each state starts as Empty until its first load, and the getters hand out only the read-only
     * views below.
     */
    private val teamMustSeeListState = MutableStateFlow<ApiResponse<TeamMustSeeListNetData>>(ApiResponse.Empty)
    private val teamMustSeeListFlow = teamMustSeeListState.asStateFlow()

    suspend fun loadHopeData(): HttpResult<HopeListNetData>? {
        return mMustSeeEditApi.fetchHopeList()
    }

    private val editMustSeeState = MutableStateFlow<ApiResponse<EditMustSeeNetData>>(ApiResponse.Empty)
    private val editMustSeeFlow = editMustSeeState.asStateFlow()

    private val publishState = MutableStateFlow<ApiResponse<EmptNetData>>(ApiResponse.Empty)
    private val publishFlow = publishState.asStateFlow()

    private val hopeListState = MutableStateFlow<ApiResponse<HopeListNetData>>(ApiResponse.Empty)
    private val hopeListFlow = hopeListState.asStateFlow()

    /**
     * A null seeId is passed on to the API as it is.
     */
    suspend fun loadMustSeeDetailData(teamId: Long, seeId: Long?): HttpResult<TeamMustSeeListNetData> {
        return mMustSeeEditApi.getTeamMustSeeDetail(teamId, seeId)
    }

    /**
     * The first constructor argument picks the kind of edit: 0 here for the hope text, 1 for
     * adding a course and 2 for removing one. Only the field for that kind is named.
     */
    suspend fun updateHopeWord(teamId: Long, seeId: Long?, hopeMsg: String) : HttpResult<EditMustSeeNetData>? {
        val post = MustSeeEditPost(
            0, teamId, seeId, hope = hopeMsg
        )
        return mMustSeeEditApi.editMustSee(post)
    }

    suspend fun addCourse(teamId: Long, seeId: Long?, courseId: String): HttpResult<EditMustSeeNetData>? {
        val post = MustSeeEditPost(
            1, teamId, seeId, course_id = courseId
        )
        return mMustSeeEditApi.editMustSee(post)
    }

    suspend fun removeCourse(teamId: Long, seeId: Long?, courseId: String): HttpResult<EditMustSeeNetData>? {
        val post = MustSeeEditPost(
            2, teamId, seeId, course_id = courseId
        )
        return mMustSeeEditApi.editMustSee(post)
    }

    /**
     * Publishing reports to its own state with the default request code 0, apart from the edit
     * state.
     */
    fun publishMustSee(teamId: Long, seeId: Long?) = load(publishState) {
        val post = MustSeePublishPost(
            teamId, seeId
        )

        mMustSeeEditApi.publishMustSee(post)
    }

    fun getHopeListFlow(): StateFlow<ApiResponse<HopeListNetData>> = hopeListFlow
    fun getMustSeeFlow(): StateFlow<ApiResponse<TeamMustSeeListNetData>> = teamMustSeeListFlow
    fun getEditResultFlow(): StateFlow<ApiResponse<EditMustSeeNetData>> = editMustSeeFlow
    fun getPublishResultFlow(): StateFlow<ApiResponse<EmptNetData>> = publishFlow

    fun getHopeList() = load(hopeListState) { loadHopeData() }

    fun getMustSeeDetail(teamId: Long, seeId: Long?) = load(teamMustSeeListState) { loadMustSeeDetailData(teamId, seeId) }

    /** The edits' answers reach the edit result flow with their edit type as the request code. */
    fun updateHope(teamId: Long, seeId: Long?, hope: String) =
        load(editMustSeeState, MustSeeEditPost.EDIT_TYPE_HOPE) { updateHopeWord(teamId, seeId, hope) }

    fun addMustSeeCourse(teamId: Long, seeId: Long?, courseId: String) =
        load(editMustSeeState, MustSeeEditPost.EDIT_TYPE_ADD_COURSE) { addCourse(teamId, seeId, courseId) }

    fun removeMustSeeCourse(teamId: Long, seeId: Long?, courseId: String) =
        load(editMustSeeState, MustSeeEditPost.EDIT_TYPE_REMOVE_COURSE) { removeCourse(teamId, seeId, courseId) }

    /**
     * Loading is set before the coroutine starts, so an observer sees it even if the request
     * finishes at once. If a second call on the same state comes while one is running, it sets
     * Loading again, and whichever request finishes last leaves its result.
     */
    private fun <T> load(state: MutableStateFlow<ApiResponse<T>>, requestCode: Int = 0, call: suspend CoroutineScope.() -> HttpResult<T>?) {
        state.value = ApiResponse.Loading
        viewModelScope.launch { state.value = apiCall(requestCode, block = call) }
    }
}
