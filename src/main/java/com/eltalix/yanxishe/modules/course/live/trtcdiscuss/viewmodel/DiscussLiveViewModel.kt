/*
 * Holds the network-backed state of a discussion live room: users applying to join the mic, users
 * already on the mic, background music list and playback status, courseware split into ppt and
 * video lists, practice answers, and per-user speaking volumes. Each piece of state sits in a
 * private MutableStateFlow exposed read-only, starting from ApiResponse.Empty or an empty object.
 * Loaders launch in viewModelScope and publish apiCall or callApi results into those flows.
 * One-shot actions are suspend functions returning whether apiCall produced ApiResponse.Success,
 * so callers choose the coroutine. resetValue returns most flows to their initial values.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.HttpRestManager
import app.live.api.CourseLiveApi
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.KLog
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.entity.ExtractKeywordPost
import com.eltalix.yanxishe.connect.callApi
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.api.DiscussLiveApi
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.PlayCoursewareResp
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.BgMusicCmdMsg
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.PlayBgMusicStatus
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.ApplyConnMikeListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.BgMusicListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.InConnMikeListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.LivePracticeAnswerListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.ApplyConnMikePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.ChangeUserIdentityPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.CloseCoursePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.FinishConnMikePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.PassApplyConnMikePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.PlayCoursewarePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.PresideLiveStatusPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.ShareCoursewarePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.StopPlayCoursewarePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.TRTCDiscussRoomService
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DiscussLiveViewModel : ViewModel() {

    /**
     * Both services are created lazily from the HttpRestManager singleton on first use; mApi
     * serves every request except the practice answer list, which goes through discussApi.
     */
    private val mApi by lazy {
        HttpRestManager.getInstance().createService(CourseLiveApi::class.java)
    }
    private val discussApi by lazy {
        HttpRestManager.getInstance().createService(DiscussLiveApi::class.java)
    }
    /**
     * Filled only by requestPracticeAnswerList and left untouched by resetValue, so an old answer
     * list survives a reset.
     */
    private val practiceAnswerListMutable =
        MutableStateFlow<ApiResponse<LivePracticeAnswerListNetData>>(ApiResponse.Empty)
    val practiceAnswerListFlow: StateFlow<ApiResponse<LivePracticeAnswerListNetData>>
        get() = practiceAnswerListMutable.asStateFlow()
    /**
     * Receives Loading and then the ppt half of loadCoursewareAndH5File; the public getter returns
     * the same read-only view each time.
     */
    private val pptMutable = MutableStateFlow<ApiResponse<CoursewareListNetData>>(ApiResponse.Empty)
    private val pptState = pptMutable.asStateFlow()
    val pptFlow: StateFlow<ApiResponse<CoursewareListNetData>>
        get() = pptState


    /**
     * Gets no Loading state of its own: it keeps its previous value until the video fetch finishes
     * together with the ppt fetch.
     */
    private val videoMutable =
        MutableStateFlow<ApiResponse<CoursewareListNetData>>(ApiResponse.Empty)
    private val videoState = videoMutable.asStateFlow()
    val videoFlow: StateFlow<ApiResponse<CoursewareListNetData>>
        get() = videoState


    /**
     * Written by applyConnMike through callApi and cleared back to Empty by resetValue.
     */
    private val applyResultMutable =
        MutableStateFlow<ApiResponse<EmptNetData>>(ApiResponse.Empty)
    private val applyResultState = applyResultMutable.asStateFlow()
    val applyResultFlow: StateFlow<ApiResponse<EmptNetData>>
        get() = applyResultState


    /**
     * Holds plain data rather than an ApiResponse, so observers never see loading or errors; a
     * failed fetch simply keeps the last list.
     */
    private val inConnMikeMutable = MutableStateFlow(InConnMikeListNetData())
    private val inConnMikeState = inConnMikeMutable.asStateFlow()
    val inConnMikeFlow: StateFlow<InConnMikeListNetData>
        get() = inConnMikeState


    // 用户音量
    private val userVolumeMutable = MutableStateFlow<Map<String, Int>>(HashMap())
    /**
     * Each volume callback replaces the whole map rather than merging into it, so users missing
     * from a callback drop out.
     */
    private val userVolumeState = userVolumeMutable.asStateFlow()

    val userVolumeFlow: StateFlow<Map<String, Int>>
        get() = userVolumeState

    // 申请连麦用户的选择状态，key 为用户id
    private var userSelection = HashMap<String, Boolean>()


    /**
     * Target flow for loadApplyConnMikeList; the callers of updateUserSelection and
     * countUnselectedUsers receive ApplyConnMikeListNetData as a parameter.
     */
    private val applyConnMikeMutable =
        MutableStateFlow<ApiResponse<ApplyConnMikeListNetData>>(ApiResponse.Empty)
    private val applyConnMikeState = applyConnMikeMutable.asStateFlow()
    val applyUserFlow: StateFlow<ApiResponse<ApplyConnMikeListNetData>>
        get() = applyConnMikeState


    // 音乐操作状态
    private val bgMusicStatusMutable = MutableStateFlow<PlayBgMusicStatus>(BgMusicCmdMsg())
    /**
     * Starts as a fresh BgMusicCmdMsg and is set back to one by resetValue.
     */
    private val bgMusicStatusState = bgMusicStatusMutable.asStateFlow()
    val bgMusicStatusFlow: StateFlow<PlayBgMusicStatus>
        get() = bgMusicStatusState

    var maxCount: Int = 100

    /** The background music and own microphone volumes last set on the music page (0-100). */
    var bgMusicVolume: Int = TRTCDiscussRoomService.defaultMusicVolume

    var meVolume: Int = 100

    /**
     * Filled by loadBgMusicList; resetValue does not clear it.
     */
    private val bgMusicListMutable =
        MutableStateFlow<ApiResponse<BgMusicListNetData>>(ApiResponse.Empty)
    private val bgMusicListState = bgMusicListMutable.asStateFlow()
    val bgMusicListFlow: StateFlow<ApiResponse<BgMusicListNetData>>
        get() = bgMusicListState


    /**
     * 加载申请连麦列表
     * @param courseId 课程id
     */
    fun loadApplyConnMikeList(courseId: String) {
      // The request is handed to callApi with applyConnMikeMutable as its target, so the result
      // reaches observers through applyUserFlow rather than a return value.
      callApi(
          0,
          true,
          stateFlow = applyConnMikeMutable
      ){
          mApi.loadApplyConnMikeList(courseId)
      }
    }


    fun loadBgMusicList(courseId: String) {
        callApi(
            0,
            true,
            stateFlow = bgMusicListMutable
        ) {
            mApi.getBgMusicList(courseId)
        }
    }


    /**
     * 获取课堂答案列表
     */
    fun requestPracticeAnswerList(courseId: String, pageNo: Int) {
        // Loading is set synchronously before the coroutine starts, so observers see it at once;
        // if two page requests overlap, whichever finishes last decides the final value.
        practiceAnswerListMutable.value = ApiResponse.Loading
        viewModelScope.launch {
            practiceAnswerListMutable.emit(apiCall {
                discussApi.getLivePracticeAnswerList(courseId, pageNo)
            })
        }
    }

    /**
     * 获取课件消息
     */
    fun loadCoursewareAndH5File(courseId: String, loadSuccess: (() -> Unit)?) {
        // tryEmit on a MutableStateFlow never suspends and always succeeds, so this is equivalent
        // to setting value.
        pptMutable.tryEmit(ApiResponse.Loading)
        viewModelScope.launch {
            // The ppt and video fetches start concurrently; awaiting both before emitting makes
            // the two flows update back to back.
            val pptDataSyn = async {
                pptDataSyn(courseId)
            }
            val videoDataSyn = async {
                videoDataSyn(courseId)
            }

            val pptResult = pptDataSyn.await()
            val videoResult = videoDataSyn.await()
            pptMutable.tryEmit(pptResult)
            videoMutable.tryEmit(videoResult)
            // Runs after both results are published, whether they are successes or failures.
            loadSuccess?.invoke()
        }
    }


    /**
     * 直播间数据：已连麦用户、背景音乐、课件
     */
    fun loadLiveData(courseId: String) {
        // The three loads start independently with no ordering between them, and the courseware
        // load is given no completion callback.
        loadInConnMikeList(courseId)
        loadBgMusicList(courseId)
        loadCoursewareAndH5File(courseId, null)
    }

    /**
     * 获取已连麦用户列表
     * @param courseId 课程id
     */
    fun loadInConnMikeList(courseId: String) {
        viewModelScope.launch {
            val netDataResponse = apiCall {
                mApi.getInConnMikeList(courseId)
            }
            netDataResponse.apply {

                // Only a Success replaces the list; a null payload becomes an empty object, which
                // clears the on-mic users shown to observers.
                if (this is ApiResponse.Success) {
                    val inConnMikeObj: InConnMikeListNetData = this.data ?: InConnMikeListNetData()
                    this@DiscussLiveViewModel.inConnMikeMutable.emit(inConnMikeObj)
                }
            }
        }

    }

    /**
     * 说话声音大小回调
     * @param userVolumeInfoMap 用户id =》用户声音大小 的Map集合
     */
    fun onMsgUserVoiceVolumeCallBack(userVolumeInfoMap: Map<String, Int>?) {
        viewModelScope.launch {
            // A null map is turned into an empty one, which clears every volume observers were
            // showing.
            userVolumeMutable.emit(userVolumeInfoMap ?: HashMap<String, Int>())
        }
    }


    /**
     * 同意申请连麦
     * @return true: 同意成功， false：同意失败
     */
    suspend fun passApplyConnMike(aassApplyConnMikePost: PassApplyConnMikePost): Boolean {
        // Any response other than Success, including errors that carry details, collapses to
        // false.
        return apiCall {
            mApi.passApplyConnMike(aassApplyConnMikePost)
        } is ApiResponse.Success
    }


    /**
     * 播放课件
     */
    suspend fun playCourseware(playCoursewarePost: PlayCoursewarePost): ApiResponse<PlayCoursewareResp> {
        // Unlike the other actions, the full ApiResponse is returned so the caller can read the
        // PlayCoursewareResp payload.
        return apiCall {
            mApi.playCourseware(playCoursewarePost)
        }
    }


    /**
     * 更新需要统一重置属性的状态
     */
    fun resetValue() {
        // Emitted in one coroutine in this order; because StateFlow conflates, a slow collector
        // may see only the reset values. Practice answers, the music list, userSelection and the
        // volume fields are not touched.
        viewModelScope.launch {
            pptMutable.emit(ApiResponse.Empty)
            videoMutable.emit(ApiResponse.Empty)
            applyResultMutable.emit(ApiResponse.Empty)
            inConnMikeMutable.emit(InConnMikeListNetData())

            userVolumeMutable.emit(HashMap<String, Int>())
            applyConnMikeMutable.emit(ApiResponse.Empty)
            bgMusicStatusMutable.emit(BgMusicCmdMsg())
        }
    }

    fun getDefaultMusicVolume(): Int {
        // Reads a value shared through TRTCDiscussRoomService rather than held by this ViewModel;
        // bgMusicVolume copies it only once, at construction, so later calls to
        // setDefaultMusicVolume do not change bgMusicVolume.
        return TRTCDiscussRoomService.defaultMusicVolume
    }

    /**
     * 设置背景音量
     * @param value 音量的强度值
     */
    fun setDefaultMusicVolume(value: Int) {
        TRTCDiscussRoomService.defaultMusicVolume = value
    }

    /**
     * 重置用户列表选择状态
     */
    fun updateUserSelection(data: ApplyConnMikeListNetData?) {
        // Every applicant with a user_basic_info is recorded with false, marking them as already
        // seen so countUnselectedUsers stops counting them; null data leaves the map empty.
        userSelection.clear()
        data?.user_info_list?.forEach { info ->
            info.user_basic_info?.also { user ->
                userSelection[user.user_id] = false
            }
        }
    }


    /**
     * 分享课件
     */
    suspend fun shareCourseware(shareCoursewarePost: ShareCoursewarePost): Boolean {
        return apiCall {
            mApi.addCoursewareToSharePool(shareCoursewarePost)

        } is ApiResponse.Success
    }

    /**
     * 停止课件播放
     */
    suspend fun stopPlayCourseware(stopPlayCoursewarePost: StopPlayCoursewarePost): Boolean {
        return apiCall {
            mApi.stopPlayCourseware(stopPlayCoursewarePost)

        } is ApiResponse.Success
    }

    /**
     * 申请连麦
     */
    fun applyConnMike(applyConnMikePost: ApplyConnMikePost) {
        // Unlike the list loaders, which pass 0, this passes the post's apply_type as callApi's
        // first argument.
        callApi(
            applyConnMikePost.apply_type,
            true,
            stateFlow = applyResultMutable,
        ) {
            mApi.applyConnMike(applyConnMikePost)
        }
    }

    /**
     * 统计未在选择记录中且未在连麦的申请用户数量
     */
    fun countUnselectedUsers(data: ApplyConnMikeListNetData?): Int {

        // Pruning first drops ids of users who have left the list; null data empties the map.
        // Example: map {a, b}, list a, c, d with d on the mic: b is removed and only c is counted,
        // giving 1.
        val current = data?.user_info_list?.mapNotNull { it.user_basic_info?.user_id }
        userSelection.keys.retainAll(current.orEmpty().toSet())

        var count = 0
        data?.user_info_list?.forEach { info ->
            info.user_basic_info?.also { user ->
                //不是正在连麦的用户，并且不在选择记录中
                if (!info.isCurrentConnMike() && !userSelection.containsKey(user.user_id)) {
                    count++
                }
            }
        }
        return count
    }


    /**
     * 结束连麦操作
     */
    suspend fun finishConnMike(finishConnMikePost: FinishConnMikePost): Boolean {
        return apiCall {
            mApi.finishConnMike(finishConnMikePost)
        } is ApiResponse.Success
    }


    /**
     * 改变背景音状态
     */
    fun changeBgMusicStatus(playBgMusicStatus: PlayBgMusicStatus) {
        viewModelScope.launch {
            // Emits whatever PlayBgMusicStatus.copyStatus returns for the argument, not the
            // argument itself.
            bgMusicStatusMutable.emit(PlayBgMusicStatus.copyStatus(playBgMusicStatus))
        }
    }

    /**
     * 直接赋值已连麦用户列表
     * @param inConnMikeObj 已连麦用户列表
     */
    fun changeInConnMikeListData(inConnMikeObj: InConnMikeListNetData) {
        // Logs, then sets the list directly without a request; the next successful
        // loadInConnMikeList overwrites it.
        KLog.logMsg(inConnMikeObj.toString())
        viewModelScope.launch {
            inConnMikeMutable.emit(inConnMikeObj)
        }
    }

    /**
     * 更新用户身份
     * @param changeUserIdentityPost 需要改变的用户信息
     */
    suspend fun changeUserIdentity(changeUserIdentityPost: ChangeUserIdentityPost): Boolean {
       // Returns only success or failure; any error detail in the response is dropped.
       return apiCall {
            mApi.setUserIdentity(changeUserIdentityPost)
       } is ApiResponse.Success
    }


    /**
     * 关闭课程（结束直播）
     * @return true:请求成功，false:失败
     */
    suspend fun closeCourse(closeCoursePost: CloseCoursePost): Boolean {
        // Returns true only for ApiResponse.Success; the room state flows are not reset here.
        return apiCall {
            mApi.closeCourse(closeCoursePost)
        } is ApiResponse.Success
    }

    /**
     * 修改主持人直播状态
     */
    suspend fun editPresideLiveStatus(presideLiveStatusPost: PresideLiveStatusPost): Boolean {
        // Like the other boolean actions, any non-Success result becomes false.
        return apiCall {
            mApi.editPresideLiveReadyStatus(presideLiveStatusPost)
        } is ApiResponse.Success
    }


    /**
     * 提取关键词
     */
    fun extractKeywordPost(extractContent: String?, courseId: String?) {
        // Null or empty text returns without sending a request; courseId may be null and is passed
        // on as is.
        if (extractContent.isNullOrEmpty()) return
        viewModelScope.launch {
            // The response is stored but never read or published, so callers get no result or
            // error from this request.
            val response = apiCall {
                mApi.extractKeywords(ExtractKeywordPost(1, courseId, extractContent))
            }
        }
    }


}
