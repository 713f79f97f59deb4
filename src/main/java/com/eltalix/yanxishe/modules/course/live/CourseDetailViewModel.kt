/*
 * Loads a live course's detail for the UI and keeps it current. loadCourseDetail fetches the
 * course and its preside-live record in parallel, joins them into courseDetail and publishes the
 * response through detailData. Until that join sets courseDetail, loadSubEenue,
 * loadLiveEchoSizeData and thumbAction return without doing anything. timestampState gets a fresh
 * time whenever the shared courseDetail object changes in place, so observers know to re-read it,
 * and echoSizeState carries the size of the user's echo list.
 */
package com.eltalix.yanxishe.modules.course.live

import account.AccountManager
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.api.ThumbUpApi
import app.course.api.CourseApi
import app.http.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.entity.LiveThumb
import com.eltalix.yanxishe.modules.chat.entity.Chat
import com.eltalix.yanxishe.modules.chat.entity.post.ThumbUpPostData
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveEchoListNetData
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CourseDetailViewModel : ViewModel() {
    private val mApi: CourseApi by lazy {
        HttpRestManager.getInstance().createService(CourseApi::class.java)
    }

    private val mChatApi: ThumbUpApi by lazy {
        HttpRestManager.getInstance().createService(ThumbUpApi::class.java)
    }

    private val detailLiveData = MutableLiveData<ApiResponse<CourseDetail>>()
    val detailData: LiveData<ApiResponse<CourseDetail>> = detailLiveData

    var courseDetail: CourseDetail? = null

    private val echoSizeFlow = MutableStateFlow(0)
    val echoSizeState: StateFlow<Int> = echoSizeFlow.asStateFlow()

    private val timestampFlow = MutableStateFlow(0L)
    val timestampState: StateFlow<Long> = timestampFlow.asStateFlow()

    fun loadCourseDetail(courseId: String, skuMode: String, sceneId: String) {
        viewModelScope.launch {
            // Both requests start before either is awaited, so they run at the same time.
            val courseDetailSyn = async {
                apiCall(showError = true) { mApi.getCourseDetail(skuMode, sceneId, courseId) }
            }

            val presideLiveDataSyn = async {
                apiCall(showError = true) { mApi.getPresideLiveDetail(courseId) }
            }
            val courseDetailRes = courseDetailSyn.await()
            val presideLiveRes = presideLiveDataSyn.await()
            // Only when both succeed is anything stored. A failed course request is reported ahead
            // of a failed preside request. The last branch runs when neither response is Success
            // and Failure as the first two branches expect.
            if (courseDetailRes is ApiResponse.Success && presideLiveRes is ApiResponse.Success) {
                // The preside data is attached before storing, so courseDetail carries both
                // results in one object.
                courseDetailRes.data?.preside_live_obj = presideLiveRes.data
                courseDetail = courseDetailRes.data
                detailLiveData.postValue(courseDetailRes)
                // The emission comes after postValue, so a collector that reacts to the new time
                // can read the stored detail.
                timestampFlow.emit(System.currentTimeMillis())
            } else if (courseDetailRes is ApiResponse.Failure) {
                detailLiveData.postValue(courseDetailRes)
            } else if (presideLiveRes is ApiResponse.Failure) {
                detailLiveData.postValue(presideLiveRes)
            } else {
                detailLiveData.postValue(ApiResponse.Failure(Exception("请求失败请重试")))
            }
        }
    }

    /**
     * Errors are not shown here. The caller gets the raw response, and the echo size is only
     * updated on success, with a null list counting as 0.
     */
    suspend fun loadLiveEchoData(courseId: String): ApiResponse<LiveEchoListNetData> {
        val liveEchoListRes = apiCall(showError = false) { mApi.getMyEcho(courseId) }
        if (liveEchoListRes is ApiResponse.Success) {
            echoSizeFlow.emit(liveEchoListRes.data?.list?.size ?: 0)
        }
        return liveEchoListRes
    }

    fun loadLiveEchoSizeData() {
        if (courseDetail == null) return
        viewModelScope.launch {
            // Waits two seconds before asking for the echo list.
            delay(2 * 1000)
            loadLiveEchoData(courseDetail!!.courseId)
        }
    }

    /**
     * Holds the previous msgId so that a repeated message does not trigger another sub-venue
     * request.
     */
    private var lastMsgId: String? = null

    fun loadSubEenue(msgId: String) {
        if (courseDetail == null) return
        // An empty msgId always passes this check. Calling twice with "a" sends one request, while
        // calling twice with "" sends two.
        if (msgId.isNotEmpty() && (TextUtils.equals(msgId, lastMsgId))) return
        lastMsgId = msgId
        viewModelScope.launch {
            val netRes = apiCall(showError = false) { mApi.getSubVenueInProgress(courseDetail?.courseId) }
            if (netRes is ApiResponse.Success) {
                // The whole sub-venue list is replaced, and the new timestamp tells observers that
                // courseDetail changed.
                courseDetail?.sub_venue_live_list = netRes.data?.list
                timestampFlow.emit(System.currentTimeMillis())
            }
        }
    }

    fun thumbAction(thumbStatus: Int, chat: Chat?) {
        if (courseDetail == null || chat == null) return
        //点赞/点踩
        //thumbStatus:1点赞，2取消点赞，3点踩，4取消点踩
        if (chat.thumb_up_data != null && chat.thumb_up_data?.thumb_status == thumbStatus) return

        if (chat.thumb_up_data == null) {
            chat.thumb_up_data = LiveThumb(chat.sdk_msg_id, user_name = arrayListOf(), thumb_status = thumbStatus)
        } else {
            if (chat.thumb_up_data?.user_name == null) chat.thumb_up_data?.user_name = arrayListOf()
            chat.thumb_up_data?.thumb_status = thumbStatus
        }
        // With thumb_up_num 3, status 1 makes it 4 and puts the user's display name first, while
        // status 2 makes it 2 and removes the name. A null count becomes 1 for status 1 and 0 for
        // status 2.
        when (thumbStatus) {
            1 -> {
                chat.thumb_up_data?.thumb_up_num = chat.thumb_up_data?.thumb_up_num?.plus(1) ?: 1
                chat.thumb_up_data?.user_name?.add(0, AccountManager.getInstance().getDisplayName())
            }
            2 -> {
                chat.thumb_up_data?.thumb_up_num = chat.thumb_up_data?.thumb_up_num?.minus(1) ?: 0
                chat.thumb_up_data?.user_name?.remove(AccountManager.getInstance().getDisplayName())
            }
            3 -> {
                chat.thumb_up_data?.thumb_down_num = chat.thumb_up_data?.thumb_down_num?.plus(1) ?: 1
            }
            4 -> {
                chat.thumb_up_data?.thumb_down_num = chat.thumb_up_data?.thumb_down_num?.minus(1) ?: 0
            }
        }
        // The local counts stay as set whatever the post returns. Only a successful post refreshes
        // the echo size.
        val thumbUpPostData = ThumbUpPostData(courseDetail?.courseId, chat.sdk_msg_id, thumbStatus)
        viewModelScope.launch {
            val res = apiCall(showError = false) { mChatApi.postThumbUp(thumbUpPostData) }
            if (res is ApiResponse.Success) {
                loadLiveEchoSizeData()
            }
        }
    }

}
