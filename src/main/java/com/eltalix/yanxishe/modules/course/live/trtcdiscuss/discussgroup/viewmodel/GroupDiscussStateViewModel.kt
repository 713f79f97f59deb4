/*
 * Drives the group-discussion part of a course live session by calling the course live API for the
 * course stored through initCourseId. Loads that feed the UI run in viewModelScope and publish
 * into three state flows: current discussion info, the result of setting a wish, and the queried
 * wish. The other requests are suspend functions that hand their ApiResponse straight back to the
 * caller. Every request reads courseId when it runs, so initCourseId must be called first;
 * otherwise courseId is passed as null.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.viewmodel

import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.HttpRestManager
import app.live.api.CourseLiveApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.CommunicateRoomListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.CurrentGroupDiscussNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.FlowHouseStep
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post.CloseDiscussPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post.OpenDiscussPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post.SetUserDiscussWishPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.GetDiscussWishNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.SetDiscussWishNetData
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GroupDiscussStateViewModel : ViewModel() {

    var courseId: String? = null
        private set

    /**
     * The service is created on the first request, not when the view model is built.
     */
    private val apiLazy: Lazy<CourseLiveApi> = lazy {
        HttpRestManager.getInstance().createService(CourseLiveApi::class.java)
    }

    private val api: CourseLiveApi
        get() = apiLazy.value

    /**
     * Starts as Empty, so collectors see no data until the first load.
     */
    private val currentGroupDiscussState = MutableStateFlow<ApiResponse<CurrentGroupDiscussNetData>>(ApiResponse.Empty)
    val currentGroupDiscussFlow: StateFlow<ApiResponse<CurrentGroupDiscussNetData>> = currentGroupDiscussState.asStateFlow()

    //意向
    private val discussWishState = MutableStateFlow<ApiResponse<SetDiscussWishNetData>>(ApiResponse.Empty)
    val discussWishFlow: StateFlow<ApiResponse<SetDiscussWishNetData>> = discussWishState.asStateFlow()

    //查询意向
    private val discussWishGetState = MutableStateFlow<GetDiscussWishNetData?>(null)
    val discussWishGetFlow: StateFlow<GetDiscussWishNetData?> = discussWishGetState.asStateFlow()

    fun initCourseId(courseId: String) {
        this.courseId = courseId
    }

    fun getDiscussWish() {
        viewModelScope.launch {
            val data = apiCall {
                api.checkDiscussEnroll(AccountManager.getInstance().uid2, courseId, EltaLixMessageBasic.CONTEXT_TYPE_COURSE)
            }
            // Only successes are emitted. Loading and failures are dropped, so the flow keeps its
            // last successful value.
            if (data is ApiResponse.Success) {
                discussWishGetState.emit(data.data)
            }
        }
    }


    suspend fun getDiscussRoomList(page: Int): ApiResponse<CommunicateRoomListNetData> {
        return apiCall(page, true) {
            api.listDiscussRooms(courseId, EltaLixMessageBasic.CONTEXT_TYPE_COURSE, page)
        }
    }

    /**
     * 加载当前讨论组的信息
     *
     */
    fun loadCurrentGroupDiscussInfo(
        showConfirmDialog: Boolean,
        ignoreDiscussWishIs: Boolean = true,
        mode: Int? = null,
    ) {
        viewModelScope.launch {
            // Loading is emitted first so collectors can show progress. The response then replaces
            // it, whether it succeeded or failed.
            currentGroupDiscussState.emit(ApiResponse.Loading)
            val response = apiCall {
                api.getCurrentDiscussInfo(courseId, EltaLixMessageBasic.CONTEXT_TYPE_COURSE)
            }
            if (response is ApiResponse.Success) {
                // The caller's flags are copied onto the returned data so that the collector knows
                // how to handle this particular load. For example, a call with showConfirmDialog =
                // true delivers data carrying true. This happens only on success with non-null
                // data.
                response.data?.showConfirmDialog = showConfirmDialog
                response.data?.ignoreDiscussWishIs = ignoreDiscussWishIs
                response.data?.mode = mode
            }
            currentGroupDiscussState.emit(response)
        }
    }

    fun setDiscussWish(wish: Int) {
        viewModelScope.launch {
            discussWishState.emit(ApiResponse.Loading)
            val response = apiCall {
                api.setUserDiscussWish(SetUserDiscussWishPost(wish, AccountManager.getInstance().uid2, courseId))
            }
            when (response) {
                is ApiResponse.Success -> {
                    // The requested wish is written onto the response data so collectors learn
                    // which value was set. For example, a successful setDiscussWish(2) emits data
                    // with wish = 2.
                    response.data?.wish = wish
                }

                else -> {
                }
            }
            discussWishState.emit(response)
        }
    }

    /**
     * 开启讨论
     */
    suspend fun openDiscuss(
        noticeAddIs: Int, noticeContent: String, groupMemberNum: Int, stepListMember: MutableList<FlowHouseStep>?
    ) = apiCall {
        // The stored courseId becomes obj_id, and a null step list is passed through unchanged.
        api.openDiscuss(
            OpenDiscussPost(
                group_user_num = groupMemberNum,
                notice_add_is = noticeAddIs,
                notice_content = noticeContent,
                obj_id = courseId,
                obj_type = EltaLixMessageBasic.CONTEXT_TYPE_COURSE,
                flowhouse_steps = stepListMember
            )
        )
    }


    /**
     * 结束讨论
     */

    suspend fun closeDiscuss() = apiCall {
        // Like openDiscuss, this returns the wrapped response to the caller instead of publishing
        // it to a flow.
        api.closeDiscuss(CloseDiscussPost(courseId, EltaLixMessageBasic.CONTEXT_TYPE_COURSE))
    }


    /**
     * 获取讨论的通知配置
     */
    suspend fun getCourseDiscussNotice() = apiCall { api.getDiscussConfig(courseId) }

    /**
     * 查询火花链接，请求失败或没有链接时返回空字符串
     */
    suspend fun updateSparkUrl(courseId: String?): String {
        // The courseId parameter shadows the property, so this request uses the argument and not
        // the value from initCourseId.
        val result = apiCall {
            api.getSparkUrl(AccountManager.getInstance().uid2, courseId)
        }
        return if (result is ApiResponse.Success) {
            result.data?.spark_url ?: ""
        } else {
            ""
        }
    }
}
