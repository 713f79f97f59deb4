/*
 * Drives a discussion room screen. loadRoomInfo fetches the room, stores it in roomInfo, derives
 * the step data and the speaker list from it, and starts a loop that ticks once a second. The
 * loop, the message handlers (onStepNext, onStatusEvent, onRoomFinishMsg) and the mute calls all
 * read or mutate the same roomInfo, and the results reach the UI through several StateFlows.
 * Closing the page is signalled through closeFlow and through GlobalFlowTimingViewModel. The
 * timers start only after a successful load, and onCleared stops them.
 */
package com.eltalix.yanxishe.discussroom.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.ServerTimeSync
import app.http.HttpRestManager
import app.live.api.CourseLiveApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.discussroom.DiscussRoomV2Activity
import com.eltalix.yanxishe.discussroom.api.DiscussRoomV2ApiKt
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Anchor
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Info
import com.eltalix.yanxishe.discussroom.entity.post.ClosePost
import com.eltalix.yanxishe.discussroom.entity.post.MuteReqeust
import com.eltalix.yanxishe.discussroom.entity.post.StartFlowPost
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2StatusEventMessage
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2StepNextMessage
import com.eltalix.yanxishe.entity.ExtractKeywordPost
import com.eltalix.yanxishe.modules.tencent.message.SuperEltaLixMessageBasic
import account.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.Serializable

class DiscussRoomV2ViewModel : ViewModel() {
    /**
     * Starts as Empty, becomes Loading at each load, then holds the apiCall result, whether
     * Success or not.
     */
    private val _infoState = MutableStateFlow<ApiResponse<DiscussRoomV2Info>>(ApiResponse.Empty)
    val infoFlow = _infoState.asStateFlow()
    private var roomInfo: DiscussRoomV2Info? = null
    private var roomId: String? = null
    private val api by lazy { HttpRestManager.getInstance().createService(DiscussRoomV2ApiKt::class.java) }
    private val liveApi by lazy { HttpRestManager.getInstance().createService(CourseLiveApi::class.java) }
    /**
     * Signature of the last speaker list that was emitted. updateAnchorData compares against it to
     * skip lists whose signature has not changed.
     */
    private var anchorKey = 0L
    private var currentStepData: StepData? = null
    fun loadRoomInfo(roomId: String?, discussId: String?) {
        this.roomId = roomId
        // The global timing is reset before every load, so a new load does not inherit timing from
        // an earlier room.
        GlobalFlowTimingViewModel.reset()
        viewModelScope.launch {
            _infoState.emit(ApiResponse.Loading)
            //这里响应意味着roomInfo的组装
            var response = apiCall(showError = false) {
                api.getRoomInfo(roomId, discussId)
            }
            if (response is ApiResponse.Success) {
                roomInfo = response.data
                // The caller's roomId is replaced by the server's room_id. That value is what
                // startFlow, operateMute, closeDiscussRoom and extractKeyword send later, and it
                // becomes null if the server returns none.
                this@DiscussRoomV2ViewModel.roomId = roomInfo?.room_id
                updateAnchorData(roomInfo?.room_user_list)
                updateStepData(roomInfo?.createStepData())
                // The loop starts only on Success, so a failed load leaves no ticking timer.
                startFlowLoop()
            }
            _infoState.emit(response)
        }

    }

    /**
     * 标记房间结束
     */
    fun markRoomEnded() {
        // Only the local copy changes; nothing is emitted and nothing is sent to the server.
        roomInfo?.room_state = 4
    }

    fun onMuteEvent(mute: Boolean) {

    }

    suspend fun startFlow(): Boolean {
        val response = apiCall(showError = true) {
            api.startFlow(StartFlowPost(roomId))
        }
        // Returns true only for Success; apiCall is asked to show the error otherwise.
        return response is ApiResponse.Success;
    }

    fun operateMute(isMute: Boolean) {
        var data = MuteReqeust().also {
            it.room_id = roomId
            if (isMute) {
                it.audio_status = 35
            } else {
                it.audio_status = 30
            }
        }
        //上报麦克风状态
        viewModelScope.launch {
            apiCall(showError = false) {
                api.setRoomUserAudioStatus(data)
            }
        }
        // The local mute flag changes at once. It does not wait for the report above, whose result
        // is ignored.
        updateMuteStatus(isMute)
    }

    fun onRoomFinishMsg(roomFinishTime: Long) {
        roomInfo?.recvRoomFinishMsg = true
        if (roomInfo?.isMainClassCreate == true) {
            // The server time in milliseconds is rounded up to whole seconds and roomFinishTime is
            // added. For example, 10,500 ms becomes 11 s, and with roomFinishTime 30 the stored
            // finish time is 41.
            roomInfo?.recvRoomFinishTime =
                Math.ceil((ServerTimeSync.getInstance().serverTime) / 1000.0)
                    .toInt() + roomFinishTime;
            // Runs at once rather than waiting for the next loop tick.
            onFlowTiming();
        } else {
            // Rooms for which isMainClassCreate is not true close as soon as the finish message
            // arrives.
            closeGroupDiscussPage()
        }
    }


    /**
     * Called every second by the loop on Dispatchers.Default, and also by onRoomFinishMsg. Once a
     * finish message has arrived in a main-class room, a pastTime of zero or less closes the page.
     * A positive pastTime is handed to GlobalFlowTimingViewModel on every tick.
     */
    private fun onFlowTiming() {
        var r = roomInfo ?: return;
        var pastTime = r.pastTime();
        if (r.isMainClassCreate) {
            if (r.recvRoomFinishMsg && pastTime <= 0) {
                closeGroupDiscussPage();
            }
        }
        viewModelScope.launch {
            // pastTime is published on every tick, for every room type.
            _pastTimeState.emit(pastTime)
            if (roomInfo?.isMainClassCreate == true && roomInfo?.recvRoomFinishMsg == true) {
                if (pastTime > 0) {
                    GlobalFlowTimingViewModel.startFlowTiming(pastTime, false)
                }
            }
        }
    }

    /**
     * Recomputes the remaining time on the same object and re-emits it. This reaches collectors
     * only because StepCountDownData.equals always returns false.
     */
    private fun onStepCountDown() {
        var stepCountDownData = _stepCountDownState.value ?: return
        viewModelScope.launch {
            stepCountDownData.updateRemainingTime()
            _stepCountDownState.emit(stepCountDownData)
        }
    }

    private var flowJob: Job? = null
    /**
     * Cancelling the old job stops repeated loads from stacking loops. Each iteration ticks the
     * countdown and then the flow timing, then waits 1000 ms, so the interval is one second plus
     * the work time.
     */
    private fun startFlowLoop() {
        // 如果已有任务，取消旧任务
        flowJob?.let {
            if (it.isActive) it.cancel()
        }
        flowJob = viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                onStepCountDown();
                onFlowTiming();
                delay(1000)
            }
        }
    }

    /**
     * flowJob is cleared only when the job was still active.
     */
    fun cancelFlowTiming() {
        flowJob?.let {
            if (it.isActive) {
                it.cancel()
                flowJob = null
            }
        }
    }

    suspend fun closeDiscussRoom(): Boolean {
        val response = apiCall(showError = true) {
            api.closeRoom(ClosePost(roomId))
        }
        return response is ApiResponse.Success
    }

    fun extractKeyword(extractContent: String?) {
        // Null or empty text is dropped without a request.
        if(extractContent==null||extractContent.length==0){
            return
        }
        viewModelScope.launch {
            val response = apiCall(showError = false) {
                liveApi.extractKeywords(ExtractKeywordPost(2, roomId, extractContent))
            }
            // Failures are only logged, with the character count and the error message, or a
            // fallback text when the message is null.
            if(response is ApiResponse.Failure){
                (response.throwable?.message?:"未知错误").let {
                    DiscussRoomV2Activity.logWarning("语音识别上传失败", "应上传字数"+extractContent.length +"，失败原因:$it");
                }
            }
        }
    }

    private val _stepCountDownState = MutableStateFlow<StepCountDownData?>(null);
    val stepCountDownFlow = _stepCountDownState.asStateFlow();

    private val _pastTimeState = MutableStateFlow<Long>(0L);
    val pastTimeFlow = _pastTimeState.asStateFlow();

    private val _stepDataState = MutableStateFlow<StepData?>(null);
    val stepDataFlow = _stepDataState.asStateFlow();

    private val _anchorListState = MutableStateFlow<AnchorListData>(AnchorListData())
    val anchorListFlow: StateFlow<AnchorListData> = _anchorListState.asStateFlow();
    /**
     * If roomInfo is null, createStepData yields null, so the step flow emits null and the
     * countdown stops.
     */
    fun onStepNext(stepNextMessage: DiscussRoomV2StepNextMessage) {
        roomInfo?.updateStepData(stepNextMessage);
        updateStepData(roomInfo?.createStepData())

    }


    override fun onCleared() {
        super.onCleared()
        cancelFlowTiming();
    }

    private var lastTimeStampMs = 0L
    /**
     * Events older than the last accepted timestamp are dropped, and equal timestamps pass. With
     * last 5000, an event at 4999 is ignored and one at 5000 is applied. The new user list
     * replaces the one in roomInfo.
     */
    fun onStatusEvent(superEltaLixMessageBasic: SuperEltaLixMessageBasic<*>?) {
        roomInfo ?: return;
        superEltaLixMessageBasic ?: return;
        val data =
            superEltaLixMessageBasic.data as? DiscussRoomV2StatusEventMessage ?: return
        if (lastTimeStampMs > superEltaLixMessageBasic.time_stamp_ms) {
            return;
        }

        lastTimeStampMs = superEltaLixMessageBasic.time_stamp_ms;

        roomInfo?.room_user_list = data.user_list

        updateAnchorData(data.user_list)
    }

    private fun updateAnchorData(list: List<DiscussRoomV2Anchor>?) {
        // The signature is computed over a mutable copy of the list.
        val newKey = DiscussRoomV2Anchor.computeSignature(list?.toMutableList())
        if (anchorKey == newKey) return // 只在 key 变化时更新
        anchorKey = newKey
        viewModelScope.launch {
            // The existing AnchorListData is mutated in place and emitted again. Its equals always
            // returns false, so collectors still receive it.
            _anchorListState.emit(_anchorListState.value.apply { anchorList = list })
        }

    }

    private fun updateStepData(createStepData: StepData?) {
        currentStepData = createStepData;
        viewModelScope.launch {
            _stepDataState.emit(createStepData)
        }
        // A positive end time starts the countdown; a null step or an end time of 0 clears it.
        if(createStepData!=null&&createStepData.current_step_end_time>0){
            startStepDownTime(createStepData.current_step_end_time)
        }else{
            stopStepDownTime();
        }
    }

    private fun startStepDownTime(currentStepEndTime: Long) {
        val stepCountDownData = _stepCountDownState.value
        // An unchanged end time keeps the running countdown, so repeated step data does not reset
        // it.
        if (stepCountDownData != null && stepCountDownData.endTime == currentStepEndTime) {
            return
        }
        viewModelScope.launch {
            StepCountDownData(
                endTime = currentStepEndTime
            ).apply {
                updateRemainingTime()
                _stepCountDownState.emit(this)
            }
        }
    }

    private fun stopStepDownTime() {
        viewModelScope.launch {
            _stepCountDownState.emit(null)
        }
    }


    data class StepCountDownData(
        val endTime: Long,
        var remainingTime: Long = 0L,
    ) {
        /**
         * The remaining time is endTime minus the current server time, floored at 0. With endTime
         * 10,000 and server time 9,200 it is 800; with server time 10,500 it is 0.
         */
        fun updateRemainingTime() {
            remainingTime =
                (endTime - ServerTimeSync.getInstance()
                    .getServerTime()).coerceAtLeast(0L)
        }

        /**
         * Always false, so MutableStateFlow never treats a re-emitted instance as unchanged.
         */
        override fun equals(other: Any?): Boolean {
            return false
        }
    }

    class AnchorListData(
        var anchorList: List<DiscussRoomV2Anchor>? = null,
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            return false
        }
    }

    /**
     * Only entries whose user_id matches the current account's uid2 change. Nothing is emitted, so
     * observers see the new flag only on a later emission.
     */
    fun updateMuteStatus(isMute: Boolean) {
        roomInfo?.room_user_list?.run {
            forEach {
                if (TextUtils.equals(it.user_id, AccountManager.getInstance().uid2)) {
                    it.isMute = isMute
                }
            }
        }

    }


    /**
     * Sets closeFlow and tells the global timing to close with zero time left.
     */
    private fun closeGroupDiscussPage() {
        viewModelScope.launch {
            _closeState.emit(true)
        }
        GlobalFlowTimingViewModel.startFlowTiming(0L, closeDiscuss = true);
    }

    /**
     * Nothing sets this back to false, and repeat emissions of true are conflated by the
     * StateFlow.
     */
    private val _closeState = MutableStateFlow(false)
    val closeFlow = _closeState.asStateFlow()

    data class StepData(
        val step_type: Int? = 0,
        val current_step_end_time: Long = 0L,
        val current_step_desc: String? = null,
    ) : Serializable {
        // Two steps are equal when all three fields match. An identical StepData emitted to
        // _stepDataState is therefore dropped, unlike the countdown and speaker data.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as StepData
            if (current_step_end_time != other.current_step_end_time) return false
            if (step_type != other.step_type) return false
            return current_step_desc == other.current_step_desc
        }

        // Built from the same three fields as equals, keeping the two consistent.
        override fun hashCode(): Int {
            var result = step_type?.hashCode() ?: 0
            result = 31 * result + current_step_end_time.hashCode()
            result = 31 * result + (current_step_desc?.hashCode() ?: 0)
            return result
        }
    }

}
